/*
 * Builds the quiz list from one count of the questions table, taken when the adapter is made. Rows
 * are split into sets of questionCount by ceiling division. Each set card starts the quiz screen
 * with a zero-based inclusive row range, the mode and the pro flag. A free user's extra last card
 * hands its click to ModeClickListener instead.
 */
package app.braverex;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dhruva.mohuae.QuizListActivity;
import com.example.dhruva.mohuae.quiz;
import com.krackit.dhruva.moh.R;

/**
 * One card for each set of questionCount rows of the active database. A free user also gets a
 * locked card at the end, which opens the subscription screen.
 */
public final class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final String mode;
    public final boolean isPro;
    public final int questionCount;
    public final int totalQuestions;

    public QuizListAdapter(QuizListActivity activity, String mode, boolean isPro, int questionCount) {
        this.context = activity;
        this.mode = mode;
        this.isPro = isPro;
        this.questionCount = questionCount;
        // The count is read once here, so the cards do not change if the table changes while this
        // adapter lives.
        this.totalQuestions = countQuestions(new DatabaseHelper(activity));
    }

    /** Rows in the active database's questions table, or 0 when it can't be read. */
    private static int countQuestions(DatabaseHelper helper) {
        try {
            helper.copyFreeDatabaseIfNeeded();
            helper.openDatabase();
            Cursor cursor = helper.database.rawQuery("SELECT count(*) FROM questions", null);
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            cursor.close();
            helper.database.close();
            return count;
        } catch (Exception e) {
            Log.e("QUIZ_LIST", "Could not count questions", e);
            return 0;
        }
    }

    private int getSetCount() {
        // Ceiling division, so questionCount must be positive. Example: 30 rows in sets of 8 give
        // (30 + 7) / 8 = 4 sets.
        return (totalQuestions + questionCount - 1) / questionCount;
    }

    @Override
    public int getItemCount() {
        // For a pro user, positions run from 0 to getSetCount() - 1, so the locked-card branch in
        // onBindViewHolder is never reached.
        return getSetCount() + (isPro ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_card, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view; both
        // kinds of card share this layout.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.tvQuizTitle);
        TextView info = holder.itemView.findViewById(R.id.tvQuizInfo);
        if (position == getSetCount()) {
            title.setText("🔒 More Quiz Sets");
            info.setText("Unlock every set with Pro");
            holder.itemView.setOnClickListener(new ModeClickListener(this, 2));
            return;
        }
        int startIndex = position * questionCount;
        // The last set may be short. Example: position 3, with sets of 8 and 30 rows, gives start
        // 24 and end min(32, 30) - 1 = 29, shown as questions 25 to 30.
        int endIndex = Math.min(startIndex + questionCount, totalQuestions) - 1;
        title.setText("Quiz Set " + (position + 1));
        info.setText("Questions " + (startIndex + 1) + " to " + (endIndex + 1));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, quiz.class);
            intent.putExtra("startIndex", startIndex);
            intent.putExtra("endIndex", endIndex);
            intent.putExtra("mode", mode);
            intent.putExtra("isPremium", isPro);
            context.startActivity(intent);
        });
    }
}
