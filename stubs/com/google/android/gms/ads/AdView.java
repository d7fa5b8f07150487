// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here, an ad
// service): the banner is a plain view that accepts a request and is
// destroyed with its screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void destroy() {
        request = null;
    }
}
