package es.zalreto.xproject.strava.stream.model;

import unnamed.ErrorReporter;

/**
 * The kinds of data stream Strava keeps for an activity; toString gives the name the API uses.
 */
public enum StreamType {
    TIME("time"),
    MOVING("moving"),
    WATTS("watts"),
    HEART_RATE("heartrate"),
    CADENCE("cadence"),
    VELOCITY_SMOOTH("velocity_smooth");

    private final String rawValue;

    StreamType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }

    /**
     * Exact, case-sensitive match on the API name; null or anything else throws
     * IllegalArgumentException. This is the inverse of toString.
     */
    public static StreamType create(String rawValue) {
        for (StreamType enumValue : StreamType.values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException(ErrorReporter.format(rawValue, " not enumerated"));
    }

    /** The types as the streams path takes them: their names joined by commas. */
    public static String getQueryString(StreamType[] types) {
        StringBuilder query = new StringBuilder();
        for (StreamType type : types) {
            if (query.length() > 0) {
                query.append(',');
            }
            query.append(type.rawValue);
        }
        return query.toString();
    }
}
