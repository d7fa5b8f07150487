/*
 * Loads every row of the questions table into QuestionItem objects, asks BookmarkStore which of
 * them are bookmarked, and shows only those in a RecyclerView through BookmarkAdapter. The
 * database is copied into place if needed and opened before the query runs. Any failure after that
 * point, including an unopened database, ends in a long Toast instead of a populated list. A
 * single row that fails to read is logged and skipped, and the remaining rows still load.
 */
package com.example.dhruva.mohuae;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braverex.BookmarkAdapter;
import app.braverex.BookmarkStore;
import app.braverex.DatabaseHelper;
import app.braverex.QuestionItem;

import com.krackit.dhruva.moh.R;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class BookmarksActivity extends AppCompatActivity {
    public DatabaseHelper database;
    public RecyclerView recyclerView;
    /**
     * Filled in cursor order, so a position in this list is the question index that
     * bookmarkedIndices refers to.
     */
    public final ArrayList<QuestionItem> questions = new ArrayList<>();
    public BookmarkStore bookmarkStore;
    /**
     * Replaced by the store's result during onCreate. Each entry is a position in questions.
     */
    public ArrayList<Integer> bookmarkedIndices = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        recyclerView = findViewById(R.id.recyclerViewBookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bookmarkStore = new BookmarkStore(this);
        database = new DatabaseHelper(this);

        try {
            // Order matters here: the file must exist before openDatabase runs, and openDatabase
            // must run before the database field is read.
            database.copyFreeDatabaseIfNeeded();
            database.openDatabase();

            Log.d("BOOKMARKS", "Starting to load questions from database");

            SQLiteDatabase db = database.database;
            if (db == null) {
                throw new IllegalStateException("Database not opened. Call openDatabase() first.");
            }

            Cursor cursor = db.query("SELECT * FROM questions");
            if (cursor != null && cursor.moveToFirst()) {
                int rowNumber = 0;
                do {
                    try {
                        // getColumnIndexOrThrow throws for a missing column. The per-row catch
                        // then logs the error and drops only this row.
                        String question = cursor.getString(cursor.getColumnIndexOrThrow("question"));
                        String optA = cursor.getString(cursor.getColumnIndexOrThrow("option_a"));
                        String optB = cursor.getString(cursor.getColumnIndexOrThrow("option_b"));
                        String optC = cursor.getString(cursor.getColumnIndexOrThrow("option_c"));
                        String optD = cursor.getString(cursor.getColumnIndexOrThrow("option_d"));
                        String answerStr = cursor.getString(cursor.getColumnIndexOrThrow("answer"));
                        String explanation = cursor.getString(cursor.getColumnIndexOrThrow("explanation"));

                        // Defaults to 1 (option A) when the answer is null, blank or not
                        // recognised. For example, " c " trims and uppercases to "C" and becomes
                        // 3. "4" parses to 4. "7" parses but lies outside 1 to 4, so it stays 1.
                        int answerNum = 1;
                        if (answerStr != null && !answerStr.trim().isEmpty()) {
                            String cleanAnswer = answerStr.trim().toUpperCase();
                            switch (cleanAnswer) {
                                case "A": answerNum = 1; break;
                                case "B": answerNum = 2; break;
                                case "C": answerNum = 3; break;
                                case "D": answerNum = 4; break;
                                default:
                                    try {
                                        int parsed = Integer.parseInt(cleanAnswer);
                                        if (parsed >= 1 && parsed <= 4) {
                                            answerNum = parsed;
                                        }
                                    } catch (NumberFormatException ignored) {}
                            }
                        }

                        questions.add(new QuestionItem(question, optA, optB, optC, optD, answerNum, explanation));
                        // Counts only rows read successfully, so the error log reports how many
                        // rows had loaded before the failing one.
                        rowNumber++;

                    } catch (Exception e) {
                        Log.e("BOOKMARKS", "Error reading row " + rowNumber + ": " + e.getMessage());
                    }

                } while (cursor.moveToNext());

                cursor.close();

            } else {
                Log.e("BOOKMARKS", "Cursor is null or empty");
                if (cursor != null) cursor.close();
            }

            Log.d("BOOKMARKS", "Loaded " + questions.size() + " questions");

            // Debug logs
            Log.d("BOOKMARKS", "Total questions loaded: " + questions.size());
            Log.d("BOOKMARKS", "Bookmarked indices: " + bookmarkedIndices);

            // Get bookmarks using BookmarkStore
            bookmarkedIndices = bookmarkStore.getBookmarkedIndices(questions);
            if (bookmarkedIndices.isEmpty()) {
                Toast.makeText(this, "No bookmarked questions yet.", Toast.LENGTH_SHORT).show();
            }

            // Debug which questions are being shown
            for (int i = 0; i < bookmarkedIndices.size(); i++) {
                int qi = bookmarkedIndices.get(i);
                // questions.get throws if a stored index is beyond the loaded list. The outer
                // catch turns that into the failure Toast, and no adapter is set.
                Log.d("BOOKMARKS", "bookmark index[" + i + "] = " + qi + " -> question = " + questions.get(qi).question);
            }

            // Set adapter
            BookmarkAdapter adapter = new BookmarkAdapter(this, questions, bookmarkedIndices);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to load questions: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
