/*
 * Serves as the single click handler for the quiz screen, with an action code fixed at
 * construction selecting what a tap does. Each branch changes state held on the quiz activity,
 * such as currentIndex and the review and flag lists, and then asks the activity to redraw. The
 * palette branch rebuilds one button per question, each wired to a QuestionClickListener. The
 * answer branches pass option numbers 1 to 4 to checkAnswer.
 */
package app.braverex;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.dhruva.mohuae.quiz;

public final class QuizClickListener implements View.OnClickListener {
    /**
     * Action codes: 0 and 2 show the explanation, 1 goes to the previous question, 3 toggles the
     * review mark, 4 toggles the flag and 5 builds the palette. 6 goes to the first review item, 7
     * closes the palette, 8 to 11 answer, and any other value goes to the next question.
     */
    public final int action;
    public final quiz quizActivity;

    public QuizClickListener(quiz quizActivity, int action) {
        this.action = action;
        this.quizActivity = quizActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Case 0 shows the explanation without the premium or answered check that case 2
                // applies.
                quizActivity.showExplanation();
                return;
            case 1:
                int previous = quizActivity.currentIndex;
                // At the first question (index 0) the tap does nothing, since there is no
                // wrap-around.
                if (previous > 0) {
                    quizActivity.currentIndex = previous - 1;
                    quizActivity.showQuestion();
                    return;
                }
                return;
            case 2:
                if (!quizActivity.isPremium && !quizActivity.answered) {
                    // Premium users and answered questions see the explanation directly. Others
                    // get a dialog whose three buttons go to QuizDialogClickListener with actions
                    // 0, 1 and 2. setCancelable(false) makes the user pick one of them.
                    new AlertDialog.Builder(quizActivity).setTitle("Explanation").setMessage("Watch an ad to unlock explanation.").setPositiveButton("Watch Ad", new QuizDialogClickListener(quizActivity, 0)).setNegativeButton("Skip", new QuizDialogClickListener(quizActivity, 1)).setNeutralButton("Get Pro (Remove Ads)", new QuizDialogClickListener(quizActivity, 2)).setCancelable(false).show();
                    return;
                } else {
                    quizActivity.showExplanation();
                    return;
                }
            case 3:
                if (quizActivity.markedForReview.contains(Integer.valueOf(quizActivity.currentIndex))) {
                    // Passing an Integer removes by value. Passing a plain int would instead
                    // remove the element at that position.
                    quizActivity.markedForReview.remove(Integer.valueOf(quizActivity.currentIndex));
                    Toast.makeText(quizActivity, "Removed from Review", Toast.LENGTH_SHORT).show();
                } else {
                    quizActivity.markedForReview.add(Integer.valueOf(quizActivity.currentIndex));
                    Toast.makeText(quizActivity, "Marked for Review", Toast.LENGTH_SHORT).show();
                }
                // Both toggles end by refreshing the mark and flag buttons so their look matches
                // the lists.
                quizActivity.updateMarkFlagButtons();
                return;
            case 4:
                if (quizActivity.flaggedQuestions.contains(Integer.valueOf(quizActivity.currentIndex))) {
                    quizActivity.flaggedQuestions.remove(Integer.valueOf(quizActivity.currentIndex));
                    Toast.makeText(quizActivity, "Flag removed", Toast.LENGTH_SHORT).show();
                } else {
                    quizActivity.flaggedQuestions.add(Integer.valueOf(quizActivity.currentIndex));
                    Toast.makeText(quizActivity, "Question Flagged", Toast.LENGTH_SHORT).show();
                }
                quizActivity.updateMarkFlagButtons();
                return;
            case 5:
                // Old buttons are cleared first so reopening the palette does not duplicate them.
                quizActivity.paletteGrid.removeAllViews();
                for (int index = 0; index < quizActivity.questions.size(); index++) {
                    Button button = new Button(quizActivity);
                    button.setText(String.valueOf(index + 1));
                    button.setPadding(8, 8, 8, 8);
                    button.setTextSize(14.0f);
                    button.setTypeface(null, Typeface.BOLD);
                    // Colour priority is current question, then marked for review, then flagged,
                    // then answered, else unanswered. A question that is both marked and flagged
                    // shows the review colour. An answers entry of 0 counts as unanswered.
                    if (index == quizActivity.currentIndex) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2196F3")));
                    } else if (quizActivity.markedForReview.contains(Integer.valueOf(index))) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFC107")));
                    } else if (quizActivity.flaggedQuestions.contains(Integer.valueOf(index))) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5722")));
                    } else if (quizActivity.answers.get(index) != 0) {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4CAF50")));
                    } else {
                        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E0E0E0")));
                    }
                    button.setOnClickListener(new QuestionClickListener(quizActivity, index));
                    // Width 0 with weight 1 splits the row width equally among the buttons. The
                    // height is a fixed 100 pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 100, 1.0f);
                    layoutParams.setMargins(4, 4, 4, 4);
                    button.setLayoutParams(layoutParams);
                    quizActivity.paletteGrid.addView(button);
                }
                return;
            case 6:
                if (!quizActivity.markedForReview.isEmpty()) {
                    // Goes to the first entry in insertion order, not the lowest index. A question
                    // marked later comes after earlier marks even if its number is smaller.
                    quizActivity.currentIndex = quizActivity.markedForReview.get(0);
                    quizActivity.showQuestion();
                    return;
                } else {
                    Toast.makeText(quizActivity, "No questions marked for review", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 7:
                // Only hides the palette. Its buttons stay until the next rebuild.
                quizActivity.paletteDialog.setVisibility(View.GONE);
                return;
            case 8:
                // Actions 8 to 11 map to options 1 to 4, so the option is the action code minus 7:
                // action 10 checks option 3.
                quizActivity.checkAnswer(1);
                return;
            case 9:
                quizActivity.checkAnswer(2);
                return;
            case 10:
                quizActivity.checkAnswer(3);
                return;
            case 11:
                quizActivity.checkAnswer(4);
                return;
            default:
                quizActivity.goToNextQuestion();
                return;
        }
    }
}
