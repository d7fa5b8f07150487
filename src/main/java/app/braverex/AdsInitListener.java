/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the returned status,
 * so nothing waits on ads being ready.
 */
package app.braverex;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once ads are initialized
    }
}
