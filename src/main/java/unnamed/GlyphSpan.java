/*
 * Replaces a run of text with one glyph drawn from the rasterizer's typeface and character array.
 * getSize scales the glyph's width from the rasterizer's table to the current font height and
 * stores it in width. draw uses that width for the background box, so getSize must run first, as
 * Android's text layout measures a span before drawing it. draw applies the text's other character
 * styles to a private paint copy and restores any paint state it changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {
    public TextPaint cachedPaint;
    public final GlyphRasterizer rasterizer;
    /**
     * Scaled glyph width in pixels; -1 until getSize sets it.
     */
    public short width = -1;
    public float scale = 1.0f;
    /**
     * Reused by every getSize call so no metrics object is allocated per measure.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public GlyphSpan(GlyphRasterizer glyphRasterizer) {
        ValidationHelper.checkNotNull(glyphRasterizer, "rasterizer cannot be null");
        this.rasterizer = glyphRasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        TextPaint textPaint;
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            CharacterStyle[] characterStyleArr = (CharacterStyle[]) spanned.getSpans(i, i2, CharacterStyle.class);
            // With no other styles on the range the incoming paint is used directly. Otherwise a
            // cached copy gets each non-metric style applied, so colors and similar effects reach
            // the glyph without altering the shared paint. Metric-affecting spans are skipped
            // because the size was fixed in getSize.
            if ((characterStyleArr.length == 0) || (characterStyleArr.length == 1 && characterStyleArr[0] == this)) {
                textPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
            } else {
                TextPaint textPaint2 = this.cachedPaint;
                if (textPaint2 == null) {
                    textPaint2 = new TextPaint();
                    this.cachedPaint = textPaint2;
                }
                textPaint2.set(paint);
                for (CharacterStyle characterStyle : characterStyleArr) {
                    if (!(characterStyle instanceof MetricAffectingSpan)) {
                        characterStyle.updateDrawState(textPaint2);
                    }
                }
                textPaint = textPaint2;
            }
        } else {
            textPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        }
        // A nonzero bgColor is painted as a filled box from x to x plus width between top and
        // bottom, and the paint's color and style are put back afterwards.
        if (textPaint != null && textPaint.bgColor != 0) {
            float f2 = f + this.width;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(f, i3, f2, i5, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        TextTransformer.getInstance();
        Paint paint2 = textPaint != null ? textPaint : paint;
        DispatchHolder dispatchHolder = this.rasterizer.holder;
        Typeface typeface = (Typeface) dispatchHolder.typeface;
        Typeface typeface2 = paint2.getTypeface();
        // The glyph typeface is set only for this drawText and the previous one restored, since
        // the paint may be reused for the text that follows.
        paint2.setTypeface(typeface);
        char[] cArr = (char[]) dispatchHolder.chars;
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        // Each glyph takes two chars in the array, so index 3 draws chars 6 and 7, on baseline y.
        canvas.drawText(cArr, glyphRasterizer.index * 2, 2, f, i4, paint2);
        paint2.setTypeface(typeface2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        // Font height is the distance from ascent to descent; ascent -40 and descent 10 give 50.
        float fontHeight = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        GlyphTable table = glyphRasterizer.getTable();
        int heightOffset = table.offset(14);
        // scale maps table units to pixels: a stored height of 100 with font height 50 gives 0.5.
        // When offset returns 0 the stored height is taken as 0.
        this.scale = fontHeight / (heightOffset != 0 ? ((ByteBuffer) table.buffer).getShort(heightOffset + table.position) : (short) 0);
        GlyphTable table2 = glyphRasterizer.getTable();
        int a = table2.offset(14);
        if (a != 0) {
            ((ByteBuffer) table2.buffer).getShort(a + table2.position);
        }
        GlyphTable table3 = glyphRasterizer.getTable();
        int a2 = table3.offset(12);
        // Width is the table's stored width times scale, truncated to short; 120 units at scale
        // 0.5 give 60.
        this.width = (short) ((a2 != 0 ? ((ByteBuffer) table3.buffer).getShort(a2 + table3.position) : (short) 0) * this.scale);
        // Copying the font's metrics keeps the line height the same as for the surrounding text.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt3 = this.fontMetrics;
            fontMetricsInt.ascent = fontMetricsInt3.ascent;
            fontMetricsInt.descent = fontMetricsInt3.descent;
            fontMetricsInt.top = fontMetricsInt3.top;
            fontMetricsInt.bottom = fontMetricsInt3.bottom;
        }
        return this.width;
    }
}
