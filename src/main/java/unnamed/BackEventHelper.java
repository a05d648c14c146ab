/*
 * Stateless singleton for working with the platform back-gesture event. It constructs
 * android.window.BackEvent objects and reads back their touch position, progress and swipe edge,
 * so callers reach that type through one object.
 */
package unnamed;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackEventHelper {

    public static final BackEventHelper INSTANCE = new BackEventHelper();

    public final BackEvent createBackEvent(float touchX, float touchY, float progress,
            int swipeEdge) {
        // Arguments go to the platform constructor in this exact order: touch x, touch y,
        // progress, swipe edge.
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getProgress(BackEvent backEvent) {
        // Each getter throws Kotlin's null-parameter exception for a null event before the event
        // is read.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
