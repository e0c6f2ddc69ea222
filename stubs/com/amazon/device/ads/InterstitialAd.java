// Stand-in for Amazon Mobile Ads' InterstitialAd. There are no ads: a load reports its failure
// to the listener later on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private DefaultAdListener listener = new DefaultAdListener();

    public InterstitialAd(Context context) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(this, new AdError()));
    }

    /** Nothing ever loads, so there is nothing to show. */
    public void showAd() {
    }
}
