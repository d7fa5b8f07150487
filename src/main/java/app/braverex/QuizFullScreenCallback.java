/*
 * Acts when a full-screen ad closes or fails to show, doing the same in both cases. caseIndex 0
 * clears the quiz's rewarded ad and requests a new one; any other value ends the quiz through
 * finishWithResults.
 */
package app.braverex;

import com.example.dhruva.mohuae.quiz;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class QuizFullScreenCallback extends FullScreenContentCallback {

    public final int caseIndex;
    public final quiz quizActivity;

    public QuizFullScreenCallback(quiz quizActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.quizActivity = quizActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent(){

        switch(caseIndex){

            case 0:

                // A rewarded ad can be shown only once, so the used one is dropped before a
                // replacement is requested; QuizRewardedAdLoadCallback fills the field again.
                quizActivity.rewardedAd = null;

                quizActivity.loadRewardedAd();

                break;

            default:

                quizActivity.finishWithResults();

        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error){

        switch(caseIndex){

            case 0:

                quizActivity.rewardedAd = null;

                quizActivity.loadRewardedAd();

                break;

            default:

                quizActivity.finishWithResults();

        }
    }
}
