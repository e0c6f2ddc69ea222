// Stand-in for Amazon Mobile Ads' AdProperties: details of a loaded ad (no ad ever loads here).
package com.amazon.device.ads;

public class AdProperties {
}
