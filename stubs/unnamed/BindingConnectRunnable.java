// Stand-in for Play Core's internal service-connected task (no public API): no-op, nothing here waits on the bound service.
package unnamed;

import android.content.ServiceConnection;
import android.os.IBinder;

public class BindingConnectRunnable implements Runnable {
    public final ServiceConnection connection;
    public final IBinder binder;

    public BindingConnectRunnable(ServiceConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
    }
}
