/*
 * Clickable text span for the main activity that opens a fixed web page in whichever app handles
 * ACTION_VIEW. caseIndex 0 opens the privacy policy page, and any other value opens the data
 * deletion page.
 */
package app.braverex;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.dhruva.mohuae.MainActivity;

public final class MainLinkSpan extends ClickableSpan{

    /**
     * Fixed at construction, so each span always opens the same page.
     */
    public final int caseIndex;
    public final MainActivity mainActivity;

    public MainLinkSpan(MainActivity mainActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View widget) {

        switch(caseIndex){

            case 0:

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://learnportal.example/privacy-policy-moh"));
                mainActivity.startActivity(intent);

                break;

            default:

                Intent deletionIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://learnportal.example/data-deletion-moh-uae"));
                mainActivity.startActivity(deletionIntent);

        }


    }
}
