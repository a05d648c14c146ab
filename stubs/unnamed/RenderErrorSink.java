// Stand-in for firebase-firestore's RemoteStore (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): there are no streams to restart.
package unnamed;

public class RenderErrorSink {
    public boolean enabled;
    public Object connectivity = new ConnectivityHolder();

    public void restart() {
    }
}
