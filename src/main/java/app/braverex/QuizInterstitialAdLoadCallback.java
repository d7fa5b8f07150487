/*
 * Stores the result of an interstitial ad load in the quiz activity: the ad on success, null on
 * failure, so a non-null field means an ad is ready.
 */
package app.braverex;

import com.example.dhruva.mohuae.quiz;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class QuizInterstitialAdLoadCallback extends InterstitialAdLoadCallback {

    public final quiz quizActivity;

    public QuizInterstitialAdLoadCallback(quiz quizActivity) {
        this.quizActivity = quizActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error){

        quizActivity.interstitialAd = null;

    }

    @Override
    public final void onAdLoaded(InterstitialAd ad){

        quizActivity.interstitialAd = ad;

    }
}
