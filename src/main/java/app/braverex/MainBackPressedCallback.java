/*
 * Intercepts back presses in the main activity with an exit confirmation: Yes finishes the
 * activity through ExitDialogClickListener case 0, and No only closes the dialog.
 */
package app.braverex;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.example.dhruva.mohuae.MainActivity;

public final class MainBackPressedCallback extends OnBackPressedCallback{

    public final MainActivity mainActivity;

    public MainBackPressedCallback(MainActivity mainActivity) {
        // Enabled from the start, so it handles every back press while registered.
        super(true);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed(){
        new AlertDialog.Builder(mainActivity)
                .setTitle("Exit App?")
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", new ExitDialogClickListener(this, 0))
                .setNegativeButton("No", null)
                .show();
    }


}
