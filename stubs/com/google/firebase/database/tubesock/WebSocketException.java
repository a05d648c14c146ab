// Stand-in for com.google.firebase.database.tubesock.WebSocketException (firebase-database, not served
// here): the in-memory database opens no socket, so nothing throws it; it is here for the app's
// merged handler that declares it.
package com.google.firebase.database.tubesock;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
