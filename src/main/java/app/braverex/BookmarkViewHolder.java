/*
 * Looks up the text views of a bookmark card once, so onBindViewHolder can fill them without
 * searching the layout again.
 */
package app.braverex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.krackit.dhruva.moh.R;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
    public final TextView indexView;
    public final TextView examTypeView;
    public final TextView questionView;

    public final TextView hintView;

    public BookmarkViewHolder(View view, BookmarkAdapter bookmarkAdapter) {
        super(view);
        this.indexView = view.findViewById(R.id.tvBookmarkIndex);
        this.examTypeView = view.findViewById(R.id.tvBookmarkExamType);

        this.questionView = view.findViewById(R.id.tvBookmarkQuestion);
        this.hintView = view.findViewById(R.id.tvBookmarkExplanationHint);

        // One listener is attached per holder and reads the adapter position when clicked, so a
        // recycled holder opens whichever bookmark it currently shows.
        view.setOnClickListener(new BookmarkItemClickListener(this, bookmarkAdapter, view));
    }
}
