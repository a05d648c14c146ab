// Stand-in for firebase-firestore's AbstractStream health-check runnable (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): nothing is checked.
package unnamed;

public final class StreamAction implements Runnable {
    public final StreamHandle stream;
    public final int kind;

    public StreamAction(StreamHandle stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
