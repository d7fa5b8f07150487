// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage, not served here): the
// bucket is a folder on this machine, named by the system property mohuae.storage.dir.
package com.google.firebase.storage;

public final class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
