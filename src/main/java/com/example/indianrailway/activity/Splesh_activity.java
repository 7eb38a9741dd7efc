/*
 * Shows the splash layout while a full-screen interstitial ad loads, then moves on to
 * MainActivity. onCreate calls setfullscreenad, which creates interstitialAd and starts loading
 * it. onAdLoaded shows the ad at once, and either its dismissal or a load error starts
 * MainActivity and finishes the splash. The home screen is opened only from those two callbacks,
 * so the splash waits until one of them fires.
 */
package com.example.indianrailway.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.example.indianrailway.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Splesh_activity extends BaseActivity  {

    private static final String TAG = "Splesh_activity";
    private static int SPLASH_TIME_OUT = 3000;
    private InterstitialAd facebookFullscreenAds;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh_activity);
        setfullscreenad();

    }


    /**
     * Created in setfullscreenad and destroyed in onDestroy, which relies on onCreate having
     * created it.
     */
    private InterstitialAd interstitialAd;

    public void setfullscreenad(){
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbinterstitial_full_screen));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Finishing keeps the splash off the back stack, so pressing back on the home
                // screen does not return here.
                Intent i = new Intent(Splesh_activity.this, MainActivity.class);
                startActivity(i);
                finish();

                Log.e(TAG, "Interstitial ad dismissed.");
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                Intent i = new Intent(Splesh_activity.this, MainActivity.class);
                // An error takes the same route as a dismissal, so a failed ad load still opens
                // the home screen.
                startActivity(i);
                finish();

                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown as soon as it has loaded, with no added delay.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        // Loading runs asynchronously, and everything after this point happens through the
        // listener above.
        interstitialAd.loadAd();
    }

    /**
     * Destroys the ad, so that a load that answers after the splash has gone shows no ad and opens
     * no home screen.
     */
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }
}
