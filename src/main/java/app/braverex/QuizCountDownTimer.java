/*
 * Counts down quiz time once per second. On each tick it writes the remaining milliseconds into
 * the quiz activity, shows them as mm:ss and turns the text red below one minute. When time runs
 * out it calls showInterstitialThenFinish.
 */
package app.braverex;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.example.dhruva.mohuae.quiz;

public final class QuizCountDownTimer extends CountDownTimer{

    public final quiz quizActivity;

    public QuizCountDownTimer(quiz quizActivity, long totalTimeMs) {
        super(totalTimeMs, 1000); //interval = 1 second
        this.quizActivity = quizActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        quizActivity.timeRemainingMs = millisUntilFinished;
        // Whole seconds are split into minutes and seconds, e.g. 125400 ms gives 125 s, shown as
        // 02:05.
        long minutes = (millisUntilFinished / 1000) / 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        quizActivity.timerText.setText(String.format("%02d:%02d", minutes, seconds));

        // change color when less than 1 minute
        if (quizActivity.timeRemainingMs < 60 * 1000) {
            quizActivity.timerText.setTextColor(Color.RED);
        } else {
            quizActivity.timerText.setTextColor(Color.parseColor("#2196F3"));
        }
    }

    @Override
    public void onFinish() {
        quizActivity.showInterstitialThenFinish();
    }
}
