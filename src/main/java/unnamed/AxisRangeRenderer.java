/*
 * Computes the bounds of a chart axis and the pixel width its labels need. calculate pads the data
 * range into axisMinimum, axisMaximum and axisRange, keeping any custom bound. getLabelWidth
 * measures the longest label and caps the result at maxLabelWidth. Both use state inherited from
 * ChartAxis.
 */
package unnamed;

import android.graphics.Paint;
import android.util.DisplayMetrics;

public final class AxisRangeRenderer extends ChartAxis {
   public final boolean isAutoMin;
   public final boolean isAutoMax;
   public final float topSpacingPercent;
   public final float bottomSpacingPercent;
   public final int decimals;
   public final float maxLabelWidth;
   public final int labelCount;

   /**
    * Defaults are automatic bounds, 10% padding at each end, one decimal, no label width cap and
    * no vertical offset; only the label count comes from the caller.
    */
   public AxisRangeRenderer(int labelCount) {
      this.isAutoMin = true;
      this.isAutoMax = true;
      this.topSpacingPercent = 10.0F;
      this.bottomSpacingPercent = 10.0F;
      this.decimals = 1;
      this.maxLabelWidth = Float.POSITIVE_INFINITY;
      this.labelCount = labelCount;
      this.yOffset = 0.0F;
   }

   @Override
   public final void calculate(float chartMinHeight, float chartMaxHeight) {
      // A flat range (min equal to max) is widened by one each way so the padding has a nonzero
      // range to scale: 5..5 becomes 4..6, range 2, padding 0.2 each, giving 3.8..6.2 and
      // axisRange 2.4.
      if (Math.abs(chartMaxHeight - chartMinHeight) == 0.0F) {
         chartMaxHeight += 1.0F;
         chartMinHeight -= 1.0F;
      }

      float range = Math.abs(chartMaxHeight - chartMinHeight);
      // a custom bound keeps its value, otherwise the range is widened by the spacing
      float spacedLowVariable = this.customAxisMin ? this.axisMinimum : chartMinHeight - range / 100.0F * this.bottomSpacingPercent;
      this.axisMinimum = spacedLowVariable;
      float spacedHighVariable = this.customAxisMax ? this.axisMaximum : chartMaxHeight + range / 100.0F * this.topSpacingPercent;
      this.axisMaximum = spacedHighVariable;
      this.axisRange = Math.abs(spacedLowVariable - spacedHighVariable);
   }

   public final float getLabelWidth(Paint testTextPaint) {
      testTextPaint.setTextSize(this.textSize);
      String maxLabelString = this.getLongestLabel();
      DisplayMetrics metrics = ChartMetrics.displayMetrics;
      // The text width is truncated to whole pixels before xOffset is added on each side, so 57.6
      // px text with xOffset 5 gives 67.
      float internalWidth = (int) testTextPaint.measureText(maxLabelString);
      float labelWidth = this.xOffset * 2.0F + internalWidth;
      float maxWidth = this.maxLabelWidth;
      // Only a positive finite cap is converted from dp to pixels; the default infinity lets min
      // keep the label width.
      if ((maxWidth > 0.0F) && (maxWidth != Float.POSITIVE_INFINITY)) {
         maxWidth = ChartMetrics.dpToPx(maxWidth);
      }

      // A cap of zero or below is ignored, and the result is never negative.
      return Math.max(0.0F, Math.min(labelWidth, maxWidth > 0.0D ? maxWidth : labelWidth));
   }
}
