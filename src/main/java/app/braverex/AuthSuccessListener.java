package app.braverex;

import android.util.Log;

import com.example.dhruva.mohuae.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

/**
 * Only logs success; the AuthResult is cast but not read.
 */
public final class AuthSuccessListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object o){

        AuthResult result = (AuthResult) o;

        int ZERO_VALUE = MainActivity.ZERO_VALUE;

        Log.d("MAIN", "Auth success");

    }
}
