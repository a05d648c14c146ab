/*
 * Names integer attribute identifiers as constants in an abstract holder that has only static
 * fields.
 */
package unnamed;

public abstract class AttrResources {
    /**
     * Static final int constants are copied into callers when they compile, so a changed value
     * reaches a caller only once that caller is recompiled.
     */
    public static final int alpha = 2130968625;
    public static final int font = 2130969140;
    public static final int fontProviderAuthority = 2130969142;
    public static final int fontProviderCerts = 2130969143;
    public static final int fontProviderFallbackQuery = 2130969144;
    public static final int fontProviderFetchStrategy = 2130969145;
    public static final int fontProviderFetchTimeout = 2130969146;
    public static final int fontProviderPackage = 2130969147;
    public static final int fontProviderQuery = 2130969148;
    public static final int fontProviderSystemFontFamily = 2130969149;
    public static final int fontStyle = 2130969151;
    public static final int fontVariationSettings = 2130969152;
    public static final int fontWeight = 2130969153;
    public static final int lStar = 2130969254;
    public static final int nestedScrollViewStyle = 2130969513;
    public static final int queryPatterns = 2130969585;
    public static final int shortcutMatchRequired = 2130969640;
    public static final int ttcIndex = 2130969933;
}
