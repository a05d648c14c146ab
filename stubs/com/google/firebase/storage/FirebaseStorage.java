// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served here). A
// small working replacement: stored files are kept under a folder of the app ("firebase-storage" in
// its files directory), one file per storage path.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    static final String BUCKET = "local";
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(filesDir(), "firebase-storage"));
        }
        return instance;
    }

    public static FirebaseStorage getInstance(String url) {
        return getInstance();
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return getInstance();
    }

    private static File filesDir() {
        try {
            return FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        } catch (RuntimeException | LinkageError noDefaultApp) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    return app.getFilesDir();
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                // no application: fall back to the temporary folder
            }
            return new File(System.getProperty("java.io.tmpdir"));
        }
    }

    File root() {
        return root;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        return getReference(fullUrl.replaceFirst("^[a-z]+://[^/]*", ""));
    }

    public void setMaxUploadRetryTimeMillis(long millis) {
        // Nothing is sent anywhere: no retries.
    }

    public void setMaxDownloadRetryTimeMillis(long millis) {
        // Nothing is fetched from anywhere: no retries.
    }
}
