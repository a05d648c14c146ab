/*
 * Abstract base that combines Android's Binder with IInterface and exposes a constant code of
 * zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface {

    public static final int defaultCode;

    static {
        defaultCode = 0;
    }
}
