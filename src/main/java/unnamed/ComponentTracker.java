package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background detection of TypedHolder's connectivity monitor (kind 6): the UI-hidden memory trim marks the app
 * as backgrounded, which ActivityTracker clears when an activity comes back.
 */
public final class ComponentTracker implements ComponentCallbacks2 {
    public final AtomicBoolean backgrounded;

    public ComponentTracker(AtomicBoolean backgrounded) {
        this.backgrounded = backgrounded;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            backgrounded.set(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
