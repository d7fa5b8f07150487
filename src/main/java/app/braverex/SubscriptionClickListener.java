/*
 * Handles taps on the subscription screen with an action code fixed at construction. Codes 0 and 1
 * start the purchase flow for the two subscription products through the activity's premiumManager.
 * Code 2 re-queries owned subscriptions, and any other code reports whether the Pro database is
 * already on disk. That check repeats the rule in BillingManager.downloadProDb, so both must agree
 * on the flag, the file name and the expected size.
 */
package app.braverex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.dhruva.mohuae.SubscriptionActivity;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionActivity subscriptionActivity;

    public SubscriptionClickListener(SubscriptionActivity subscriptionActivity, int action) {
        this.action = action;
        this.subscriptionActivity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                subscriptionActivity.premiumManager.launchPurchase(subscriptionActivity, "mohuae_subs");
                return;
            case 1:
                subscriptionActivity.premiumManager.launchPurchase(subscriptionActivity, "mohuae_suby");
                return;
            case 2:
                // Does nothing if the client is not connected. Otherwise the results arrive later
                // through BillingResponseListener.
                subscriptionActivity.premiumManager.restorePurchases();
                return;
            default:
                Context applicationContext = subscriptionActivity.getApplicationContext();

                FirebaseStorage.getInstance();

                // The dialog's wording depends only on the local download state read here.
                SharedPreferences prefs = applicationContext.getSharedPreferences("db_prefs", Context.MODE_PRIVATE);
                File dbFile = applicationContext.getDatabasePath("mohuaepro.db");

                // Check download by flag + file
                boolean downloaded = prefs.getBoolean("pro_db_downloaded", false)
                        && dbFile.exists()
                        && dbFile.length() == 2539520;

                // The retry button hands off to ExitDialogClickListener with action 1. Buttons
                // given a null listener just close the dialog.
                if (downloaded) {
                    new AlertDialog.Builder(subscriptionActivity)
                            .setTitle("Pro Status")
                            .setMessage("You are a PRO user and your database is downloaded!")
                            .setPositiveButton("OK", null)
                            .show();
                } else {
                    // If not downloaded yet, ask to retry
                    new AlertDialog.Builder(subscriptionActivity)
                            .setTitle("Pro Status")
                            .setMessage("You are a PRO user, but the database is not downloaded yet. It may still be downloading.")
                            .setPositiveButton("Retry Download", new ExitDialogClickListener(subscriptionActivity, 1))
                            .setNegativeButton("OK", null)
                            .show();
                }
                return;
        }
    }
}
