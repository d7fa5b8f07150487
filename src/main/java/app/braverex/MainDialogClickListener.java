/*
 * Dialog button handler for the main activity: caseIndex 0 recreates the activity, rebuilding it
 * from onCreate, and any other value finishes it.
 */
package app.braverex;

import android.content.DialogInterface;

import com.example.dhruva.mohuae.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener{

    public final int caseIndex;
    public final MainActivity mainActivity;

    public MainDialogClickListener(MainActivity mainActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(caseIndex){

            case 0:

                // Destroys this activity instance and starts it again with a new one.
                mainActivity.recreate();

                break;

            default:

                mainActivity.finish();
        }

    }

}
