package unnamed;

/**
 * Logging level of the ANT+ plugin client (unserved library): read where a parcel of the plugin's
 * device database carries another version than the one this client writes.
 */
public final class PluginLog {
    /** The plugin client's log level; 0 logs nothing. */
    public static int level;
}
