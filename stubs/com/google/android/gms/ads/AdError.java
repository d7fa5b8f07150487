// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here, an ad
// service): an ad's error.
package com.google.android.gms.ads;

public class AdError {
}
