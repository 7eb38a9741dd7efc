/*
 * Stand-in for the ad network's SDK, written from this project's calls to it. The real SDK is
 * not served by any registry here, so the app is built against this plain copy instead. No ad is
 * ever served: every load answers "no fill" through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where a native ad's icon would be drawn. A plain, empty view. It can be inflated from a layout.
 */
public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
