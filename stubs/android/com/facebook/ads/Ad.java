/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

/**
 * Any ad; the listeners receive it in their callbacks.
 */
public interface Ad {
}
