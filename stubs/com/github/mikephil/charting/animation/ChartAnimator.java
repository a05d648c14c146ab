// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Animation phases of a chart, 0..1 on each axis; drawing scales values by them. updateListener
 * redraws the chart as an animator runs.
 */
public class ChartAnimator {
    public float phaseX = 1f;
    public float phaseY = 1f;
    public final ValueAnimator.AnimatorUpdateListener updateListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate("phaseX", durationMillis, easing);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate("phaseY", durationMillis, easing);
    }

    private void animate(String phase, int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, phase, 0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(updateListener);
        animator.start();
    }
}
