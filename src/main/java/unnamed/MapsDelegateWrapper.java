/*
 * Wraps a zzaj by handing it to MapMarkerWrapper, adding nothing else.
 */
package unnamed;

import com.google.android.gms.internal.maps.zzaj;

public final class MapsDelegateWrapper extends MapMarkerWrapper {

    public MapsDelegateWrapper(zzaj zzaj) {
        super(zzaj);
    }
}
