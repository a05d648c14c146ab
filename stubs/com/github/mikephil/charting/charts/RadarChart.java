// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

/** Values on spokes around a centre, one polygon per data set; the y axis is the radius. */
public class RadarChart extends Chart<RadarData> {
    protected YAxis yAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    @Override
    protected void drawData(Canvas canvas, int w, int h) {
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f * 0.8f;
        float max = yAxis.customAxisMax ? yAxis.axisMaximum : data.yMax;
        float min = yAxis.customAxisMin ? yAxis.axisMinimum : 0f;
        if (max <= min) {
            max = min + 1f;
        }
        for (RadarDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0 || !set.visible) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float r = (set.getEntryForIndex(i).getY() - min) / (max - min) * radius * animator.phaseY;
                double a = Math.toRadians(270 + 360.0 * i / n);
                float x = cx + (float) (r * Math.cos(a));
                float y = cy + (float) (r * Math.sin(a));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            if (set.drawFilled) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.lineWidth);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
