package app.braverex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dhruva.mohuae.BookmarksActivity;
import com.krackit.dhruva.moh.R;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkAdapter extends RecyclerView.Adapter {
    public final BookmarksActivity activity;
    public final List indices;
    public final List questions;

    public BookmarkAdapter(BookmarksActivity bookmarksActivity, ArrayList arrayList, ArrayList arrayList2) {
        this.activity = bookmarksActivity;
        this.questions = arrayList;
        this.indices = arrayList2;
    }

    @Override
    public final int getItemCount() {
        return this.indices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
        int intValue = ((Integer) this.indices.get(i)).intValue();
        QuestionItem questionItem = (QuestionItem) this.questions.get(intValue);
        bookmarkViewHolder.indexView.setText("Q" + (intValue + 1));
        bookmarkViewHolder.questionView.setText(questionItem.question);
        bookmarkViewHolder.hintView.setVisibility((questionItem.explanation == null || questionItem.explanation.trim().isEmpty()) ? 8 : 0);
        bookmarkViewHolder.examTypeView.setText("Exam");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_bookmark_card, viewGroup, false);
        return new BookmarkViewHolder(view, this);
    }
}
