// Stand-in for the library component that NetworkReceiver kind 0 reports a restored connection to (a library role; the app's TypedHolder uses kind 1): its handler does nothing.
package unnamed;

public class NetworkOwner {
    public final Handler connectivityHandler = new Handler();

    public static class Handler {
        public void onConnectionRestored() {
        }
    }
}
