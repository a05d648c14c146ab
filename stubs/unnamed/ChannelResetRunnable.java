// Stand-in for firebase-firestore's GrpcCallProvider channel-state callback (BackgroundTask kind 11; firebase-firestore is not served, the in-memory stand-in opens no channel): it holds its provider and channel and does nothing when run.
package unnamed;

public class ChannelResetRunnable implements Runnable {
    public final ChannelResetTask provider;
    public final CallOptionsBuilder channel;
    public final int kind;

    public ChannelResetRunnable(ChannelResetTask provider, CallOptionsBuilder channel, int kind) {
        this.provider = provider;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
