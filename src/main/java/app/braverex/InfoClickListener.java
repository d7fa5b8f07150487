package app.braverex;

import android.content.Intent;
import android.view.View;

import com.example.dhruva.mohuae.MainActivity;
import com.example.dhruva.mohuae.info;

public final class InfoClickListener implements View.OnClickListener {
    public final int action;
    public final info activity;

    public InfoClickListener(info infoActivity, int i) {
        this.action = i;
        this.activity = infoActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        info infoActivity = this.activity;
        switch (i) {
            case 0:
                Intent intent = new Intent(infoActivity.getApplicationContext(), MainActivity.class);
                intent.setFlags(67108864);
                intent.putExtra("EXIT", true);
                infoActivity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(infoActivity.getApplicationContext(), MainActivity.class);
                intent2.setFlags(67108864);
                intent2.putExtra("EXIT", true);
                infoActivity.startActivity(intent2);
                return;
        }
    }
}
