// Stand-in for grpc-android's AndroidChannelBuilder as firebase-firestore's channel reset uses it (BackgroundTask kind 11; grpc-android is not served, no channel is opened): the wrapped builder and context; build gives plain call options.
package unnamed;

public class ChannelOptionsBuilder {
    public final ChannelBuilder builder;
    public Object context;

    public ChannelOptionsBuilder(ChannelBuilder builder) {
        this.builder = builder;
    }

    public Object build() {
        return new CallOptionsBuilder();
    }
}
