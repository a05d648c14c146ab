// Stand-in for com.google.firebase.database.core.Repo (firebase-database, not served here): the transaction queue that DispatchHolder's
// transaction-result role acknowledges, reruns and raises events from. The in-memory FirebaseDatabase
// stand-in runs no transactions, so the queue stays empty.
package com.google.firebase.database.core;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.utilities.Tree;

import java.util.List;

public class Repo {
    public final FirebaseDatabase database = FirebaseDatabase.getInstance();
    public final SyncTree syncTree = new SyncTree();
    public final Object clock = new Object();
    public final Tree transactionTree = new Tree(new Path(java.util.Collections.emptyList()));

    public static void logResult(Repo repo, String operation, Path path, DatabaseError error) {
        if (error != null && error.getCode() != -1 && error.getCode() != -25) {
            android.util.Log.w("RepoOperation", operation + " at " + path + " failed: " + error);
        }
    }

    public void removeRegistration(ValueRegistration registration) {
    }

    public void sendTransactions(Tree tree) {
    }

    public void pruneTransactions(Tree tree) {
    }

    public void raiseEvents(List<?> events) {
    }

    public void postEvent(Runnable runnable) {
        runnable.run();
    }

    public void rerunTransactions(Path path) {
    }
}
