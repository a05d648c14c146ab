/*
 * Sends each KarooDataService call to another process through the binder held in remote, which
 * must be set before any call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * KarooDataService in another process: each call is a transaction on its binder.
 */
public final class KarooDataServiceProxy implements KarooDataService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void readWorkout() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes this call block until the service replies, and readException rethrows
            // any exception the service reported.
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when the call throws.
            reply.recycle();
            data.recycle();
        }
    }
}
