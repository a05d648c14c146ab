// Stand-in for Play Core's internal service-disconnected task (no public API): no-op, nothing here holds the bound service.
package unnamed;

import android.content.ServiceConnection;

public class HostDisconnectRunnable implements Runnable {
    public final ServiceConnection connection;
    public final int kind;

    public HostDisconnectRunnable(ServiceConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
