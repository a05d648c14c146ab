package unnamed;

import java.io.Serializable;

/**
 * One point of a route's altitude profile (a profilePoint of the altimetry XML): the segment that
 * ends at it, with its length, grade and speed, and the running distance and times at its end.
 */
public final class AltitudePoint implements Serializable {

    /** Length of the segment in metres. */
    public Double length;
    /** Distance from the start in metres. */
    public Long distance;
    /** Altitude in metres. */
    public Long elevation;
    /** Time from the start in milliseconds, at the end of the segment. */
    public Long time;
    public Double latitude;
    public Double longitude;
    public Float speed;
    /** Time from the start in milliseconds, at the start of the segment. */
    public Long startTime;
    /** Grade of the segment in percent. */
    public Float grade = 0.0f;

    public AltitudePoint() {
    }

    public AltitudePoint(Double length, Long distance, Long elevation, Long time, Double latitude,
                         Double longitude, Float speed, Long startTime) {
        this.length = length;
        this.distance = distance;
        this.elevation = elevation;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.startTime = startTime;
    }
}
