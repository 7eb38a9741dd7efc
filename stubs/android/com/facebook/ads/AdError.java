/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Why a load failed. The only error this stand-in gives is NO_FILL.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The listener an ad has when its answer comes; none once the ad is destroyed. */
    interface Listening {
        AdListener listener();
    }

    /**
     * A load's answer: NO_FILL, posted to the main looper so that it comes later, never from
     * inside loadAd, as a network request's would.
     */
    static void answerNoFill(final Ad ad, final Listening listening) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listening.listener();
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
