/*
 * Wraps a Google Maps remote delegate, forwarding position, equality and hash code to it and
 * turning each checked RemoteException into an unchecked RuntimeRemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public class MapMarkerWrapper {
    public final zzaj delegate;

    public MapMarkerWrapper(zzaj delegate) {
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public final Object getPosition() {
        try {
            return ObjectUnwrapper.unwrap(this.delegate.zzi());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MapMarkerWrapper)) {
            return false;
        }
        try {
            // Equality is decided by the delegate comparing itself with the other wrapper's
            // delegate, not by reference, and hashCode also comes from the delegate to stay
            // consistent with it.
            return this.delegate.zzE(((MapMarkerWrapper) obj).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.delegate.zzg();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
