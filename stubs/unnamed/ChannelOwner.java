// Stand-in for a grpc managed channel's holder (grpc-core/grpc-okhttp are not served here (only grpc-api)): its core channel state.
package unnamed;

public class ChannelOwner {
    public final Core core = new Core();

    /** The channel core: its connection state. */
    public static class Core {
        public Object connection = new ChannelState();
    }
}
