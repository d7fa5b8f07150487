/*
 * Button handler whose only action is to dismiss the dialog that was clicked.
 */
package app.braverex;

import android.content.DialogInterface;

public final class QuizDialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which){

        dialog.dismiss();

    }
}
