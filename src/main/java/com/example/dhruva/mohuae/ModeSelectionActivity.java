/*
 * Shows the practice and exam choices, with text and colours that depend on the premium status
 * reported by BillingManager. Each button's click goes to ModeClickListener along with its mode
 * code. The status is read once in onCreate, right after restorePurchases, and is not refreshed
 * while the screen is open.
 */
package com.example.dhruva.mohuae;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.braverex.BillingManager;
import app.braverex.ModeClickListener;

import com.krackit.dhruva.moh.R;

public class ModeSelectionActivity extends AppCompatActivity {

    public TextView titleView;
    public TextView practiceInfoView;
    public TextView examInfoView;
    public Button practiceButton;
    public Button examButton;
    public boolean isPro = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_selection);

        // Initialize views
        titleView = findViewById(R.id.tvTitle);
        practiceInfoView = findViewById(R.id.tvPracticeInfo);
        examInfoView = findViewById(R.id.tvExamInfo);
        practiceButton = findViewById(R.id.btnPractice);
        examButton = findViewById(R.id.btnExam);

        // Check premium status
        BillingManager billingManager = BillingManager.getInstance(this);
        billingManager.restorePurchases();
        // isPremium is read immediately after restorePurchases is called, and this screen keeps
        // whatever value it returns at that moment.
        isPro = billingManager.isPremium();

        // Set UI based on premium status
        if (isPro) {
            titleView.setText("🎯 PRO Mode Selection");
            practiceInfoView.setTextColor(Color.parseColor("#4CAF50"));
            examInfoView.setTextColor(Color.parseColor("#4CAF50"));
        } else {
            titleView.setText("📝 Mode Selection");
            practiceInfoView.setTextColor(Color.parseColor("#2196F3"));
            examInfoView.setTextColor(Color.parseColor("#FF5722"));
        }

        // Update info text
        practiceInfoView.setText(
                "Practice Mode\n" +
                        "• No Negative Marking\n" +
                        "• " + (isPro ? "30 Questions" : "10 Questions") + "\n" +
                        "• " + (isPro ? "30 Min" : "10 Min")
        );

        // Both info texts use the same limits: pro users see 30 questions and 30 minutes, others
        // 10 and 10. Only the exam text mentions the 0.25 deduction.
        examInfoView.setText(
                "Exam Mode\n" +
                        "• -0.25 Negative Marking\n" +
                        "• " + (isPro ? "30 Questions" : "10 Questions") + "\n" +
                        "• " + (isPro ? "30 Min" : "10 Min")
        );

        // Set click listeners
        practiceButton.setOnClickListener(new ModeClickListener(this, 0));
        // The practice button passes code 0 and the exam button passes 1. Both listeners also
        // receive this activity.
        examButton.setOnClickListener(new ModeClickListener(this, 1));
    }
}
