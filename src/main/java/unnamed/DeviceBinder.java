package unnamed;

import android.os.Binder;

/**
 * What DeviceHandlerService.onBind hands out. The app starts and stops the service with intents
 * and never calls it through the binder, so it carries nothing.
 */
public final class DeviceBinder extends Binder {
}
