// Stand-in for firebase-firestore's GrpcCallProvider as BackgroundTask kind 11 resets its channel (firebase-firestore is not served; the in-memory Firestore stand-in opens no channel): the context, the connectivity listener, the executor pool and the channel configuration kept.
package unnamed;

public class ChannelResetTask {
    public Object context;
    public Object channelListener;
    public Object executorPool;
    public ChannelConfiguration channel;
}
