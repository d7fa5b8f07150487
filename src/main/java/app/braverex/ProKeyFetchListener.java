/*
 * Handles a successful getDbSeed call. It reads the "key" entry from the returned map, registers
 * the key with ProKeyVerifier and starts the Pro database download through BillingManager.
 */
package app.braverex;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

import prokey.ProKeyVerifier;

public final class ProKeyFetchListener implements OnSuccessListener {
    public final BillingConnectionListener connection;

    public ProKeyFetchListener(BillingConnectionListener billingConnectionListener) {
        this.connection = billingConnectionListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast runs before the try block, so only failures while setting the key or starting
        // the download are caught and shown as a toast.
        String str = (String) ((Map) ((HttpsCallableResult) obj).getData()).get("key");
        BillingManager billingManager = this.connection.billingManager;
        Log.d("BILLING", "Key fetched from server successfully");
        try {
            ProKeyVerifier.setKey(str);
            BillingManager.downloadProDb(billingManager, str);
        } catch (Exception e) {
            Log.e("BILLING", "Key processing failed", e);
            Toast.makeText(billingManager.context, "Pro unlock failed: " + e.getMessage(), 0).show();
        }
    }
}
