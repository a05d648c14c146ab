// Stand-in for play-services-base's CompositeGoogleApiClient (zaaa; play-services-base is served, but it is internal): the lock, the connection hint and the two results.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.locks.ReentrantLock;

public class CompositeConnection {
    public final ReentrantLock lock = new ReentrantLock();
    public Bundle connectionHint;
    public ConnectionResult primaryResult;
    public ConnectionResult secondaryResult;
    public boolean suspendReported;
    public GoogleApiClient.ConnectionCallbacks callbacks;

    public static void updateState(CompositeConnection connection) {
    }

    public static void handleSuspension(CompositeConnection connection, int cause, boolean lost) {
        if (connection.callbacks != null) {
            connection.callbacks.onConnectionSuspended(cause);
        }
    }
}
