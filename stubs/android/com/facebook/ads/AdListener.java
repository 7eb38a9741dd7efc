/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

/**
 * Callbacks shared by every kind of ad. Only onError is ever called here.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
