/*
 * Renders line-chart data sets for a chart that is both a LineDataSource and a BarLineChartBase:
 * lines and fills, highlight markers, value labels and point circles, each in its own draw method.
 * drawData picks, per data set, a straight or stepped polyline, a midpoint cubic or a
 * ratio-weighted cubic. Straight lines and their fills go straight to the canvas passed in, while
 * cubic curves go to an offscreen bitmap held weakly and composited at the end. drawData,
 * drawValues and drawCircles call rangeTracker.updateVisibleRange for each data set, walk its
 * visible entries and map them to pixels through the Transformer from chart.k. Paths, point
 * buffers and circle bitmaps are fields reused between frames.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class LineChartRenderer extends AbstractGridRenderer {
    public final BarLineChartBase chart;
    /**
     * Canvas over the offscreen bitmap. It is replaced together with bitmapRef whenever drawData
     * makes a new bitmap, and it receives the cubic curves and their fills.
     */
    public Canvas canvas;
    public final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Held weakly so the offscreen bitmap can be collected between frames. drawData makes a new
     * one when the reference is cleared or the content size has changed.
     */
    public WeakReference bitmapRef;
    public final Path linePath = new Path();
    public final Path fillPath = new Path();
    /**
     * Scratch coordinates for drawLines. drawData grows it to fit one segment or a whole batch of
     * segments, and it is never shrunk.
     */
    public float[] lineBuffer = new float[4];
    public final Paint circlePaint;
    /**
     * Holds one 128-entry chunk of a straight-line fill at a time.
     */
    public final Path highlightPath = new Path();
    /**
     * Maps each data set to its CircleCache so that circle bitmaps are reused across frames.
     * Entries are never removed.
     */
    public final HashMap bitmapCache = new HashMap();
    /**
     * One-point scratch buffer for drawCircles.
     */
    public final float[] pointBuffer = new float[2];

    /**
     * The chart argument is cast to BarLineChartBase, so the object passed must be both types.
     * circlePaint is an anti-aliased (flag 1) opaque white fill, later recoloured per data set and
     * used for circle holes.
     */
    public LineChartRenderer(LineDataSource chart, ValueHolder2 animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = (BarLineChartBase) chart;
        Paint p = new Paint(1);
        this.circlePaint = p;
        p.setStyle(Paint.Style.FILL);
        p.setColor(-1);
    }

    @Override
    public void initBuffers() {
    }

    /**
     * Draws every drawable, non-empty data set in list order, so later sets paint over earlier
     * ones. Returns without drawing anything when the content area has zero width or height.
     */
    @Override
    public void drawData(Canvas canvas) {
        int w = (int) ((ViewPortHandler) this.viewPortHandler).contentWidth;
        int h = (int) ((ViewPortHandler) this.viewPortHandler).contentHeight;
        WeakReference weakReference = this.bitmapRef;
        Bitmap drawBitmap = weakReference == null ? null : (Bitmap) weakReference.get();
        // The bitmap is reused only if it survived collection and still matches the content size.
        // For example, a resize from 800x400 to 800x300 makes a new bitmap and canvas.
        if (drawBitmap == null || drawBitmap.getWidth() != w || drawBitmap.getHeight() != h) {
            if (w > 0 && h > 0) {
                drawBitmap = Bitmap.createBitmap(w, h, this.bitmapConfig);
                this.bitmapRef = new WeakReference<>(drawBitmap);
                this.canvas = new Canvas(drawBitmap);
            } else {
                return;
            }
        }
        // Clears the bitmap to fully transparent so the previous frame's curves do not show
        // through.
        drawBitmap.eraseColor(0);
        for (Object obj : ((LineDataSource) this.chart).getLineData().dataSets) {
            ChartDataSet iLineDataSet = (ChartDataSet) obj;
            if (iLineDataSet.drawable && iLineDataSet.entries.size() >= 1) {
                Paint paint = this.renderPaint;
                paint.setStrokeWidth(iLineDataSet.lineWidth);
                paint.setPathEffect(null);
                int i = 2;
                boolean z = false;
                // Mode 2 takes the ratio-weighted cubic branch, mode 3 the midpoint cubic branch,
                // and any other mode the straight-line branch, which draws steps when currentStep
                // is 2.
                int drawMode = ErrorReporter.resolveDrawMode(iLineDataSet.currentStep);
                Path path = this.fillPath;
                Path path2 = this.linePath;
                VisibleRangeTracker visibleRangeTracker = this.rangeTracker;
                ValueHolder2 animator = this.animator;
                int axis = iLineDataSet.axis;
                BarLineChartBase barLineChartBase = this.chart;
                if (drawMode != 2) {
                    if (drawMode != 3) {
                        int m = iLineDataSet.entries.size();
                        if (iLineDataSet.currentStep == 2) {
                            z = true;
                        }
                        // Stepped lines need four points per pair of entries.
                        if (z) {
                            i = 4;
                        }
                        Transformer transformer = barLineChartBase.k(axis);
                        animator.getClass();
                        this.renderPaint.setStyle(Paint.Style.STROKE);
                        visibleRangeTracker.updateVisibleRange(barLineChartBase, iLineDataSet);
                        if (iLineDataSet.drawFilled && m > 0) {
                            Path path3 = this.highlightPath;
                            int i4 = visibleRangeTracker.firstVisibleIndex;
                            int i5 = visibleRangeTracker.positionCount + i4;
                            int i6 = 0;
                            // The filled area is built in chunks of 128 entries.
                            while (true) {
                                // Chunk k spans entries first + 128k to min(first + 128k + 128,
                                // first + positionCount), so neighbouring chunks share their
                                // boundary entry. With first 0 and positionCount 300 the chunks
                                // are 0-128, 128-256 and 256-300, and the fourth start, 384, ends
                                // the loop.
                                int i7 = (i6 * 128) + i4;
                                int i8 = i7 + 128;
                                if (i8 > i5) {
                                    i8 = i5;
                                }
                                if (i7 <= i8) {
                                    iLineDataSet.layoutParams.getClass();
                                    float computeFillValue = PreferencesSerializer.computeFillValue(iLineDataSet, (LineDataSource) barLineChartBase);
                                    boolean z2 = iLineDataSet.currentStep == 2;
                                    path3.reset();
                                    Entry entryForIndex = iLineDataSet.getEntryForIndex(i7);
                                    // Each chunk path starts on the baseline from
                                    // computeFillValue, rises to the first entry, follows the
                                    // entries and drops back to the baseline at the last one. In
                                    // stepped mode each entry is first reached at the previous
                                    // entry's b() level.
                                    path3.moveTo(entryForIndex.a(), computeFillValue);
                                    Entry entry = null;
                                    path3.lineTo(entryForIndex.a(), entryForIndex.b() * 1.0f);
                                    for (int i9 = i7 + 1; i9 <= i8; i9++) {
                                        entry = iLineDataSet.getEntryForIndex(i9);
                                        if (z2) {
                                            path3.lineTo(entry.a(), entryForIndex.b() * 1.0f);
                                        }
                                        entryForIndex = entry;
                                        path3.lineTo(entryForIndex.a(), entryForIndex.b() * 1.0f);
                                    }
                                    // A one-entry chunk has no following entry, so it closes
                                    // without the second baseline point.
                                    if (entry != null) {
                                        path3.lineTo(entry.a(), computeFillValue);
                                    }
                                    path3.close();
                                    transformer.pathValueToPixel(path3);
                                    fillClipped(canvas, path3, iLineDataSet.fillColor, iLineDataSet.fillAlpha);
                                }
                                if (i7 <= i8) {
                                    i6++;
                                } else {
                                    break;
                                }
                            }
                        }
                        // With more than one item in values, each segment is drawn on its own in
                        // getColorAt(i10). Otherwise all visible segments go out in one drawLines
                        // call with getColor().
                        if (iLineDataSet.values.size() > 1) {
                            // One segment needs i * 2 floats, that is 4 for straight and 8 for
                            // stepped. The buffer is replaced by one of twice that size, so the
                            // first straight pass grows 4 floats to 8.
                            if (this.lineBuffer.length <= i * 2) {
                                this.lineBuffer = new float[i * 4];
                            }
                            int i10 = visibleRangeTracker.firstVisibleIndex;
                            while (i10 <= visibleRangeTracker.positionCount + visibleRangeTracker.firstVisibleIndex) {
                                Entry entryForIndex2 = iLineDataSet.getEntryForIndex(i10);
                                if (entryForIndex2 != null) {
                                    this.lineBuffer[0] = entryForIndex2.a();
                                    this.lineBuffer[1] = entryForIndex2.b() * 1.0f;
                                    // Before lastVisibleIndex the segment runs to the next entry.
                                    // At the last index it is a zero-length segment from the entry
                                    // to itself.
                                    if (i10 < visibleRangeTracker.lastVisibleIndex) {
                                        Entry entryForIndex3 = iLineDataSet.getEntryForIndex(i10 + 1);
                                        if (entryForIndex3 == null) {
                                            break;
                                        }
                                        // In stepped mode, the first segment holds the current
                                        // entry's b() value out to the next entry's a(), and the
                                        // second runs from that point to the next entry.
                                        if (z) {
                                            this.lineBuffer[2] = entryForIndex3.a();
                                            float[] fArr = this.lineBuffer;
                                            float f = fArr[1];
                                            fArr[3] = f;
                                            fArr[4] = fArr[2];
                                            fArr[5] = f;
                                            fArr[6] = entryForIndex3.a();
                                            this.lineBuffer[7] = entryForIndex3.b() * 1.0f;
                                        } else {
                                            this.lineBuffer[2] = entryForIndex3.a();
                                            this.lineBuffer[3] = entryForIndex3.b() * 1.0f;
                                        }
                                    } else {
                                        float[] fArr2 = this.lineBuffer;
                                        fArr2[2] = fArr2[0];
                                        fArr2[3] = fArr2[1];
                                    }
                                    transformer.pointValuesToPixel(this.lineBuffer);
                                    // The walk stops at the first segment whose start fails
                                    // isInBoundsX. A segment is drawn only when its end passes
                                    // isInBoundsRight and the vertical test below.
                                    if (!((ViewPortHandler) this.viewPortHandler).isInBoundsX(this.lineBuffer[0])) {
                                        break;
                                    }
                                    if (((ViewPortHandler) this.viewPortHandler).isInBoundsRight(this.lineBuffer[2])) {
                                        float[] fArr3 = this.lineBuffer;
                                        if (((ViewPortHandler) this.viewPortHandler).contentRect.top <= fArr3[1] || ((ViewPortHandler) this.viewPortHandler).contentRect.bottom >= ((int) (fArr3[3] * 100.0f)) / 100.0f) {
                                            this.renderPaint.setColor(iLineDataSet.getColorAt(i10));
                                            canvas.drawLines(this.lineBuffer, 0, i * 2, this.renderPaint);
                                        }
                                    }
                                }
                                i10++;
                            }
                        } else {
                            // The batch buffer is sized from the full entry count m. For example,
                            // 50 straight entries need max(100, 2) * 2 = 200 floats, so a smaller
                            // buffer is replaced by one of 400.
                            if (this.lineBuffer.length < Math.max(m * i, i) * 2) {
                                this.lineBuffer = new float[Math.max(m * i, i) * 4];
                            }
                            if (iLineDataSet.getEntryForIndex(visibleRangeTracker.firstVisibleIndex) != null) {
                                int i11 = visibleRangeTracker.firstVisibleIndex;
                                int i12 = 0;
                                while (i11 <= visibleRangeTracker.positionCount + visibleRangeTracker.firstVisibleIndex) {
                                    // Each visible entry is paired with the one before it. At
                                    // index 0 the entry is paired with itself, which gives a
                                    // zero-length segment.
                                    Entry entryForIndex4 = iLineDataSet.getEntryForIndex(i11 == 0 ? 0 : i11 - 1);
                                    Entry entryForIndex5 = iLineDataSet.getEntryForIndex(i11);
                                    if (entryForIndex4 != null && entryForIndex5 != null) {
                                        this.lineBuffer[i12] = entryForIndex4.a();
                                        int i13 = i12 + 2;
                                        this.lineBuffer[i12 + 1] = entryForIndex4.b() * 1.0f;
                                        if (z) {
                                            this.lineBuffer[i13] = entryForIndex5.a();
                                            this.lineBuffer[i12 + 3] = entryForIndex4.b() * 1.0f;
                                            this.lineBuffer[i12 + 4] = entryForIndex5.a();
                                            this.lineBuffer[i12 + 5] = entryForIndex4.b() * 1.0f;
                                            i13 = i12 + 6;
                                        }
                                        this.lineBuffer[i13] = entryForIndex5.a();
                                        this.lineBuffer[i13 + 1] = entryForIndex5.b() * 1.0f;
                                        i12 = i13 + 2;
                                    }
                                    i11++;
                                }
                                if (i12 > 0) {
                                    transformer.pointValuesToPixel(this.lineBuffer);
                                    // Draws positionCount + 1 segments of i * 2 floats each. With
                                    // positionCount 2 on a straight line that is 3 * 2 * 2 = 12
                                    // floats, exactly the three pairs written by the loop above.
                                    int max = Math.max((visibleRangeTracker.positionCount + 1) * i, i) * 2;
                                    this.renderPaint.setColor(iLineDataSet.getColor());
                                    canvas.drawLines(this.lineBuffer, 0, max, this.renderPaint);
                                }
                            }
                        }
                        this.renderPaint.setPathEffect(null);
                    } else {
                        // Midpoint cubic: each step to the next entry uses two control points at
                        // the halfway a() value. The first sits at the previous entry's b() and
                        // the second at the next entry's b(), so entries at a() 0 and 10 give both
                        // controls at 5.
                        animator.getClass();
                        Transformer transformer2 = barLineChartBase.k(axis);
                        visibleRangeTracker.updateVisibleRange(barLineChartBase, iLineDataSet);
                        path2.reset();
                        if (visibleRangeTracker.positionCount >= 1) {
                            Entry entryForIndex6 = iLineDataSet.getEntryForIndex(visibleRangeTracker.firstVisibleIndex);
                            path2.moveTo(entryForIndex6.a(), entryForIndex6.b() * 1.0f);
                            int i14 = visibleRangeTracker.firstVisibleIndex + 1;
                            while (i14 <= visibleRangeTracker.positionCount + visibleRangeTracker.firstVisibleIndex) {
                                Entry entryForIndex7 = iLineDataSet.getEntryForIndex(i14);
                                float a = entryForIndex6.a() + ((entryForIndex7.a() - entryForIndex6.a()) / 2.0f);
                                path2.cubicTo(a, entryForIndex6.b() * 1.0f, a, entryForIndex7.b() * 1.0f, entryForIndex7.a(), entryForIndex7.b() * 1.0f);
                                i14++;
                                entryForIndex6 = entryForIndex7;
                            }
                        }
                        // The finished curve is copied into fillPath, so fillBelowLine can close
                        // the copy down to the baseline while path2 stays open for the stroke.
                        if (iLineDataSet.drawFilled) {
                            path.reset();
                            path.addPath(path2);
                            fillBelowLine(this.canvas, iLineDataSet, path, transformer2, this.rangeTracker);
                        }
                        this.renderPaint.setColor(iLineDataSet.getColor());
                        this.renderPaint.setStyle(Paint.Style.STROKE);
                        // The curve is built in value space and mapped to pixels only after its
                        // fill copy was taken, because fillBelowLine maps that copy itself.
                        transformer2.pathValueToPixel(path2);
                        this.canvas.drawPath(path2, this.renderPaint);
                        this.renderPaint.setPathEffect(null);
                    }
                } else {
                    // Ratio-weighted cubic: for each step from prev to cur, control one is prev
                    // plus (cur minus the entry before prev) times ratio. Control two is cur minus
                    // (next minus prev) times ratio, applied to a() and b() alike.
                    animator.getClass();
                    Transformer transformer3 = barLineChartBase.k(axis);
                    visibleRangeTracker.updateVisibleRange(barLineChartBase, iLineDataSet);
                    path2.reset();
                    if (visibleRangeTracker.positionCount >= 1) {
                        int i15 = visibleRangeTracker.firstVisibleIndex;
                        // The entry before the first visible one, clamped to index 0, supplies the
                        // first tangent.
                        Entry entryForIndex8 = iLineDataSet.getEntryForIndex(Math.max(i15 - 1, 0));
                        Entry entry2 = iLineDataSet.getEntryForIndex(Math.max(i15, 0));
                        if (entry2 == null) {
                            // Nothing is drawn for this data set.
                            this.renderPaint.setPathEffect(null);
                            continue;
                        }
                        path2.moveTo(entry2.a(), entry2.b() * 1.0f);
                        int i16 = visibleRangeTracker.firstVisibleIndex + 1;
                        Entry entry3 = entry2;
                        Entry entry4 = entryForIndex8;
                        int i17 = -1;
                        while (i16 <= visibleRangeTracker.positionCount + visibleRangeTracker.firstVisibleIndex) {
                            // i17 remembers the index fetched as next in the previous step, so
                            // that entry is reused instead of being fetched again.
                            Entry entry5 = i17 == i16 ? entry2 : iLineDataSet.getEntryForIndex(i16);
                            int i18 = i16;
                            i16++;
                            // Next is clamped to the current index at the end of the entries, so
                            // the last tangent uses cur minus prev.
                            if (i16 < iLineDataSet.entries.size()) {
                                i17 = i16;
                            } else {
                                i17 = i18;
                            }
                            entry2 = iLineDataSet.getEntryForIndex(i17);
                            float a2 = entry5.a() - entry4.a();
                            float f2 = iLineDataSet.ratio;
                            float f3 = (entry5.b() - entry4.b()) * f2;
                            float f4 = (entry2.a() - entry3.a()) * f2;
                            float b = (entry2.b() - entry3.b()) * f2;
                            // Example with ratio 0.2 and entries (0,0), (10,10), (20,0), (30,10)
                            // given as (a, b), where cur is (20,0): control one is (10 + 20 * 0.2,
                            // 10 + 0 * 0.2) = (14,10), and control two is (20 - 20 * 0.2, 0 - 0 *
                            // 0.2) = (16,0).
                            path2.cubicTo((a2 * f2) + entry3.a(), (f3 + entry3.b()) * 1.0f, entry5.a() - f4, (entry5.b() - b) * 1.0f, entry5.a(), entry5.b() * 1.0f);
                            entry4 = entry3;
                            entry3 = entry5;
                        }
                    }
                    if (iLineDataSet.drawFilled) {
                        path.reset();
                        path.addPath(path2);
                        fillBelowLine(this.canvas, iLineDataSet, path, transformer3, this.rangeTracker);
                    }
                    this.renderPaint.setColor(iLineDataSet.getColor());
                    this.renderPaint.setStyle(Paint.Style.STROKE);
                    transformer3.pathValueToPixel(path2);
                    this.canvas.drawPath(path2, this.renderPaint);
                    this.renderPaint.setPathEffect(null);
                }
                this.renderPaint.setPathEffect(null);
            }
        }
        // Composites the offscreen bitmap, which holds any cubic curves, over what was already
        // drawn directly on the view canvas.
        canvas.drawBitmap(drawBitmap, 0.0f, 0.0f, this.renderPaint);
    }

    /**
     * Closes a path that already runs along the visible entries and is still in value space. It
     * adds a line to the baseline under entry firstVisibleIndex + positionCount, then to the
     * baseline under firstVisibleIndex, and closes the path. It then maps the path to pixels and
     * fills it via fillClipped with the data set's fill color and alpha.
     */
    public final void fillBelowLine(Canvas canvas, ChartDataSet lineDataSet, Path path, Transformer trans, VisibleRangeTracker range) {
        PreferencesSerializer layoutParams = lineDataSet.layoutParams;
        BarLineChartBase chart = this.chart;
        layoutParams.getClass();
        float yMinBoundary = PreferencesSerializer.computeFillValue(lineDataSet, (LineDataSource) chart);
        Entry entryForIndex = lineDataSet.getEntryForIndex(range.firstVisibleIndex + range.positionCount);
        path.lineTo(entryForIndex.a(), yMinBoundary);
        path.lineTo(lineDataSet.getEntryForIndex(range.firstVisibleIndex).a(), yMinBoundary);
        path.close();
        trans.pathValueToPixel(path);
        fillClipped(canvas, path, lineDataSet.fillColor, lineDataSet.fillAlpha);
    }

    /**
     * For each highlight whose data set exists and has highlighting enabled, looks up the matching
     * entry and skips it if it fails isInBounds. Otherwise it maps the entry to pixels through the
     * transformer's shared tmpPoint buffer and draws the marker there.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        BarLineChartBase chart = this.chart;
        ChartDataHolder lineData = ((LineDataSource) chart).getLineData();
        for (Highlight highlight : indices) {
            ChartDataSet iLineDataSet = (ChartDataSet) lineData.getDataSetByIndex(highlight.dataSetIndex);
            if (iLineDataSet != null && iLineDataSet.highlightEnabled) {
                Entry entryForHighlight = iLineDataSet.getEntryForHighlight(highlight.xValue, highlight.yValue, 3);
                if (isInBounds(entryForHighlight, iLineDataSet)) {
                    Transformer trans = chart.k(iLineDataSet.axis);
                    float a = entryForHighlight.a();
                    float b = entryForHighlight.b();
                    this.animator.getClass();
                    float[] fArr = (float[]) trans.tmpPoint;
                    fArr[0] = a;
                    fArr[1] = b * 1.0f;
                    trans.pointValuesToPixel(fArr);
                    double d = fArr[0];
                    double d2 = fArr[1];
                    PointD pointD = (PointD) PointD.POOL.acquire();
                    pointD.x = d;
                    pointD.y = d2;
                    float f = (float) d;
                    float f2 = (float) d2;
                    // The pixel position is written back onto the Highlight, so later readers of
                    // that object see where the marker was drawn.
                    highlight.pixelX = f;
                    highlight.pixelY = f2;
                    drawHighlightValue(canvas, f, f2, iLineDataSet);
                }
            }
        }
    }

    /**
     * Draws each visible entry's b() value as text above its point, for data sets that pass
     * ChartConfig.isDrawable and have entries.
     */
    @Override
    public void drawValues(Canvas canvas) {
        BarLineChartBase chart = this.chart;
        // Labels appear only while chart.getData().d() is below getMaxVisibleCount() times the
        // viewport's scaleX, so a larger scaleX allows more labels.
        if (chart.getData().d() < chart.getMaxVisibleCount() * ((ViewPortHandler) this.viewPortHandler).scaleX) {
            List dataSets = ((LineDataSource) chart).getLineData().dataSets;
            for (int i = 0; i < dataSets.size(); i++) {
                ChartDataSet iLineDataSet = (ChartDataSet) dataSets.get(i);
                if (ChartConfig.isDrawable(iLineDataSet) && iLineDataSet.entries.size() >= 1) {
                    prepareBuffer(iLineDataSet);
                    Transformer trans = chart.k(iLineDataSet.axis);
                    // Text is lifted by 1.75 times strokeWidth pixels, and the lift is halved with
                    // integer division when the set is not enabled. strokeWidth 4 gives 7, or 3
                    // when halved.
                    int i2 = (int) (iLineDataSet.strokeWidth * 1.75f);
                    if (!iLineDataSet.enabled) {
                        i2 /= 2;
                    }
                    VisibleRangeTracker visibleRangeTracker = this.rangeTracker;
                    visibleRangeTracker.updateVisibleRange(chart, iLineDataSet);
                    this.animator.getClass();
                    int i3 = visibleRangeTracker.lastVisibleIndex;
                    int i4 = visibleRangeTracker.firstVisibleIndex;
                    // Two floats per entry from firstVisibleIndex to lastVisibleIndex inclusive,
                    // so indices 5 to 9 give 10 floats. The transformer's pointsBuffer is
                    // reallocated only when that length changes.
                    int i5 = ((int) (((float) (i3 - i4)) * 1.0f) + 1) * 2;
                    if (((float[]) trans.pointsBuffer).length != i5) {
                        trans.pointsBuffer = new float[i5];
                    }
                    float[] pointsBuffer = (float[]) trans.pointsBuffer;
                    for (int i6 = 0; i6 < i5; i6 += 2) {
                        Entry entryForIndex = iLineDataSet.getEntryForIndex((i6 / 2) + i4);
                        if (entryForIndex != null) {
                            pointsBuffer[i6] = entryForIndex.a();
                            pointsBuffer[i6 + 1] = entryForIndex.b() * 1.0f;
                        } else {
                            // Missing entries stay in the buffer as (0, 0), so buffer positions
                            // keep lining up with entry indices.
                            pointsBuffer[i6] = 0.0f;
                            pointsBuffer[i6 + 1] = 0.0f;
                        }
                    }
                    Matrix matrix = (Matrix) trans.tmpMatrix;
                    // Points are mapped by valueToPixelMatrix, then the viewport's touchMatrix,
                    // then offsetMatrix, since each postConcat applies after the earlier ones.
                    matrix.set((Matrix) trans.valueToPixelMatrix);
                    matrix.postConcat(((ViewPortHandler) trans.viewPortHandler).touchMatrix);
                    matrix.postConcat((Matrix) trans.offsetMatrix);
                    matrix.mapPoints(pointsBuffer);
                    ValueFormatter valueFormatter = iLineDataSet.valueFormatter;
                    if (valueFormatter == null) {
                        valueFormatter = Utils.DEFAULT_FORMATTER;
                    }
                    PointF offset = iLineDataSet.offset;
                    PointF pointF = (PointF) PointF.POOL.acquire();
                    pointF.x = offset.x;
                    pointF.y = offset.y;
                    pointF.x = Utils.roundPixels(pointF.x);
                    pointF.y = Utils.roundPixels(pointF.y);
                    for (int i7 = 0; i7 < pointsBuffer.length; i7 += 2) {
                        float f = pointsBuffer[i7];
                        float f2 = pointsBuffer[i7 + 1];
                        // Stops at the first point failing isInBoundsX. Points failing
                        // isInBoundsRight or isInBoundsY are skipped, but the walk goes on.
                        if (!((ViewPortHandler) this.viewPortHandler).isInBoundsX(f)) {
                            break;
                        }
                        if (((ViewPortHandler) this.viewPortHandler).isInBoundsRight(f) && ((ViewPortHandler) this.viewPortHandler).isInBoundsY(f2)) {
                            Entry entryForIndex2 = iLineDataSet.getEntryForIndex((i7 / 2) + visibleRangeTracker.firstVisibleIndex);
                            if (iLineDataSet.drawValues) {
                                valueFormatter.getClass();
                                String text = valueFormatter.format(entryForIndex2.b());
                                int color = iLineDataSet.getValueTextColor(i7 / 2);
                                Paint valuePaint = this.valuePaint;
                                valuePaint.setColor(color);
                                canvas.drawText(text, f, f2 - i2, valuePaint);
                            }
                            entryForIndex2.getClass();
                        }
                    }
                    PointF.recycle(pointF);
                }
            }
        }
    }

    /**
     * Stamps a cached circle bitmap centred on every visible entry of each drawable, enabled,
     * non-empty data set. strokeWidth serves as the circle radius and padding as the hole radius.
     */
    @Override
    public void drawCircles(Canvas canvas) {
        boolean z;
        this.renderPaint.setStyle(Paint.Style.FILL);
        this.animator.getClass();
        float[] fArr = this.pointBuffer;
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        BarLineChartBase chart = this.chart;
        List dataSets = ((LineDataSource) chart).getLineData().dataSets;
        for (int index = 0; index < dataSets.size(); index++) {
            ChartDataSet iLineDataSet = (ChartDataSet) dataSets.get(index);
            if (iLineDataSet.drawable && iLineDataSet.enabled && iLineDataSet.entries.size() != 0) {
                this.circlePaint.setColor(iLineDataSet.noValue);
                Transformer trans = chart.k(iLineDataSet.axis);
                VisibleRangeTracker visibleRangeTracker = this.rangeTracker;
                visibleRangeTracker.updateVisibleRange(chart, iLineDataSet);
                float f = iLineDataSet.padding;
                float f2 = iLineDataSet.strokeWidth;
                boolean z2 = true;
                // A hole is drawn only if visible is set and padding lies strictly between 0 and
                // strokeWidth. Radius 6 with padding 3 gets a hole, while padding 0 or 6 does not.
                if (iLineDataSet.visible && f < f2 && f > 0.0f) {
                    z = true;
                } else {
                    z = false;
                }
                // When a hole is drawn and noValue equals 1122867, the hole is cut out and left
                // transparent instead of painted with circlePaint.
                if (!z || iLineDataSet.noValue != 1122867) {
                    z2 = false;
                }
                CircleCache circleCache;
                if (bitmapCache.containsKey(iLineDataSet)) {
                    circleCache = (CircleCache) bitmapCache.get(iLineDataSet);
                } else {
                    circleCache = new CircleCache(this);
                    bitmapCache.put(iLineDataSet, circleCache);
                }
                Bitmap[] bitmaps = circleCache.bitmaps;
                int size = iLineDataSet.colors.size();
                // Circle bitmaps are rebuilt only when the number of colors changes.
                if (bitmaps == null || bitmaps.length != size) {
                    if (bitmaps == null) {
                        circleCache.bitmaps = new Bitmap[size];
                    } else {
                        circleCache.bitmaps = new Bitmap[size];
                    }
                    // Radius, hole and color values are read only while rebuilding, so changing
                    // them with the same color count keeps the bitmaps drawn earlier.
                    int size2 = iLineDataSet.colors.size();
                    for (int i = 0; i < size2; i++) {
                        Bitmap.Config config = Bitmap.Config.ARGB_4444;
                        // Each bitmap is a square of side (int)(2.1 * radius), with the circle
                        // centred at (radius, radius). Radius 5 gives a 10-pixel bitmap.
                        int bitmapSize = (int) (f2 * 2.1);
                        Bitmap createBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, config);
                        Canvas canvas2 = new Canvas(createBitmap);
                        circleCache.bitmaps[i] = createBitmap;
                        LineChartRenderer line = circleCache.renderer;
                        line.renderPaint.setColor(((Integer) iLineDataSet.colors.get(i)).intValue());
                        Paint paint = line.renderPaint;
                        if (z2) {
                            Path path = circleCache.path;
                            path.reset();
                            // The outer circle runs clockwise and the inner one counter-clockwise.
                            // Under the path's default non-zero winding fill the inner region is
                            // excluded, which leaves a ring.
                            path.addCircle(f2, f2, f2, Path.Direction.CW);
                            path.addCircle(f2, f2, f, Path.Direction.CCW);
                            canvas2.drawPath(path, paint);
                        } else {
                            canvas2.drawCircle(f2, f2, f2, paint);
                            // Otherwise a full disc is painted and, if a hole applies, it is
                            // covered at the centre by the cache renderer's circlePaint.
                            if (z) {
                                canvas2.drawCircle(f2, f2, f, line.circlePaint);
                            }
                        }
                    }
                }
                int i2 = visibleRangeTracker.firstVisibleIndex;
                int i3 = i2 + visibleRangeTracker.positionCount;
                for (int i4 = i2; i4 <= i3; i4++) {
                    Entry entryForIndex = iLineDataSet.getEntryForIndex(i4);
                    // Stops at the first missing entry or at the first point that fails
                    // isInBoundsX.
                    if (entryForIndex == null) {
                        break;
                    }
                    fArr[0] = entryForIndex.a();
                    fArr[1] = entryForIndex.b() * 1.0f;
                    trans.pointValuesToPixel(fArr);
                    if (!((ViewPortHandler) this.viewPortHandler).isInBoundsX(fArr[0])) {
                        break;
                    }
                    if (((ViewPortHandler) this.viewPortHandler).isInBoundsRight(fArr[0]) && ((ViewPortHandler) this.viewPortHandler).isInBoundsY(fArr[1])) {
                        Bitmap[] bitmapArr = circleCache.bitmaps;
                        // Bitmaps cycle by entry index, so with three colors entry 7 uses bitmap
                        // 1.
                        Bitmap bitmap = bitmapArr[i4 % bitmapArr.length];
                        if (bitmap != null) {
                            // Offsetting by the radius puts the bitmap's centre on the point.
                            canvas.drawBitmap(bitmap, fArr[0] - f2, fArr[1] - f2, null);
                        }
                    }
                }
            }
        }
    }
}
