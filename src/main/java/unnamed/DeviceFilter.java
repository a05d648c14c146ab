/*
 * Declares checks on two Lock values and building a Device from constraints.
 */
package unnamed;

public interface DeviceFilter {

  boolean isSupported(Lock scan);

  boolean isConnected(Lock connection);

  Device createDevice(NetworkConstraints filter);
}
