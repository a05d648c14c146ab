// Stand-in for com.google.firebase.database.core.Repo's transaction record (firebase-database, not served here): its status, write id,
// location, result snapshot, listener and abort error.
package com.google.firebase.database.core;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.snapshot.Node;

public class TransactionData {
    public int status;
    public long writeId;
    public Path path;
    public Node snapshot;
    public ValueEventListener listener;
    public DatabaseError abortError;
}
