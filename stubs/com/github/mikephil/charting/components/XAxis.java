// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.components;

/** The horizontal axis. position: the app's number (1 top, 2 bottom, 3 both sides...). */
public class XAxis extends AxisBase {
    public float labelRotationAngle;
    public int position = 1;
    public float leftOffset;
    public float rightOffset;
}
