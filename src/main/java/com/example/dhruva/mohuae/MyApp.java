/*
 * Loads the native sqlcipher library once per process, before any activity runs.
 */
package com.example.dhruva.mohuae;

import android.app.Application;

public class MyApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        System.loadLibrary("sqlcipher");
    }
}
