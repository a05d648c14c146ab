/*
 * Holds fixed integer attribute identifiers as static constants for lookup elsewhere.
 */
package unnamed;

public abstract class AttrIds {
    public static final int alpha = 2130968625;
    /**
     * Assigned in the static block instead of inline, so this is not a compile-time constant:
     * readers load it from this class at run time rather than having the value copied into their
     * own code.
     */
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969032;
    public static final int font = 2130969140;
    public static final int fontProviderAuthority = 2130969142;
    public static final int fontProviderCerts = 2130969143;
    public static final int fontProviderFetchStrategy = 2130969145;
    public static final int fontProviderFetchTimeout = 2130969146;
    public static final int fontProviderPackage = 2130969147;
    public static final int fontProviderQuery = 2130969148;
    public static final int fontStyle = 2130969151;
    public static final int fontVariationSettings = 2130969152;
    public static final int fontWeight = 2130969153;
    public static final int ttcIndex = 2130969933;

    static {
        drawerLayoutStyle = 2130969023;
    }
}
