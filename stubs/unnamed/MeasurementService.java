// Stand-in for play-services-measurement's IMeasurementService binder interface (play-services-measurement is not served; analytics is a plain stand-in here).
package unnamed;

public interface MeasurementService {
}
