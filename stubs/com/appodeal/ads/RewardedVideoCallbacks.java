// Stand-in for Appodeal's RewardedVideoCallbacks: events of a rewarded video.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String currency);

    void onRewardedVideoClosed();
}
