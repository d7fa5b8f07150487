/*
 * Acts as the home screen. It first checks for an active network with the internet capability;
 * when there is none, it shows only a Retry/Exit dialog and stops. Otherwise it inflates the
 * layout, locks portrait orientation, builds a column of menu buttons that open other screens,
 * share the app or open store pages, and shows the disclaimer and privacy dialogs while their
 * preference flags are unset. Whenever the network check passes, it then initialises Firebase,
 * installs the Play Integrity App Check provider and signs in anonymously.
 */
package com.example.dhruva.mohuae;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.braverex.AuthFailureListener;
import app.braverex.AuthSuccessListener;
import app.braverex.MainBackPressedCallback;
import app.braverex.MainDialogClickListener;
import app.braverex.MainLinkSpan;
import app.braverex.PrivacyDialogClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.krackit.dhruva.moh.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = connectivityManager.getActiveNetwork();
        // getActiveNetwork can return null, so capabilities are only queried for a non-null
        // network. A null network and null capabilities both count as no internet.
        NetworkCapabilities capabilities =
                network == null ? null : connectivityManager.getNetworkCapabilities(network);

        boolean hasInternet =
                capabilities != null &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        if (!hasInternet) {
            // The Retry and Exit buttons share MainDialogClickListener and are told apart by the
            // codes 0 and 1.
            new AlertDialog.Builder(this)
                    .setTitle("No Internet")
                    .setMessage("Enable internet and retry.")
                    .setPositiveButton("Retry", new MainDialogClickListener(this, 0))
                    .setNegativeButton("Exit", new MainDialogClickListener(this, 1))
                    .show();
            // Returning here skips the layout, the menu buttons and the Firebase setup for this
            // launch.
            return;
        }
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(findViewById(R.id.toolbar));

        FloatingActionButton fab = findViewById(R.id.fab);
        LinearLayout buttonContainer = findViewById(R.id.buttonContainer);
        // A missing container is only logged. The buttons, the FAB listener, both dialogs and the
        // back callback are then skipped, but the Firebase setup below still runs.
        if (buttonContainer == null) {
            Log.e("MAIN", "buttonContainer NOT FOUND!");
        } else {
            // Buttons are added in the order written, so that order sets their top-to-bottom
            // position in the container.
            Button infoButton = createMenuButton("Information");
            infoButton.setOnClickListener(v -> {
                startActivity(new Intent(this, info.class));
            });
            buttonContainer.addView(infoButton);

            Button quizButton = createMenuButton("Start Quiz");
            quizButton.setOnClickListener(v -> {
                startActivity(new Intent(this, ModeSelectionActivity.class));
            });
            buttonContainer.addView(quizButton);

            Button proButton = createMenuButton("Get Pro (Remove Ads)");
            proButton.setOnClickListener(v -> {
                startActivity(new Intent(this, SubscriptionActivity.class));
            });
            buttonContainer.addView(proButton);

            Button bookmarkButton = createMenuButton("⭐ Bookmarks");
            bookmarkButton.setOnClickListener(v -> {
                startActivity(new Intent(this, BookmarksActivity.class));
            });
            buttonContainer.addView(bookmarkButton);

            Button shareButton = createMenuButton("Share App");
            shareButton.setOnClickListener(v -> {
                // Uses ACTION_SEND with text/plain, wrapped in a chooser so the user picks the
                // sharing app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "QuizUAE App");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Check this app: https://play.google.com/store/apps/details?id=com.example.quizapp");
                startActivity(Intent.createChooser(intent, "Share via"));
            });
            buttonContainer.addView(shareButton);

            Button rateButton = createMenuButton("Rate App");
            rateButton.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp")));
            });
            buttonContainer.addView(rateButton);

            Button moreAppsButton = createMenuButton("More Apps");
            moreAppsButton.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            });
            buttonContainer.addView(moreAppsButton);
            if (fab != null) {
                // The floating button sends the same share intent as the Share App button.
                fab.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "QuizUAE App");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Check this app: https://play.google.com/store/apps/details?id=com.example.quizapp");
                    startActivity(Intent.createChooser(intent, "Share via"));
                });
            }

            SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            // Shown while DisclaimerShown is false. The dialog cannot be cancelled, so it closes
            // only through OK, whose listener receives prefs and the code 1.
            if (!prefs.getBoolean("DisclaimerShown", false)) {
                new AlertDialog.Builder(this)
                        .setTitle("Disclaimer")
                        .setMessage("Educational app. Not affiliated with UAE authority.")
                        .setPositiveButton("OK", new PrivacyDialogClickListener(prefs, 1))
                        .setCancelable(false)
                        .show();
            }
            // Reads the same AppPrefs file, keyed by privacy_policy_shown. When both flags are
            // unset, both dialogs open in the same onCreate.
            SharedPreferences prefs2 = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            boolean shownPrivacy = prefs2.getBoolean("privacy_policy_shown", false);

            if (!shownPrivacy) {
                TextView msg = new TextView(this);
                msg.setPadding(40, 40, 40, 40);

                String privacyText = "Privacy Policy\nData Deletion Policy";
                SpannableString ss = new SpannableString(privacyText);

                // "Privacy Policy" is 14 characters long, so the first link covers 0 to 14. The
                // second link starts after the newline at 15 and runs to 35, the end of the text.
                // MainLinkSpan codes 0 and 1 tell the two links apart.
                ss.setSpan(new MainLinkSpan(this, 0), 0, "Privacy Policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new MainLinkSpan(this, 1), "Privacy Policy\n".length(), privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msg.setText(ss);
                // Without a movement method, the TextView does not route taps to clickable spans.
                msg.setMovementMethod(LinkMovementMethod.getInstance());

                new AlertDialog.Builder(this)
                        .setTitle("Privacy Policy")
                        .setView(msg)
                        .setPositiveButton("Accept", new PrivacyDialogClickListener(prefs2, 0))
                        .setCancelable(false)
                        .show();
            }
            // Passing this activity as owner ties the back-press callback to the activity's
            // lifecycle.
            OnBackPressedCallback backCallback = new MainBackPressedCallback(this);
            getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
        // App Check is installed right after initialization, before the anonymous sign-in request
        // is made.
        FirebaseApp.initializeApp(this);
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        firebaseAppCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance()
        );
        // Sign-in is asynchronous: the outcome arrives later in AuthSuccessListener or
        // AuthFailureListener.
        FirebaseAuth.getInstance()
                .signInAnonymously()
                .addOnSuccessListener(new AuthSuccessListener())
                .addOnFailureListener(new AuthFailureListener());

    }
    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the rate item is handled here. Other items fall through to the superclass.
        if (item.getItemId() == R.id.rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a styled, full-width button whose text keeps its case. The caller still has to set
     * its listener and add it to a layout.
     */
    public final Button createMenuButton(String text) {

        Button btn = new Button(this);
        btn.setText(text);

        btn.setAllCaps(false);
        btn.setTextColor(Color.WHITE);
        // setTextSize(float) takes sp, whereas the padding and margin values below are raw pixels.
        btn.setTextSize(18);
        btn.setBackground(ContextCompat.getDrawable(this, R.drawable.quiz_button_ripple));

        btn.setPadding(40, 35, 40, 35);

        // Uses LinearLayout.LayoutParams to match the container the buttons go into. MATCH_PARENT
        // width plus a 24-pixel top margin stacks them full width with a gap.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 24, 0, 0);
        btn.setLayoutParams(params);

        return btn;
    }
}
