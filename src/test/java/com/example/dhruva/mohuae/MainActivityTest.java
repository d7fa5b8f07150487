/*
 * Robolectric tests of the main screen. They cover the offline dialog with its retry and exit, the
 * seven menu buttons, the share button and the rate item. They also cover the two first-start
 * dialogs with their stored flags and policy links, the exit question on back, and Firebase
 * start-up. Each test starts from reset, and most start online with both first-start flags already
 * stored.
 */
package com.example.dhruva.mohuae;

import static com.example.dhruva.mohuae.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.krackit.dhruva.moh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Clears the billing and key singletons, which would otherwise carry over from an earlier
        // test in the same process.
        reset();
    }

    /** Starts online with both first-start dialogs already accepted. */
    private static MainActivity startOnline() {
        online();
        // commit writes the flags before the activity is built, so neither first-start dialog
        // appears.
        app().getSharedPreferences("AppPrefs", 0).edit()
                .putBoolean("DisclaimerShown", true).putBoolean("privacy_policy_shown", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper before the test looks at the screen.
        idle();
        return activity;
    }

    @Test
    public void offlineShowsNoInternetWhoseRetryRecreatesAndExitFinishes() {
        // online is not called here, so the activity sees no internet capability and shows only
        // the offline dialog, without the button container.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        assertEquals("No Internet", title(dialog()));
        assertNull(first.findViewById(R.id.buttonContainer));

        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Retry recreates the activity: the controller now holds a new instance, and the first one
        // is destroyed.
        assertNotSame(first, controller.get());
        assertTrue(first.isDestroyed());

        // The recreated activity is still offline and shows the dialog again; its exit button
        // finishes it.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void menuButtonsFabAndRateItemOpenTheirScreens() {
        MainActivity activity = startOnline();
        ViewGroup container = activity.findViewById(R.id.buttonContainer);
        // The expected targets below follow the children's order: four screens by class, the share
        // chooser, then two links opened with ACTION_VIEW.
        assertEquals(7, container.getChildCount());
        String store = "https://play.google.com/store/apps/details?id=com.example.quizapp";
        Object[] expected = {info.class, ModeSelectionActivity.class, SubscriptionActivity.class, BookmarksActivity.class,
                Intent.ACTION_CHOOSER, store, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"};
        for (int i = 0; i < expected.length; i++) {
            container.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent that its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (expected[i] instanceof Class) {
                assertEquals(((Class<?>) expected[i]).getName(), started.getComponent().getClassName());
            } else if (expected[i].equals(Intent.ACTION_CHOOSER)) {
                assertShare(started);
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(expected[i], started.getDataString());
            }
        }
        activity.findViewById(R.id.fab).performClick();
        assertShare(shadowOf(activity).getNextStartedActivity());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate)));
        // The rate item opens the same store link as the sixth button.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static void assertShare(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check this app: "));
    }

    @Test
    public void firstStartDialogsStoreTheirFlagsShowOnceAndLinkThePolicies() {
        online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without stored flags both dialogs show, the disclaimer first and the privacy policy
        // second.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("Disclaimer", title(disclaimer));
        assertEquals("Privacy Policy", title(privacy));

        // The privacy dialog uses a custom view whose first child holds the clickable policy text.
        TextView text = (TextView) ((ViewGroup) privacy.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertEquals("https://learnportal.example/privacy-policy-moh", shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(text);
        assertEquals("https://learnportal.example/data-deletion-moh-uae", shadowOf(activity).getNextStartedActivity().getDataString());

        // Each dialog's positive button stores only its own flag: after the privacy answer,
        // DisclaimerShown is still false.
        press(privacy, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app().getSharedPreferences("AppPrefs", 0).getBoolean("privacy_policy_shown", false));
        assertFalse(app().getSharedPreferences("AppPrefs", 0).getBoolean("DisclaimerShown", false));
        press(disclaimer, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app().getSharedPreferences("AppPrefs", 0).getBoolean("DisclaimerShown", false));

        ShadowDialog.reset();
        // With both flags now stored, a new activity shows no dialog. The reset above clears the
        // record of earlier dialogs, so this check sees only the new activity's.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = startOnline();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Exit App?", title(dialog()));
        // The negative answer keeps the activity open; a second back press asks again.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startUpInstallsAppCheckAndSignInReachesTheListener() {
        startOnline();
        assertFalse(FirebaseApp.getApps(app()).isEmpty());
        // App Check is installed with the Play Integrity provider, and the MAIN log shows that
        // sign-in reported success.
        assertSame(PlayIntegrityAppCheckProviderFactory.getInstance(), FirebaseAppCheck.getInstance().providerFactory);
        assertTrue(ShadowLog.getLogsForTag("MAIN").stream().anyMatch(log -> log.msg.equals("Auth success")));
    }
}
