// Stand-in for Amazon Mobile Ads' AdLayout: a banner view for layouts that shows no ad.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View {

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There are no ads, so nothing loads. */
    public void loadAd(AdTargetingOptions options) {
    }
}
