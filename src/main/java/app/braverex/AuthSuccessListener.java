package app.braverex;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Only logs success; the AuthResult is not read.
 */
public final class AuthSuccessListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object o){

        Log.d("MAIN", "Auth success");

    }
}
