/*
 * Serves two dialogs chosen by caseIndex, and casts context to match. Case 0 expects a
 * MainBackPressedCallback and finishes its main activity. Any other value expects a
 * SubscriptionActivity and starts a fresh pro database download. It shows a non-cancelable
 * horizontal progress dialog and hands both to a ProDbDownloadDialogCallback, which receives the
 * downloader's progress, success and failure calls.
 */
package app.braverex;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.example.dhruva.mohuae.SubscriptionActivity;
import prokey.ProKeyVerifier;
import subscription.ProDbDownloadDialogCallback;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener{

    public final int caseIndex;
    /**
     * Typed as Object because its class depends on caseIndex; a mismatched pair fails with
     * ClassCastException on click.
     */
    public final Object context;

    public ExitDialogClickListener(Object context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (caseIndex) {
            case 0:

                MainBackPressedCallback requestContext = (MainBackPressedCallback) context;

                requestContext.mainActivity.finish(); // close app if yes
                break;

            default:

                SubscriptionActivity requestActivity = (SubscriptionActivity) context;

                String key = ProKeyVerifier.getStoredPassphrase();

                // A retry needs the passphrase stored earlier or the server's key; without either
                // nothing is started.
                if (key == null || key.isEmpty()) {
                    Toast.makeText(requestActivity, "Unable to retry\u2014passphrase not available.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Initialize fresh downloader and dialog
                ProDbDownloader downloader = new ProDbDownloader(requestActivity);
                ProgressDialog dialogRef = new ProgressDialog(requestActivity);
                dialogRef.setTitle("Retrying Download");
                dialogRef.setMessage("Please wait...");
                dialogRef.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // A maximum of 100 matches the 0 to 100 percentages that DownloadProgressListener
                // reports.
                dialogRef.setMax(100);
                dialogRef.setCancelable(false);
                dialogRef.show();

                // The key is handed on, and the success listener stores it again only after the
                // new file opens with it.
                downloader.downloadProDatabase(key, new ProDbDownloadDialogCallback(requestActivity, dialogRef));

                break;

        }
    }
}
