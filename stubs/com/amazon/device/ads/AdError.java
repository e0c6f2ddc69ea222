// Stand-in for Amazon Mobile Ads' AdError: why an ad failed to load.
package com.amazon.device.ads;

public class AdError {
}
