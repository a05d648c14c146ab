// Stand-in for the ANT+ plugin client's (not served here) log level, read by ParcelCreator where a parcel of the plugin's
// device database carries another version than the one this client writes.
package unnamed;

public final class PluginLog {
    /** The plugin client's log level; 0 logs nothing. */
    public static int level;
}
