/*
 * Binder interface whose DESCRIPTOR is the service name with each '$' turned into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface CU extends IInterface {

    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

}
