/*
 * Immutable triple of a label, a value string and an enabled flag, set once at construction.
 */
package unnamed;

public final class NamedFlag {
	public final boolean enabled;
	public final String label;
	public final String value;
    public NamedFlag(String label, String value, boolean enabled) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
    }
}
