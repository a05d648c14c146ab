/*
 * Draws the radar chart's x-axis labels around the web, one for each entry, and draws no limit
 * lines. Each label's angle comes from its index, the chart's slice angle and its rotation. Its
 * distance from the centre is half the label width plus the chart's factor times its y-range. The
 * pooled PointF objects, including the centre offsets, are recycled at the end.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;

public final class RadarXAxisRenderer extends XAxisRenderer {
    /**
     * Must be set before rendering, because renderAxisLabels reads angles, offsets and data from
     * it.
     */
    public RadarChart radarChart;

    public RadarXAxisRenderer(ViewPortHandler viewPortHandler, ViewMetrics xAxis, Transformer transformer) {
        super(viewPortHandler, xAxis, transformer);
    }

    @Override
    public final void renderAxisLabels(Canvas canvas) {
        ViewMetrics axis = this.axis;
        if (axis.enabled) {
            if (axis.drawLabels) {
                float labelRotateAngleDegrees = axis.labelRotationAngle;
                PointF pointF = PointF.obtain(0.5f, 0.25f);
                int otherIndex = 0;
                Paint tempPaint = this.labelPaint;
                tempPaint.setTypeface(axis.typeface);
                tempPaint.setTextSize(axis.textSize);
                tempPaint.setColor(axis.textColor);
                RadarChart mChart = this.radarChart;
                float mSliceAngles = mChart.getSliceAngle();
                float mFactor = mChart.getFactor();
                PointF pointF2 = mChart.getCenterOffsets();
                float labelDist = axis.labelWidth / 2f;
                PointF pointF3 = PointF.obtain(0.0f, 0.0f);
                // One label for each entry of the RadarEntrySet from getData().f(); the formatter
                // receives the index as a float.
                while (otherIndex < ((RadarEntrySet) mChart.getData().f()).entries.size()) {
                        String str;
                        AxisLabelFormatter formatter = axis.getValueFormatter();
                        str = formatter.format(((float) otherIndex));
                    
                    float rotationAngle = mChart.getRotationAngle();
                    // For example, with slice angle 72, rotation 270 and index 1: (72 + 270) % 360
                    // = 342 degrees.
                    float f = ((((float) otherIndex) * mSliceAngles) + rotationAngle) % 360.0F;
                    rotationAngle = mFactor * (mChart.getYRange());
                    ChartUtils.getPosition(pointF2, labelDist + rotationAngle, f, pointF3);
                    // The label is raised by half of axis.labelHeight from the computed point.
                    drawLabel(canvas, str, pointF3.x, pointF3.y - (axis.labelHeight / 2.0F), pointF, labelRotateAngleDegrees);
                    otherIndex++;
                }
                PointF.recycle(pointF2);
                PointF.recycle(pointF3);
                PointF.recycle(pointF);
            }
        }
    }

    @Override
    public final void renderLimitLines(Canvas canvas) {

    }
}
