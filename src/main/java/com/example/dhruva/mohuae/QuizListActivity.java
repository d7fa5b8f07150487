/*
 * Lists the quiz sets for the mode passed in the intent as a single column of cards. Premium
 * status sets the question count given to the adapter.
 */
package com.example.dhruva.mohuae;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braverex.BillingManager;
import app.braverex.QuizListAdapter;

import com.krackit.dhruva.moh.R;

public class QuizListActivity extends AppCompatActivity {

    public String mode;
    public BillingManager proManager;
    public boolean isPro;
    public int questionCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);

        // Get mode from Intent
        mode = getIntent().getStringExtra("mode");
        // A missing extra defaults to practice. Any other value, not only "exam", is shown as Exam
        // Mode in orange.
        if (mode == null) mode = "practice";

        TextView tvMode = findViewById(R.id.tvMode);
        tvMode.setText(mode.equals("practice") ? "Practice Mode" : "Exam Mode");
        tvMode.setTextColor(Color.parseColor(mode.equals("practice") ? "#4CAF50" : "#FF5722"));

        TextView tvSubtitle = findViewById(R.id.tvSubtitle);
        tvSubtitle.setText("Select a quiz set to start");

        // Check if user is PRO
        proManager = BillingManager.getInstance(this);
        proManager.restorePurchases();
        isPro = proManager.isPremium();
        // Premium users get 30 questions per quiz and others get 10. The adapter receives this
        // count together with the mode and the status.
        questionCount = isPro ? 30 : 10;

        // Setup RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recyclerViewQuizzes);

        // One card per row
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // A GridLayoutManager with span count 1 lays the cards out like a vertical list. Fixed
        // size tells RecyclerView that adapter changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);

        // Set adapter
        QuizListAdapter adapter = new QuizListAdapter(this, mode, isPro, questionCount);
        recyclerView.setAdapter(adapter);
    }
}
