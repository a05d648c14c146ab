/*
 * Shared instance whose getValue passes through AndroidCompat.getSdkExtensionR().
 */
package unnamed;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    public final int getValue() {
        return AndroidCompat.getSdkExtensionR();
    }
}
