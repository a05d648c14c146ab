/*
 * Integer-valued sentinel; NONE is the shared instance that holds -1.
 */
package unnamed;

public final class SentinelValue extends SentinelBase {

    public static final SentinelValue NONE = new SentinelValue(-1);

    public SentinelValue(int value) {
        super(value);
    }
}
