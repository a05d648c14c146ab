/*
 * Callback contract for code that is handed an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleConsumer {
   void onBundleReceived(Bundle bundle);
}
