// Stand-in for the builder of grpc's CallOptions as firebase-firestore's channel reset uses it (BackgroundTask kind 11; firebase-firestore is not served): plain data.
package unnamed;

public class ChannelFactory {
    public Object executor;
    public Object target;
    public ExecutionMode mode;
}
