// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.utils;

/** A point with float coordinates (marker offsets). */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
