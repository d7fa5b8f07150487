package app.braverex;

import android.util.Log;

import com.example.dhruva.mohuae.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class AuthFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e){

        int ZERO_VALUE = MainActivity.ZERO_VALUE;

        // Only logs the failure; nothing is retried or shown to the user.
        Log.e("MAIN", "Auth failed", e);

    }
}
