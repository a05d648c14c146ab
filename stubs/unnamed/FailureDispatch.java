// Stand-in for firebase-database's transaction-complete callback (firebase-database is not served; the in-memory Realtime Database stand-in runs no transactions): tells the handler the outcome.
package unnamed;

import com.google.firebase.database.DatabaseError;

public class FailureDispatch implements Runnable {
    public final Object handler;
    public final DatabaseError error;
    public final Object snapshot;

    public FailureDispatch(Object handler, DatabaseError error, Object snapshot) {
        this.handler = handler;
        this.error = error;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
    }
}
