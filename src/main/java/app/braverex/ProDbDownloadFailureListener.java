/*
 * On a failed pro download, logs the error, deletes any partly written file and forwards the
 * exception to the callback.
 */
package app.braverex;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

public final class ProDbDownloadFailureListener implements OnFailureListener{

    public final File databaseFile;
    public final ProDbDownloadCallback callback;

    public ProDbDownloadFailureListener(File databaseFile, ProDbDownloadCallback callback) {
        this.databaseFile = databaseFile;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e){

        Log.e("ProDbDownloader", "Download failed", e);

        // Deleting the file keeps getActiveDatabaseName from choosing it, since that choice only
        // checks whether the file exists.
        databaseFile.delete();

        callback.onFailure(e);

    }
}
