package unnamed;

import android.app.Dialog;

/**
 * A Runnable posted to run later, by kind: 6 closes a BLE sensor's GATT six seconds after the
 * close was asked for (BleSensorConnection.closeGattRunnable), 18 takes down a dialog that was
 * shown for a few seconds (ViewOwner).
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // The delayed close does what closeGatt does at once for status 22.
                BleSensorConnection connection = (BleSensorConnection) this.target;
                ActivityBoxHelper.logWarning(connection.tag, "delayed close");
                if (connection.gatt != null) {
                    connection.gatt.close();
                    if (connection.canCloseGatt()) {
                        connection.sendDisconnected();
                    }
                }
                return;
            }
            default: {
                Dialog dialog = (Dialog) this.target;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
