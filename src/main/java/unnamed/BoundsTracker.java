/*
 * Records a start/end pair, keeping the raw inputs as given and deriving start and end from them;
 * when reversed is set the two are swapped, and Integer.MIN_VALUE in either input leaves the
 * matching derived bound unchanged.
 */
package unnamed;

public final class BoundsTracker {
    public final void setRange(int rawStart, int rawEnd) {
        this.rawStart = rawStart;
        this.rawEnd = rawEnd;
        this.initialized = true;
        // When reversed, rawEnd feeds start and rawStart feeds end, so setRange(2, 8) gives start
        // 8 and end 2.
        if (this.reversed) {
            if (rawEnd != Integer.MIN_VALUE) {
                this.start = rawEnd;
            }
            if (rawStart != Integer.MIN_VALUE) {
                this.end = rawStart;
                return;
            }
            return;
        }
        if (rawStart != Integer.MIN_VALUE) {
            this.start = rawStart;
        }
        if (rawEnd != Integer.MIN_VALUE) {
            this.end = rawEnd;
        }
    }
    public int start;
    public int end;
    public boolean reversed;
    public int rawStart;
    public int rawEnd;
    public int rangeMinimum;
    public int rangeMaximum;
    public boolean initialized;

}
