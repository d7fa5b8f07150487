/*
 * Robolectric tests build each screen, read its texts and colours, click its buttons and inspect
 * the next intent started. The result helper fixes the marked and flagged arrays, so the count
 * lines can be checked against known lengths. Purchases made through buy() switch the screens into
 * their premium forms.
 */
package com.example.dhruva.mohuae;

import static com.example.dhruva.mohuae.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.ads.AdView;
import com.krackit.dhruva.moh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Information, mode selection and result screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void informationShowsTheGuideLoadsTheBannerAndBothButtonsReturnHome() {
        info activity = Robolectric.buildActivity(info.class).setup().get();
        assertTrue(text(activity, R.id.gka02).contains("Work as a Nurse in the UAE"));
        // Checks that the banner was given an ad request.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        for (int id : new int[]{R.id.gkq01next, R.id.gkq01pb}) {
            activity.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Both buttons must set exactly FLAG_ACTIVITY_CLEAR_TOP and EXIT true.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
            assertTrue(intent.getBooleanExtra("EXIT", false));
        }
    }

    @Test
    public void modeSelectionOffersFreeLimitsAndOpensTheListInEachMode() {
        String[] modes = {"practice", "exam"};
        int[] buttons = {R.id.btnPractice, R.id.btnExam};
        // A fresh activity is built each round because clicking a mode finishes the screen.
        for (int i = 0; i < 2; i++) {
            ModeSelectionActivity activity = Robolectric.buildActivity(ModeSelectionActivity.class).setup().get();
            // The free limits are ten questions in ten minutes for both modes.
            assertTrue(text(activity, R.id.tvPracticeInfo).contains("10 Questions\n• 10 Min"));
            assertTrue(text(activity, R.id.tvExamInfo).contains("10 Questions\n• 10 Min"));
            assertEquals(Color.parseColor("#2196F3"), ((TextView) activity.findViewById(R.id.tvPracticeInfo)).getCurrentTextColor());
            assertEquals(Color.parseColor("#FF5722"), ((TextView) activity.findViewById(R.id.tvExamInfo)).getCurrentTextColor());
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuizListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(modes[i], intent.getStringExtra("mode"));
            // The default here is true, so this passes only if the screen explicitly puts
            // isPremium false in the intent.
            assertFalse(intent.getBooleanExtra("isPremium", true));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void modeSelectionShowsProLimitsToAPremiumUser() throws Exception {
        buy("mohuae_subs");
        ModeSelectionActivity activity = Robolectric.buildActivity(ModeSelectionActivity.class).setup().get();
        assertEquals("🎯 PRO Mode Selection", text(activity, R.id.tvTitle));
        // A premium user sees limits of thirty questions in thirty minutes.
        assertTrue(text(activity, R.id.tvExamInfo).contains("30 Questions\n• 30 Min"));
        activity.findViewById(R.id.btnExam).performClick();
        // The default here is false, so this passes only if isPremium true is actually sent.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isPremium", false));
    }

    /**
     * Fixed marked {1, 4} and flagged {2} arrays, so the screen must show counts of 2 and 1, their
     * lengths.
     */
    private static ResultActivity result(int score, int total, String mode) {
        Intent intent = new Intent(app(), ResultActivity.class)
                .putExtra("score", score).putExtra("total", total).putExtra("mode", mode)
                .putExtra("markedForReview", new int[]{1, 4}).putExtra("flaggedQuestions", new int[]{2});
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultShowsTheScoreChartAndCountsAndItsButtonsNavigate() {
        ResultActivity activity = result(7, 10, "practice");
        // 7 of 10 gives 70%. Incorrect is total minus score, 10 − 7 = 3, and the pie gets 7 and 3
        // as its two entries, in that order.
        assertEquals("70%", text(activity, R.id.percentageTextView));
        assertEquals("7 out of 10 correct", text(activity, R.id.txtScoreSummary));
        assertEquals("✔ Correct: 7", text(activity, R.id.correctTextView));
        assertEquals("❌ Incorrect: 3", text(activity, R.id.incorrectTextView));
        assertEquals("📚 Practice Mode", text(activity, R.id.modeTextView));
        assertEquals("📌 Marked for Review: 2", text(activity, R.id.markedTextView));
        assertEquals("🚩 Flagged Questions: 1", text(activity, R.id.flaggedTextView));
        PieChart chart = activity.findViewById(R.id.pieChart);
        assertEquals(2, chart.data.dataSet.entries.size());
        assertEquals(7f, chart.data.dataSet.entries.get(0).value, 0f);
        assertEquals(3f, chart.data.dataSet.entries.get(1).value, 0f);

        activity.findViewById(R.id.btnBookmarks).performClick();
        assertEquals(BookmarksActivity.class.getName(), started(activity));
        activity.findViewById(R.id.link).performClick();
        assertEquals(SubscriptionActivity.class.getName(), started(activity));
        // Return home starts MainActivity and finishes the result screen.
        activity.findViewById(R.id.returnHomeButton).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultColourBandsFollowThePercentAndProIsGold() throws Exception {
        // Each case is score, total, colour and text: 70% is green, 40% amber and 30% red. A total
        // of 0 shows 0%.
        Object[][] cases = {{7, 10, "#4CAF50", "70%"}, {4, 10, "#FFC107", "40%"}, {3, 10, "#F44336", "30%"}, {0, 0, "#F44336", "0%"}};
        for (Object[] c : cases) {
            ResultActivity activity = result((int) c[0], (int) c[1], "exam");
            assertEquals(c[3], text(activity, R.id.percentageTextView));
            assertEquals(Color.parseColor((String) c[2]), ((TextView) activity.findViewById(R.id.percentageTextView)).getCurrentTextColor());
            assertEquals("📝 Exam Mode", text(activity, R.id.modeTextView));
        }
        // A purchase of the other product id also counts as premium: the percentage is gold even
        // at 30% and the subscription link is hidden.
        buy("mohuae_suby");
        ResultActivity pro = result(3, 10, "exam");
        assertEquals(Color.parseColor("#FFD700"), ((TextView) pro.findViewById(R.id.percentageTextView)).getCurrentTextColor());
        assertEquals(View.GONE, pro.findViewById(R.id.link).getVisibility());
    }
}
