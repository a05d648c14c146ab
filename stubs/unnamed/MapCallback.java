// Stand-in for play-services-maps' map-ready callback as the delegate proxy is handed it (play-services-maps 19.2.0 is served, but its binder proxies and callback stubs are internal).
package unnamed;

import com.google.android.gms.maps.GoogleMap;

public interface MapCallback {
    void onMapReady(GoogleMap map);
}
