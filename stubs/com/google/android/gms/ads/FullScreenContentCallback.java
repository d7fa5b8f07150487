// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here, an ad
// service): what a full-screen ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
