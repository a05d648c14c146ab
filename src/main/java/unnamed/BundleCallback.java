/*
 * Callback that receives an integer result code and a Bundle of data.
 */
package unnamed;

import android.os.Bundle;

public abstract interface BundleCallback {
   public abstract void onResult(int code, Bundle data);
}
