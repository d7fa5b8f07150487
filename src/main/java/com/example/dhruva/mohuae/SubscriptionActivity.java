/*
 * Shows premium status and offers subscription actions through BillingManager. onCreate stores
 * views in public fields and gives four buttons SubscriptionClickListener instances with codes 0
 * to 3. updateUi then switches between a member view and a purchase view. onResume calls
 * restorePurchases before refreshing, so the screen is rebuilt from the manager's state each time
 * it returns.
 */
package com.example.dhruva.mohuae;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.krackit.dhruva.moh.R;

import app.braverex.BillingManager;
import app.braverex.SubscriptionClickListener;

public class SubscriptionActivity extends AppCompatActivity {
    /**
     * These fields are set only in onCreate, and updateUi dereferences them, so updateUi must not
     * run before onCreate.
     */
    public BillingManager premiumManager; public TextView titleTextView;
    public TextView subtitleTextView; public TextView statusTextView;
    public LinearLayout buttonsLayout; public Button restoreButton;
    public Button checkStatusButton;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); setContentView(R.layout.activity_subscription);
        premiumManager = BillingManager.getInstance(this);
        titleTextView = findViewById(R.id.txtPremiumTitle); subtitleTextView = findViewById(R.id.txtPremiumSubtitle);
        statusTextView = findViewById(R.id.txtSubscriptionStatus); buttonsLayout = findViewById(R.id.layoutSubscriptionButtons);
        restoreButton = findViewById(R.id.btnRestore); checkStatusButton = findViewById(R.id.btnCheckStatus);
        findViewById(R.id.btnMonthly).setOnClickListener(new SubscriptionClickListener(this, 0));
        findViewById(R.id.btnYearly).setOnClickListener(new SubscriptionClickListener(this, 1));
        restoreButton.setOnClickListener(new SubscriptionClickListener(this, 2));
        checkStatusButton.setOnClickListener(new SubscriptionClickListener(this, 3));
        updateUi();
    }

    /**
     * updateUi shows whatever state premiumManager holds at the moment restorePurchases returns.
     */
    @Override public final void onResume() { super.onResume(); premiumManager.restorePurchases(); updateUi(); }

    public final void updateUi() {
        if (premiumManager.isPremium()) {
            // 8.64E07 ms = one day
            long days = (long) Math.ceil((premiumManager.expiryTime - System.currentTimeMillis()) / 8.64E07); titleTextView.setText("You're a PRO member 🎉");
            // Comparing against the literal first means a null planType falls through to "Monthly
            // Plan" without an exception.
            subtitleTextView.setText("All premium features unlocked"); String planName = "mohuae_suby".equals(premiumManager.planType) ? "Yearly Plan" : "Monthly Plan";
            statusTextView.setVisibility(View.VISIBLE); statusTextView.setText("⏳ " + days + " days remaining • " + planName);
            // Both branches set the visibility of the same four views in opposite ways, so each
            // call fully resets the screen whatever was shown before.
            buttonsLayout.setVisibility(View.GONE); restoreButton.setVisibility(View.GONE); checkStatusButton.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setText("Go Premium"); subtitleTextView.setText("Unlock all features and remove ads");
            statusTextView.setVisibility(View.GONE); buttonsLayout.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.VISIBLE); checkStatusButton.setVisibility(View.GONE);
        }
    }
}
