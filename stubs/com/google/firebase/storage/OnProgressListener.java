// Stand-in for com.google.firebase.storage.OnProgressListener (firebase-storage, not served here).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
