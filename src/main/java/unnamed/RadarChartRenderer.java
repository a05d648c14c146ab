/*
 * Renders a radar chart on a Canvas: each visible data set becomes a polygon around the chart
 * center, the web draws spokes and label rings, highlights get grid lines and an optional circle,
 * and values are written beside their vertices. Every method reads slice angle, factor, rotation
 * and y minimum from the chart, so all of them place a point the same way, and borrows PointF
 * objects from a pool that it returns when done.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;

public final class RadarChartRenderer extends AbstractGridRenderer {
    public RadarChart chart;
    public Paint webPaint;
    public Paint highlightPaint;
    /**
     * Both paths are reused between draws; each is reset before it is rebuilt.
     */
    public Path highlightPath;
    public Path linePath;

    /**
     * Vertex i sits at radius (y − yChartMin) × factor and angle rotation + i × sliceAngle around
     * the center. Example: y = 7, yChartMin = 2 and factor = 12 give radius 60.
     */
    @Override
    public final void drawDataSet(Canvas canvas) {
        RadarData radarData = (RadarData) this.chart.getData();
        int minEntryCount = ((RadarDataSet) radarData.getMaxEntryCountSet()).values.size();
        for (RadarDataSet dataSet : (ArrayList<RadarDataSet>) radarData.dataSets) {
            if (dataSet.visible) {
                this.animator.getClass();
                float sliceAngle = this.chart.getSliceAngle();
                float factor = this.chart.getFactor();
                // Center and output point come from the PointF pool and go back at the end of each
                // set's pass.
                PointF pCenter = this.chart.getCenterOffsets();
                PointF pOut = PointF.obtain(0.0f, 0.0f);
                this.linePath.reset();
                boolean hasMovedToPoint = false;
                for (int i = 0; i < dataSet.values.size(); i++) {
                    this.paint.setColor(dataSet.getColor(i));
                    Utils.getPosition(pCenter, (((RadarEntry) dataSet.getEntryForIndex(i)).y - this.chart.getYChartMin()) * factor * 1.0f, this.chart.getRotationAngle() + i * sliceAngle * 1.0f, pOut);
                    // Points with a NaN x are left out; the first valid point starts the path and
                    // later ones extend it.
                    if (!Float.isNaN(pOut.x)) {
                        if (hasMovedToPoint) {
                            this.linePath.lineTo(pOut.x, pOut.y);
                        } else {
                            this.linePath.moveTo(pOut.x, pOut.y);
                            hasMovedToPoint = true;
                        }
                    }
                }
                if (dataSet.values.size() > minEntryCount) {
                    this.linePath.lineTo(pCenter.x, pCenter.y);
                }
                this.linePath.close();
                // Fill comes first, then the outline, which is skipped only when the set is filled
                // at full alpha 255.
                if (dataSet.filled) {
                    drawFilledPath(canvas, this.linePath, dataSet.fillColor, dataSet.fillAlpha);
                }
                this.paint.setStrokeWidth(dataSet.lineWidth);
                this.paint.setStyle(Paint.Style.STROKE);
                if (!dataSet.filled || dataSet.fillAlpha < 255) {
                    canvas.drawPath(this.linePath, this.paint);
                }
                PointF.recycle(pCenter);
                PointF.recycle(pOut);
            }
        }
    }

    /**
     * Draws the web in two passes: spokes from the center out to radius yRange × factor, then one
     * ring per y-axis label.
     */
    @Override
    public final void drawWeb(Canvas c) {
        float sliceangle = this.chart.getSliceAngle();
        float factor = this.chart.getFactor();
        float rotationangle = this.chart.getRotationAngle();
        PointF pCenter = this.chart.getCenterOffsets();
        this.webPaint.setStrokeWidth(this.chart.getWebLineWidth());
        this.webPaint.setColor(this.chart.getWebColor());
        this.webPaint.setAlpha(this.chart.getWebAlpha());
        // Spokes are thinned by the skip count: a skip of 1 gives a step of 2, so six entries get
        // spokes at 0, 2 and 4.
        int xIncrements = this.chart.getSkipWebLineCount() + 1;
        int entryCount = ((RadarDataSet) this.chart.getData().getMaxEntryCountSet()).values.size();
        PointF p = PointF.obtain(0.0f, 0.0f);
        for (int j = 0; j < entryCount; j += xIncrements) {
            Utils.getPosition(pCenter, this.chart.getYRange() * factor, j * sliceangle + rotationangle, p);
            c.drawLine(pCenter.x, pCenter.y, p.x, p.y, this.webPaint);
        }
        PointF.recycle(p);
        this.webPaint.setStrokeWidth(this.chart.getWebLineWidthInner());
        this.webPaint.setColor(this.chart.getWebColorInner());
        this.webPaint.setAlpha(this.chart.getWebAlpha());
        int labelCount = this.chart.getYAxis().mEntryCount;
        PointF p1 = PointF.obtain(0.0f, 0.0f);
        PointF p2 = PointF.obtain(0.0f, 0.0f);
        for (int j = 0; j < labelCount; j++) {
            int i = 0;
            // Each ring chains segments from slice i to slice i + 1 for every entry index at the
            // radius of label j, so the last segment ends at index entryCount.
            while (i < this.chart.getData().getEntryCount()) {
                float r = (this.chart.getYAxis().mEntries[j] - this.chart.getYChartMin()) * factor;
                Utils.getPosition(pCenter, r, i * sliceangle + rotationangle, p1);
                i++;
                Utils.getPosition(pCenter, r, i * sliceangle + rotationangle, p2);
                c.drawLine(p1.x, p1.y, p2.x, p2.y, this.webPaint);
            }
        }
        PointF.recycle(p1);
        PointF.recycle(p2);
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        float sliceAngle = this.chart.getSliceAngle();
        float factor = this.chart.getFactor();
        PointF pCenter = this.chart.getCenterOffsets();
        PointF pOut = PointF.obtain(0.0f, 0.0f);
        RadarData radarData = (RadarData) this.chart.getData();
        for (Highlight high : highlights) {
            RadarDataSet dataSet = (RadarDataSet) radarData.getDataSetByIndex(high.dataSetIndex);
            if (dataSet != null && dataSet.highlightEnabled) {
                // high.x serves as the entry index: it is cut to an int for the lookup but used
                // unrounded for the angle. Example: x = 3 with sliceAngle 60 and rotation 90 gives
                // angle 270.
                float index = high.x;
                Entry entry = (RadarEntry) dataSet.getEntryForIndex((int) index);
                // Entries rejected by isInBounds draw nothing.
                if (isInBounds(entry, dataSet)) {
                    float y = (entry.y - this.chart.getYChartMin()) * factor;
                    this.animator.getClass();
                    Utils.getPosition(pCenter, y * 1.0f, this.chart.getRotationAngle() + index * sliceAngle * 1.0f, pOut);
                    float drawX = pOut.x;
                    float drawY = pOut.y;
                    high.drawX = drawX;
                    high.drawY = drawY;
                    drawGridLines(canvas, drawX, drawY, dataSet);
                    if (dataSet.drawHighlightCircleEnabled && !Float.isNaN(pOut.x) && !Float.isNaN(pOut.y)) {
                        // 1122867 marks a color that is not set.
                        int strokeColor = dataSet.highlightCircleStrokeColor;
                        if (strokeColor == 1122867) {
                            strokeColor = dataSet.getColor(0);
                        }
                        int strokeAlpha = dataSet.highlightCircleStrokeAlpha;
                        // Below full alpha the stroke color's top byte is replaced: with alpha 128
                        // (0x80), 0xFF336699 becomes 0x80336699.
                        if (strokeAlpha < 255) {
                            int colorsValue = Colors.value;
                            strokeColor = (strokeColor & 16777215) | ((strokeAlpha & 255) << 24);
                        }
                        canvas.save();
                        float outerRadius = Utils.convertDpToPixel(dataSet.highlightCircleOuterRadius);
                        float innerRadius = Utils.convertDpToPixel(dataSet.highlightCircleInnerRadius);
                        int fillColor = dataSet.highlightCircleFillColor;
                        if (fillColor != 1122867) {
                            this.highlightPath.reset();
                            // The outer circle runs clockwise and the inner counter-clockwise, so
                            // under non-zero winding fill, a Path's default, the inner disc is cut
                            // out and only a ring is filled.
                            this.highlightPath.addCircle(pOut.x, pOut.y, outerRadius, Path.Direction.CW);
                            if (innerRadius > 0.0f) {
                                this.highlightPath.addCircle(pOut.x, pOut.y, innerRadius, Path.Direction.CCW);
                            }
                            this.highlightPaint.setColor(fillColor);
                            this.highlightPaint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(this.highlightPath, this.highlightPaint);
                        }
                        // The stroke is drawn over the fill, at the outer radius only.
                        if (strokeColor != 1122867) {
                            this.highlightPaint.setColor(strokeColor);
                            this.highlightPaint.setStyle(Paint.Style.STROKE);
                            this.highlightPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.highlightCircleStrokeWidth));
                            canvas.drawCircle(pOut.x, pOut.y, outerRadius, this.highlightPaint);
                        }
                        canvas.restore();
                    }
                }
            }
        }
        PointF.recycle(pCenter);
        PointF.recycle(pOut);
    }

    /**
     * Writes each drawable set's formatted y values 5 dp above their vertex, with the same radius
     * and angle as drawDataSet and the per-index text color; sets with drawValues off are
     * positioned but get no text.
     */
    @Override
    public final void drawValues(Canvas canvas) {
        this.animator.getClass();
        float sliceAngle = this.chart.getSliceAngle();
        float factor = this.chart.getFactor();
        PointF pCenter = this.chart.getCenterOffsets();
        PointF pOut = PointF.obtain(0.0f, 0.0f);
        PointF pIcon = PointF.obtain(0.0f, 0.0f);
        float yoffset = Utils.convertDpToPixel(5.0f);
        for (int i = 0; i < this.chart.getData().getDataSetCount(); i++) {
            RadarDataSet dataSet = (RadarDataSet) this.chart.getData().getDataSetByIndex(i);
            if (BaseDataRenderer.isDrawable(dataSet)) {
                prepareDataSet(dataSet);
                ValueFormatter formatter = dataSet.valueFormatter;
                // A set without its own formatter uses the shared default.
                if (formatter == null) {
                    formatter = Utils.defaultValueFormatter;
                }
                PointF iconsOffset = dataSet.offset;
                // The icon offset is copied into a pooled point and converted to pixels, then
                // returned to the pool after the set.
                PointF iconsOffset2 = (PointF) PointF.POOL.get();
                float f = iconsOffset.x;
                iconsOffset2.x = f;
                iconsOffset2.y = iconsOffset.y;
                iconsOffset2.x = Utils.convertDpToPixel(f);
                iconsOffset2.y = Utils.convertDpToPixel(iconsOffset2.y);
                for (int j = 0; j < dataSet.values.size(); j++) {
                    Entry entry = (RadarEntry) dataSet.getEntryForIndex(j);
                    Utils.getPosition(pCenter, (entry.y - this.chart.getYChartMin()) * factor * 1.0f, this.chart.getRotationAngle() + j * sliceAngle * 1.0f, pOut);
                    if (dataSet.drawValues) {
                        formatter.getClass();
                        String text = formatter.getFormattedValue(entry.y);
                        float x = pOut.x;
                        float y = pOut.y - yoffset;
                        int color = dataSet.getValueTextColor(j);
                        this.valuePaint.setColor(color);
                        canvas.drawText(text, x, y, this.valuePaint);
                    }
                }
                PointF.recycle(iconsOffset2);
            }
        }
        PointF.recycle(pCenter);
        PointF.recycle(pOut);
        PointF.recycle(pIcon);
    }

    /**
     * Radar charts draw no extra layer.
     */
    @Override
    public final void drawExtras() {
    }

    /**
     * This constructor sets none of the public fields; drawing reads chart, paints and paths from
     * them.
     */
    public RadarChartRenderer(AnimationBuffer animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
