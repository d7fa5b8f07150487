// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here, an ad
// service): the initialization status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
