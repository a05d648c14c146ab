// Stand-in for facebook-login's device-auth poll step (facebook-login 5.15.3 is served, but built on the
// support library, and the step is R8-named).
package unnamed;

public interface DevicePoller {
    void poll();
}
