// Stand-in for the runnable firebase-database's Repo posts when a transaction completes (firebase-database, not served here): hands the
// transaction's listener the committed snapshot.
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;

public final class TransactionCallback implements Runnable {
    public final TransactionData transaction;
    public final DataSnapshot snapshot;

    public TransactionCallback(TransactionData transaction, DataSnapshot snapshot, int kind) {
        this.transaction = transaction;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        if (transaction.listener != null) {
            transaction.listener.onDataChange(snapshot);
        }
    }
}
