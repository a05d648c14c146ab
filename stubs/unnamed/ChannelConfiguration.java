// Stand-in for grpc's CallOptions as firebase-firestore's channel reset layers them (BackgroundTask kind 11; firebase-firestore is not served, no call is made): plain data copied through a ChannelFactory.
package unnamed;

public class ChannelConfiguration {
    public static final ChannelConfiguration DEFAULTS = new ChannelConfiguration(new ChannelFactory());

    public final Object executor;
    public final Object target;
    public final ExecutionMode mode;

    public ChannelConfiguration(ChannelFactory factory) {
        this.executor = factory.executor;
        this.target = factory.target;
        this.mode = factory.mode;
    }

    public static ChannelFactory builder(ChannelConfiguration from) {
        ChannelFactory factory = new ChannelFactory();
        factory.executor = from.executor;
        factory.target = from.target;
        factory.mode = from.mode;
        return factory;
    }

    public ChannelConfiguration withExecutor(Object executor, ExecutionMode mode) {
        ChannelFactory factory = builder(this);
        factory.executor = executor;
        factory.mode = mode;
        return new ChannelConfiguration(factory);
    }
}
