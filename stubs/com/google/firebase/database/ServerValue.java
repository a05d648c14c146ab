// Stand-in for com.google.firebase.database.ServerValue (firebase-database, not served here): the
// timestamp placeholder becomes this machine's time when written.
package com.google.firebase.database;

public final class ServerValue {
    public static final Object TIMESTAMP = new ServerValue();

    private ServerValue() {
    }
}
