/*
 * Records once, at class load, whether java.lang.ClassValue exists on this runtime.
 */
package unnamed;

public abstract class ClassValueSupport {
    public static final boolean HAS_CLASS_VALUE;

    static {
        boolean available;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable unused) {
            available = false;
        }
        HAS_CLASS_VALUE = available;
    }
}
