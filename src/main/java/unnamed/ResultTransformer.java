/*
 * Result listener tied to a weakly held GoogleApiClient, with one lock guarding its state. On
 * construction it creates a ResultHandler on the client's looper, or on the main looper if the
 * client is already gone. chain links a new transformer that uses the same client reference. A
 * failed result goes to setFailure, and a zzcfe result is also released.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.zzcfe;

import java.lang.ref.WeakReference;

public final class ResultTransformer extends TransformedResultBase implements ResultListener {
    public ResultTransformer next = null;
    public final Object lock = new Object();
    public final WeakReference clientRef;

    public ResultTransformer(WeakReference googleApiClientRef) {
        // The reference itself must not be null, but its referent may be.
        Checks.checkNotNull(googleApiClientRef, "GoogleApiClient reference must not be null");
        this.clientRef = googleApiClientRef;
        GoogleApiClient googleApiClient = (GoogleApiClient) googleApiClientRef.get();
        // The handler gets this instance and 2, and is not kept in a field here.
        new ResultHandler(this, googleApiClient != null ? googleApiClient.getLooper() : Looper.getMainLooper(), 2);
    }

    /**
     * The new transformer shares clientRef; assigning next under the lock replaces any earlier
     * chained transformer.
     */
    public final ResultTransformer chain() {
        ResultTransformer transformer;
        synchronized (this.lock) {
            transformer = new ResultTransformer(this.clientRef);
            this.next = transformer;
        }

        return transformer;
    }

    public final void onPendingResult(PendingResult pendingResult) {
        synchronized (this.lock) {

        }
    }

    public final void setFailure(Status status) {
        synchronized (this.lock) {
            // releaseClient takes the same lock again, which works because Java monitors are
            // reentrant.
            this.releaseClient();
        }
    }

    public final void releaseClient() {
        synchronized (this.lock) {
            GoogleApiClient googleApiClient = (GoogleApiClient) this.clientRef.get();
        }
    }

    @Override
    public final void onResult(ApiResult result) {
        synchronized (this.lock) {
            if (result.getStatus().isSuccess()) {
                GoogleApiClient googleApiClient = (GoogleApiClient) this.clientRef.get();
            } else {
                setFailure(result.getStatus());
                if (result instanceof zzcfe) {
                    try {
                        ((zzcfe) result).release();
                    } catch (RuntimeException e) {
                        Log.w("TransformedResultImpl", "Unable to release ".concat(String.valueOf(result)), e);
                    }
                }
            }
        }
    }
}
