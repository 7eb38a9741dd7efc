/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

/**
 * Callbacks of a native ad. Since no ad loads, onMediaDownloaded is never called.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
