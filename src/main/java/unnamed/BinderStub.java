package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {

    /**
     * defaultCode is fixed at 0 by the static block.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }
}
