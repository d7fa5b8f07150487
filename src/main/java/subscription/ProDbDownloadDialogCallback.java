/*
 * Connects the downloader's progress and outcome to a progress dialog on the subscription screen.
 * onProgress moves the bar, and both outcomes dismiss the dialog before showing their toast.
 */
package subscription;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.braverex.ProDbDownloadCallback;
import com.example.dhruva.mohuae.SubscriptionActivity;

/**
 * Moves the retry dialog's bar with the download, then closes it and tells the user the outcome.
 * A success also redraws the subscription screen.
 */
public final class ProDbDownloadDialogCallback implements ProDbDownloadCallback {

    public final SubscriptionActivity activity;
    public final ProgressDialog dialog;

    public ProDbDownloadDialogCallback(SubscriptionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onProgress(int percent) {
        dialog.setProgress(percent);
    }

    @Override
    public final void onSuccess() {
        dialog.dismiss();
        Toast.makeText(activity, "Pro database downloaded", Toast.LENGTH_SHORT).show();
        // Redraws the screen so it reflects the downloaded database; a failure leaves the screen
        // as it was.
        activity.updateUi();
    }

    @Override
    public final void onFailure(Exception e) {
        dialog.dismiss();
        // The exception's message is appended by string concatenation, so a null message shows as
        // "Download failed: null".
        Toast.makeText(activity, "Download failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
