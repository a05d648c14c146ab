package unnamed;

import timber.log.Timber;

/**
 * Logger of the Hammerhead Karoo extension: messages go to Timber, which the extension plants on
 * start, and to the app's file log.
 */
public final class KarooLogger {
    public static final KarooLogger instance = new KarooLogger();

    public final void log(String message) {
        Timber.tag("Karoo").d(message);
        ActivityBoxHelper.logDebug("Karoo", message);
    }
}
