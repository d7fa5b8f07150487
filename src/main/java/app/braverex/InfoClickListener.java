/*
 * Handles buttons on the info screen by returning to MainActivity.
 */
package app.braverex;

import android.content.Intent;
import android.view.View;

import com.example.dhruva.mohuae.MainActivity;
import com.example.dhruva.mohuae.info;

public final class InfoClickListener implements View.OnClickListener {
    public final int action;
    public final info infoActivity;

    public InfoClickListener(info infoActivity, int action) {
        this.action = action;
        this.infoActivity = infoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every action value, 0 or otherwise, builds the same intent. CLEAR_TOP removes activities
        // above an existing MainActivity, and the EXIT extra is set to true for MainActivity to
        // read.
        switch (action) {
            case 0:
                Intent intent = new Intent(infoActivity.getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                infoActivity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(infoActivity.getApplicationContext(), MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("EXIT", true);
                infoActivity.startActivity(intent2);
                return;
        }
    }
}
