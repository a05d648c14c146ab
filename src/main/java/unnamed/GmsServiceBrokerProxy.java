/*
 * Client-side Binder proxy that sends one GetServiceRequest, together with a callbacks binder, to
 * the remote IGmsServiceBroker as a single transaction and rethrows any failure unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ServiceCallbacks callbacks, GetServiceRequest getServiceRequest) {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // Parcel order: interface token, callbacks binder, then 1 to mark that a request
            // follows, then the request itself; the receiving side reads in this same order.
            obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            obtain.writeStrongBinder(callbacks.asBinder());
            obtain.writeInt(1);
            ParcelHelper.write(getServiceRequest, obtain, 0);
            // Flags 0 make this a blocking call; readException then rethrows any exception the
            // remote side reported.
            this.remote.transact(46, obtain, obtain2, 0);
            obtain2.readException();
            obtain2.recycle();
            obtain.recycle();
        } catch (Throwable thrown) {
            // Both parcels are recycled on the failure path too, before the original throwable is
            // rethrown.
            obtain2.recycle();
            obtain.recycle();
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
