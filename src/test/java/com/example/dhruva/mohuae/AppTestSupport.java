/*
 * Static helpers for the Robolectric tests. reset clears the process-wide billing and key
 * singletons before each test. online, purchase, buy and keyFromServer set up the network, billing
 * and key-server state, and copyProDatabase places the test resource database. idle, dialog, press
 * and the text getters drive and read the UI on the main looper.
 */
package com.example.dhruva.mohuae;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.google.firebase.functions.HttpsCallableResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import app.braverex.BillingConnectionListener;
import app.braverex.BillingManager;
import app.braverex.ProKeyFetchListener;
import prokey.ProKeyVerifier;

/** Shared steps of the app's tests: fresh singletons, a network, a purchase, dialogs. */
final class AppTestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The singletons outlive a test's application; each test starts without them. */
    static void reset() {
        BillingManager.instance = null;
        // setKey(null) clears both the public key and the key that getStoredPassphrase falls back
        // to. storePassphrase(null) clears the stored passphrase, so getStoredPassphrase returns
        // null.
        ProKeyVerifier.setKey(null);
        ProKeyVerifier.storePassphrase(null);
    }

    static void online() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        ((ShadowNetworkCapabilities) Shadow.extract(capabilities)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability; the offline test leaves this out.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static Purchase purchase(String product, int state, long purchaseTime) throws Exception {
        // Only the product, purchase state and purchase time vary. buy passes state 0, while
        // ProTest's purchase with state 4 leaves the manager not premium.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.krackit.dhruva.moh\",\"productId\":\"" + product
                + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":" + state + ",\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
    }

    /** A purchased subscription handed to the app's billing listener, as the billing library would. */
    static BillingManager buy(String product) throws Exception {
        BillingManager manager = new BillingManager(app());
        // Installed as the singleton before handlePurchase, so code run by the purchase finds this
        // manager.
        BillingManager.instance = manager;
        manager.handlePurchase(purchase(product, 0, System.currentTimeMillis()));
        // Runs the main-looper work that the purchase posted before the caller checks its results.
        idle();
        return manager;
    }

    /** The key server's answer, which its stand-in never gives, handed to the app's listener. */
    static void keyFromServer(BillingManager manager, String key) throws Exception {
        // The constructor that takes the result data is not public, so reflection opens it; the
        // map gives the listener a "key" entry.
        Constructor<HttpsCallableResult> answer = HttpsCallableResult.class.getDeclaredConstructor(Object.class);
        answer.setAccessible(true);
        new ProKeyFetchListener(new BillingConnectionListener(manager))
                .onSuccess(answer.newInstance(Collections.singletonMap("key", key)));
        idle();
    }

    /** The pro database of the tests: 2539520 bytes, keyed with PRO_PASSPHRASE, 30 rows. */
    static final String PRO_PASSPHRASE = "pro-test-passphrase";

    static File copyProDatabase(File to) throws Exception {
        // Creates the parent folders so the copy works in a fresh temporary folder;
        // REPLACE_EXISTING lets a test copy over an earlier file.
        to.getParentFile().mkdirs();
        try (InputStream in = AppTestSupport.class.getResourceAsStream("/mohuaepro.db")) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return to;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The latest dialog shown, cast to the AppCompat AlertDialog; any other kind of dialog
        // would fail the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class name of the next activity that the activity started. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static String title(AlertDialog dialog) {
        // AppCompat dialogs put their title in a view with the androidx alertTitle id, not a
        // platform id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles after the click, so the work that the button's handler posted has run before the
        // caller checks.
        idle();
    }
}
