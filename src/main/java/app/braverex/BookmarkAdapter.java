/*
 * Lists bookmarked questions in a RecyclerView on BookmarksActivity. The indices list holds
 * positions into the full questions list, so a row's position differs from its question's
 * position. Each card shows the one-based question number, the question text and an explanation
 * hint. BookmarkViewHolder wires each card's click to open its question.
 */
package app.braverex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dhruva.mohuae.BookmarksActivity;
import com.krackit.dhruva.moh.R;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
    public final BookmarksActivity activity;
    /**
     * Each entry must be a valid index into questions. The row count follows this list, not the
     * question list.
     */
    public final List<Integer> indices;
    public final List<QuestionItem> questions;

    public BookmarkAdapter(BookmarksActivity bookmarksActivity, ArrayList<QuestionItem> questions, ArrayList<Integer> indices) {
        this.activity = bookmarksActivity;
        this.questions = questions;
        this.indices = indices;
    }

    @Override
    public final int getItemCount() {
        return this.indices.size();
    }

    @Override
    public final void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int position) {
        int index = this.indices.get(position);
        QuestionItem questionItem = this.questions.get(index);
        // The label is one-based: index 4 shows "Q5".
        bookmarkViewHolder.indexView.setText("Q" + (index + 1));
        bookmarkViewHolder.questionView.setText(questionItem.question);
        // The hint shows only when the explanation has non-whitespace text. A null or blank
        // explanation hides it with GONE, so it leaves no gap.
        bookmarkViewHolder.hintView.setVisibility((questionItem.explanation == null || questionItem.explanation.trim().isEmpty()) ? View.GONE : View.VISIBLE);
        bookmarkViewHolder.examTypeView.setText("Exam");
    }

    @Override
    public final BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_bookmark_card, viewGroup, false);
        return new BookmarkViewHolder(view, this);
    }
}
