/*
 * Client-side binder proxy. Each of its three calls writes a wrapper, a string and an int (plus a
 * second wrapper for queryWithExtra) into a parcel from zza(), sends it under a fixed transaction
 * code through zzB, and converts the reply with ErrorLogger.readResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class ServiceProxy extends zza {
    public final RemoteObjectHandle queryLevel(RemoteObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel parcel = zza();
        // The write order must match the order in which the remote side reads the arguments for
        // transaction code 2.
        zzc.zze(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        return ErrorLogger.readResult(zzB(2, parcel));
    }

    public final RemoteObjectHandle queryStatus(RemoteObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        return ErrorLogger.readResult(zzB(4, parcel));
    }

    public final RemoteObjectHandle queryWithExtra(RemoteObjectWrapper wrapper, String str, int i, RemoteObjectWrapper extraWrapper) throws RemoteException {
        Parcel parcel = zza();
        zzc.zze(parcel, wrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        zzc.zze(parcel, extraWrapper);
        // The extra wrapper is written last, after the int, for transaction code 8.
        return ErrorLogger.readResult(zzB(8, parcel));
    }

    /**
     * The binder and the string are passed to the zza base, which uses them for every call.
     */
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
