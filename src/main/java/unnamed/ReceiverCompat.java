package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registration of the device search screen's receivers from Android 14 on, where a
 * context-registered receiver needs an export flag. Flag 2 (RECEIVER_EXPORTED) keeps the
 * behaviour of the flagless registerReceiver used before that version, as Api26Compat does.
 */
public final class ReceiverCompat {
    public static void registerScanReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerStateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }
}
