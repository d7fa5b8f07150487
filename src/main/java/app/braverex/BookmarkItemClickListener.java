/*
 * Opens the quiz activity in practice mode for a bookmarked question, passing that question's
 * index as both the start and the end bound.
 */
package app.braverex;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dhruva.mohuae.quiz;

public final class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkViewHolder holder;
    public final BookmarkAdapter adapter;
    public final View itemView;

    public BookmarkItemClickListener(BookmarkViewHolder bookmarkViewHolder, BookmarkAdapter bookmarkAdapter, View view) {
        this.holder = bookmarkViewHolder;
        this.adapter = bookmarkAdapter;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // The position is read at click time so it reflects the current list. NO_POSITION means
        // the row is no longer bound to an item, so the tap is ignored.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Maps the row position to the stored question index, which is the value the quiz
        // receives.
        int index = this.adapter.indices.get(adapterPosition);
        Intent intent = new Intent(this.itemView.getContext(), quiz.class);
        intent.putExtra("startIndex", index);
        intent.putExtra("endIndex", index);
        intent.putExtra("mode", "practice");
        this.itemView.getContext().startActivity(intent);
    }
}
