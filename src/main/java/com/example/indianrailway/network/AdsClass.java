/*
 * Wraps Facebook Audience Network ads for an Activity. One interstitial is kept loaded:
 * loadFBFullScreenAds builds it, showFacebbokFullscreenAds shows it only on a random draw, and the
 * dismiss callback reloads it. loadFacebookNativeAds requests a native ad, and its load callback
 * passes that ad to inflateAd, which fills a layout and appends it to a container. The activity
 * field is shared state, replaced by the native loader and read by later inflation and
 * interstitial builds. setMyFontNormal walks a view tree and applies a bundled font.
 */
package com.example.indianrailway.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.utils.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClass {
    private static final String TAG = "AdsClass";

    /**
     * Used for resources, ad construction and layout inflation. loadFacebookNativeAds may replace
     * it with another Activity.
     */
    private Activity activity;
    private InterstitialAd facebookFullscreenAds;
    private NativeAd nativeAd;

    public AdsClass(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a value from min to max - 1. With (1, 11) the range is 1..10. max must exceed min,
     * or nextInt throws IllegalArgumentException.
     */
    private int getRandomNumber(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    /**
     * Each call destroys the previous InterstitialAd and builds a new one. It also registers the
     * test devices again.
     */
    public void loadFBFullScreenAds() {
        // Destroys the previous ad so its resources are released before the field is replaced.
        if (facebookFullscreenAds != null) {
            facebookFullscreenAds.destroy();
        }
        facebookFullscreenAds = new InterstitialAd(activity, activity.getResources().getString(R.string.fbinterstitial_full_screen));
        List<String> testDevices = new ArrayList<>();
        // The SDK serves test ads to registered device IDs. Every call adds these again.
        testDevices.add("TEST_DEVICE_HASH_1");
        testDevices.add("TEST_DEVICE_HASH_2");
        AdSettings.addTestDevices(testDevices);
        facebookFullscreenAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("AdsClass", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("AdsClass", "Interstitial ad dismissed.");
                // Once an interstitial has been shown, it must be loaded again, so the next show
                // call finds a loaded ad.
                loadFBFullScreenAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing reloads here. The next show call sees isAdLoaded() is false and starts a
                // new load.
                Log.e("AdsClass", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("AdsClass", "facebook Interstitial loaded ");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("AdsClass", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("AdsClass", "Interstitial ad impression logged!");

            }
        });
        facebookFullscreenAds.loadAd();
    }


    public void showFacebbokFullscreenAds() {
        // loadFBFullScreenAds must have been called first, because this dereferences the field
        // without a null check.
        if (facebookFullscreenAds.isAdLoaded()) {
            // Only shows the ad when the random number is a multiple of Constant.Priority
            int randomNo = getRandomNumber(1, 11);
            Log.e(TAG, "Url open: " + randomNo);
            if (randomNo % Constant.Priority == 0) {
                facebookFullscreenAds.show();
            }
        } else {
            // When no ad is ready, this call shows nothing and only starts loading one.
            loadFBFullScreenAds();
        }
    }


    public void loadFacebookNativeAds(Activity activity, final LinearLayout nativeAdContainer, final int height) {
        // Overwrites the shared activity, so later interstitial builds and inflateAd use this one.
        this.activity = activity;
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fbnativeAds));
        List<String> testDevices = new ArrayList<>();
        testDevices.add("TEST_DEVICE_HASH_1");
        testDevices.add("TEST_DEVICE_HASH_2");
        AdSettings.addTestDevices(testDevices);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("AdsClass", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("AdsClass", "facebook Native loaded ");
                // Only inflates the ad that belongs to the current request
                if (nativeAd == null || nativeAd != ad) {
                    // A later call reassigns nativeAd, so a callback still arriving for an earlier
                    // ad fails this identity check and is dropped.
                    return;
                }
                inflateAd(nativeAd, nativeAdContainer, height);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("AdsClass", "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("AdsClass", "onLoggingImpression: ");
            }
        });
        nativeAd.loadAd();
    }

    private void inflateAd(NativeAd nativeAd, LinearLayout nativeAdContainer, int height) {
        // Clears any earlier view registration before this ad is registered on a new view.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and then added explicitly. The container is never
        // cleared, so each load appends another ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_main_logo, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        // Index 0 puts the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // A height of 0 keeps the media size from the layout. For example, 300 makes the media
        // view 300 px tall and as wide as its parent.
        if (height != 0) {
            ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
            // Sets the height to the given pixels and fills the parent's width
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(params);

        }


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button react to clicks. The media and icon views are passed to
        // the registration call separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds impression and click tracking to adView. This must come after the views are
        // filled.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Recurses depth-first into every nested ViewGroup. The Context is used only to reach the
     * assets holding the font file.
     */
    public void setMyFontNormal(ViewGroup viewTree, Context activity) {

        for (int i = 0; i < viewTree.getChildCount(); ++i) {

            View child = viewTree.getChildAt(i);

            if (child instanceof ViewGroup) {

                setMyFontNormal((ViewGroup) child, activity);

            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf"));
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf"));
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf"));

            }

        }
    }
}
