package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One per activity (TypedWrapper.forActivity keeps them in holders): the builder of the activity's Google API
 * client, the client once built, and the connection task pending while it connects.
 */
public final class ClientConnector {
    public static final WeakHashMap holders = new WeakHashMap();

    public final GoogleApiClient.Builder clientBuilder;
    public final AtomicReference pendingTask = new AtomicReference();
    public final AtomicReference activeClient = new AtomicReference();

    public ClientConnector(Activity activity) {
        this.clientBuilder = new GoogleApiClient.Builder(activity);
    }
}
