/*
 * A shared single instance whose getVersion returns AndroidCompat.getSdkExtension().
 */
package unnamed;

public final class InstanceHolder2 {
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();

    public final int getVersion() {
        return AndroidCompat.getSdkExtension();
    }
}
