// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions, not served here).
// Its only callable, getDbSeed, is the licence (key) server: see HttpsCallableReference.
package com.google.firebase.functions;

public final class FirebaseFunctions {

    public static FirebaseFunctions getInstance(String region) {
        return new FirebaseFunctions();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
