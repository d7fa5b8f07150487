/*
 * Shows the result of a quiz run from values passed in the launching Intent: score, total, mode
 * and two index arrays. onCreate reads these extras and works out a percentage and a wrong count.
 * It writes them into text views and a donut pie chart, and gives three buttons
 * ResultNavClickListener instances with codes 0, 1 and 2. Premium status is read once from
 * BillingManager and changes colors and center text, and it hides the retry button.
 */
package com.example.dhruva.mohuae;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.krackit.dhruva.moh.R;

import app.braverex.BillingManager;
import app.braverex.ResultNavClickListener;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    /** Neutral values for empty/missing inputs. */
    public static final int ZERO_VALUE = 0;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); setContentView(R.layout.activity_result);

        BillingManager premiumManager = BillingManager.getInstance(this); boolean isPro = premiumManager.isPremium();
        // Missing extras fall back to ZERO_VALUE, so an Intent without "total" gives percent 0
        // instead of a division by zero.
        int score = getIntent().getIntExtra("score", ZERO_VALUE); int total = getIntent().getIntExtra("total", ZERO_VALUE);
        // Example: score 7 and total 10 give percent 70.0 and wrong 3; wrong is not clamped, so it
        // assumes score never exceeds total.
        String mode = getIntent().getStringExtra("mode"); float percent = total > ZERO_VALUE ? (score * 100f / total) : (float) ZERO_VALUE; int wrong = total - score;

        int[] markedIndices = getIntent().getIntArrayExtra("markedForReview"); int[] flaggedIndices = getIntent().getIntArrayExtra("flaggedQuestions");
        // Only the array lengths are used here, and a missing array counts as 0.
        int markedCount = markedIndices != null ? markedIndices.length : ZERO_VALUE; int flaggedCount = flaggedIndices != null ? flaggedIndices.length : ZERO_VALUE;

        PieChart chart = findViewById(R.id.pieChart); TextView correctText = findViewById(R.id.correctTextView); TextView wrongText = findViewById(R.id.incorrectTextView);
        TextView percentText = findViewById(R.id.percentageTextView); TextView summaryText = findViewById(R.id.txtScoreSummary); TextView modeText = findViewById(R.id.modeTextView);
        TextView markedText = findViewById(R.id.markedTextView); TextView flaggedText = findViewById(R.id.flaggedTextView);

        Button returnButton = findViewById(R.id.returnHomeButton); Button retryButton = findViewById(R.id.link);
        Button btnViewBookmarks = findViewById(R.id.btnBookmarks);
        btnViewBookmarks.setOnClickListener(new ResultNavClickListener(this, 0));

        // "%.0f" rounds, so 66.67 is shown as "67%".
        percentText.setText(String.format("%.0f%%", percent)); summaryText.setText(score + " out of " + total + " correct");
        correctText.setText("✔ Correct: " + score); wrongText.setText("❌ Incorrect: " + wrong);

        // A null mode leaves modeText as the layout defines it; any non-null value other than
        // "practice" is shown as exam mode.
        if(mode != null) { if(mode.equals("practice")) { modeText.setText("📚 Practice Mode"); modeText.setTextColor(Color.parseColor("#4CAF50")); } else { modeText.setText("📝 Exam Mode"); modeText.setTextColor(Color.parseColor("#FF5722")); } }
        markedText.setText("📌 Marked for Review: " + markedCount); flaggedText.setText("🚩 Flagged Questions: " + flaggedCount);

        // Premium users always get the first color; otherwise percent picks a tier, so 70 and up,
        // 40 to under 70, and under 40 each get their own color.
        int textColor = isPro ? Color.parseColor("#FFD700") : (percent >= 70 ? Color.parseColor("#4CAF50") : percent >= 40 ? Color.parseColor("#FFC107") : Color.parseColor("#F44336"));
        percentText.setTextColor(textColor);

        // Slices use the raw counts, so the chart shows the share of score and wrong; with total 0
        // both slices are 0.
        ArrayList<PieEntry> entries = new ArrayList<>(); entries.add(new PieEntry(score, "Correct")); entries.add(new PieEntry(wrong, "Incorrect"));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(isPro ? new int[]{ Color.parseColor("#FFD700"), Color.parseColor("#666666") } : new int[]{ Color.parseColor("#4CAF50"), Color.parseColor("#F44336") });
        dataSet.setValueTextColor(Color.WHITE); dataSet.setValueTextSize(14f);

        chart.setData(new PieData(dataSet)); chart.setDrawEntryLabels(false); chart.setDrawHoleEnabled(true); chart.setHoleRadius(65f);
        chart.setCenterText(isPro ? "PRO SCORE" : "Score"); chart.setCenterTextSize(18f); chart.getDescription().setEnabled(false); chart.animateY(1000);

        // Only the button's visibility changes; its listener is still attached below.
        if(isPro) { retryButton.setVisibility(View.GONE); summaryText.append("  🎉 PRO USER"); }

        returnButton.setOnClickListener(new ResultNavClickListener(this, 1));
        retryButton.setOnClickListener(new ResultNavClickListener(this, 2));
    }
}
