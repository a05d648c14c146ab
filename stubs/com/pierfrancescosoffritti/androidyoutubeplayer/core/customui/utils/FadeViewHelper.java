// Stand-in for android-youtube-player custom-ui 12.1.0 (core.customui; served by no registry, the core AAR is).
// Plain views that show what they are given: only the members the app uses.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.utils;

import android.view.View;

/** Shows and hides a view (the player controls) with a fade. */
public class FadeViewHelper {
    public static final long DEFAULT_ANIMATION_DURATION = 300L;

    private final View targetView;

    public FadeViewHelper(View targetView) {
        this.targetView = targetView;
    }

    public void fadeIn() {
        targetView.setVisibility(View.VISIBLE);
        targetView.animate().alpha(1f).setDuration(DEFAULT_ANIMATION_DURATION).start();
    }

    public void fadeOut() {
        targetView.animate().alpha(0f).setDuration(DEFAULT_ANIMATION_DURATION)
                .withEndAction(() -> targetView.setVisibility(View.GONE)).start();
    }
}
