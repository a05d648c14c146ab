/*
 * Tracks transaction state in the owner's query context: onBegin checks that no transaction is
 * open (id -1) and assigns a new id by incrementing the monotonic clock; onCommit checks that one
 * is open and resets the id to -1. Rollback changes nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteTransactionListener;

public final class TransactionListener implements SQLiteTransactionListener {
    public final ArgBinder owner;

    public TransactionListener(ArgBinder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onBegin() {
        QueryContext queryContext = owner.queryContext;
        EmptyByteArrays.check(queryContext.transactionId == -1L, "Starting a transaction without committing the previous one");
        // The context's clock must be a MonotonicClock, or the cast throws ClassCastException.
        MonotonicClock localMonotonicClock = (MonotonicClock) queryContext.clock;
        queryContext.transactionId = ++localMonotonicClock.value;
    }

    @Override
    public final void onCommit() {
        QueryContext queryContext = owner.queryContext;
        EmptyByteArrays.check(queryContext.transactionId != -1L, "Committing a transaction without having started one");
        queryContext.transactionId = -1;
    }

    @Override
    public final void onRollback() {
    }
}
