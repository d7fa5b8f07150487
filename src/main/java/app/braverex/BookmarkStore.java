/*
 * Keeps bookmarks as a string set of row positions under one preferences key. addBookmark and
 * removeBookmark both go through save, which copies the set, changes it and writes it back.
 * getBookmarkedIndexes parses and sorts the set, and getBookmarkedIndices keeps only the positions
 * that are valid for a given question list.
 */
package app.braverex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bookmarked questions, kept in the app's preferences as absolute row positions of the questions
 * table, so that a bookmark matches the same row in every quiz range.
 */
public final class BookmarkStore {

    public final SharedPreferences preferences;

    public BookmarkStore(Context context) {
        this.preferences = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
    }

    /** Every stored position, lowest first. */
    public ArrayList<Integer> getBookmarkedIndexes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (String saved : preferences.getStringSet("indexes", Collections.emptySet())) {
            // Every string here was written by save from an int, so valueOf parses it back to the
            // same position.
            indexes.add(Integer.valueOf(saved));
        }
        Collections.sort(indexes);
        return indexes;
    }

    public void addBookmark(int index) {
        save(index, true);
    }

    public void removeBookmark(int index) {
        save(index, false);
    }

    private void save(int index, boolean bookmarked) {
        // The set that getStringSet returns must not be changed in place, so it is copied first.
        // Adding a position already present, or removing one that is absent, leaves the set as it
        // was.
        Set<String> saved = new HashSet<>(preferences.getStringSet("indexes", Collections.emptySet()));
        if (bookmarked) {
            saved.add(String.valueOf(index));
        } else {
            saved.remove(String.valueOf(index));
        }
        preferences.edit().putStringSet("indexes", saved).apply();
    }

    /** The stored positions that fall inside a list holding every row of the table. */
    public ArrayList<Integer> getBookmarkedIndices(List<QuestionItem> questions) {
        ArrayList<Integer> indices = new ArrayList<>();
        for (int index : getBookmarkedIndexes()) {
            // Example: with 30 questions and stored positions {3, 45}, only 3 is kept. The
            // lowest-first order from getBookmarkedIndexes carries over.
            if (index >= 0 && index < questions.size()) {
                indices.add(index);
            }
        }
        return indices;
    }
}
