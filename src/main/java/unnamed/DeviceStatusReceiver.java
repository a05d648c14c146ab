package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the app's own broadcasts, by kind: kind 1 passes the device broadcasts
 * (DEVICES_DATA, DEVICES_CONNECTED, ...) to the ViewOwner of a screen with devices; kind 2 is the
 * NotificationService's receiver of its own action, which only logs what arrives.
 */
public final class DeviceStatusReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public DeviceStatusReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1:
                ViewOwner.handleDeviceIntent((ViewOwner) this.owner, intent);
                return;
            default:
                ActivityBoxHelper.logDebug("NotificationService", "onReceive " + intent.getAction());
                return;
        }
    }
}
