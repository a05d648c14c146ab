// Stand-in for a play-services-measurement remote service handle (play-services-measurement is not served).
package unnamed;

public class RemoteHandle {
    public void validate() {
    }
}
