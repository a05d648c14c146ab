// Stand-in for com.google.firebase.database.connection.RequestResultCallback (firebase-database, not served here): told a server request's
// outcome (a null error code on success).
package com.google.firebase.database.connection;

public interface RequestResultCallback {
    void onRequestResult(String optErrorCode, String optErrorMessage);
}
