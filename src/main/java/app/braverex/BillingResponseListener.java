/*
 * Receives Play Billing query results for a BillingManager. Product-detail responses fill the
 * manager's subsDetails and subyDetails, which launchPurchase needs. Purchase-query responses
 * either clear premium when nothing is owned or pass each purchase to handlePurchase. A separate
 * instance is created for each query, so each instance handles a single response.
 */
package app.braverex;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.Iterator;
import java.util.List;

public final class BillingResponseListener implements PurchasesResponseListener, ProductDetailsResponseListener {
    public final BillingManager billingManager;

    public BillingResponseListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        BillingManager manager = this.billingManager;
        // On failure or a null result the existing details are kept. A product missing from the
        // list leaves its field unchanged.
        if (billingResult.getResponseCode() == 0 && queryProductDetailsResult != null) {
            for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                if ("mohuae_subs".equals(productDetails.getProductId())) {
                    manager.subsDetails = productDetails;
                }
                if ("mohuae_suby".equals(productDetails.getProductId())) {
                    manager.subyDetails = productDetails;
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BillingManager manager = this.billingManager;
        if (billingResult.getResponseCode() == 0) {
            // An OK response with no subscriptions clears and persists premium. A failed query
            // changes nothing, so the saved state survives a failed or offline query.
            if (list == null || list.isEmpty()) {
                manager.setPremium(false);
                return;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                manager.handlePurchase((Purchase) it.next());
            }
        }
    }
}
