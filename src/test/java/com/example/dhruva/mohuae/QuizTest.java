/*
 * Robolectric tests drive the quiz list, quiz, bookmarks and database choice through real
 * activities: they click views, then check text, tints, score fields and the next intent started.
 * Rows count from zero, and a range includes both ends, so 10 to 19 is ten questions. The start
 * and click helpers call idle() after their step, so work the app posted has run before the
 * assertions.
 */
package com.example.dhruva.mohuae;

import static com.example.dhruva.mohuae.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.krackit.dhruva.moh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.braverex.BookmarkStore;
import prokey.ProKeyVerifier;

/** Quiz list, quiz, bookmarks and the active database, on the shipped free database. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Text of row 10 in the free database. The pro database holds other text at that row, so a
     * match shows the free file was opened.
     */
    private static final String ROW_10 = "Which electrolyte imbalance is most associated with peaked T waves on an ECG?";

    /**
     * Assertions such as the bookmark list being exactly [12] rely on nothing carrying over from
     * an earlier test.
     */
    @Before
    public void setUp() {
        reset();
    }

    /**
     * Passes the inclusive row range and the mode as extras and runs the activity through setup(),
     * so the first question is already on screen when this returns.
     */
    private static quiz start(int startIndex, int endIndex, String mode) {
        Intent intent = new Intent(app(), quiz.class)
                .putExtra("startIndex", startIndex).putExtra("endIndex", endIndex).putExtra("mode", mode);
        quiz activity = Robolectric.buildActivity(quiz.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * getBackgroundTintList() is null on a view that was never tinted, so this works only on the
     * option and palette buttons the quiz tints.
     */
    private static int tint(View view) {
        return view.getBackgroundTintList().getDefaultColor();
    }

    private static void click(quiz activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Assumes the dialog's custom panel holds a container whose first child is the text view. Any
     * other layout fails here with a cast or null error.
     */
    private static String explanation(AlertDialog dialog) {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void quizListShowsTheSetsAndALockedCardToAFreeUser() {
        QuizListActivity activity = Robolectric.buildActivity(QuizListActivity.class,
                new Intent(app(), QuizListActivity.class).putExtra("mode", "exam")).setup().visible().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewQuizzes);
        assertEquals(4, list.getAdapter().getItemCount());
        // Three sets, the last holding only rows 20 to 24, plus a locked fourth card.
        int[][] ranges = {{0, 9}, {10, 19}, {20, 24}};
        for (int i = 0; i < ranges.length; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(quiz.class.getName(), intent.getComponent().getClassName());
            assertEquals(ranges[i][0], intent.getIntExtra("startIndex", -1));
            assertEquals(ranges[i][1], intent.getIntExtra("endIndex", -1));
            assertEquals("exam", intent.getStringExtra("mode"));
        }
        list.scrollToPosition(3);
        // Gives the RecyclerView time to lay out the fourth card after the scroll; without it,
        // findViewHolderForAdapterPosition(3) could be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The locked card opens the subscription screen, not a quiz.
        assertEquals(SubscriptionActivity.class.getName(), started(activity));
    }

    @Test
    public void aPremiumUserGetsSetsOfThirtyAndNoLockedCard() throws Exception {
        buy("mohuae_subs");
        QuizListActivity activity = Robolectric.buildActivity(QuizListActivity.class).setup().get();
        // The free database's 25 rows fit into one set of thirty, and no locked card is added.
        // With no mode extra, the label shows practice.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerViewQuizzes)).getAdapter().getItemCount());
        assertEquals("Practice Mode", ((TextView) activity.findViewById(R.id.tvMode)).getText().toString());
    }

    @Test
    public void aRangeLoadsItsRowsAndAnAnswerIsGradedWithNextAndBack() {
        quiz activity = start(10, 19, "practice");
        // Ten questions, the first being row 10.
        assertEquals("Question 1 of 10", text(activity, R.id.tvQIndex));
        assertEquals(ROW_10, text(activity, R.id.tvQuestion));
        // B answers row 10 and scores 1. Once a question is answered, its other options are
        // disabled.
        click(activity, R.id.btnOptionB);
        assertEquals(1, activity.score);
        assertEquals(activity.colorCorrect, tint(activity.findViewById(R.id.btnOptionB)));
        assertFalse(activity.findViewById(R.id.btnOptionA).isEnabled());

        click(activity, R.id.btnNext);
        assertEquals("Question 2 of 10", text(activity, R.id.tvQIndex));
        // C is the answer to row 11. The wrong pick is tinted wrong and the right one correct, and
        // practice mode takes no point off.
        click(activity, R.id.btnOptionA);
        assertEquals(activity.colorWrong, tint(activity.findViewById(R.id.btnOptionA)));
        assertEquals(activity.colorCorrect, tint(activity.findViewById(R.id.btnOptionC)));
        assertEquals(1, activity.score);

        // Question 1 keeps its answer after Back. Two Nexts then reach unanswered question 3,
        // whose options are enabled again, so answered state is kept per question.
        click(activity, R.id.btnBack);
        assertEquals(ROW_10, text(activity, R.id.tvQuestion));
        assertFalse(activity.findViewById(R.id.btnOptionB).isEnabled());
        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        assertTrue(activity.findViewById(R.id.btnOptionA).isEnabled());
    }

    @Test
    public void examModeTakesAPointOffAWrongAnswerButNeverBelowZero() {
        quiz activity = start(0, 9, "exam");
        // Rows 0 to 2. A is wrong for row 0, so 0 − 1 is held at 0. C is right for row 1, giving
        // 1. A is wrong for row 2, taking the score back to 0.
        int[] picks = {R.id.btnOptionA, R.id.btnOptionC, R.id.btnOptionA};
        int[] scores = {0, 1, 0};
        for (int i = 0; i < picks.length; i++) {
            click(activity, picks[i]);
            assertEquals(scores[i], activity.score);
            click(activity, R.id.btnNext);
        }
    }

    @Test
    public void answersAreReadAsLettersOrDigitsAndFallBackToTheFirstOption() throws Exception {
        // Sets premium directly in the billing preferences and installs the pro file and its
        // passphrase, so range 0 to 6 loads seven pro rows.
        app().getSharedPreferences("billing_prefs", 0).edit().putBoolean("is_premium", true).commit();
        copyProDatabase(app().getDatabasePath("mohuaepro.db"));
        ProKeyVerifier.storePassphrase(PRO_PASSPHRASE);
        quiz activity = start(0, 6, "practice");
        assertEquals("Pro question 1", activity.questions.get(0).question);
        // answerIndex is one-based, so 1 is option A. It is also the fallback for an answer read
        // as neither a letter nor a digit.
        int[] expected = {1, 2, 4, 1, 1, 1, 3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], activity.questions.get(i).answerIndex);
        }
    }

    @Test
    public void submittingTheLastQuestionGoesThroughTheInterstitialToTheResults() {
        quiz activity = start(20, 24, "exam");
        click(activity, R.id.btnOptionD);
        // Question 1 is marked here and question 5 is flagged later. The results receive them as
        // zero-based positions 0 and 4, not as row numbers.
        click(activity, R.id.btnMarkForReview);
        for (int i = 0; i < 4; i++) click(activity, R.id.btnNext);
        click(activity, R.id.btnFlag);
        assertEquals("Finish", text(activity, R.id.btnNext));

        click(activity, R.id.btnNext);
        assertEquals("Finish Exam?", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());

        click(activity, R.id.btnNext);
        // The interstitial ad exists once the second Finish shows the confirmation. Confirming
        // opens the results with a total of 5 and finishes the quiz.
        assertNotNull(activity.interstitialAd);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("total", 0));
        assertEquals(activity.score, intent.getIntExtra("score", -1));
        assertEquals("exam", intent.getStringExtra("mode"));
        assertArrayEquals(new int[]{0}, intent.getIntArrayExtra("markedForReview"));
        assertArrayEquals(new int[]{4}, intent.getIntArrayExtra("flaggedQuestions"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timerCountsDownTurnsRedUnderAMinuteAndEndsTheQuiz() {
        quiz activity = start(0, 9, "practice");
        // The free clock is ten minutes; 09:59 allows for a first tick having already run.
        assertTrue(text(activity, R.id.tvTimer).matches("10:00|09:59"));
        assertEquals(Color.parseColor("#2196F3"), ((TextView) activity.findViewById(R.id.tvTimer)).getCurrentTextColor());
        // 600 − 545 leaves about 55 s, shown as 00:5x and in red below one minute. The quiz keeps
        // running until 60 more seconds pass zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(545));
        assertTrue(text(activity, R.id.tvTimer).startsWith("00:5"));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.tvTimer)).getCurrentTextColor());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(ResultActivity.class.getName(), started(activity));
    }

    @Test
    public void theClockGoesOnFromTheTimeLeftAfterAPauseAndStillEndsTheQuiz() {
        ActivityController<quiz> controller = Robolectric.buildActivity(quiz.class,
                new Intent(app(), quiz.class).putExtra("mode", "practice")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Twenty paused minutes would outlast a ten-minute clock, so the absence of a results
        // screen proves the clock stops while paused.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // 60 s before the pause plus 545 s after makes 605 s, past 600. A clock restarted at ten
        // minutes would leave 55 s and start nothing.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(545));
        assertEquals(ResultActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void aFreeUserUnlocksTheExplanationByAdOrSkipOrGoesPro() {
        quiz activity = start(0, 9, "practice");
        String first = activity.questions.get(0).explanation;
        click(activity, R.id.btnExplanation);
        // A free user first gets a choice dialog; Watch Ad shows the question's own explanation.
        assertEquals("Watch Ad", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, explanation(dialog()));

        // Question 4 is row 3, which has no explanation. The skip choice shows the fallback text
        // only after posted work, hence the 200 ms idle.
        for (int i = 0; i < 3; i++) click(activity, R.id.btnNext);
        click(activity, R.id.btnExplanation);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("No explanation available.", explanation(dialog()));

        click(activity, R.id.btnExplanation);
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(SubscriptionActivity.class.getName(), started(activity));
    }

    @Test
    public void aPremiumUserSeesTheExplanationAtOnce() throws Exception {
        buy("mohuae_subs");
        quiz activity = start(0, 9, "practice");
        click(activity, R.id.btnExplanation);
        // A premium user skips the choice and gets the PRO dialog directly.
        assertEquals("✨ PRO Explanation", title(dialog()));
        assertEquals(activity.questions.get(0).explanation, explanation(dialog()));
    }

    @Test
    public void markFlagAndThePaletteShowStatesAndJump() {
        quiz activity = start(0, 9, "practice");
        // Sets up one question in each palette state: 1 marked, 2 flagged, 3 answered, 4 current,
        // 5 untouched.
        click(activity, R.id.btnMarkForReview);
        assertEquals("✓ Marked", text(activity, R.id.btnMarkForReview));
        click(activity, R.id.btnNext);
        click(activity, R.id.btnFlag);
        assertEquals("✓ Flagged", text(activity, R.id.btnFlag));
        click(activity, R.id.btnNext);
        click(activity, R.id.btnOptionA);
        click(activity, R.id.btnNext);

        click(activity, R.id.fabQuestionPalette);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paletteDialog).getVisibility());
        ViewGroup grid = activity.findViewById(R.id.paletteGrid);
        assertEquals(10, grid.getChildCount());
        // The colours match those states in order: marked, flagged, answered, current, not
        // visited. Button labels are one-based.
        String[] colours = {"#FFC107", "#FF5722", "#4CAF50", "#2196F3", "#E0E0E0"};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(Color.parseColor(colours[i]), tint(grid.getChildAt(i)));
            assertEquals(String.valueOf(i + 1), ((Button) grid.getChildAt(i)).getText().toString());
        }
        // There is no idle after this click, so the jump happens inside it.
        grid.getChildAt(6).performClick();
        assertEquals("Question 7 of 10", text(activity, R.id.tvQIndex));

        // Review Marked goes to the first marked question and hides the palette.
        click(activity, R.id.btnReviewMarked);
        assertEquals("Question 1 of 10", text(activity, R.id.tvQIndex));
        assertEquals(View.GONE, activity.findViewById(R.id.paletteDialog).getVisibility());
    }

    @Test
    public void aBookmarkIsStoredByRowPositionAndSurvivesANewQuiz() {
        quiz activity = start(10, 19, "practice");
        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        click(activity, R.id.btnBookmark);
        assertEquals("🔖 Bookmarked", text(activity, R.id.btnBookmark));
        // Question 3 of this range is row 12, and the row, not position 2, is stored. A new quiz
        // over these rows finds it, and a second tap removes it.
        assertEquals(Arrays.asList(12), new BookmarkStore(app()).getBookmarkedIndexes());

        quiz again = start(10, 19, "practice");
        assertEquals("🔖 Bookmark", text(again, R.id.btnBookmark));
        click(again, R.id.btnNext);
        click(again, R.id.btnNext);
        assertEquals("🔖 Bookmarked", text(again, R.id.btnBookmark));
        click(again, R.id.btnBookmark);
        assertTrue(new BookmarkStore(app()).getBookmarkedIndexes().isEmpty());
    }

    @Test
    public void anUnreadableDatabaseOrAnEmptyRangeShowsAnErrorWhoseOkCloses() throws Exception {
        // Rows 100 to 109 lie past the 25 free rows.
        quiz empty = start(100, 109, "practice");
        assertEquals("No questions found.", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(empty.isFinishing());

        // A file of 4096 zero bytes is not a readable SQLite database, so the quiz shows the
        // database error instead of the empty-range message.
        try (FileOutputStream out = new FileOutputStream(app().getDatabasePath("mohuaefree.db"))) {
            out.write(new byte[4096]);
        }
        quiz broken = start(0, 9, "practice");
        assertEquals("Database error", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(broken.isFinishing());
    }

    @Test
    public void bookmarksScreenListsTheBookmarkedQuestionsAndOpensOne() {
        BookmarksActivity none = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        assertEquals("No bookmarked questions yet.", ShadowToast.getTextOfLatestToast());

        new BookmarkStore(app()).addBookmark(3);
        new BookmarkStore(app()).addBookmark(12);
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().visible().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewBookmarks);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 3 is labelled Q4 because labels are one-based. Row 3 lacks an explanation, so its
        // hint is hidden, while row 12's hint is shown.
        assertEquals("Q4", ((TextView) card.findViewById(R.id.tvBookmarkIndex)).getText().toString());
        assertEquals("The universal blood donor has which blood group?",
                ((TextView) card.findViewById(R.id.tvBookmarkQuestion)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tvBookmarkExplanationHint).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvBookmarkExplanationHint).getVisibility());

        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(quiz.class.getName(), intent.getComponent().getClassName());
        // A bookmark opens a one-question practice quiz whose start and end are both the
        // bookmarked row.
        assertEquals(3, intent.getIntExtra("startIndex", -1));
        assertEquals(3, intent.getIntExtra("endIndex", -1));
        assertEquals("practice", intent.getStringExtra("mode"));
    }

    @Test
    public void thePremiumUserWithTheProFileGetsTheProDatabaseAndOthersTheFreeOne() throws Exception {
        // The pro file alone changes nothing without a purchase; after one, row 10 reads "Pro
        // question 11". Removing the file sends even a premium user back to the free rows.
        copyProDatabase(app().getDatabasePath("mohuaepro.db"));
        ProKeyVerifier.storePassphrase(PRO_PASSPHRASE);
        assertEquals(ROW_10, start(10, 10, "practice").questions.get(0).question);

        buy("mohuae_subs");
        assertEquals("Pro question 11", start(10, 10, "practice").questions.get(0).question);

        app().getDatabasePath("mohuaepro.db").delete();
        assertEquals(ROW_10, start(10, 10, "practice").questions.get(0).question);
    }
}
