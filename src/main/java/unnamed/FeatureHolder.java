/*
 * Holds a feature array together with an enabled flag and a version. newBuilder returns a builder
 * preset to enabled true and version 0.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureHolder {

    public final boolean enabled;
    public final int version;
    public final Feature[] features;

    public FeatureHolder(Feature[] features, boolean enabled, int version) {
        this.features = features;
        // A null array forces enabled to false. For example, null, true and 3 give enabled false
        // and version 3.
        this.enabled = (features != null) && enabled;
        this.version = version;
    }

    public static FeatureBuilder newBuilder() {
        FeatureBuilder builder = new FeatureBuilder();
        builder.enabled = true;
        builder.version = 0;
        return builder;
    }
}
