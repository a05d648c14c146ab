/*
 * Receives location callback binder calls and routes them by transaction code. Code 1 unpacks a
 * LocationResult for zzd, code 2 a LocationAvailability for zze, and code 3 calls zzf with no
 * argument; other codes return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub extends zzb implements LocationCallbackInterface {

    public LocationCallbackStub(String flags) {
        super(flags);
    }

    public static LocationCallbackInterface asInterface(IBinder stub) {
        // A binder in this process that already implements the interface is returned as is. Any
        // other binder is wrapped in a LocationCallbackProxy with the same descriptor.
        IInterface manager = stub.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        return manager instanceof LocationCallbackInterface ? (LocationCallbackInterface) manager : new LocationCallbackProxy(stub, "com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public final boolean zza(int transactionId, Parcel incoming, Parcel outgoing, int flags) {
        if (transactionId == 1) {
            Parcelable.Creator creator = LocationResult.CREATOR;
            LocationResult locationResult = (LocationResult) zzc.zza(incoming, creator);
            zzc.zzd(incoming);
            zzd(locationResult);
        } else if (transactionId == 2) {
            Parcelable.Creator creator = LocationAvailability.CREATOR;
            LocationAvailability result = (LocationAvailability) zzc.zza(incoming, creator);
            zzc.zzd(incoming);
            this.zze(result);
        } else {
            if (transactionId != 3) {
                return false;
            }

            this.zzf();
        }

        return true;
    }

}
