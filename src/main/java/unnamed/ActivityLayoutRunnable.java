/*
 * Carries one layout report (window id, left/top/right/bottom bounds and an extras bundle) so it
 * can be posted as a Runnable; run reads owner.listener only when it executes and forwards the
 * captured values in that order.
 */
package unnamed;

import android.os.Bundle;

public final class ActivityLayoutRunnable implements Runnable {

    public final ActivityLayoutOwner owner;
    public final int windowId;
    public final int bottom;
    public final int right;
    public final int top;
    public final Bundle extras;
    public final int left;

    public ActivityLayoutRunnable(ActivityLayoutOwner invoker, int windowId, int left, int top, int right, int bottom,
                                  Bundle extras) {
        this.owner = invoker;
        this.windowId = windowId;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.listener.onActivityLayout(windowId, left, top, right, bottom, extras);
    }
}
