package unnamed;

import org.joda.time.DateTime;

/**
 * A point of a GPX track: position, elevation and time as the file gives them (null when absent),
 * the sensor values of its extensions, and the speed worked out on import.
 */
public class GpxPoint {
    public Double latitude;
    public Double longitude;
    public Double elevation;
    public DateTime time;
    public float speed;
    public GpxPointExtension extension = new GpxPointExtension();
}
