package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback2 extends IInterface {

    /**
     * The result arrives as a Bundle. As an IInterface, this callback can cross a Binder.
     */
    void onResult(Bundle bundle);
}
