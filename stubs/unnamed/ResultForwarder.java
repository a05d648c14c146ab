// Stand-in for a library result forwarder as TaskRunnable's default kind reads it (a library role, not used by the app): its receiver takes a code and a payload and keeps nothing.
package unnamed;

import java.io.Serializable;

public class ResultForwarder {
    public Receiver receiver = new Receiver();

    public static class Receiver {
        public void deliver(int code, Serializable payload) {
        }
    }
}
