// Stand-in for play-services-maps' map-view delegate proxy (play-services-maps 19.2.0 is served, but its binder proxies and callback stubs are internal): a binder proxy on IMapViewDelegate.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;

public class MapDelegateProxy extends zza {
    public MapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    public Parcel obtainParcel() {
        return zza();
    }

    public void transact(int code, Parcel data) throws RemoteException {
        zzc(code, data);
    }
}
