/*
 * Holds the app's subscription state and talks to Google Play Billing, backed by the
 * "billing_prefs" shared preferences so premium status survives restarts. Construction restores
 * the saved flag, expiry and plan, then starts a connection whose listener fetches product details
 * and owned purchases. Every completed purchase, whether from the purchase flow or a query, goes
 * through handlePurchase. That method sets and persists the expiry, acknowledges the purchase and
 * asks a Firebase callable function for a key. The key reaches ProKeyFetchListener, which sets it
 * on ProKeyVerifier and calls downloadProDb to fetch the Pro database unless a complete copy is
 * already on disk.
 */
package app.braverex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.functions.FirebaseFunctions;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import prokey.ProKeyVerifier;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Process-wide singleton created lazily by getInstance. Calling the constructor directly
     * builds a second BillingClient and opens another connection.
     */
    public static BillingManager instance;
    public final Context context;
    public final BillingClient billingClient;
    /**
     * This flag alone does not grant access: isPremium also requires the current time to be before
     * expiryTime.
     */
    public boolean premium;
    public long expiryTime;
    public String planType;
    /**
     * Set by BillingResponseListener once product details arrive. It is null until then, which
     * makes launchPurchase show "Subscription not ready".
     */
    public ProductDetails subsDetails;
    public ProductDetails subyDetails;

    /**
     * Persisted state is read before the client is built, so isPremium returns the last saved
     * answer even before the connection completes or while offline.
     */
    public BillingManager(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("billing_prefs", 0);
        this.premium = sharedPreferences.getBoolean("is_premium", false);
        this.expiryTime = sharedPreferences.getLong("expiry_time", 0L);
        this.planType = sharedPreferences.getString("plan_type", null);
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The client must be assigned before this call because the connection listener reads
        // manager.billingClient when setup finishes.
        this.billingClient.startConnection(new BillingConnectionListener(this));
    }

    public static void downloadProDb(BillingManager manager, String str) {
        Context context = manager.context;
        ProDbDownloader proDbDownloader = new ProDbDownloader(context);
        File databasePath = proDbDownloader.context.getDatabasePath("mohuaepro.db");
        SharedPreferences sharedPreferences = proDbDownloader.context.getSharedPreferences("db_prefs", 0);
        // The flag, the file's existence and its exact byte length must all hold. A file of any
        // other length is downloaded again, even when the flag is set.
        if (sharedPreferences.getBoolean("pro_db_downloaded", false) && databasePath.exists() && databasePath.length() == 2539520) {
            ProKeyVerifier.setKey(str);
            Log.d("PRO_DB", "Already downloaded, key set");
            return;
        }
        Log.d("PRO_DB", "Starting download…");
        Toast.makeText(context, "Downloading Pro Database...", 0).show();
        // A new BillingConnectionListener is used here only as the ProDbDownloadCallback, turning
        // the download result into a toast.
        proDbDownloader.downloadProDatabase(str, new BillingConnectionListener(manager));
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, so the inner lock
     * is reentrant. Passing the application context keeps the singleton from holding the activity.
     */
    public static synchronized BillingManager getInstance(AppCompatActivity appCompatActivity) {
        BillingManager billingManager;
        synchronized (BillingManager.class) {
            if (instance == null) {
                instance = new BillingManager(appCompatActivity.getApplicationContext());
            }
            billingManager = instance;
        }
        return billingManager;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Purchases are processed only on OK with a non-null list. Cancellations and errors are
        // ignored without any message.
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                handlePurchase((Purchase) it.next());
            }
        }
    }

    public final void handlePurchase(Purchase purchase) {
        // State 1 is PURCHASED. Pending purchases are skipped until a later update or query
        // reports them as completed.
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        List<String> products = purchase.getProducts();
        boolean contains = products.contains("mohuae_subs");
        boolean contains2 = purchase.getProducts().contains("mohuae_suby");

        if (contains || contains2) {
            // mohuae_suby adds 31,536,000,000 ms (365 days) to the purchase time and mohuae_subs
            // adds 2,592,000,000 ms (30 days). For example, a mohuae_subs purchase at time t gives
            // an expiryTime of t + 2,592,000,000. If both products are present, the mohuae_suby
            // values win.
            long phases = contains2 ? 31536000000L : 2592000000L;
            this.expiryTime = purchase.getPurchaseTime() + phases;
            this.planType = contains2 ? "mohuae_suby" : "mohuae_subs";
            // setPremium must run after expiryTime and planType are assigned, because it persists
            // both together with the flag.
            setPremium(true);

            // Only unacknowledged purchases are acknowledged, and the result is only logged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, result -> Log.d("BILLING", "Acknowledged: " + result.getResponseCode()));
            }

            Log.d("BILLING", "Handling purchase for plan: " + this.planType);

            // Startup purchase queries also call this method, so the key is requested again on
            // each connection while a subscription is owned.
            String packageName = this.context.getPackageName();
            String purchaseToken = purchase.getPurchaseToken();
            BillingConnectionListener connection = new BillingConnectionListener(this);

            // Call the cloud function
            FirebaseFunctions functions = FirebaseFunctions.getInstance("asia-south1");
            HashMap<String, Object> data = new HashMap<>();
            data.put("packageName", packageName);
            data.put("purchaseToken", purchaseToken);
            // Sends the package name and purchase token to the getDbSeed callable in the
            // asia-south1 region. Success goes to ProKeyFetchListener and failure to the
            // connection's failure toast.
            functions.getHttpsCallable("getDbSeed")
                    .call(data)
                    .addOnSuccessListener(new ProKeyFetchListener(connection))
                    .addOnFailureListener(connection::onFailure);
        }
    }

    /**
     * A stored flag with an expiry in the past reads as not premium.
     */
    public final boolean isPremium() {
        return this.premium && System.currentTimeMillis() < this.expiryTime;
    }

    /**
     * Only the two known product ids map to details. Any other id, or details that have not loaded
     * yet, shows a toast and returns without launching.
     */
    public final void launchPurchase(Activity activity, String str) {
        ProductDetails productDetails;
        if ("mohuae_subs".equals(str)) {
            productDetails = this.subsDetails;
        } else {
            productDetails = "mohuae_suby".equals(str) ? this.subyDetails : null;
        }
        if (productDetails == null) {
            Toast.makeText(this.context, "Subscription not ready", 0).show();
            return;
        }
        // Always uses the token of the first subscription offer for the purchase flow.
        String offerToken = ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getOfferToken();
        BillingFlowParams build = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())).build();
        this.billingClient.launchBillingFlow(activity, build);
    }

    public final void restorePurchases() {
        // Does nothing while the client is not connected. The query result arrives later in
        // BillingResponseListener, which clears premium when no subscriptions are returned.
        if (this.billingClient != null && this.billingClient.isReady()) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            BillingResponseListener billingResponseListener = new BillingResponseListener(this);
            this.billingClient.queryPurchasesAsync(queryPurchasesParams, billingResponseListener);
        }
    }

    /**
     * Writes the flag together with the current expiryTime and planType, so callers set those
     * fields first. apply() saves asynchronously.
     */
    public final void setPremium(boolean premium) {
        this.premium = premium;
        this.context.getSharedPreferences("billing_prefs", 0).edit().putBoolean("is_premium", premium).putLong("expiry_time", this.expiryTime).putString("plan_type", this.planType).apply();
    }
}
