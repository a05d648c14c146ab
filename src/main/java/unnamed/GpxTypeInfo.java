package unnamed;

import es.zalreto.xproject.R;

/**
 * Kind of a GPX route, by its climbing. {@link #type} is what routes store.
 */
public enum GpxTypeInfo {
    DEFAULT("DEFAULT", R.string.gpx_type_default),
    UNKNOWN("UNKNOWN", R.string.gpx_type_unknown),
    FLAT("FLAT", R.string.gpx_type_flat),
    HILLY("HILLY", R.string.gpx_type_hilly),
    MOUNTAIN("MOUNTAIN", R.string.gpx_type_mountain),
    DOWNLOADABLE("DOWNLOADABLE", R.string.gpx_type_downloadable);

    public final String type;
    private final int labelRes;

    GpxTypeInfo(String type, int labelRes) {
        this.type = type;
        this.labelRes = labelRes;
    }

    public int labelRes() {
        return labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
