package unnamed;

/**
 * The sensor values of a GPX point's extensions (Garmin's TrackPointExtension and power): null when
 * absent.
 */
public class GpxPointExtension {
    public Integer heartRate;
    public Integer cadence;
    public Integer power;
    public Double temperature;
}
