/*
 * fC implementation whose integer result is always 2 whatever the mode; in mode 0 its float result
 * is the larger of the two requested-to-source ratios, and in any other mode 1.0.
 */
package unnamed;

public final class InSampleSizeCalculator extends fC {
    public final int mode;

    public InSampleSizeCalculator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (this.mode) {
            case 0:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (this.mode) {
            case 0:
                // A 400x200 source requested at 100x100 gives max(0.25, 0.5) = 0.5.
                return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            default:
                return 1.0f;
        }
    }
}
