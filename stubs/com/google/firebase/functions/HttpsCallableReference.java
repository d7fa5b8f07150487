// Stand-in for a Firebase callable function (firebase-functions, not served here). The callable is
// the licence (key) server, which can't be had here: every call is refused with a failed Task.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class HttpsCallableReference {

    public final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new Exception("PERMISSION_DENIED: " + name + " refused the request"));
    }
}
