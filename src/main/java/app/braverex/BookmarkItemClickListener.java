package app.braverex;

import android.content.Intent;
import android.view.View;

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
        BookmarkViewHolder bookmarkViewHolder = this.holder;
        int adapterPosition = bookmarkViewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        int intValue = ((Integer) this.adapter.indices.get(adapterPosition)).intValue();
        View view2 = this.itemView;
        Intent intent = new Intent(view2.getContext(), quiz.class);
        intent.putExtra("startIndex", intValue);
        intent.putExtra("endIndex", intValue);
        intent.putExtra("mode", "practice");
        view2.getContext().startActivity(intent);
    }
}
