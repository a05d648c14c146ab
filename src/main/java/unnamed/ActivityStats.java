package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The altitude profile of a route or a workout and its totals, as the altimetry XML beside a GPX
 * file stores them (author, name, density, gpx, elevation, descend, max/minElevation, time,
 * elapsedTime, distance, vinappTv, profile).
 */
public final class ActivityStats implements Serializable {

    /** Position of the last point ProgressLineTime reached, and the elapsed second it was at. */
    public static int lastIndex;
    public static int lastElapsed;

    public String name;
    /** File of the altimetry XML (or of the workout the profile is drawn from). */
    public String fileName;
    /** File of the GPX the profile was built from. */
    public String gpx;
    public String author;
    public String authorUuid;
    public String comment;
    public Double density;
    /** Ascent in metres. */
    public Long elevation = 0L;
    /** Descent in metres. */
    public Long descend = 0L;
    public int maxElevation;
    public int minElevation;
    /** Duration in seconds. */
    public Long time = 0L;
    /** Duration as text, e.g. "1 h 2 m 5 s". */
    public String elapsedTime;
    /** Distance in metres. */
    public Long distance = 0L;
    public boolean vinappTv;
    public String vinappTvLink;
    /** A profile drawn from a workout rather than from a route: shown by name, it has no route type. */
    public boolean flat;
    /** Average grade in percent. */
    public int grade;
    public GpxTypeInfo gpxType;
    public ArrayList points = new ArrayList();

    public ActivityStats() {
    }

    /** The route's type, null when none is known. */
    public GpxTypeInfo getGpxType() {
        return gpxType;
    }
}
