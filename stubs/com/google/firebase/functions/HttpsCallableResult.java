// Stand-in for a callable function's result (firebase-functions, not served here).
package com.google.firebase.functions;

public final class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
