// Stand-in for the loader task of play-services-auth's sign-in screen (served, but its classes are R8-named and
// its loader internals package-private): waits for the API clients, then posts its result to the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderTask {
    public final AtomicBoolean disconnected = new AtomicBoolean();
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public void awaitConnections() {
    }

    public void postOnMainThread(Object result) {
        new Handler(Looper.getMainLooper()).post(() -> { });
    }
}
