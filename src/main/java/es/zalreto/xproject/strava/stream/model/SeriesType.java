/*
 * Maps the raw series-type strings found in stream data to constants and back. toString returns
 * the raw string, so create(s.toString()) round-trips.
 */
package es.zalreto.xproject.strava.stream.model;

import unnamed.ErrorReporter;

public enum SeriesType {
    TIME("time"),
    DISTANCE("distance");

    private final String rawValue;

    SeriesType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }

    /**
     * Matching is exact and case-sensitive. Null or any other text, such as "Time", throws
     * IllegalArgumentException rather than returning null.
     */
    public static SeriesType create(String rawValue) {
        for (SeriesType enumValue : SeriesType.values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException(ErrorReporter.format(rawValue, " not enumerated"));
    }
}
