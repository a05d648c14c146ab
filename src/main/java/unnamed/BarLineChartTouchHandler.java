/*
 * Turns raw touch events on a bar or line chart into panning, axis or pinch zooming, fling starts,
 * tap highlighting and double-tap zoom. onTouch drives a mode kept in touchMode: each gesture
 * starts from the savedMatrix and touchDownPoint captured by updateHighlight, rebuilds matrix from
 * that snapshot on every move, and hands matrix to the chart's viewport after every event. Tap,
 * double-tap, fling and long-press callbacks come from the inherited gestureDetector, which is fed
 * only while touchMode is 0. pixelToValue converts screen points into pivots for zooming, and the
 * ChartPoint it returns is given back with ChartPoint.recycle.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

public final class BarLineChartTouchHandler extends ChartGestureHandler {

    /**
     * Fling bookkeeping written on ACTION_UP: the release time, position and velocity;
     * flingVelocity is also zeroed on every ACTION_DOWN so each new touch starts with no fling
     * velocity.
     */
    public long decelerationStartTime;
    public ChartPoint flingStartPoint;
    public ChartPoint flingVelocity;
    /**
     * Minimum pointer travel before an idle touch may become a drag, and minimum pointer spacing
     * before a zoom move is applied.
     */
    public float dragThreshold;
    public float pinchThreshold;
    /**
     * matrix is the working transform, rebuilt on each move from savedMatrix (the snapshot taken
     * at touch-down), so translations and scales are relative to the gesture's start rather than
     * added up event by event.
     */
    public Matrix matrix;
    public Matrix savedMatrix;
    public ChartPoint touchDownPoint;
    public VelocityTracker velocityTracker;
    public ChartPoint pinchCenter;
    /**
     * Data set of the entry under the last touch-down point, or null when the touch hit no entry;
     * it decides which axis checkAxisDependency resolves.
     */
    public ChartDataSet currentHighlight;
    /**
     * Pointer distance and absolute x and y spans captured when the second pointer goes down; zoom
     * factors are current values divided by these.
     */
    public float initialPinchDistance;
    public float initialSpanX;
    public float initialSpanY;

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
     * for example (10,20) and (40,60) give 50.
     */
    public static float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public BarLineChartTouchHandler(Chart ct) {
        super(ct);
    }

    /**
     * Returns x measured from the content area's left edge and y as the negated height above the
     * content area's bottom edge. Example: measured height 500, chart height 500, content bottom
     * 480, content left 30, touch (100,300) gives x = 70 and y = -(500 - 300 - 20) = -180.
     */
    public final ChartPoint pixelToValue(float x, float y) {
        BarLineChartBase barLineChartBase = (BarLineChartBase) this.chart;
        ChartViewPort viewPortHandler = barLineChartBase.getViewPortHandler();
        float contentLeft = x - viewPortHandler.contentRect.left;
        checkAxisDependency();
        float xValue = -(barLineChartBase.getMeasuredHeight() - y - (viewPortHandler.chartHeight - viewPortHandler.contentRect.bottom));
        return ChartPoint.obtain(contentLeft, xValue);
    }

    /**
     * Resolves p0 when the current data set's axisDependency is 1 and q0 otherwise; with no
     * current data set both are touched. Calling getClass on a null axis throws
     * NullPointerException, so a missing axis fails here.
     */
    public final void checkAxisDependency() {
        BarLineChartBase barLineChartBase;
        ChartDataSet currentHighlight = this.currentHighlight;
        Chart ct = this.chart;
        if (currentHighlight == null) {
            barLineChartBase = (BarLineChartBase) ct;
            barLineChartBase.p0.getClass();
            barLineChartBase.q0.getClass();
        }
        ChartDataSet currentHighlight2 = this.currentHighlight;
        if (currentHighlight2 != null) {
            barLineChartBase = (BarLineChartBase) ct;
            // the resolved axis is only checked, not used
            (currentHighlight2.axisDependency == 1 ? barLineChartBase.p0 : barLineChartBase.q0).getClass();
        }
    }

    /**
     * Captures the start state of a gesture: copies matrix into savedMatrix, records the first
     * pointer's position and looks up the data set of the entry under it. It runs on both first
     * and second pointer down, so a second finger restarts the gesture from the current transform.
     */
    public final void updateHighlight(MotionEvent event) {
        this.savedMatrix.set(this.matrix);
        this.touchDownPoint.x = event.getX();
        this.touchDownPoint.y = event.getY();
        BarLineChartBase chart = (BarLineChartBase) this.chart;
        Highlight highlight = chart.d(event.getX(), event.getY());
        // Stays null when the chart finds no entry at the touch point.
        ChartDataSet chartDataSet = null;
        if (highlight != null)
            chartDataSet = ((ChartData) chart.b).getDataSetByIndex(highlight.dataSetIndex);
        this.currentHighlight = chartDataSet;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // double tap gesture
        this.lastGesture = 8;
        BarLineChartBase ct = (BarLineChartBase) this.chart;
        ct.getOnChartGestureListener();

        // Zooms only when c0 is set and the data has at least one entry: the scale is 1.4 on each
        // axis whose zoom flag (g0, h0) is set and 1 otherwise, pivoting at the converted touch
        // point. The work is done on the chart's reusable matrix x0, first copied from the
        // viewport's touch matrix, then pushed into the viewport with refresh.
        if (ct.c0 && ((ChartData) ct.getData()).getEntryCount() > 0) {
            ChartPoint p = pixelToValue(event.getX(), event.getY());
            float scaleX = ct.g0 ? 1.4f : 1f;
            float scaleY = ct.h0 ? 1.4f : 1f;
            float f5 = p.x;
            // pixelToValue returns the height above the content bottom negated, so negating again
            // gives a positive pivot y.
            float f6 = -p.y;
            ChartViewPort viewPortHandler = ct.J;
            viewPortHandler.getClass();
            Matrix save = ct.x0;
            save.reset();
            save.set(viewPortHandler.touchMatrix);
            save.postScale(scaleX, scaleY, f5, f6);
            ct.J.refresh(save, ct, false);
            ct.a();
            ct.postInvalidate();
            boolean autoScale = ct.a;
            ChartPoint.recycle(p);
        }
        return super.onDoubleTap(event);
    }

    /**
     * Only records fling as the last gesture before deferring to the superclass; the fling values
     * this handler keeps are set in onTouch's ACTION_UP branch.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float f5, float f6) {
        // fling gesture
        this.lastGesture = 10;
        ((BarLineChartBase) this.chart).getOnChartGestureListener();

        return super.onFling(e1, e2, f5, f6);
    }

    /**
     * Only records long press as the last gesture; highlight and zoom stay unchanged.
     */
    @Override
    public final void onLongPress(MotionEvent event) {
        // long press gesture
        this.lastGesture = 9;
        ((BarLineChartBase) this.chart).getOnChartGestureListener();
    }

    /**
     * Returns false with no change when c is unset. A tap on empty space or on the entry that is
     * already highlighted clears the highlight; a tap on any other entry highlights it.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // single tap gesture
        this.lastGesture = 7;
        BarLineChartBase ct = (BarLineChartBase) this.chart;
        ct.getOnChartGestureListener();

        if (!ct.c)
            return false;

        Highlight highlight = ct.d(motionEvent.getX(), motionEvent.getY());
        Chart ct2 = this.chart;
        if (highlight == null || highlight.equalTo(this.lastHighlighted)) {
            ct2.e((Highlight) null, true);
            this.lastHighlighted = null;
        } else {
            ct2.e(highlight, true);
            this.lastHighlighted = highlight;
        }

        return super.onSingleTapUp(motionEvent);
    }

    /**
     * Always returns true, consuming every event. The velocity tracker is obtained lazily, fed
     * every event, and recycled on cancel or after the final pointer goes up.
     */
    @Override
    public final boolean onTouch(View chart, MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }

        // touch mode 0: no touch in progress
        if (this.touchMode == 0) {
            // Tap, double-tap and fling detection sees events only while idle, so a drag or zoom
            // in progress cannot also fire taps.
            this.gestureDetector.onTouchEvent(event);
        }

        BarLineChartBase barChart = (BarLineChartBase) this.chart;
        // With panning (e0, f0) and zooming (g0, h0) all disabled, the event is consumed before
        // any matrix work or viewport refresh.
        if (!barChart.e0 && !barChart.f0 && !barChart.g0 && !barChart.h0) {
            return true;
        }

        // Masking with 255 keeps the action code and drops the pointer index bits, so pointer down
        // and up for any finger match these cases.
        int action = event.getAction() & 255;
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                if (this.chart.getOnChartGestureListener() != null) {
                    event.getX();
                    event.getY();
                }
                this.flingVelocity.x = 0;
                this.flingVelocity.y = 0;

                updateHighlight(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom setup needs two pointers; the parent is told not to intercept so a
                // scrolling container cannot take over the gesture.
                if (event.getPointerCount() >= 2) {

                    ViewParent parent = barChart.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    this.updateHighlight(event);

                    this.initialSpanX = Math.abs(event.getX(0) - event.getX(1));
                    this.initialSpanY = Math.abs(event.getY(0) - event.getY(1));
                    this.initialPinchDistance = pointerSpacing(event);
                    // Pointers closer than 10 px leave touchMode unchanged, so no zoom starts.
                    // Otherwise b0 forces pinch mode, exactly one enabled zoom axis picks that
                    // axis, and with both or neither enabled the wider span wins: spans of 200 by
                    // 50 choose mode 2, and a tie chooses 3.
                    if (this.initialPinchDistance > 10.0F) {
                        // touch modes: 2 = x zoom, 3 = y zoom, 4 = pinch zoom
                        if (barChart.b0) {
                            this.touchMode = 4;
                        } else if (barChart.g0 != barChart.h0) {
                            this.touchMode = barChart.g0 ? 2 : 3;
                        } else {
                            this.touchMode = this.initialSpanX > this.initialSpanY ? 2 : 3;
                        }
                    }

                    // The midpoint of the two pointers becomes the zoom pivot for the whole
                    // gesture.
                    float newX = event.getX(0) + event.getX(1);
                    float newY = event.getY(0) + event.getY(1);
                    this.pinchCenter.x = newX / 2.0F;
                    this.pinchCenter.y = newY / 2.0F;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int mode = this.touchMode;
                // touch mode 1: drag
                if (mode == 1) {
                    ViewParent actionId = barChart.getParent();
                    if (actionId != null) {
                        actionId.requestDisallowInterceptTouchEvent(true);
                    }

                    // The offset is the total movement since touch-down on each axis whose panning
                    // flag is set, applied to a fresh copy of savedMatrix, so repeated moves never
                    // compound.
                    float xScaled = barChart.e0 ? event.getX() - this.touchDownPoint.x : 0.0F;
                    float yScaled = barChart.f0 ? event.getY() - this.touchDownPoint.y : 0.0F;
                    this.lastGesture = 2;
                    this.matrix.set(this.savedMatrix);
                    ((BarLineChartBase) this.chart).getOnChartGestureListener();

                    this.checkAxisDependency();
                    this.matrix.postTranslate(xScaled, yScaled);
                } else if (mode != 2 && mode != 3 && mode != 4) {
                    // An idle touch becomes a drag only after moving more than dragThreshold from
                    // the touch-down point, and only if panning is enabled on some axis.
                    if (mode == 0) {
                        float touchX = event.getX();
                        float startX = this.touchDownPoint.x;
                        float touchY = event.getY();
                        float startY = this.touchDownPoint.y;
                        float distX = touchX - startX;
                        float distY = touchY - startY;
                        boolean yDrag = Math.abs((float) Math.sqrt(distY * distY + distX * distX)) > this.dragThreshold;
                        if (yDrag && (barChart.e0 || barChart.f0)) {
                            ChartViewPort ans = barChart.J;
                            // When both axes sit at a minimum scale no larger than 1 and there is
                            // no positive translation offset, the touch never becomes a drag; if
                            // d0 is set, the finger instead moves the highlight to each new entry
                            // it passes over.
                            boolean fullyZoomedOutX = !(ans.scaleX > ans.minScaleX) && !(ans.minScaleX > 1.0F);
                            if (fullyZoomedOutX) {
                                boolean fullyZoomedOutY = !(ans.scaleY > ans.minScaleY) && !(ans.minScaleY > 1.0F);
                                if (fullyZoomedOutY && ans.transOffsetX <= 0.0F && ans.transOffsetY <= 0.0F) {
                                    boolean d0 = barChart.d0;
                                    if (d0) {
                                        this.lastGesture = 2;
                                        if (d0) {
                                            Highlight highlight = barChart.d(event.getX(), event.getY());
                                            if (highlight != null && !highlight.equalTo(this.lastHighlighted)) {
                                                this.lastHighlighted = highlight;
                                                barChart.e(highlight, true);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            // Enters drag mode unless the movement runs mainly along an axis whose
                            // panning is off: with x panning off and y panning on, a move of dx 30
                            // and dy 10 stays idle, while dx 10 and dy 30 starts a drag.
                            float offsetX = Math.abs(event.getX() - this.touchDownPoint.x);
                            float offsetY2 = Math.abs(event.getY() - this.touchDownPoint.y);
                            if ((barChart.e0 || offsetY2 >= offsetX) && (barChart.f0 || offsetY2 <= offsetX)) {
                                this.lastGesture = 2;
                                this.touchMode = 1;
                            }
                        }
                    }
                } else {
                    // Zoom modes act only when a zoom axis is enabled, two pointers remain and
                    // their spacing exceeds pinchThreshold; the pivot is pinchCenter converted by
                    // pixelToValue.
                    ViewParent offsetX1 = barChart.getParent();
                    if (offsetX1 != null) {
                        offsetX1.requestDisallowInterceptTouchEvent(true);
                    }

                    if ((barChart.g0 || barChart.h0) && event.getPointerCount() >= 2) {

                        barChart.getOnChartGestureListener();

                        float i2 = pointerSpacing(event);

                        if (i2 > this.pinchThreshold) {
                            ChartPoint q52 = this.pixelToValue(this.pinchCenter.x, this.pinchCenter.y);
                            ChartViewPort h1 = barChart.getViewPortHandler();

                            if (this.touchMode == 4) {
                                this.lastGesture = 5;
                                // The pinch factor is current spacing over initial spacing, for
                                // example 150 / 100 = 1.5. Below 1 it zooms out and is applied
                                // only if some axis is above its minimum scale; otherwise it is
                                // applied only if some axis is below its maximum. The factor goes
                                // only to axes with zoom enabled.
                                float scale = i2 / this.initialPinchDistance;
                                boolean xAbsTo = scale < 1.0F;
                                boolean canZoomX = xAbsTo ? h1.scaleX > h1.minScaleX : h1.scaleX < h1.maxScaleX;
                                boolean canZoomY = xAbsTo ? h1.scaleY > h1.minScaleY : h1.scaleY < h1.maxScaleY;
                                float v4 = barChart.g0 ? scale : 1.0F;
                                float h5 = barChart.h0 ? scale : 1.0F;
                                if (canZoomY || canZoomX) {
                                    this.matrix.set(this.savedMatrix);
                                    this.matrix.postScale(v4, h5, q52.x, q52.y);
                                }
                            } else if (this.touchMode == 2 && barChart.g0) {
                                this.lastGesture = 3;
                                // Single-axis zoom uses the ratio of the current span to the
                                // initial span on that axis, applied only while that axis can
                                // still move in the zoom direction.
                                float xAbsTo = Math.abs(event.getX(0) - event.getX(1)) / this.initialSpanX;
                                if (xAbsTo < 1.0F ? h1.scaleX > h1.minScaleX : h1.scaleX < h1.maxScaleX) {
                                    this.matrix.set(this.savedMatrix);
                                    this.matrix.postScale(xAbsTo, 1.0F, q52.x, q52.y);
                                }
                            } else if (this.touchMode == 3 && barChart.h0) {
                                this.lastGesture = 4;
                                float yAbsTo = Math.abs(event.getY(0) - event.getY(1)) / this.initialSpanY;
                                if (yAbsTo < 1.0F ? h1.scaleY > h1.minScaleY : h1.scaleY < h1.maxScaleY) {
                                    this.matrix.set(this.savedMatrix);
                                    this.matrix.postScale(1.0F, yAbsTo, q52.x, q52.y);
                                }
                            }
                            // Gives the pivot point back to the pool.
                            ChartPoint.recycle(q52);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = this.velocityTracker;
                int pointerId = event.getPointerId(0);
                // Velocity is measured in pixels per second (units of 1000 ms), capped at
                // maximumFlingVelocity, and read for the first pointer.
                tracker.computeCurrentVelocity(1000, ChartUtils.maximumFlingVelocity);
                float yVelocity = tracker.getYVelocity(pointerId);
                float xVelocity = tracker.getXVelocity(pointerId);
                // A fling starts only from drag mode when d is set and either axis exceeds
                // minimumFlingVelocity; it stores the release time, position and velocity and
                // requests a redraw on the next animation frame.
                if ((Math.abs(xVelocity) > ChartUtils.minimumFlingVelocity || Math.abs(yVelocity) > ChartUtils.minimumFlingVelocity) && this.touchMode == 1 && barChart.d) {
                    this.flingVelocity.x = 0;
                    this.flingVelocity.y = 0;
                    this.decelerationStartTime = AnimationUtils.currentAnimationTimeMillis();
                    this.flingStartPoint.x = event.getX();
                    this.flingStartPoint.y = event.getY();
                    this.flingVelocity.x = xVelocity;
                    this.flingVelocity.y = yVelocity;
                    this.chart.postInvalidateOnAnimation();
                }

                mode = this.touchMode;
                // zoom modes and post pointer up (5)
                if (mode == 2 || mode == 3 || mode == 4 || mode == 5) {
                    // After any zoom, including one whose pointer count dropped during the
                    // gesture, the chart's a is called and the chart redraws once.
                    barChart.a();
                    barChart.postInvalidate();
                }

                // Returns to idle, lets the parent intercept again and releases the tracker before
                // endAction.
                this.touchMode = 0;
                ViewParent scrollTo = barChart.getParent();
                if (scrollTo != null) {
                    scrollTo.requestDisallowInterceptTouchEvent(false);
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                this.endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Velocities are compared through their dot product: a lifted pointer at (100,0)
                // and a remaining one at (-80,10) give -8000, which is negative, so the tracker is
                // cleared.
                VelocityTracker vt = this.velocityTracker;
                vt.computeCurrentVelocity(1000, ChartUtils.maximumFlingVelocity);
                int actionIndex = event.getActionIndex();
                int pointer = event.getPointerId(actionIndex);
                float pointerXVelocity = vt.getXVelocity(pointer);
                float pointerYVelocity = vt.getYVelocity(pointer);

                int pointerCount = event.getPointerCount();

                // clear the tracker when another pointer moves against the lifted one
                for (int i1 = 0; i1 < pointerCount; ++i1) {
                    if (i1 != actionIndex) {
                        int i3 = event.getPointerId(i1);
                        float velX2 = vt.getXVelocity(i3) * pointerXVelocity;
                        if (vt.getYVelocity(i3) * pointerYVelocity + velX2 < 0.0F) {
                            vt.clear();
                            break;
                        }
                    }
                }

                // Mode 5 makes further moves do nothing until the last pointer goes up, so lifting
                // one finger of a pinch never turns into a drag.
                this.touchMode = 5;
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel skips the zoom finalisation and fling start that ACTION_UP performs.
                this.touchMode = 0;
                this.endAction(event);
                break;
            default:
                break;
        }

        // Every event that gets this far, even one that changed nothing, pushes the current matrix
        // into the viewport with refresh.
        ChartViewPort viewPort = barChart.getViewPortHandler();
        Matrix save = this.matrix;
        viewPort.refresh(save, this.chart, true);
        this.matrix = save;
        return true;
    }

}
