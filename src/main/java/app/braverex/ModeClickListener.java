/*
 * Click handler shared by the mode selection screen and the quiz list adapter, switched by
 * caseIndex. Cases 0 and 1 cast context to ModeSelectionActivity and open QuizListActivity in
 * practice or exam mode, passing the activity's isPro flag as isPremium. They then finish the
 * selection screen, so back does not return to it. Any other value casts context to
 * QuizListAdapter and opens SubscriptionActivity from the adapter's context.
 */
package app.braverex;

import android.content.Intent;
import android.view.View;

import com.example.dhruva.mohuae.ModeSelectionActivity;
import com.example.dhruva.mohuae.QuizListActivity;
import com.example.dhruva.mohuae.SubscriptionActivity;

public final class ModeClickListener implements View.OnClickListener{

    public final int caseIndex;
    /**
     * Declared as Object because its class depends on caseIndex; a mismatch fails with
     * ClassCastException on click.
     */
    public final Object context;

    public ModeClickListener(Object context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
    }

    @Override
    public final void onClick(View v){

        switch(caseIndex){

            case 0:

                ModeSelectionActivity requestActivity = (ModeSelectionActivity)context;

                Intent intent = new Intent(requestActivity, QuizListActivity.class);
                intent.putExtra("mode", "practice");
                intent.putExtra("isPremium", requestActivity.isPro);
                requestActivity.startActivity(intent);
                requestActivity.finish();

                break;

            case 1:

                requestActivity = (ModeSelectionActivity)context;

                intent = new Intent(requestActivity, QuizListActivity.class);
                intent.putExtra("mode", "exam");
                intent.putExtra("isPremium", requestActivity.isPro);
                requestActivity.startActivity(intent);
                requestActivity.finish();

                break;


            default:

                QuizListAdapter requestContext = (QuizListAdapter)context;

                requestContext.context.startActivity(new Intent(requestContext.context, SubscriptionActivity.class));
        }
    }
}
