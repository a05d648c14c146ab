/*
 * Draws a line chart of values plotted against a running total on the horizontal axis, in a view
 * sized from the screen. start() fixes the floor, range and span and adds the first point. While
 * running, addSample and addStep append SeriesPoint entries to the shared values series and
 * invalidate. onDraw renders them as one path or, in step mode, as one path per segment coloured
 * by each point's zValue. scaleX and scaleY are recomputed whenever width, height, span or range
 * change, and nothing is drawn until the offscreen buffer and both scales exist.
 */
package es.zalreto.xproject.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.AltimetryBuilder;
import unnamed.ChartSeries;
import unnamed.ColorUtils;
import unnamed.DrawableUtils;
import unnamed.ErrorLogger2;
import unnamed.SeriesPoint;
import unnamed.OffsetListener;
import es.zalreto.xproject.R;

public class ProgressLineData extends View implements OffsetListener {

    /**
     * Shared by every drawing and sampling method; x is the running total when the point was added
     * and y its height above floor, which addSample clamps to zero or more.
     */
    public final ChartSeries values = new ChartSeries();

    public final Paint linePaint;
    public final Paint textPaint;
    public final Paint gridPaint;

    public DisplayMetrics metrics;
    public String labelText;

    public Bitmap buffer;
    public Canvas bufferCanvas;

    public Float width;
    public Float height;
    public float fixedHeight;
    /**
     * When fixedHeight is zero the view height is the screen height divided by this, e.g. 1700 px
     * / 4.25 = 400 px.
     */
    public double heightDivisor = 4.25f;
    /**
     * Only every stepInterval-th sample becomes a point; with 3, samples 0, 3, 6 and so on are
     * kept.
     */
    public int stepInterval = 1;

    /**
     * Running total of sample values, used as the x of new points; onDraw draws nothing while it
     * is zero or less.
     */
    public double accumulated;
    public float currentOffset;
    /**
     * Height above floor of the dashed marker line, set from the mo argument of start().
     */
    public int markIndex;

    /**
     * Counts samples since the last reset; several methods zero it so that the next sample is
     * always recorded.
     */
    public int sampleCount;
    public int strokeWidth;
    /**
     * Total x extent mapped onto the view width, so scaleX = width / span.
     */
    public long span;

    public float alpha = 1f;
    /**
     * Pixels per x unit and per y unit; null until start(), setEndOffset or setInternalHeight
     * computes them, and onDraw skips drawing while either is null.
     */
    public Double scaleX;
    public Float scaleY;
    public boolean stepMode;

    /**
     * y values are stored relative to floor, so floor + range is the top of the chart; both stay
     * null until start().
     */
    public Float range;
    public Float floor;
    public boolean running;

    public boolean showMaxMin;
    public boolean filled;

    public TextView valueView;
    public String valueFormat;

    public ProgressLineData(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineData(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A resolved colour, not a resource id; it is the grid colour when the attribute is
        // absent.
        int colorResId = context.getColor(R.color.progress_line_data_color_res_id);

        linePaint = new Paint();
        textPaint = new Paint();
        gridPaint = new Paint();

        // Without attributes the paints keep their defaults and strokeWidth stays 0, which Paint
        // draws as a hairline.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Progress);

            if (ta != null) {
                linePaint.setColor(ta.getColor(8, Color.RED));

                gridPaint.setColor(ta.getColor(14, colorResId));
                int int1 = ta.getInt(13, 1);
                strokeWidth = int1;

                heightDivisor = ta.getFloat(6, 4.25f);
                fixedHeight = ta.getDimension(5, 0);
                stepInterval = ta.getInt(10, 1);
                labelText = ta.getString(12);

                alpha = ta.getFloat(0, 1f);
                filled = ta.getBoolean(3, false);

                ta.recycle();
            }
        }

        sampleCount = 0;

        metrics = context.getResources().getDisplayMetrics();

        setBackgroundResource(android.R.color.transparent);
        // A fixed height attribute wins; otherwise the height follows the screen, and
        // refreshMetrics repeats the same choice.
        if (fixedHeight == 0) {
            height = (float) metrics.heightPixels / (float) heightDivisor;
        } else {
            height = fixedHeight;
        }
        width = (float) metrics.widthPixels;


        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        linePaint.setAlpha((int) (alpha * 255f));

        Typeface typeface = ColorUtils.getTypeface(context, R.font.chart_font);

        // Text and dashed grid styling only matter when a label is set, because onDraw draws the
        // marker line and label only in that case.
        if (!TextUtils.isEmpty(labelText)) {
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.progress_line_data_text_size_395));
            textPaint.setAlpha(255);
            textPaint.setStrokeWidth(2);
            textPaint.setColor(gridPaint.getColor());

            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(1);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        }
    }

    /**
     * Narrows the chart to the screen width less the end offset, e.g. 1080 − 80 = 1000 px, and
     * rescales x so the same span fills it; span must already be set by start().
     */
    @Override
    public final void setEndOffset(int endOffset) {
        width = (float) (metrics.widthPixels - endOffset);
        scaleX = (double) width / span;
        sampleCount = 0;
        setMeasuredDimension(width.intValue(), height.intValue());
        invalidate();
    }

    /**
     * Moves the floor to newFloor while keeping the chart top fixed: each stored y becomes y −
     * newFloor + floor and range grows by floor − newFloor. With floor 100, newFloor 50 and range
     * 900, a point at 20 moves to 70 and range becomes 950, so the top stays at 1000. floor and
     * range must already be set by start().
     */
    public final void rebase(WithDevicesBaseActivity baseActivity, float newFloor) {
        Object[] inner_PointF3_array = values.toArray();
        for (Object o : inner_PointF3_array) {
            SeriesPoint fp = (SeriesPoint) o;
            float v = fp.yValue - newFloor;
            fp.yValue = v + floor;
        }
        range = (float) range + floor - newFloor;
        floor = newFloor;
        refreshMetrics(baseActivity);
    }

    /**
     * Re-reads display metrics and recomputes both scales. It is ignored unless running, and
     * running also ensures that range and span are set.
     */
    public final void refreshMetrics(Context context) {
        if (running) {
            metrics = context.getResources().getDisplayMetrics();
            if (fixedHeight == 0) {
                height = (float) metrics.heightPixels / (float) heightDivisor;
            }
            scaleY = height / range;
            scaleX = (double) width / span;
            sampleCount = 0;
            invalidate();
        }
    }

    /**
     * Builds one path that starts on the baseline below the first point and rises to it. It then
     * joins each later point with a positive height whose x is not behind the last drawn one;
     * heights of zero or less are skipped. It needs at least one point, which onDraw guarantees.
     * When filled, the path drops to the baseline under the last drawn point and closes back to
     * the start, so the area under the line is painted.
     */
    public final void drawLinePath(Canvas canvas) {
        Path iPath = new Path();
        Float x0, x1, y1;
        SeriesPoint point, last = (SeriesPoint) values.get(0);
        x0 = last.xValue;

        iPath.moveTo((float) (scaleX * x0), height);
        iPath.lineTo((float) (scaleX * x0), height - last.yValue * scaleY);

        for (int i = 0; i < values.size(); i++) {
            try {
                point = (SeriesPoint) values.get(i);
                y1 = point.yValue;
            } catch (Exception e) {
                continue;
            }
            x1 = point.xValue;
            try {
                // only points at or after the last drawn one extend the line
                if (y1 > 0) {
                    if (x1 >= last.xValue) {
                        iPath.lineTo((float) (scaleX * x1), height - scaleY * point.yValue);
                        last = point;
                    } else if (x1 > 0) {
                        // Out-of-order points are only logged; those with x of zero or less are
                        // skipped without a log.
                        Log.w("ProgressLineData", "cosa rara " + x1 + " < " + last.xValue);
                    }
                }
            } catch (Exception e) {
                // skip the point
            }
        }
        if (filled) {
            iPath.lineTo((float) (scaleX * last.xValue), height);
            iPath.lineTo((float) (scaleX * x0), height);
            iPath.close();
        }
        canvas.drawPath(iPath, linePaint);
    }

    /**
     * Draws one path per point, each running from the previous point to this one, so each segment
     * takes its own colour from AltimetryBuilder.gradeColorRes of the point's zValue. The first
     * pass draws a zero-length segment at the first point. When filled, each segment also drops to
     * the baseline and returns to one pixel right of the previous point, forming a filled quad
     * under it.
     */
    public final void drawColoredLine(Canvas canvas) {
        Float x0, y0, x1, y1;
        Path iPath = new Path();
        SeriesPoint first, last = (SeriesPoint) values.get(0);

        x0 = last.xValue;
        y0 = last.yValue;
        iPath.moveTo((float) (scaleX * x0), height - y0 * scaleY);

        last = null;
        for (int i = 0; i < values.size(); i++) {
            first = last;
            last = (SeriesPoint) values.get(i);
            x0 = last.xValue;
            y0 = last.yValue;

            iPath.lineTo((float) (scaleX * x0), height - y0 * scaleY);
            if (filled) {
                iPath.lineTo((float) (scaleX * x0), height);
                if (first != null) {
                    x1 = first.xValue;
                    y1 = first.yValue;
                    iPath.lineTo((float) (scaleX * x1 + 1), height);
                    iPath.lineTo((float) (scaleX * x1 + 1), height - y1 * scaleY);
                }
            }

            linePaint.setColor(getContext().getColor(AltimetryBuilder.gradeColorRes(last.zValue)));
            // Paint.setColor replaces the alpha as well, so alpha is applied again after each
            // colour change.
            linePaint.setAlpha((int) (alpha * 255f));
            canvas.drawPath(iPath, linePaint);

            // A fresh path starting at this point becomes the start of the next segment.
            iPath = new Path();
            iPath.moveTo((float) (scaleX * x0), height - y0 * scaleY);
        }

        if (filled) {
            iPath.close();
        }
    }

    /**
     * Same as addSample with a slope of 0.
     */
    public final void addValue(float value, float offset) {
        addSample(value, offset, 0);
    }

    /**
     * While running, adds value to accumulated. On every stepInterval-th call it also appends a
     * point at the new total with height round(offset − floor), clamped to at least 0. With floor
     * 200, offset 350.6 gives 151 and offset 150 gives 0. An attached text view shows the raw
     * offset on every call, not only on recorded ones.
     */
    public final void addSample(float value, float offset, float slope) {
        if (this.running) {
            if (this.valueView != null) {
                this.valueView.setText(String.format(this.valueFormat, offset));
            }

            this.accumulated += value;
            // sampleCount starts at 0, so the first sample after any reset is always recorded.
            if (this.sampleCount % this.stepInterval == 0) {
                float v = Math.round(offset - (float) this.floor);
                this.currentOffset = v;
                if (!(v > 0)) {
                    v = 0.0f;
                }

                this.currentOffset = v;
                this.values.add(new SeriesPoint((float) this.accumulated, v, slope));
                this.invalidate();
            }

            ++this.sampleCount;
        }

    }

    public float getInternalHeight() {
        return this.height;
    }

    /**
     * Sets the drawing height and rescales y so that range still fills it; scaleY is left
     * unchanged while range is unset.
     */
    public void setInternalHeight(float newHeight) {
        this.height = newHeight;
        if (this.range != null) {
            this.scaleY = this.height / this.range;
        }

        this.sampleCount = 0;
        this.invalidate();
    }

    /**
     * Inserts a jump along the baseline: a zero-height point at the current total and another at
     * total + value. A negative value moves back and removes every point beyond the new total. For
     * example, at 500 with value −100 the new points go to 500 and 400, then every point with x
     * over 400 is dropped, including the one just added at 500. A zero value is ignored.
     */
    public final void addStep(float value) {
        if (this.running && value != 0.0f) {
            this.values.add(new SeriesPoint((float) this.accumulated, 0.0f, 0.0f));
            this.accumulated += value;
            this.values.add(new SeriesPoint((float) this.accumulated, 0.0f, 0.0f));
            this.sampleCount = 0;
            if (value < 0.0f) {
                // Iterates over a copy so that removing from values does not disturb the loop.
                ChartSeries copy = new ChartSeries();
                copy.addAll(this.values);

                for (Object o : copy) {
                    SeriesPoint point = (SeriesPoint) o;
                    if (point.xValue > accumulated) {
                        this.values.remove(point);
                    }
                }
            }

            this.invalidate();
        }
    }

    /**
     * Begins a run unless one is already running: floor becomes fl, the top becomes fw, span
     * becomes dw, and the x scale uses the full screen width. With fw 1200, fl 200 and a 400 px
     * view, range is 1000 and scaleY is 0.4 px per unit. Points already in values are kept.
     */
    public final void start(Long dw, float fw, float fo, float mo, float fl, float acc) {
        if (!this.running) {
            this.stop();
            // fl must be below fw, otherwise range would be zero or negative.
            if (fl >= fw) {
                throw new IllegalArgumentException("floor cant be greather or equals than max value");
            }
            this.floor = fl;
            this.span = dw;
            this.scaleX = (double) this.metrics.widthPixels / span;
            this.range = fw - this.floor;
            this.scaleY = this.height / this.range;
            this.markIndex = Math.round(mo - this.floor);
            this.accumulated = acc;
            // The starting height is clamped at zero like heights from addSample, but it is not
            // rounded.
            this.currentOffset = fo - (float) this.floor;
            this.currentOffset = this.currentOffset < 0.0f ? 0.0f : this.currentOffset;

            // With a positive starting total, a zero-height point at the same x makes the line
            // begin with a vertical rise from the baseline.
            if (this.accumulated > 0) {
                this.values.add(new SeriesPoint((float) accumulated, 0, 0));
            }

            this.values.add(new SeriesPoint((float) this.accumulated, this.currentOffset, 0));
            this.running = true;
            this.invalidate();
        }

    }

    public void setColor(int clr) {
        this.linePaint.setColor(clr);
    }

    public void setFloor(float newFloor) {
    }

    /**
     * Attaches a text view that addSample fills with the offset, formatted with no decimals.
     */
    public void setFieldValue(TextView tv) {
        this.valueView = tv;
        this.valueFormat = "%.0f";
    }

    public void setShowMaxMin(boolean val) {
        this.showMaxMin = val;
    }

    /**
     * Ends the run; with accumulated back at 0, onDraw draws nothing until setValues or a new
     * start() gives a positive total again. Points, scales and floor are kept.
     */
    public final void stop() {
        if (this.running) {
            this.running = false;
            this.sampleCount = 0;
            this.accumulated = 0.0D;
        }

    }

    public ChartSeries getValues() {
        return values;
    }

    /**
     * Copies in a series only when it is non-empty and differs from the current points, then
     * continues the total from the last point's x; null or empty input is ignored and no redraw is
     * requested.
     */
    public void setValues(ChartSeries series) {
        if (series != null && series.size() > 0 && !values.equals(series)) {
            values.clear();
            values.addAll(series);
            accumulated = ((SeriesPoint) series.get(series.size() - 1)).xValue;
        }
    }

    /**
     * Draws straight onto the view canvas once buffer and both scales exist and there are at least
     * two points with a positive total; the cleared buffer is drawn over the result last. Any
     * exception while drawing is logged instead of propagating.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        float mkdY;
        String last;
        last = labelText;

        try {
            if (buffer != null && scaleX != null && scaleY != null) {
                bufferCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

                if (accumulated > 0 && values.size() > 1) {
                    if (stepMode) {
                        drawColoredLine(canvas);
                    } else {
                        drawLinePath(canvas);
                    }

                    if (!TextUtils.isEmpty(last)) {
                        // The marker sits markIndex units above the bottom; a marker 500 units
                        // above the floor at 0.4 px per unit is 200 px up in a 400 px view.
                        mkdY = height - markIndex * scaleY;
                        canvas.drawLine(0, mkdY, width, mkdY, gridPaint);

                        // The label shifts left by 4 % of the width per byte, plus 20 px: a 5-byte
                        // label in 1000 px starts at 1000 × 0.8 − 20 = 780.
                        float labelX = (width * (1 - last.getBytes().length * 0.04f)) - 20;
                        float labelY = height - markIndex * scaleY - 10;
                        canvas.drawText(last, labelX, labelY, textPaint);
                    }

                    if (showMaxMin) {
                        // draw max min
                        String gMax, gMin;
                        Paint mmPaint = new Paint();

                        // Captions use their own text size and a colour picked by the theme
                        // preference.
                        int textSize = getResources().getDimensionPixelSize(R.dimen.progress_line_data_text_size);
                        mmPaint.setTextSize(textSize);
                        if (PreferencesHelper.getInstance().isBlackTheme()) {
                            mmPaint.setColor(getContext().getColor(R.color.progress_line_data_color_8a));
                        } else {
                            mmPaint.setColor(getContext().getColor(R.color.progress_line_data_color));
                        }
                        mmPaint.setAlpha(255);
                        gMax = String.format("%.0f", floor + range);
                        gMin = String.format("%.0f", floor);

                        // Both captions are left-padded to four characters so that short numbers
                        // line up, e.g. "85" becomes "  85".
                        while (gMax.length() < 4) {
                            gMax = " " + gMax;
                        }
                        while (gMin.length() < 4) {
                            gMin = " " + gMin;
                        }

                        // The top value goes near the top edge and the floor value 10 px above the
                        // bottom.
                        canvas.drawText(gMax, 0, textSize * 1.25f, mmPaint);
                        canvas.drawText(gMin, 0, height - 10, mmPaint);
                    }

                    canvas.drawBitmap(buffer, 0, 0, null);
                }
            }
        } catch (Exception e) {
            ErrorLogger2.logException(e, "error ondraw ", "ProgressLineData");
        }
    }

    /**
     * The view always reports its own width and height fields, whatever the parent offers.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width.intValue(), height.intValue());
    }

    /**
     * Recreates the offscreen bitmap only on a real size change; if createBitmapSafe returns null,
     * buffer becomes null and onDraw draws nothing.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            buffer = DrawableUtils.createBitmapSafe(w, h);
            if (buffer != null) {
                bufferCanvas = new Canvas(buffer);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
