// Stand-in for a library's main-looper Handler.Callback (library not identified: R8-merged into ObjectCallbacks kind 13): no message is handled.
package unnamed;

import android.os.Handler;
import android.os.Message;

public class MainThreadCallback implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public MainThreadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
