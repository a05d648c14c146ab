/*
 * Immutable record of an enabled flag, a limit, an interval and a ProfileFetchState policy, all
 * fixed at construction.
 */
package unnamed;

public final class ConfigEntry {
    public final boolean enabled;
    public final int limit;
    public final int interval;
    public final ProfileFetchState policy;

    public ConfigEntry(boolean enabled, int limit, int interval, ProfileFetchState policy) {
        super();
        this.enabled = enabled;
        this.limit = limit;
        this.interval = interval;
        this.policy = policy;
    }
}
