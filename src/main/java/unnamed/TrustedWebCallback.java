/*
 * Binder interface; its descriptor swaps each dollar sign for a dot.
 */
package unnamed;

import android.os.IInterface;

public interface TrustedWebCallback extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
}
