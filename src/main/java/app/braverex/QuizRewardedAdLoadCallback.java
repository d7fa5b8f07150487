/*
 * Puts the loaded rewarded ad into the quiz's rewardedAd field, or null on failure;
 * QuizDialogClickListener case 0 shows the ad only when that field is non-null, and otherwise
 * requests a new load.
 */
package app.braverex;

import com.example.dhruva.mohuae.quiz;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class QuizRewardedAdLoadCallback extends RewardedAdLoadCallback {

    public final quiz quizActivity;

    public QuizRewardedAdLoadCallback(quiz quizActivity) {
        this.quizActivity = quizActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error){

        quizActivity.rewardedAd = null;

    }

    @Override
    public final void onAdLoaded(RewardedAd ad){

        quizActivity.rewardedAd = ad;

    }
}
