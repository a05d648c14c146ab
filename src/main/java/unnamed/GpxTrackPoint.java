package unnamed;

/**
 * A trkpt element of a GPX file.
 */
public class GpxTrackPoint extends GpxPoint {
}
