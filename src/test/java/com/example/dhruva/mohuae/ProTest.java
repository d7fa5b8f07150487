/*
 * Robolectric tests of the pro path. They cover the subscription screen for a free user, purchase
 * updates that set premium and plan expiry and call the key server, and the check-status retry
 * that downloads the pro database. They also cover opening a kept pro file after a restart, and
 * the downloader's checks of size and passphrase. Each test clears the singletons and points the
 * storage directory property at a fresh temporary folder, and downloads read the pro file placed
 * under it at databases/mohuaepro.db.
 */
package com.example.dhruva.mohuae;

import static com.example.dhruva.mohuae.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.krackit.dhruva.moh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.braverex.BillingManager;
import app.braverex.ProDbDownloadCallback;
import app.braverex.ProDbDownloader;
import app.braverex.QuizListAdapter;
import prokey.ProKeyVerifier;

/** Subscription screen, purchase handling and the pro database download. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

    /**
     * One day in milliseconds, for the plan expiry checks.
     */
    private static final long DAY = 86_400_000L;

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @Before
    public void setUp() {
        reset();
        // Set before any activity or downloader is made in the test and cleared afterwards, so a
        // test never sees the previous test's folder.
        System.setProperty("mohuae.storage.dir", bucket.getRoot().getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("mohuae.storage.dir");
    }

    @Test
    public void aFreeUserSeesThePlansWhichAreNotReadyWithoutAStore() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("Go Premium", text(activity, R.id.txtPremiumTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSubscriptionButtons).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRestore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCheckStatus).getVisibility());
        for (int id : new int[]{R.id.btnMonthly, R.id.btnYearly}) {
            // Cleared before each click, so the check reads only the toast from that click.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals("Subscription not ready", ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.btnRestore).performClick();
        assertFalse(activity.premiumManager.isPremium());
    }

    @Test
    public void aPurchaseSetsPremiumForItsPlanAndAsksTheKeyServerWhichRefuses() throws Exception {
        long time = System.currentTimeMillis();
        BillingManager manager = new BillingManager(app());
        BillingManager.instance = manager;
        // A purchase with state 4 does not make the user premium.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase("mohuae_subs", 4, time)));
        assertFalse(manager.isPremium());

        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase("mohuae_suby", 0, time)));
        idle();
        assertTrue(manager.isPremium());
        SharedPreferences prefs = app().getSharedPreferences("billing_prefs", 0);
        assertTrue(prefs.getBoolean("is_premium", false));
        // The yearly plan expires 365 days after the purchase time that the purchase carried,
        // counted in milliseconds.
        assertEquals(time + 365 * DAY, prefs.getLong("expiry_time", 0));
        assertEquals("mohuae_suby", prefs.getString("plan_type", null));
        // The billing library answers the acknowledgement on its own thread.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("BILLING").stream().noneMatch(log -> log.msg.startsWith("Acknowledged: ")); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowLog.getLogsForTag("BILLING").stream().anyMatch(log -> log.msg.startsWith("Acknowledged: ")));
        // The key server refuses the request in this test, so the download fails with this message
        // and no key is set.
        assertEquals("Download failed: PERMISSION_DENIED: getDbSeed refused the request", ShadowToast.getTextOfLatestToast());
        assertNull(ProKeyVerifier.key);

        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // A fresh screen reads the stored premium state, showing the days remaining and the plan
        // name, with the buy buttons hidden.
        assertEquals("⏳ 365 days remaining • Yearly Plan", text(activity, R.id.txtSubscriptionStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSubscriptionButtons).getVisibility());

        // Clearing the singleton lets buy install a new manager, whose monthly purchase replaces
        // the stored yearly plan and gives 30 days.
        BillingManager.instance = null;
        buy("mohuae_subs");
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("⏳ 30 days remaining • Monthly Plan", text(activity, R.id.txtSubscriptionStatus));
    }

    @Test
    public void checkStatusOffersARetryThatNeedsTheServersKeyAndThenDownloads() throws Exception {
        BillingManager manager = buy("mohuae_subs");
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        activity.findViewById(R.id.btnCheckStatus).performClick();
        assertTrue(message(dialog()).contains("not downloaded yet"));
        // With no key from the server and no stored passphrase, the retry only reports that no
        // passphrase is available.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Unable to retry\u2014passphrase not available.", ShadowToast.getTextOfLatestToast());

        // Now a key is known, so a download starts at once and fails because the storage folder
        // holds no pro file yet.
        keyFromServer(manager, PRO_PASSPHRASE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: "));
        copyProDatabase(new File(bucket.getRoot(), "databases/mohuaepro.db"));
        // With the file in place, the same retry downloads it; the finished progress dialog shows
        // 100 and is closed.
        activity.findViewById(R.id.btnCheckStatus).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("Pro database downloaded", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnCheckStatus).performClick();
        // Check status now finds the downloaded database and says so.
        assertEquals("You are a PRO user and your database is downloaded!", message(dialog()));
    }

    @Test
    public void aKeyFromTheServerOpensTheKeptProFileAfterARestart() throws Exception {
        BillingManager manager = buy("mohuae_subs");
        // The pro file and its downloaded flag are put in place directly, as if an earlier run had
        // downloaded them.
        copyProDatabase(app().getDatabasePath("mohuaepro.db"));
        app().getSharedPreferences("db_prefs", 0).edit().putBoolean("pro_db_downloaded", true).commit();
        keyFromServer(manager, PRO_PASSPHRASE);
        // visible() lays out the list, so the card at position 0 has a view holder to click.
        QuizListActivity list = Robolectric.buildActivity(QuizListActivity.class).setup().visible().get();
        RecyclerView cards = list.findViewById(R.id.recyclerViewQuizzes);
        // 30 is the row count of the test pro database, so this count comes from the pro file,
        // opened with the key from the server.
        assertEquals(30, ((QuizListAdapter) cards.getAdapter()).totalQuestions);

        // A pro set's quiz, opened from its card and closed, clears the key; the file still opens.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The quiz is started from the intent that the card click produced, then destroyed.
        Robolectric.buildActivity(quiz.class, shadowOf(list).getNextStartedActivity()).setup().destroy();
        list = Robolectric.buildActivity(QuizListActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recyclerViewQuizzes)).getAdapter();
        // The new count is again 30, so the pro file still opens after the quiz has closed.
        assertEquals(30, ((QuizListAdapter) adapter).totalQuestions);
    }

    /** Records what a download reports. */
    private static final class Outcome implements ProDbDownloadCallback {
        final List<Integer> progress = new ArrayList<>();
        Exception failure;
        boolean success;

        @Override public void onSuccess() { success = true; }
        @Override public void onFailure(Exception e) { failure = e; }
        @Override public void onProgress(int percent) { progress.add(percent); }
    }

    /**
     * Runs one download with a new downloader, and idles the main looper so its callbacks have
     * reached the Outcome.
     */
    private Outcome download(String passphrase) {
        Outcome outcome = new Outcome();
        new ProDbDownloader(app()).downloadProDatabase(passphrase, outcome);
        idle();
        return outcome;
    }

    @Test
    public void theDownloadKeepsOnlyAFileOfTheRightSizeThatOpensWithThePassphrase() throws Exception {
        File target = app().getDatabasePath("mohuaepro.db");
        Outcome missing = download(PRO_PASSPHRASE);
        // With no file in the storage folder, the download fails and leaves nothing at the target
        // path.
        assertTrue(missing.failure != null && !target.exists());

        File object = copyProDatabase(new File(bucket.getRoot(), "databases/mohuaepro.db"));
        Outcome wrongKey = download("not-the-passphrase");
        // A file of the right size that this passphrase cannot open is rejected and not kept, and
        // the passphrase is not stored.
        assertEquals("Encrypted DB validation failed", wrongKey.failure.getMessage());
        assertFalse(target.exists());
        assertNull(ProKeyVerifier.getStoredPassphrase());

        Outcome ok = download(PRO_PASSPHRASE);
        assertTrue(ok.success);
        assertEquals(Integer.valueOf(100), ok.progress.get(ok.progress.size() - 1));
        // Progress is reported more than once and ends at 100.
        assertTrue(ok.progress.size() > 1);
        assertEquals(PRO_PASSPHRASE, ProKeyVerifier.getStoredPassphrase());
        assertTrue(app().getSharedPreferences("db_prefs", 0).getBoolean("pro_db_downloaded", false));
        assertEquals(2539520L, target.length());

        try (RandomAccessFile file = new RandomAccessFile(object, "rw")) {
            // Cuts 1024 bytes from the stored object: 2539520 - 1024 = 2538496, the size that the
            // failure message reports.
            file.setLength(2539520L - 1024);
        }
        Outcome wrongSize = download(PRO_PASSPHRASE);
        assertEquals("Invalid DB size: 2538496", wrongSize.failure.getMessage());
        // The failed download also removes the file that the earlier successful download kept at
        // the target.
        assertFalse(target.exists());
    }
}
