/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The ad network's choices badge for a native ad. A plain, empty view.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
