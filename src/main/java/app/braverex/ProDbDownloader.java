/*
 * Replaces the local pro database with the copy at databases/mohuaepro.db in the app's default
 * Firebase Storage bucket. downloadProDatabase deletes any old file and downloads into the
 * database directory. It attaches three listeners that report progress, validate the finished file
 * with the passphrase, or clean up on failure, all through the given callback.
 */
package app.braverex;

import android.content.Context;
import android.util.Log;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public final class ProDbDownloader {

    public final Context context;
    public final FirebaseStorage storage;

    public ProDbDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.storage = FirebaseStorage.getInstance();
    }

    public final void downloadProDatabase(String passphrase, ProDbDownloadCallback callback) {
        final File dbFile = context.getDatabasePath("mohuaepro.db");

        // Prepare destination folder
        if (dbFile.getParentFile() != null && !dbFile.getParentFile().exists()) {
            dbFile.getParentFile().mkdirs();
        }

        // Delete old file if exists
        if (dbFile.exists()) {
            // Removing the old file first means a failed or rejected download, whose listeners
            // also delete the file, leaves no pro file for getActiveDatabaseName to pick.
            boolean deleted = dbFile.delete();
            Log.d("ProDbDownloader", "Old DB deleted: " + deleted);
        }

        StorageReference ref = storage.getReference().child("databases/mohuaepro.db");

        ref.getFile(dbFile)
                .addOnProgressListener(new DownloadProgressListener(callback))
                .addOnSuccessListener(new ProDbDownloadSuccessListener(this, dbFile, callback, passphrase))
                .addOnFailureListener(new ProDbDownloadFailureListener(dbFile, callback));
    }

}
