/*
 * Abstract Android Binder base for BinderInterface, exposing a shared default code of zero.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub2 extends Binder implements BinderInterface {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
