// Stand-in for the ramped scroller of androidx.core's AutoScrollHelper (served; ListAutoScroller is its left-out copy) keeps these private.
package unnamed;

public class ClampedScroller {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int effectiveRampDown = 500;
    public float targetVelocityY;
    public int rampUpDuration = 500;

    /** The ramp value at time: 0 at the start, 1 once ramped up, falling back after stopTime. */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return Math.min(1f, Math.max(0f, (time - startTime) / (float) rampUpDuration)) * 0.5f;
        }
        return (1f - stopValue) + stopValue * Math.min(1f, Math.max(0f, (time - stopTime) / (float) effectiveRampDown));
    }
}
