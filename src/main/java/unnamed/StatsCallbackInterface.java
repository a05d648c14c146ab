package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A workout callback (IWorkoutCallback) registered with VinappService by another process: calls go
 * through its binder, one way.
 */
public class StatsCallbackInterface implements IInterface {
    public static final String DESCRIPTOR = "es.synorex.vin.hammerhead.services.callbacks.IWorkoutCallback";

    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * Sends the workout bundle (its "xml" and the rest that VinappServiceStub puts in it).
     */
    public void onWorkoutUpdated(Bundle workout) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (workout != null) {
                data.writeInt(1);
                workout.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * Sends the statistics bundle (its "ctl", from UpdateStatisticsTask), one way, as the callback's
     * second call (transaction FIRST_CALL_TRANSACTION + 1, after onWorkoutUpdated).
     */
    public void onStatsChanged(Bundle stats) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (stats != null) {
                data.writeInt(1);
                stats.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
