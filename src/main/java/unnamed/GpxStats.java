package unnamed;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;

/**
 * A GPX track being imported, with the totals that the import works out from its points: distance
 * (m), moving and total time (s) and ascent (m).
 */
public class GpxStats {
    public static final Ellipsoid ELLIPSOID = Ellipsoid.WGS84;

    public final GpxData gpx;
    public final GeodeticCalculator calculator = new GeodeticCalculator();
    public float distance;
    public float movingTime;
    public float totalTime;
    public float ascent;

    public GpxStats(GpxData gpx) {
        this.gpx = gpx;
    }
}
