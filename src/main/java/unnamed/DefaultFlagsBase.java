/*
 * Abstract flag base that adds a constant DEFAULT_VALUE of zero.
 */
package unnamed;

public abstract class DefaultFlagsBase extends SdkBaseFlags {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
