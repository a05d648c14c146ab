/*
 * Abstract record for one request made on a BaseClient, with a session id and extras. It starts as
 * pending. Subclasses decide whether the request is valid and handle connection failures.
 * unregister marks it invalid, then removes it from the client's zzj collection.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public abstract class PendingConnection {

    public final BaseClient owner;

    /**
     * Boolean.TRUE from construction until invalidate sets it to null.
     */
    public Boolean pending;

    public boolean dispatched;

    public final int sessionId;

    public final BaseClient client;

    public final Bundle extras;

    public PendingConnection(BaseClient connection, int sessionId, Bundle bundle) {
        Objects.requireNonNull(connection);
        this.client = connection;
        // Both fields hold the same client instance.
        this.owner = connection;
        this.pending = Boolean.TRUE;
        this.dispatched = false;
        this.sessionId = sessionId;
        this.extras = bundle;
    }

    public abstract boolean isRequestValid();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    public final void unregister() {
        // Invalidation takes this object's lock first and releases it before the client's
        // collection is locked.
        invalidate();
        BaseClient connection = this.owner;
        // Locks the collection returned by zzj, so the removal is serialized with other code that
        // synchronizes on it.
        synchronized (connection.zzj()) {
            connection.zzj().remove(this);
        }
    }

    public final void invalidate() {
        synchronized (this) {
            this.pending = null;
        }
    }
}
