// Stand-in for play-services-maps' map-ready callback binder stub (play-services-maps 19.2.0 is served, but its binder proxies and callback stubs are internal): the callback sent across the binder.
package unnamed;

import com.google.android.gms.internal.maps.zzb;

public class MapCallbackStub extends zzb {
    public final MapCallback callback;

    public MapCallbackStub(MapCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        this.callback = callback;
    }
}
