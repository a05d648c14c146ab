// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Base of the chart views: holds the data, description, legend, x axis, marker and selection.
 * Drawing is plain: each data set as a polyline (lines) or bars in the value range, the
 * description, and the marker at the selected value. A tap selects the nearest value.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Chart<T extends ChartData> extends View {
    protected T data;
    protected Description description = new Description();
    protected Legend legend = new Legend();
    protected XAxis xAxis = new XAxis();
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight highlighted;
    protected boolean touchEnabled = true;
    protected float extraTopOffset;
    protected String noDataText = "No chart data available.";
    /** The animation phases; drawing scales values by them. */
    public final ChartAnimator animator = new ChartAnimator(a -> postInvalidate());
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        if (data != null) {
            data.calcMinMax();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data and the selection. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Selects a value (null clears the selection); the listener is told when callListener is true. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        // A null highlight, or one whose entry is not found, clears the selection without telling
        // the listener here, whereas MPAndroidChart calls onNothingSelected when callListener is
        // true.
        Entry e = highlight == null ? null : entryFor(highlight);
        this.highlighted = e == null ? null : highlight;
        if (callListener && selectionListener != null && highlighted != null) {
            selectionListener.onValueSelected(e, highlighted);
        }
        invalidate();
    }

    protected Entry entryFor(Highlight h) {
        if (data == null) {
            return null;
        }
        DataSet set = data.getDataSetByIndex(h.dataSetIndex);
        if (set == null) {
            return null;
        }
        for (Object o : set.getEntries()) {
            Entry e = (Entry) o;
            // This stub matches only the x value and returns the first such entry, ignoring the
            // highlight's y, which MPAndroidChart also compares.
            if (e.getX() == h.x) {
                return e;
            }
        }
        return null;
    }

    /** The value range drawn: {xMin, xMax, yMin, yMax}. */
    protected float[] range() {
        float xMin = data.xMin;
        float xMax = data.xMax;
        if (xAxis.customAxisMin) {
            xMin = xAxis.axisMinimum;
        }
        if (xAxis.customAxisMax) {
            xMax = xAxis.axisMaximum;
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // The y range here always reaches down to at least 0 and ignores the y axes' settings,
        // unlike MPAndroidChart, whose axes fit the data with spacing; y values 20..30 are drawn
        // over 0..30.
        float yMin = Math.min(0f, data.yMin);
        float yMax = data.yMax <= yMin ? yMin + 1f : data.yMax;
        return new float[]{xMin, xMax, yMin, yMax};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Here any finger lift, including the end of a drag, selects the entry nearest in x alone,
        // whereas MPAndroidChart selects on a tap and measures distance on screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] r = range();
            float x = r[0] + (event.getX() / Math.max(1, getWidth())) * (r[1] - r[0]);
            Highlight best = null;
            float bestDistance = Float.MAX_VALUE;
            List sets = data.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                for (Object o : ((DataSet) sets.get(i)).getEntries()) {
                    Entry e = (Entry) o;
                    float d = Math.abs(e.getX() - x);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            highlightValue(best, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, w / 2f, h / 2f, paint);
            return;
        }
        // Only the data, description and marker are drawn here; axes, grid lines and the legend
        // are not, unlike MPAndroidChart.
        drawData(canvas, w, h);
        if (description.enabled && description.text != null) {
            paint.setColor(description.textColor);
            paint.setTextSize(description.textSize);
            paint.setTypeface(description.typeface);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, w - description.xOffset, h - description.yOffset, paint);
        }
        if (marker != null && highlighted != null) {
            Entry e = entryFor(highlighted);
            if (e != null) {
                float[] r = range();
                marker.refreshContent(e, highlighted);
                marker.draw(canvas, px(e.getX(), r, w), py(e.getY(), r, h));
            }
        }
    }

    protected float px(float x, float[] r, int w) {
        return (x - r[0]) / (r[1] - r[0]) * w * animator.phaseX;
    }

    protected float py(float y, float[] r, int h) {
        float top = extraTopOffset;
        return h - (y - r[2]) / (r[3] - r[2]) * (h - top) * animator.phaseY;
    }

    /** Lines as polylines, bars as rectangles. */
    protected void drawData(Canvas canvas, int w, int h) {
        float[] r = range();
        for (Object o : data.getDataSets()) {
            DataSet set = (DataSet) o;
            if (!set.visible) {
                continue;
            }
            paint.setColor(set.getColor());
            if (set instanceof BarDataSet) {
                paint.setStyle(Paint.Style.FILL);
                // Each bar here is 0.8 x units wide when the range spans at least one unit (800 px
                // over 0..10 gives a half width of 32 px, so 64 px), not the bar width
                // MPAndroidChart takes from BarData.
                float half = Math.max(1f, w / Math.max(1f, (r[1] - r[0])) * 0.4f);
                for (Object e : set.getEntries()) {
                    Entry entry = (Entry) e;
                    float x = px(entry.getX(), r, w);
                    canvas.drawRect(x - half, py(entry.getY(), r, h), x + half, py(r[2], r, h), paint);
                }
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set instanceof LineDataSet ? ((LineDataSet) set).lineWidth : 2f);
                Path path = new Path();
                boolean first = true;
                for (Object e : set.getEntries()) {
                    Entry entry = (Entry) e;
                    float x = px(entry.getX(), r, w);
                    float y = py(entry.getY(), r, h);
                    if (first) {
                        path.moveTo(x, y);
                        first = false;
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
