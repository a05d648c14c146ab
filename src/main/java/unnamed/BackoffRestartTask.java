/*
 * Restarts or marks a StreamHandle depending on kind. For kind 0 it requires the stream to still
 * be in Backoff, resets it to Initial, calls start() and then checks that it started. For any
 * other kind it sets Healthy only while the stream is open.
 */
package unnamed;

public final class BackoffRestartTask implements Runnable {
    // 0 restarts the stream after its backoff; any other value marks an open stream healthy
    public final int kind;
    public final StreamHandle stream;

    public BackoffRestartTask(StreamHandle stream, int kind) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public final void run() {
        StreamHandle stream = this.stream;
        switch (kind) {
            case 0:
                StreamState2 state = stream.state;
                EmptyByteArrays.checkState(state == StreamState2.Backoff, "State should still be backoff but was %s", state);
                stream.state = StreamState2.Initial;
                stream.start();
                EmptyByteArrays.checkState(stream.isStarted(), "Stream should have started");
                break;
            default:
                // A stream that closed before this task ran keeps whatever state it had.
                if (stream.isOpen()) {
                    stream.state = StreamState2.Healthy;
                    break;
                }
                break;
        }
    }
}
