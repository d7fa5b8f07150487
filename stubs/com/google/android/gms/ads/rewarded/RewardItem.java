// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here, an ad
// service): the reward that a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
