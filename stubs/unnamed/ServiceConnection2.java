// Stand-in for a play-services-measurement remote service client (play-services-measurement is not served).
package unnamed;

public class ServiceConnection2 {
    public final Host host = new Host();

    /** The service host: ready once bound; the remote it talks to. */
    public static class Host {
        public RemoteHandle remote;

        public void ensureReady() {
        }
    }
}
