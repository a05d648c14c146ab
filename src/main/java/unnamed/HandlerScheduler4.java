package unnamed;

import android.os.Handler;

public final class HandlerScheduler4 extends TaskSource {
    public final Handler handler;

    public HandlerScheduler4(Handler handler) {
        this.handler = handler;
    }

    /**
     * Each call returns a new fS bound to the same handler.
     */
    @Override
    public final sw0 f() {
        return new fS(this.handler);
    }
}
