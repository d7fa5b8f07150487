/*
 * Routes the result screen's buttons: action 0 opens bookmarks, 1 returns to the main screen, and
 * any other value opens the subscription screen.
 */
package app.braverex;

import android.content.Intent;
import android.view.View;

import com.example.dhruva.mohuae.BookmarksActivity;
import com.example.dhruva.mohuae.MainActivity;
import com.example.dhruva.mohuae.ResultActivity;
import com.example.dhruva.mohuae.SubscriptionActivity;

public final class ResultNavClickListener implements View.OnClickListener {
    public final int action;
    public final ResultActivity resultActivity;

    public ResultNavClickListener(ResultActivity resultActivity, int action) {
        this.action = action;
        this.resultActivity = resultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                resultActivity.startActivity(new Intent(resultActivity, BookmarksActivity.class));
                return;
            case 1:
                // Only this branch finishes ResultActivity, so pressing back from MainActivity
                // does not return to the result. The bookmarks and subscription branches keep it
                // on the back stack.
                resultActivity.startActivity(new Intent(resultActivity, MainActivity.class));
                resultActivity.finish();
                return;
            default:
                resultActivity.startActivity(new Intent(resultActivity, SubscriptionActivity.class));
                return;
        }
    }
}
