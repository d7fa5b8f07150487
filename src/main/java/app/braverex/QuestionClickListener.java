/*
 * Jumps the quiz to a fixed question when its palette button is tapped, by setting the activity's
 * currentIndex and redrawing through showQuestion.
 */
package app.braverex;

import android.view.View;

import com.example.dhruva.mohuae.quiz;

public final class QuestionClickListener implements View.OnClickListener {
    public final int index;
    public final quiz activity;

    public QuestionClickListener(quiz quizActivity, int index) {
        this.activity = quizActivity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.currentIndex = index;
        activity.showQuestion();
    }
}
