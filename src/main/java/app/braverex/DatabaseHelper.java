/*
 * Chooses, installs and opens the app's encrypted SQLite database through SQLCipher.
 * getActiveDatabaseName picks the pro file only when the billing preference marks the user premium
 * and that file is already on disk; otherwise it picks the free file. getPassphrase maps that name
 * to a key. openDatabase opens with read-write flags and no create flag, so it fails on a missing
 * file. On a fresh install, copyFreeDatabaseIfNeeded must therefore first extract the bundled free
 * file from res/raw and test-open it. The pro file is never created here.
 */
package app.braverex;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import prokey.ProKeyVerifier;

public final class DatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * Application context, so the helper keeps no reference to the activity passed in.
     */
    public final Context context;

    /**
     * Null until openDatabase assigns it.
     */
    public SQLiteDatabase database;

    public DatabaseHelper(AppCompatActivity activity) {
        this.context = activity.getApplicationContext();
        Log.d(TAG, "DatabaseHelper created");
    }

    // ---------------- Passphrase ----------------
    public static String getPassphrase(String dbName) {
        // The passphrase is chosen by file name. The pro name uses the passphrase stored after a
        // download that passed validation, or until then the key server's key.
        if ("mohuaefree.db".equals(dbName)) {
            Log.d(TAG, "Using FREE DB passphrase");
            return "123";
        } else if ("mohuaepro.db".equals(dbName)) {
            String pass = ProKeyVerifier.getStoredPassphrase();
            if (pass != null && !pass.isEmpty()) {
                Log.d(TAG, "Using server passphrase for PRO DB");
                return pass;
            } else {
                Log.e(TAG, "No server passphrase found for PRO DB");
            }
        }
        // Reached for unknown names, and for the pro name when no passphrase or key is held.
        return "123"; // fallback
    }

    // ---------------- Copy FREE DB ----------------
    public void copyFreeDatabaseIfNeeded() throws Exception {
        // Checks the name that would be opened now, so a premium user whose pro file exists
        // returns early and the free copy is never touched.
        final String dbName = getActiveDatabaseName();
        File dbFile = context.getDatabasePath(dbName);

        // An existing file is never recopied or revalidated.
        if (dbFile.exists()) {
            Log.d(TAG, "Database already exists: " + dbName);
            return;
        }

        if (!"mohuaefree.db".equals(dbName)) {
            throw new Exception("PRO database should be downloaded separately.");
        }

        Log.d(TAG, "Copying free database to: " + dbFile.getAbsolutePath());
        // The database directory may not exist yet on a fresh install; creating it lets
        // FileOutputStream open the file.
        if (dbFile.getParentFile() != null && !dbFile.getParentFile().exists()) {
            dbFile.getParentFile().mkdirs();
        }

        // Looks the resource up by name at run time; getIdentifier returns 0 when no raw resource
        // of that name is packaged.
        int resId = context.getResources().getIdentifier("mohuaefree", "raw", context.getPackageName());
        if (resId == 0) throw new Exception("Raw resource 'mohuaefree' not found. Add mohuaefree.db to res/raw/.");

        InputStream in = context.getResources().openRawResource(resId);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[4096];
        // The digest is only logged, for comparing the copy with the packaged file; nothing checks
        // it against an expected value.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();
        int bytesRead;
        long totalBytes = 0;

        try {
            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
                md.update(buffer, 0, bytesRead);
                totalBytes += bytesRead;
            }
            out.flush();
        } finally {
            // Both streams are closed in finally, so they are released even when a read or write
            // throws and the exception propagates.
            out.close(); in.close();
        }

        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lowercase hex digits, so the 16-byte digest logs as 32 characters,
        // e.g. 0x0a prints as 0a and -1 as ff.
        for (byte b : digest) sb.append(String.format("%02x", b));
        Log.d(TAG, "Copied " + totalBytes + " bytes, MD5: " + sb);

        // Validate copied DB immediately
        String passphrase = getPassphrase(dbName);
        Log.d(TAG, "Validating database: " + dbFile.getName());
        boolean valid = false;
        SQLiteDatabase testDb = null;
        try {
            // Opening with the passphrase and querying sqlite_master is the validity test: a wrong
            // key or damaged file makes one of these calls throw.
            testDb = SQLiteDatabase.openDatabase(dbFile.getPath(), passphrase.getBytes(), null, SQLiteDatabase.OPEN_READWRITE, null, null);
            testDb.execSQL("PRAGMA cipher_compatibility = 4;");
            Cursor c = testDb.rawQuery("SELECT count(*) FROM sqlite_master;", null);
            if (c.moveToFirst()) {
                Log.d(TAG, "sqlite_master count: " + c.getInt(0));
            }
            c.close();
            testDb.close();
            valid = true;
            Log.d(TAG, "Validation successful for: " + dbFile.getName());
        } catch (Exception e) {
            Log.e(TAG, "Validation failed for: " + dbFile.getName(), e);
            // Deleting the bad copy means the next call copies again instead of returning early on
            // an existing file.
            dbFile.delete();
        } finally {
            if (testDb != null) testDb.close();
        }

        if (!valid) throw new Exception("Copied DB is invalid.");
    }

    // ---------------- Determine database to open ----------------
    public String getActiveDatabaseName() {
        // A missing is_premium key reads as false, so a new install uses the free database.
        SharedPreferences prefs = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        boolean isUnlocked = prefs.getBoolean("is_premium", false);
        Log.d(TAG, "Is premium user: " + isUnlocked);

        // Both conditions are needed: a premium user whose pro file is not yet on disk still gets
        // the free file, and a pro file without the premium flag is ignored.
        if (isUnlocked && context.getDatabasePath("mohuaepro.db").exists()) {
            Log.d(TAG, "Using PRO database");
            return "mohuaepro.db";
        } else {
            Log.d(TAG, "Using FREE database");
            return "mohuaefree.db";
        }
    }

    // ---------------- Open database ----------------
    public void openDatabase() {
        String dbName = getActiveDatabaseName();
        Log.d(TAG, "Opening DB: " + dbName);

        File dbFile = context.getDatabasePath(dbName);

        try {
            String passphrase = getPassphrase(dbName);
            Log.d(TAG, "Using passphrase for: " + dbName);

            // Without a create flag, a missing file makes this call throw rather than creating an
            // empty database.
            database = SQLiteDatabase.openDatabase(dbFile.getPath(), passphrase.getBytes(), null, SQLiteDatabase.OPEN_READWRITE, null, null);
            database.execSQL("PRAGMA cipher_compatibility = 4;");
            Log.d(TAG, "DB opened successfully: " + dbName);
        } catch (Exception e) {
            Log.e(TAG, "Failed to open DB: " + dbName, e);
            throw e;
        }
    }
}
