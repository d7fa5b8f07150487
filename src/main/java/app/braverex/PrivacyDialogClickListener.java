/*
 * Records in the given preferences that a one-time dialog was acknowledged: caseIndex 0 sets
 * privacy_policy_shown, any other value sets DisclaimerShown.
 */
package app.braverex;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PrivacyDialogClickListener implements DialogInterface.OnClickListener{

    public final int caseIndex;
    public final SharedPreferences preferences;

    public PrivacyDialogClickListener(SharedPreferences preferences, int caseIndex) {
        this.caseIndex = caseIndex;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(caseIndex){

            case 0:

                // apply writes to disk in the background, but the in-memory value changes at once,
                // so later reads in this process already see true.
                preferences.edit().putBoolean("privacy_policy_shown", true).apply();

                break;

            default:

                preferences.edit().putBoolean("DisclaimerShown", true).apply();
        }

    }

}
