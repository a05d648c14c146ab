// Stand-in for Play Core's internal service connection manager (no public API): the logger and handler ServiceConnectionImpl's last kind reaches.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ServiceBinding {
    public final BinderLogger logger = new BinderLogger("PlayCore");
    private Handler handler;

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
