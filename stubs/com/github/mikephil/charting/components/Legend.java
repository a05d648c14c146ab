// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.components;

/**
 * The legend: one form and label per data set. form, verticalAlignment, horizontalAlignment and
 * orientation are the app's numbers (form 1 square... ; alignments 1 top/left, 2 center, 3
 * bottom/right; orientation 1 horizontal, 2 vertical).
 */
public class Legend extends ComponentBase {
    public int form = 1;
    public int verticalAlignment = 3;
    public int horizontalAlignment = 1;
    public int orientation = 1;
    public boolean drawInside;
    public boolean wordWrapEnabled;
}
