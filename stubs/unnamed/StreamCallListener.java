// Stand-in for the call listener of firebase-firestore's FirestoreChannel streaming call as TaskCompleteHandler kind 2 builds it (firebase-firestore is not served; the in-memory stand-in opens no call); plain data.
package unnamed;

public class StreamCallListener {
    public final ChannelProvider channel;
    public final TaggedValue3 holder;
    public final CallListener[] calls;

    public StreamCallListener(ChannelProvider channel, TaggedValue3 holder, CallListener[] calls) {
        this.channel = channel;
        this.holder = holder;
        this.calls = calls;
    }
}
