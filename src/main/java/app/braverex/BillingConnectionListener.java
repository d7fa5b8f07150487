/*
 * Handles the billing client connection and also serves as the download callback for the Pro
 * database. When setup succeeds it asks Google Play for details of two subscription products and
 * for the user's owned subscriptions. Both answers go to new BillingResponseListener instances,
 * which write into the shared BillingManager. A dropped connection is retried at once with this
 * same listener. Download progress is ignored, and download success or failure is shown to the
 * user as a short toast on the manager's context.
 */
package app.braverex;

import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;

public final class BillingConnectionListener implements BillingClientStateListener, ProDbDownloadCallback {
    public final BillingManager billingManager;

    public BillingConnectionListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Reconnects immediately with this same listener, so each later disconnect starts another
        // attempt.
        this.billingManager.billingClient.startConnection(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is BillingResponseCode.OK. Any other result leaves the product details
        // unset, so launchPurchase keeps reporting the plan as not ready.
        if (billingResult.getResponseCode() == 0) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("mohuae_subs").setProductType("subs").build());
            arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("mohuae_suby").setProductType("subs").build());
            BillingManager billingManager = this.billingManager;
            BillingResponseListener billingResponseListener = new BillingResponseListener(billingManager);
            billingManager.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build(), billingResponseListener);
            // Querying owned subscriptions on every successful setup restores premium state at
            // startup. An OK result with no subscriptions clears premium in
            // BillingResponseListener.
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            BillingResponseListener billingResponseListener2 = new BillingResponseListener(billingManager);
            billingManager.billingClient.queryPurchasesAsync(queryPurchasesParams, billingResponseListener2);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.billingManager.context, "Download failed: " + exc.getMessage(), 0).show();
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(this.billingManager.context, "Pro DB downloaded successfully!", 0).show();
    }
}
