package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

/**
 * Scrolls a list automatically while a touch stays near or beyond its edges.
 */
public final class ListAutoScroller implements View.OnTouchListener {

    /** Delay in milliseconds before scrolling starts. */
    public final int activationDelay;

    /** Per-axis velocity relative to the target's size. */
    public final float[] acceleration;

    /** Per-axis edge size relative to the touched view's size. */
    public final float[] relativeEdge;

    /** The system tap timeout, used as the activation delay. */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /** Whether touch events are handled at all. */
    public boolean enabled;

    /** Set while scrolling is in progress. */
    public boolean edgeBlocked;

    public final ListView listView;

    /** Maps the position within an edge to a scroll strength. */
    public final AccelerateInterpolator interpolator;

    public final float[] maxVelocity;

    public final float[] minVelocity;

    public final float[] maxEdge;

    /** How edges are measured, one of the EDGE_TYPE constants. */
    public final int edgeType;

    public final ScrollState scrollState;

    public final DropDownList scrollTarget;

    public boolean animating;

    public boolean touching;

    public boolean scrollStarted;

    public ScrollRunnable scrollRunnable;

    /**
     * Constructs an auto-scroller for scrolling a ListView.
     *
     * @param listView The ListView to automatically scroll.
     */

    public ListAutoScroller(DropDownList listView) {
        ScrollState state = new ScrollState();
        state.startTime = Long.MIN_VALUE;
        state.stopTime = -1L;
        state.deltaTime = 0L;
        scrollState = state;
        interpolator = new AccelerateInterpolator();
        relativeEdge = new float[] { 0, 0 };
        maxEdge = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
        acceleration = new float[] { 0, 0 };
        minVelocity = new float[] { 0, 0 };
        maxVelocity = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
        this.listView = listView;

        final float density = Resources.getSystem().getDisplayMetrics().density;
        // A pixel speed scaled by 1/1000. At density 2.0, the max is 3150 / 1000 = 3.15 and the
        // min, from 315, is 630 / 1000 = 0.63.
        final float extraSpeed = (int) (1575 * density + 0.5f) / 1000f;
        maxVelocity[0] = extraSpeed;
        maxVelocity[1] = extraSpeed;
        final float slowSpeed = (int) (315 * density + 0.5f) / 1000f;
        minVelocity[0] = slowSpeed;
        minVelocity[1] = slowSpeed;
        edgeType = EDGE_TYPE_INSIDE_EXTEND;
        maxEdge[0] = Float.MAX_VALUE;
        maxEdge[1] = Float.MAX_VALUE;
        // Each edge zone is 20% of the touched view on that axis, capped only by maxEdge. A 500 px
        // tall view has 100 px edges.
        relativeEdge[0] = 0.2f;
        relativeEdge[1] = 0.2f;
        // The base speed is 0.001 of the target size, so a 1000 px list gives 1.0 before the min
        // and max are applied.
        acceleration[0] = 0.001f;
        acceleration[1] = 0.001f;
        activationDelay = tapTimeout;
        scrollState.rampUpDuration = RAMP_DURATION;
        scrollState.rampDownDuration = RAMP_DURATION;
        scrollTarget = listView;
    }

    public static float clamp(final float n, final float min, final float max) {
        if (n > max) {
            return max;
        }
        else if (n < min) {
            return min;
        }
        else {
            return n;
        }
    }

    /** Edge type: the pointer only counts while inside the edge. */
    private static final int EDGE_TYPE_INSIDE = 0;

    /** Edge type: like inside, but full speed continues beyond the bounds while scrolling. */
    private static final int EDGE_TYPE_INSIDE_EXTEND = 1;

    /** Edge type: the pointer counts only when it is beyond the bounds. */
    private static final int EDGE_TYPE_OUTSIDE = 2;

    /** Returns the scroll velocity along one axis, or 0 when the pointer is not at an edge. */
    public final float computeVelocity(float delta, float vSize, float targetSize, int direction) {
        // Edge size for this axis: vSize 500 gives 100.
        final float relativeEdge = clamp(this.relativeEdge[direction] * vSize, 0, maxEdge[direction]);
        final float value1 = computeEdgeOffset(delta, relativeEdge);
        // Strength at the far edge minus strength at the near edge. Positive scrolls toward the
        // far end, negative toward the start. With vSize 500 and edge 100: delta 450 gives 0.5,
        // delta 20 gives -0.8.
        final float value2 = computeEdgeOffset(vSize - delta, relativeEdge) - value1;

        float outputV = 0;
        if (value2 < 0) {
            // The default AccelerateInterpolator squares its input, so 0.5 becomes 0.25. The clamp
            // matters because the outside edge type can pass 1.
            outputV = -interpolator.getInterpolation(-value2);
            outputV = clamp(outputV, -1, 1);
        }
        else if (value2 > 0) {
            outputV = interpolator.getInterpolation(value2);
            outputV = clamp(outputV, -1, 1);
        }

        if (outputV == 0) {
            return 0;
        }

        final float relativeVelocity = acceleration[direction];
        final float minVelocity = this.minVelocity[direction];
        final float maxVelocity1 = this.maxVelocity[direction];
        // Speed is strength × acceleration × target size, clamped by magnitude to [min, max] with
        // the sign kept. For example, 0.25 on a 1000 px list is raised to the 0.63 minimum.
        final float lowestSpeed = relativeVelocity * targetSize;
        if (outputV > 0) {
            final float amount = outputV * lowestSpeed;
            return clamp(amount, minVelocity, maxVelocity1);
        }
        else {
            final float amount = -outputV * lowestSpeed;
            return -clamp(amount, minVelocity, maxVelocity1);
        }
    }

    /**
     * Returns the strength of the leading edge at the given position.
     */
    public final float computeEdgeOffset(float first, float edge) {
        // A zero edge returns 0 before the division below.
        if (edge == 0) {
            return 0;
        }
        switch (edgeType) {
            case EDGE_TYPE_INSIDE:
            case EDGE_TYPE_INSIDE_EXTEND:
                // Inside types fall off linearly from 1 at the bound to 0 at the inner edge of the
                // zone, so 25 into a 100 edge gives 0.75. Beyond the bound only INSIDE_EXTEND
                // counts, at full strength, and only while edgeBlocked is set.
                if (first < edge) {
                    if (first < 0) {
                        if (edgeBlocked && edgeType == EDGE_TYPE_INSIDE_EXTEND) {
                            return 1;
                        }
                    }
                    else {
                        return 1 - first / edge;
                    }
                }
                break;
            case EDGE_TYPE_OUTSIDE:
                if (first < 0) {
                    // Grows with distance past the bound without limit: 50 px out with edge 100
                    // gives 0.5. computeVelocity clamps it afterwards.
                    return first / -edge;
                }
                break;
        }
        return 0;
    }

    /** Ramp-up and ramp-down duration of the scroller in milliseconds. */
    private static final int RAMP_DURATION = 500;

    /**
     * Requests that scrolling stop.
     */
    public final void updateScroll() {
        // While animating, only edgeBlocked is cleared. Otherwise the ramp-down becomes the time
        // since startTime, held within [0, rampDownDuration], so 200 ms with a 500 ms ramp gives
        // 200. The current value and time are stored as the stop point.
        if (animating) {
            edgeBlocked = false;
        }
        else {
            final ScrollState state = scrollState;
            final long time = AnimationUtils.currentAnimationTimeMillis();
            final int elapsed = (int) (time - state.startTime);
            final int rampDown = state.rampDownDuration;
            int effectiveRampDown = 0;
            if (elapsed > rampDown) {
                effectiveRampDown = rampDown;
            }
            else if (elapsed >= 0) {
                effectiveRampDown = elapsed;
            }
            state.effectiveRampDown = effectiveRampDown;
            state.stopValue = state.valueAt(time);
            state.stopTime = time;
        }

    }

    public final boolean canScrollInDirection() {
        final ScrollState state = scrollState;
        final float verticalVelocity = state.targetVelocityY;
        // Only vertical movement is checked. A zero velocity gives 0/0 = NaN, which casts to 0, so
        // the method returns false.
        int direction = (int) (verticalVelocity / Math.abs(verticalVelocity));
        Math.abs(state.targetVelocityX);
        if (direction == 0) {
            return false;
        }
        final DropDownList listView = scrollTarget;
        final int itemCount = listView.getCount();
        if (itemCount == 0) {
            return false;
        }

        final int childCount = listView.getChildCount();
        final int currentPos = listView.getFirstVisiblePosition();

        // Going down, there must be items past the last visible row or a last child cut off at the
        // bottom. Going up, the first position must be above 0 or the first child start above the
        // top.
        if (direction > 0) {
            return ((currentPos + childCount < itemCount)
                    || (listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()));

        }
        else if (direction < 0) {
            return (currentPos > 0) || (listView.getChildAt(0).getTop() < 0);
        }
        else {
            return false;
        }
    }

    /**
     * @param v The view being touched.
     * @param event touch event.
     * @return always false, so the view still receives the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // enabled starts false; until it is set, every touch passes through unhandled.
        if (!enabled) {
            return false;
        }
        final int act = event.getActionMasked();
        switch (act) {
            // DOWN has no break: it resets the gesture flags, then computes velocity exactly like
            // MOVE.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scrollStarted = false;
            case MotionEvent.ACTION_MOVE:
                final float sX = computeVelocity(event.getX(), v.getWidth(), listView.getWidth(), 0);
                final float sY = computeVelocity(event.getY(), v.getHeight(), listView.getHeight(), 1);
                final ScrollState state = scrollState;
                state.targetVelocityX = sX;
                state.targetVelocityY = sY;
                // edgeBlocked stops a second start while a scroll is running.
                if (!edgeBlocked && canScrollInDirection()) {
                    if (scrollRunnable == null) {
                        scrollRunnable = new ScrollRunnable(this, 5);
                    }
                    edgeBlocked = true;
                    animating = true;
                    final int delay;
                    // Only the first start in a gesture waits activationDelay (the tap timeout).
                    // Later starts call run() at once.
                    if (!scrollStarted && ((delay = activationDelay) > 0)) {
                        // reading the field initializes the view support class
                        WeakHashMap animators = ViewSupport.animatorMap;
                        listView.postOnAnimationDelayed(scrollRunnable, delay);
                    }
                    else {
                        scrollRunnable.run();
                    }
                    scrollStarted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateScroll();
                break;
        }
        return false;
    }

}
