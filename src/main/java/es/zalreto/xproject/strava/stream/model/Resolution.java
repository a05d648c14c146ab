/*
 * Maps the lowercase resolution strings found in stream data to constants and back. toString
 * returns the raw string, so create(r.toString()) always gives back r.
 */
package es.zalreto.xproject.strava.stream.model;

import unnamed.ErrorReporter;

public enum Resolution {
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    private final String rawValue;

    Resolution(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }

    /**
     * Scans every constant for an exact, case-sensitive match. A null or unknown string, such as
     * "Low", matches none and throws IllegalArgumentException.
     */
    public static Resolution create(String rawValue) {
        for (Resolution enumValue : Resolution.values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        throw new IllegalArgumentException(ErrorReporter.format(rawValue, " not enumerated"));
    }
}
