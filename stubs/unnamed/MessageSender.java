// Stand-in for the library message sender that TaskResultHandler kinds 10 and 11 use (a library role, not used by the app): key-to-proto-enum maps, a message builder and a channel that sends nothing.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MessageSender {
    public static final Map eventTypes = new HashMap();
    public static final Map statusTypes = new HashMap();
    public final Channel channel = new Channel();

    public ProtoMessageBuilder newBuilder(Endpoint endpoint, String message) {
        return null;
    }

    public static class Channel {
        public void send(byte[] bytes) {
        }
    }
}
