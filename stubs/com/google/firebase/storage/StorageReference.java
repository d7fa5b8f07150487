// Stand-in for a Firebase Cloud Storage reference (firebase-storage, not served here): a path of
// an object in the bucket folder that the system property mohuae.storage.dir names.
package com.google.firebase.storage;

import java.io.File;

public final class StorageReference {

    public final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** Copies the object into the file; a missing bucket folder or object fails the task. */
    public FileDownloadTask getFile(File destination) {
        String bucket = System.getProperty("mohuae.storage.dir", "");
        return new FileDownloadTask(new File(bucket, path), destination);
    }
}
