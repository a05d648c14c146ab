// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

import java.util.Map;

/** Values of one data type at one moment, by field id. */
public class DataPoint {
    public final String dataTypeId;
    public final Map<String, Double> values;
    public final String sourceId;

    public DataPoint(String dataTypeId, Map<String, Double> values, String sourceId) {
        this.dataTypeId = dataTypeId;
        this.values = values;
        this.sourceId = sourceId;
    }

    /** The one value of a single-field data type, or null. */
    public Double getSingleValue() {
        return values == null || values.isEmpty() ? null : values.values().iterator().next();
    }
}
