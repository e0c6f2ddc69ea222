// Stand-in for the Appodeal ads SDK. There are no ads: show() reports, later on the main thread,
// that the ad failed to load, to the callbacks set for its type by then.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Appodeal {
    /** Ad types as the game passes them: 1 interstitial, 2 skippable video, 128 rewarded video. */
    private static final int INTERSTITIAL_TYPES = 1 | 2;
    private static final int REWARDED_VIDEO = 128;

    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void confirm(int adTypes) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void show(Activity activity, final int adTypes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ((adTypes & INTERSTITIAL_TYPES) != 0 && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialFailedToLoad();
            }
            if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
            }
        });
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }
}
