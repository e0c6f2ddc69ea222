// Stand-in for Amazon Mobile Ads' AdRegistration: takes the app key and serves no ads.
package com.amazon.device.ads;

public final class AdRegistration {

    private AdRegistration() {
    }

    public static void setAppKey(String appKey) {
    }
}
