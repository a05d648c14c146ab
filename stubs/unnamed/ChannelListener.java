// Stand-in for firebase-firestore's connectivity monitor as its channel reset uses it (BackgroundTask kind 11; firebase-firestore is not served, the in-memory stand-in opens no channel): callbacks are kept, never called.
package unnamed;

import java.util.ArrayList;

public class ChannelListener {
    public Object target;
    public final ArrayList callbacks = new ArrayList();

    public void register(Runnable callback) {
        callbacks.add(callback);
    }
}
