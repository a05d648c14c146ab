// Stand-in for androidx.core.content.res.GradientColorInflaterCompat$ColorStops (androidx.core, served, but the
// class is package-private): the colors and offsets of a gradient, as TaggedValue3's gradient inflater builds them.
package unnamed;

import java.util.List;

public final class ColorStops {
    public final Object colors;
    public final Object offsets;

    public ColorStops(List<Integer> colorList, List<Float> offsetList) {
        int size = colorList.size();
        int[] colors = new int[size];
        float[] offsets = new float[size];
        for (int i = 0; i < size; i++) {
            colors[i] = colorList.get(i);
            offsets[i] = offsetList.get(i);
        }
        this.colors = colors;
        this.offsets = offsets;
    }

    /** Two colors, at the start and the end. */
    public ColorStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0f, 1f};
    }

    /** Three colors, at the start, the middle and the end. */
    public ColorStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0f, 0.5f, 1f};
    }
}
