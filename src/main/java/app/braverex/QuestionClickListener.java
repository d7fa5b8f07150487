package app.braverex;

import android.view.View;

import com.example.dhruva.mohuae.quiz;

public final class QuestionClickListener implements View.OnClickListener {
    public final int index;
    public final quiz activity;

    public QuestionClickListener(quiz quizActivity, int i) {
        this.activity = quizActivity;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        quiz quizActivity = this.activity;
        quizActivity.currentIndex = i;
        quizActivity.showQuestion();
    }
}
