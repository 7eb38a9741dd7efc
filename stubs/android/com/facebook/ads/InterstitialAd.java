/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * A fullscreen ad. loadAd posts a "no fill" error to the main looper; nothing is ever loaded or
 * shown.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        // Nothing is requested, so neither argument is needed.
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later, never from inside this call, as a network request would.
     */
    public void loadAd() {
        AdError.answerNoFill(this, new AdError.Listening() {
            @Override
            public AdListener listener() {
                return listener;
            }
        });
    }

    /**
     * Stops the ad: a load's answer that has not come yet is not given.
     */
    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Returns false: there is never a loaded ad to show.
     */
    public boolean show() {
        return false;
    }
}
