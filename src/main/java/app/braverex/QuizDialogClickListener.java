package app.braverex;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.dhruva.mohuae.SubscriptionActivity;
import com.example.dhruva.mohuae.quiz;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * One listener serves several quiz dialogs. caseIndex picks the action: 0 shows the rewarded ad,
 * 1 posts a delayed task, 2 opens subscriptions, 3 shows the interstitial and then finishes,
 * anything else finishes.
 */
public final class QuizDialogClickListener implements DialogInterface.OnClickListener {

    public final int caseIndex;
    public final quiz quizActivity;

    public QuizDialogClickListener(quiz quizActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.quizActivity = quizActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){

        switch(caseIndex){

            case 0:

                dialog.dismiss();

                RewardedAd ad = quizActivity.rewardedAd;
                if (ad != null) {
                    // Callback case 0 drops and reloads the rewarded ad after it closes, so the
                    // same ad is not shown twice.
                    ad.setFullScreenContentCallback(new QuizFullScreenCallback(quizActivity, 0));
                    // show the ad together with its reward handler
                    quizActivity.rewardedAd.show(quizActivity, rewardItem -> quizActivity.showExplanation());
                } else {
                    // With no ad loaded, a load starts instead; the dialog is already dismissed.
                    quizActivity.loadRewardedAd();
                }
                break;

            case 1:

                dialog.dismiss();

                // Runs 150 ms after the dialog is dismissed.
                quizActivity.handler.postDelayed(quizActivity::showExplanation, 150L);
                break;

            case 2:

                dialog.dismiss();

                quizActivity.startActivity(new Intent(quizActivity, SubscriptionActivity.class));
                break;

            case 3:

                // This case does not dismiss the dialog itself.
                quizActivity.showInterstitialThenFinish();
                break;

            default:

                quizActivity.finish();
        }

    }
}
