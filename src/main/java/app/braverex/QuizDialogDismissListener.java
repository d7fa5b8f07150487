package app.braverex;

import android.content.DialogInterface;

import com.example.dhruva.mohuae.quiz;

/**
 * Closes the dialog and does nothing else.
 */
public final class QuizDialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which){

        int INITIAL_INDEX = quiz.INITIAL_INDEX;

        dialog.dismiss();

    }
}
