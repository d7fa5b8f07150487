// Stand-in for SQLCipher for Android's SQLiteDatabase (net.zetetic:sqlcipher-android, whose natives
// are built for Android and don't load here): the same calls, doing the real work in Debian's
// libsqlcipher through JNA. Rows come back as an android.database.Cursor.
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.Collections;

public final class SQLiteDatabase {

    /** Android's flag value; it opens an existing file for reading and writing. */
    public static final int OPEN_READWRITE = 0x00000000;

    private static final int SQLITE_OK = 0;
    private static final int SQLITE_ROW = 100;
    private static final int SQLITE_DONE = 101;
    private static final int SQLITE_OPEN_READWRITE = 0x00000002;
    private static final int SQLITE_INTEGER = 1;
    private static final int SQLITE_FLOAT = 2;
    private static final int SQLITE_BLOB = 4;
    private static final int SQLITE_NULL = 5;
    private static final Pointer SQLITE_TRANSIENT = Pointer.createConstant(-1);

    private interface Sqlite extends Library {
        Sqlite LIB = Native.load("sqlcipher", Sqlite.class,
                Collections.singletonMap(Library.OPTION_STRING_ENCODING, "UTF-8"));

        int sqlite3_open_v2(String filename, PointerByReference db, int flags, String vfs);
        int sqlite3_key(Pointer db, byte[] key, int length);
        int sqlite3_close_v2(Pointer db);
        String sqlite3_errmsg(Pointer db);
        int sqlite3_prepare_v2(Pointer db, String sql, int length, PointerByReference statement, Pointer tail);
        int sqlite3_bind_text(Pointer statement, int index, String value, int length, Pointer destructor);
        int sqlite3_step(Pointer statement);
        int sqlite3_finalize(Pointer statement);
        int sqlite3_column_count(Pointer statement);
        String sqlite3_column_name(Pointer statement, int column);
        int sqlite3_column_type(Pointer statement, int column);
        long sqlite3_column_int64(Pointer statement, int column);
        double sqlite3_column_double(Pointer statement, int column);
        String sqlite3_column_text(Pointer statement, int column);
        Pointer sqlite3_column_blob(Pointer statement, int column);
        int sqlite3_column_bytes(Pointer statement, int column);
    }

    private Pointer handle;

    private SQLiteDatabase(Pointer handle) {
        this.handle = handle;
    }

    /**
     * Opens an existing database file with its passphrase. A missing file, a wrong passphrase or a
     * file that is not a database throws here.
     */
    public static SQLiteDatabase openDatabase(String path, byte[] password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags,
            DatabaseErrorHandler errorHandler, Object databaseHook) {
        PointerByReference ref = new PointerByReference();
        int rc = Sqlite.LIB.sqlite3_open_v2(path, ref, SQLITE_OPEN_READWRITE, null);
        SQLiteDatabase db = new SQLiteDatabase(ref.getValue());
        try {
            db.check(rc, "open " + path);
            db.check(Sqlite.LIB.sqlite3_key(db.handle, password, password.length), "key");
            db.query("SELECT count(*) FROM sqlite_master").close();
        } catch (SQLiteException e) {
            db.close();
            throw e;
        }
        return db;
    }

    public void execSQL(String sql) {
        Pointer statement = prepare(sql, null);
        try {
            int rc;
            while ((rc = Sqlite.LIB.sqlite3_step(statement)) == SQLITE_ROW) {
                // Rows of a statement run for its effect are skipped.
            }
            check(rc == SQLITE_DONE ? SQLITE_OK : rc, sql);
        } finally {
            Sqlite.LIB.sqlite3_finalize(statement);
        }
    }

    public Cursor query(String sql) {
        return rawQuery(sql, null);
    }

    /** Runs a query with its arguments bound as text, and reads all its rows into a cursor. */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Pointer statement = prepare(sql, selectionArgs);
        try {
            int columns = Sqlite.LIB.sqlite3_column_count(statement);
            String[] names = new String[columns];
            for (int i = 0; i < columns; i++) {
                names[i] = Sqlite.LIB.sqlite3_column_name(statement, i);
            }
            MatrixCursor cursor = new MatrixCursor(names);
            int rc;
            while ((rc = Sqlite.LIB.sqlite3_step(statement)) == SQLITE_ROW) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = columnValue(statement, i);
                }
                cursor.addRow(row);
            }
            check(rc == SQLITE_DONE ? SQLITE_OK : rc, sql);
            return cursor;
        } finally {
            Sqlite.LIB.sqlite3_finalize(statement);
        }
    }

    public void close() {
        if (handle != null) {
            Sqlite.LIB.sqlite3_close_v2(handle);
            handle = null;
        }
    }

    private Pointer prepare(String sql, String[] args) {
        if (handle == null) {
            throw new IllegalStateException("database is closed");
        }
        PointerByReference ref = new PointerByReference();
        check(Sqlite.LIB.sqlite3_prepare_v2(handle, sql, -1, ref, null), sql);
        Pointer statement = ref.getValue();
        for (int i = 0; args != null && i < args.length; i++) {
            Sqlite.LIB.sqlite3_bind_text(statement, i + 1, args[i], -1, SQLITE_TRANSIENT);
        }
        return statement;
    }

    private static Object columnValue(Pointer statement, int column) {
        switch (Sqlite.LIB.sqlite3_column_type(statement, column)) {
            case SQLITE_INTEGER:
                return Sqlite.LIB.sqlite3_column_int64(statement, column);
            case SQLITE_FLOAT:
                return Sqlite.LIB.sqlite3_column_double(statement, column);
            case SQLITE_BLOB:
                int length = Sqlite.LIB.sqlite3_column_bytes(statement, column);
                return length == 0 ? new byte[0] : Sqlite.LIB.sqlite3_column_blob(statement, column).getByteArray(0, length);
            case SQLITE_NULL:
                return null;
            default:
                return Sqlite.LIB.sqlite3_column_text(statement, column);
        }
    }

    private void check(int rc, String what) {
        if (rc != SQLITE_OK) {
            String message = handle == null ? "out of memory" : Sqlite.LIB.sqlite3_errmsg(handle);
            throw new SQLiteException(what + ": " + message + " (code " + rc + ")");
        }
    }
}
