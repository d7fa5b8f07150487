/*
 * Checks a finished pro database download before accepting it. The file must be exactly 2539520
 * bytes, open with the given passphrase and answer a query on sqlite_master. Any other outcome
 * deletes the file and reports failure. Only after both checks pass does it store the passphrase
 * through ProKeyVerifier, set pro_db_downloaded in db_prefs and report success, so a rejected
 * download writes neither.
 */
package app.braverex;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import prokey.ProKeyVerifier;

public final class ProDbDownloadSuccessListener implements OnSuccessListener {

    public final File databaseFile;
    public final ProDbDownloadCallback callback;
    public final String passphrase;

    /**
     * Used here for its application context when writing db_prefs.
     */
    public final ProDbDownloader downloader;

    public ProDbDownloadSuccessListener(ProDbDownloader downloader, File databaseFile, ProDbDownloadCallback callback, String passphrase){
        this.downloader = downloader;
        this.databaseFile = databaseFile;
        this.callback = callback;
        this.passphrase = passphrase;
    }

    @Override
    public final void onSuccess(Object o){

        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) o;

        long fileSize = databaseFile.length();
        Log.d("ProDbDownloader", "Downloaded DB size = " + fileSize);

        // The size must match one exact value; a file one byte shorter or longer goes straight to
        // the else branch without being opened.
        if (fileSize == 2539520L) {
            SQLiteDatabase testDb = null;
            boolean valid = false;
            try {
                testDb = SQLiteDatabase.openDatabase(
                        databaseFile.getPath(),
                        passphrase.getBytes(),
                        null,
                        SQLiteDatabase.OPEN_READWRITE,
                        null,
                        null
                );

                testDb.execSQL("PRAGMA cipher_compatibility = 4;");
                // The cursor is closed without reading a row; the query only has to succeed for
                // the key to count as correct.
                Cursor c = testDb.rawQuery("SELECT count(*) FROM sqlite_master;", null);
                c.close();
                valid = true;

            } catch (Exception dbEx) {
                Log.e("ProDbDownloader", "Validation failed", dbEx);
                databaseFile.delete();
            } finally {
                if (testDb != null) testDb.close();
            }

            if (!valid) {
                callback.onFailure(new Exception("Encrypted DB validation failed"));
                return;
            }

            // Stored only after the file has opened with this passphrase.
            ProKeyVerifier.storePassphrase(passphrase);
            downloader.context.getSharedPreferences("db_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("pro_db_downloaded", true)
                    .apply();

            callback.onSuccess();

        } else {
            databaseFile.delete();
            callback.onFailure(new Exception("Invalid DB size: " + fileSize));
        }

    }

}
