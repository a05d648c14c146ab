// Stand-in for a play-services-measurement service host (play-services-measurement is not served): the source its value wraps.
package unnamed;

public class MeasurementHost {
    public Object source;
}
