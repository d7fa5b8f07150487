/*
 * Logs the failure of the task it is attached to, with its exception, under the MAIN tag.
 */
package app.braverex;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class AuthFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e){

        Log.e("MAIN", "Auth failed", e);

    }
}
