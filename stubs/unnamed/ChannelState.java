// Stand-in for a grpc managed channel's state (grpc-core/grpc-okhttp are not served here (only grpc-api)): whether it was shut down.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelState {
    public final AtomicBoolean shutdown = new AtomicBoolean();
}
