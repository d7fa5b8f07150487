/*
 * Runs a timed multiple-choice quiz over one inclusive range of rows read in table order from a
 * SQLCipher question table, and ends by handing the score, mode and marked and flagged lists to
 * ResultActivity. onCreate sets things up in a fixed order: it binds the views, reads the range
 * and premium state, copies and opens the database, loads the questions, sizes the answers list,
 * then sets up ads, listeners and the countdown before the first showQuestion. Every screen change
 * goes through showQuestion, which redraws the four shared option buttons from currentIndex.
 * currentIndex indexes questions, answers, markedForReview and flaggedQuestions alike. checkAnswer
 * records each answer in answers and score, and submitting on the last question leads through
 * showInterstitialThenFinish to finishWithResults.
 */
package com.example.dhruva.mohuae;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.krackit.dhruva.moh.R;

import prokey.ProKeyVerifier;

import app.braverex.BillingManager;
import app.braverex.DatabaseHelper;
import app.braverex.QuizClickListener;
import app.braverex.QuizCountDownTimer;
import app.braverex.QuizDialogClickListener;
import app.braverex.QuizDialogDismissListener;
import app.braverex.QuizRewardedAdLoadCallback;
import app.braverex.QuizFullScreenCallback;
import app.braverex.QuizInterstitialAdLoadCallback;
import app.braverex.QuestionItem;
import app.braverex.BookmarkStore;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class quiz extends AppCompatActivity {

    public DatabaseHelper database;
    /**
     * Holds only the loaded slice, at positions 0 to size-1; each item's index field keeps its row
     * position in the whole table instead.
     */
    public final ArrayList<QuestionItem> questions = new ArrayList<>();

    /**
     * Position in questions of the question on screen, and also the key used in answers,
     * markedForReview and flaggedQuestions.
     */
    public int currentIndex = 0;
    /**
     * Raised by one for each correct answer; in exam mode a wrong answer takes one back off, never
     * going below zero.
     */
    public int score = 0;

    public TextView questionText, questionIndexText;
    public Button optionAButton, optionBButton, optionCButton, optionDButton;
    public Button nextButton, backButton, explanationButton;
    public Button markReviewButton, flagButton;
    public AdView bannerAdView;
    public BookmarkStore bookmarkStore;
    public CountDownTimer timer;
    /**
     * Handed to each new QuizCountDownTimer, so a restarted clock begins from this value rather
     * than from initialTimeMs.
     */
    public long timeRemainingMs;
    public long initialTimeMs;

    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    public FloatingActionButton paletteFab;
    public CardView paletteDialog;
    public LinearLayout paletteGrid;
    public Button closePaletteButton;
    public Button reviewMarkedButton;
    public boolean isPremium = false;
    public boolean answered = false;
    /**
     * Holds 0-based positions within the loaded slice, in the order they were marked; the review
     * button jumps to the first one.
     */
    public final ArrayList<Integer> markedForReview = new ArrayList<>();
    public final ArrayList<Integer> flaggedQuestions = new ArrayList<>();
    /**
     * One entry per loaded question: 0 means not yet answered, and 1 to 4 is the option that was
     * picked.
     */
    public final ArrayList<Integer> answers = new ArrayList<>();

    /**
     * Inclusive row positions in table order; startIndex plus currentIndex gives the absolute
     * position that bookmarks are stored under.
     */
    public int startIndex;
    public int endIndex;
    public String mode;
    public BillingManager proManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tints for the shared buttons: white is the neutral state, and the pale green and pale red
     * show right and wrong picks.
     */
    public final int colorWhite = Color.parseColor("#FFFFFF");
    public final int colorText = Color.parseColor("#222222");
    public final int colorCorrect = Color.parseColor("#D4EDDA");
    public final int colorWrong = Color.parseColor("#F8D7DA");
    public final int colorMarked = Color.parseColor("#FFF3CD");
    public final int colorFlagged = Color.parseColor("#FFC107");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        questionText = findViewById(R.id.tvQuestion);
        questionIndexText = findViewById(R.id.tvQIndex);
        timerText = findViewById(R.id.tvTimer);

        optionAButton = findViewById(R.id.btnOptionA);
        optionBButton = findViewById(R.id.btnOptionB);
        optionCButton = findViewById(R.id.btnOptionC);
        optionDButton = findViewById(R.id.btnOptionD);

        nextButton = findViewById(R.id.btnNext);
        backButton = findViewById(R.id.btnBack);
        explanationButton = findViewById(R.id.btnExplanation);
        markReviewButton = findViewById(R.id.btnMarkForReview);
        flagButton = findViewById(R.id.btnFlag);
        bannerAdView = findViewById(R.id.bannerAdView);
        bookmarkStore = new BookmarkStore(this);
        ArrayList<Integer> bookmarkedIndexes = bookmarkStore.getBookmarkedIndexes();
        for (int bookmarkedIndex : bookmarkedIndexes) {
            for (int i = 0; i < questions.size(); i++) {
                QuestionItem q = questions.get(i);
                if (q.index == bookmarkedIndex) {
                    q.bookmarked = true;
                    break;
                }
            }
        }
        Button bookmarkButton = findViewById(R.id.btnBookmark);
        bookmarkButton.setOnClickListener(v -> {
            QuestionItem currentQuestion = questions.get(currentIndex);
            // Bookmarks are keyed by absolute position, so that a question keeps its bookmark when
            // it is reached through a different range; with startIndex 20 and currentIndex 3 the
            // key is 23.
            int absoluteIndex = startIndex + currentIndex;
            boolean isBookmarked = false;
            for (int savedIndex : bookmarkStore.getBookmarkedIndexes()) {
                if (savedIndex == absoluteIndex) {
                    isBookmarked = true;
                    break;
                }
            }
            currentQuestion.bookmarked = isBookmarked;
            // The store is the source of truth, so the button toggles whatever state is saved
            // rather than the flag cached on the item.
            if (isBookmarked) {
                bookmarkStore.removeBookmark(absoluteIndex);
                bookmarkButton.setText("🔖 Bookmark");
                bookmarkButton.setBackgroundTintList(ColorStateList.valueOf(colorWhite));

                Toast.makeText(
                        quiz.this,
                        "Bookmark removed",
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                bookmarkStore.addBookmark(absoluteIndex);
                bookmarkButton.setText("🔖 Bookmarked");
                bookmarkButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9C27B0")));

                Toast.makeText(
                        quiz.this,
                        "Question bookmarked",
                        Toast.LENGTH_SHORT
                ).show();
            }

        });
        paletteFab = findViewById(R.id.fabQuestionPalette);
        paletteDialog = findViewById(R.id.paletteDialog);
        paletteGrid = findViewById(R.id.paletteGrid);
        reviewMarkedButton = findViewById(R.id.btnReviewMarked);
        closePaletteButton = findViewById(R.id.btnClosePalette);

        questionText.setMovementMethod(new ScrollingMovementMethod());
        startIndex = getIntent().getIntExtra("startIndex", 0);
        // With no extras the range is rows 0 to 9, which gives ten questions.
        endIndex = getIntent().getIntExtra("endIndex", 9);
        mode = getIntent().getStringExtra("mode");
        isPremium = getIntent().getBooleanExtra("isPremium", false);
        proManager = BillingManager.getInstance(this);
        proManager.restorePurchases();
        // The value from the billing manager replaces the intent extra, so the extra never decides
        // premium state once this line runs.
        isPremium = proManager.isPremium();
        long freeTimeMs = 10 * 60 * 1000L;
        long premiumTimeMs = 30 * 60 * 1000L;
        // Premium users get 30 minutes (1,800,000 ms) and others 10 minutes (600,000 ms); the
        // clock starts from this value.
        initialTimeMs = isPremium ? premiumTimeMs : freeTimeMs;
        timeRemainingMs = initialTimeMs;
        Log.d("QUIZ_DEBUG",
                "Premium: " + isPremium + ", Timer: " + (initialTimeMs / 60000) + " min");

        database = new DatabaseHelper(this);
        try {
            database.copyFreeDatabaseIfNeeded();   //  copy encrypted DB if missing
            database.openDatabase();                //   open it

            // loadQuestions throws IllegalStateException when the database handle is null, and
            // that exception lands in the catch below as well.
            loadQuestions(startIndex, endIndex);    //  now safe to load
        }catch (Exception e) {
            Log.e("QUIZ_DB", "DB OPEN FAILED", e);
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Database error")
                    .setPositiveButton("OK", new QuizDialogClickListener(this, 4))
                    .show();
            // Returning here leaves the buttons without listeners and the timer unstarted, so only
            // the dialog can be used.
            return;
        }
        // A range that starts past the last row, or an end below the start, leaves the list empty
        // and ends here.
        if (questions.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("No questions found.")
                    .setPositiveButton("OK", new QuizDialogClickListener(this, 4))
                    .show();
            return;
        }

        // Must run before showQuestion, which reads answers at currentIndex and would throw on an
        // empty list.
        for (int i = 0; i < questions.size(); i++) {
            answers.add(0);
        }
        if (isPremium) {
            if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
            rewardedAd = null;
            interstitialAd = null;
            explanationButton.setOnClickListener(v -> showExplanation());
        } else {
            MobileAds.initialize(this);
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }
            loadRewardedAd();
            InterstitialAd.load(
                    this,
                    getString(R.string.admob_interstitial_id),
                    new AdRequest.Builder().build(),
                    new QuizInterstitialAdLoadCallback(this)
            );
        }
        optionAButton.setOnClickListener(v -> checkAnswer(1));
        optionBButton.setOnClickListener(v -> checkAnswer(2));
        optionCButton.setOnClickListener(v -> checkAnswer(3));
        optionDButton.setOnClickListener(v -> checkAnswer(4));

        nextButton.setOnClickListener(v -> goToNextQuestion());
        backButton.setOnClickListener(v -> goToPreviousQuestion());
        // A view keeps only the last listener set on it, so this QuizClickListener replaces the
        // premium showExplanation listener set above.
        explanationButton.setOnClickListener(new QuizClickListener(this, 2));
        markReviewButton.setOnClickListener(v -> toggleMarkForReview());
        flagButton.setOnClickListener(v -> toggleFlagQuestion());

        paletteFab.setOnClickListener(v -> {
            new QuizClickListener(this, 5).onClick(v);
            paletteDialog.setVisibility(View.VISIBLE);
        });
        // Jumps to the earliest marked question still in the list; if nothing is marked, the tap
        // does nothing and the palette stays open.
        reviewMarkedButton.setOnClickListener(v -> {
            if (!markedForReview.isEmpty()) {
                currentIndex = markedForReview.get(0);
                paletteDialog.setVisibility(View.GONE);
                showQuestion();
            }
        });
        closePaletteButton.setOnClickListener(v ->
                paletteDialog.setVisibility(View.GONE));

        // Started only after the questions loaded, so a failed load leaves timer null, and then
        // onResume never creates one.
        timer = new QuizCountDownTimer(this, timeRemainingMs).start();
        showQuestion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner, the timer and the open database handle are each released only if they were
        // created, since onCreate can return early.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (database != null && database.database != null) {
            database.database.close();
        }

        // Clears the static key held by ProKeyVerifier once the database has been closed.
        ProKeyVerifier.key = null;
        Log.d("ProDbKeyHolder", "Key cleared");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden; onResume starts a new one from
        // timeRemainingMs.
        if (timer != null) {
            timer.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Goes on from the time left; the clock is replaced, so only one ever runs.
        if (timer != null) {
            timer.cancel();
            timer = new QuizCountDownTimer(this, timeRemainingMs).start();
        }

        if (proManager == null) {
            proManager = BillingManager.getInstance(this);
        }
        // Restoring purchases on every resume picks up an upgrade made while the quiz was in the
        // background, and then strips the ads mid-quiz.
        if (proManager != null) {
            proManager.restorePurchases();

            if (proManager.isPremium() && !isPremium) {
                isPremium = true;

                if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
                rewardedAd = null;
                interstitialAd = null;

                explanationButton.setOnClickListener(v -> showExplanation());
            }
        }
    }

    public void goToNextQuestion() {
        // On the last question this opens a confirmation instead of moving on; the dialog cannot
        // be dismissed by tapping outside it.
        if (currentIndex < questions.size() - 1) {
            currentIndex++;
            showQuestion();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Finish Exam?")
                    .setMessage("Are you sure you want to submit?")
                    .setPositiveButton("Submit", new QuizDialogClickListener(this, 3))
                    .setNegativeButton("Continue", new QuizDialogDismissListener())
                    .setCancelable(false)
                    .show();
        }
    }

    public void loadQuestions(int startIndex, int endIndex) {
        // Inclusive range, so rows 0 to 9 give a count of 10; the row loop stops as soon as that
        // many questions are loaded.
        int count = endIndex - startIndex + 1;

        SQLiteDatabase db = database.database;
        if (db == null) {
            throw new IllegalStateException("Database not opened. Call openDatabase() first.");
        }

        String sql = "SELECT * FROM questions";
        // The whole table is read, and rows are picked by their position in the cursor, not by any
        // id column.
        Cursor cursor = db.query(sql);

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return;
        }

        // Row counter for the cursor; it shadows the field of the same name, which this method
        // leaves untouched.
        int currentIndex = 0;

        do {
            if (currentIndex >= startIndex && currentIndex <= endIndex) {
                String answerRaw =
                        cursor.getString(cursor.getColumnIndexOrThrow("answer"));

                // Any missing, blank or unknown answer falls back to option A. For example " b "
                // gives 2, "3" gives 3, and "7" or "x" give 1.
                int correctIndex = 1;
                if (answerRaw != null && !answerRaw.trim().isEmpty()) {
                    switch (answerRaw.trim().toUpperCase()) {
                        case "A": correctIndex = 1; break;
                        case "B": correctIndex = 2; break;
                        case "C": correctIndex = 3; break;
                        case "D": correctIndex = 4; break;
                        default:
                            try {
                                int parsed = Integer.parseInt(answerRaw.trim());
                                correctIndex = (parsed >= 1 && parsed <= 4) ? parsed : 1;
                            } catch (NumberFormatException ignored) {
                                correctIndex = 1;
                            }
                    }
                }

                QuestionItem q = new QuestionItem(
                        cursor.getString(cursor.getColumnIndexOrThrow("question")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_a")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_b")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_c")),
                        cursor.getString(cursor.getColumnIndexOrThrow("option_d")),
                        correctIndex,
                        cursor.getString(cursor.getColumnIndexOrThrow("explanation"))
                );

                // Records the row's table position, which is not its position in the questions
                // list.
                q.index = currentIndex;
                questions.add(q);

                if (questions.size() == count) break;
            }
            // Re-reads the bookmarks for every row of the table
            ArrayList<Integer> saved = (bookmarkStore = new BookmarkStore(this)).getBookmarkedIndexes();
            for (int bookmarked : saved) {
                for (int i = 0; i < questions.size(); i++) {
                    // Uses the startIndex field rather than the parameter; onCreate passes the
                    // field's own value, so the two agree there.
                    if (this.startIndex + i == bookmarked) {
                        questions.get(i).bookmarked = true;
                        break;
                    }
                }
            }
            currentIndex++;
        } while (cursor.moveToNext());

        // Closed on both the normal end and the early break; the empty-cursor case is closed
        // above.
        cursor.close();

    }


    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The loaded ad reaches this activity through QuizRewardedAdLoadCallback, not through a
        // return value.
        RewardedAd.load(this,
                getString(R.string.admob_rewarded_id),
                adRequest,
                new QuizRewardedAdLoadCallback(this));
    }

    public void finishWithResults() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("total", questions.size());
        intent.putExtra("mode", mode);
        intent.putExtra("isPremium", isPremium);
        // The lists are copied into int arrays because an Intent extra takes primitive arrays; the
        // values are 0-based slice positions.
        int[] markedArray = new int[markedForReview.size()];
        for (int i = 0; i < markedForReview.size(); i++) {
            markedArray[i] = markedForReview.get(i);
        }
        intent.putExtra("markedForReview", markedArray);
        int[] flaggedArray = new int[flaggedQuestions.size()];
        for (int i = 0; i < flaggedQuestions.size(); i++) {
            flaggedArray[i] = flaggedQuestions.get(i);
        }
        intent.putExtra("flaggedQuestions", flaggedArray);
        startActivity(intent);
        // Finishing removes the quiz from the back stack, so Back from the results screen does not
        // return to a finished quiz.
        finish();
    }

    /**
     * Grades one tap. The option buttons are disabled straight away so further taps cannot score
     * again; showQuestion keeps them disabled for an answered question.
     */
    public void checkAnswer(int selectedIndex) {
        QuestionItem q = questions.get(currentIndex);
        int correctIndex = q.answerIndex;

        optionAButton.setEnabled(false);
        optionBButton.setEnabled(false);
        optionCButton.setEnabled(false);
        optionDButton.setEnabled(false);

        Button selected;
        switch (selectedIndex) {
            case 1: selected = optionAButton; break;
            case 2: selected = optionBButton; break;
            case 3: selected = optionCButton; break;
            case 4: selected = optionDButton; break;
            // A value outside 1 to 4 is coloured as option A; the option buttons only ever pass 1
            // to 4.
            default: selected = optionAButton;
        }

        if (selectedIndex == correctIndex) {
            selected.setBackgroundTintList(
                    ColorStateList.valueOf(colorCorrect)
            );
            score++;
        } else {
            selected.setBackgroundTintList(
                    ColorStateList.valueOf(colorWrong)
            );

            Button correctBtn;
            switch (correctIndex) {
                case 1: correctBtn = optionAButton; break;
                case 2: correctBtn = optionBButton; break;
                case 3: correctBtn = optionCButton; break;
                case 4: correctBtn = optionDButton; break;
                default: correctBtn = optionAButton;
            }

            correctBtn.setBackgroundTintList(
                    ColorStateList.valueOf(colorCorrect)
            );
            // Only exam mode penalises a wrong answer: a score of 3 becomes 2, and a score of 0
            // stays at 0.
            if (mode != null && mode.equals("exam")) {
                score = Math.max(0, score - 1);
            }
        }

        // A non-zero entry is what makes showQuestion keep the options disabled when this question
        // is shown again.
        answers.set(currentIndex, selectedIndex);
    }


    /**
     * The four option buttons are reused for every question, so the colors left by the previous
     * answer are reset first, and the buttons are enabled only for a question not yet answered.
     */
    public void showQuestion() {
        // Every option goes back to white, so a question answered earlier comes back with disabled
        // but uncoloured buttons.
        resetOptionStyle(optionAButton);
        resetOptionStyle(optionBButton);
        resetOptionStyle(optionCButton);
        resetOptionStyle(optionDButton);

        // Only an unanswered question takes taps, so going back to an answered one cannot score it
        // again.
        boolean unanswered = answers.get(currentIndex) == 0;
        optionAButton.setEnabled(unanswered);
        optionBButton.setEnabled(unanswered);
        optionCButton.setEnabled(unanswered);
        optionDButton.setEnabled(unanswered);
        answered = false;
        QuestionItem q = questions.get(currentIndex);
        // currentIndex is 0-based, so position 2 in a ten-question slice reads as "Question 3 of
        // 10".
        questionIndexText.setText(
                "Question " + (currentIndex + 1) + " of " + questions.size()
        );
        questionText.setText(q.question);
        optionAButton.setText(q.optionA);
        optionBButton.setText(q.optionB);
        optionCButton.setText(q.optionC);
        optionDButton.setText(q.optionD);
        backButton.setEnabled(currentIndex > 0);
        // The last question labels the next button Finish; goToNextQuestion then opens the submit
        // dialog instead of moving on.
        nextButton.setText(
                currentIndex == questions.size() - 1 ? "Finish" : "Next"
        );
        updateMarkFlagButtons();
        Button bookmarkButton = findViewById(R.id.btnBookmark);
        QuestionItem currentQuestion = questions.get(currentIndex);

        int absoluteIndex = startIndex + currentIndex;

        // The bookmark state is read from the store on every display, so the button is right even
        // when the cached flag on the item is stale.
        ArrayList<Integer> saved = bookmarkStore.getBookmarkedIndexes();
        boolean bookmarked = false;

        for (int savedIndex : saved) {
            if (savedIndex == absoluteIndex) {
                bookmarked = true;
                break;
            }
        }

        currentQuestion.bookmarked = bookmarked;

        if (bookmarked) {
            bookmarkButton.setText("🔖 Bookmarked");
            bookmarkButton.setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor("#9C27B0"))
            );
        } else {
            bookmarkButton.setText("🔖 Bookmark");
            bookmarkButton.setBackgroundTintList(
                    ColorStateList.valueOf(colorWhite)
            );
        }
    }
    public void resetOptionStyle(Button b) {
        b.setBackgroundTintList(ColorStateList.valueOf(colorWhite));
        b.setTextColor(colorText);
    }

    public TextView timerText;
    public void showExplanation() {
        // Showing a dialog on an activity that is finishing or destroyed would fail, since the
        // dialog needs a live window.
        if (isFinishing() || isDestroyed()) return;

        String exp = questions.get(currentIndex).explanation;
        // A null or whitespace-only explanation is replaced by a fixed message, so the dialog is
        // never blank.
        if (exp == null || exp.trim().isEmpty()) exp = "No explanation available.";

        TextView tv = new TextView(this);
        tv.setText(exp);

        // Premium users get 17 sp text and others 16 sp; both use bold serif, and the padding is
        // in raw pixels.
        if (isPremium) {
            tv.setTextSize(17);
            tv.setTypeface(android.graphics.Typeface.SERIF, android.graphics.Typeface.BOLD);
        } else {
            tv.setTextSize(16);
            tv.setTypeface(android.graphics.Typeface.SERIF, android.graphics.Typeface.BOLD);
        }

        tv.setTextColor(Color.BLACK);
        tv.setPadding(32, 24, 32, 24);

        // The ScrollView lets a long explanation scroll inside the dialog instead of being cut
        // off.
        ScrollView sv = new ScrollView(this);
        sv.addView(tv);

        new AlertDialog.Builder(this)
                .setTitle(isPremium ? "✨ PRO Explanation" : "Explanation")
                .setView(sv)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showInterstitialThenFinish() {
        if (timer != null) timer.cancel();
        // The quiz is ending: onResume must not start the clock again.
        timer = null;

        // The ad is only shown when one has loaded and the user is not premium; what happens after
        // it closes is up to QuizFullScreenCallback.
        if (interstitialAd != null && !isPremium) {
            interstitialAd.setFullScreenContentCallback(
                    new QuizFullScreenCallback(this, 1)
            );
            interstitialAd.show(this);
        } else {
            finishWithResults();
        }
    }

    public void goToPreviousQuestion() {
        // Does nothing on the first question, which showQuestion also covers by disabling the back
        // button there.
        if (currentIndex > 0) {
            currentIndex--;
            showQuestion();
        }
    }

    public void toggleMarkForReview() {
        // Boxing to Integer makes remove pick the remove-by-value overload. With an int, remove(5)
        // on the list [5] would try to drop position 5 and throw.
        Integer qIndex = currentIndex;

        if (markedForReview.contains(qIndex)) {
            markedForReview.remove(qIndex);
        } else {
            markedForReview.add(qIndex);
        }

        updateMarkFlagButtons();
    }

    public void toggleFlagQuestion() {
        // Boxed for the same reason as in toggleMarkForReview, so that remove drops the value and
        // not an element at that position.
        Integer qIndex = currentIndex;

        if (flaggedQuestions.contains(qIndex)) {
            flaggedQuestions.remove(qIndex);
        } else {
            flaggedQuestions.add(qIndex);
        }

        updateMarkFlagButtons();
    }

    /**
     * Called after every toggle and from showQuestion, so both buttons always show the state of
     * the question on screen.
     */
    public void updateMarkFlagButtons() {
        Integer qIndex = currentIndex;

        if (markedForReview.contains(qIndex)) {
            markReviewButton.setText("✓ Marked");
            markReviewButton.setBackgroundTintList(
                    ColorStateList.valueOf(colorMarked)
            );
        } else {
            markReviewButton.setText("📌 Mark for Review");
            markReviewButton.setBackgroundTintList(
                    ColorStateList.valueOf(colorWhite)
            );
        }

        if (flaggedQuestions.contains(qIndex)) {
            flagButton.setText("✓ Flagged");
            flagButton.setBackgroundTintList(
                    ColorStateList.valueOf(colorFlagged)
            );
        } else {
            flagButton.setText("🚩 Flag Question");
            flagButton.setBackgroundTintList(
                    ColorStateList.valueOf(colorWhite)
            );
        }
    }
}
