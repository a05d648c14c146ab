/*
 * Collects the settings for an Android StaticLayout, with defaults set in the constructor, and
 * build() turns them into a layout through StaticLayout.Builder. build() also writes back to end
 * and alignment, so their clamped or right-to-left values stay in place for later builds.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class StaticLayoutBuilder {
    public boolean isRtl;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float lineSpacingMultiplier;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;

    public StaticLayoutBuilder(CharSequence charSequence, TextPaint textPaint, int i2) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = i2;
        this.end = charSequence.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is treated as 0.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        int i2 = this.maxLines;
        TextPaint textPaint = this.paint;
        // Only single-line layouts are ellipsized to the width up front, before the length is
        // taken.
        if (i2 == 1) {
            charSequence = TextUtils.ellipsize(charSequence, textPaint, (float) max, this.ellipsize);
        }
        // Ellipsizing can shorten the text, so end is clamped to it: a 40-character text cut to 12
        // with end 40 gives 12.
        int min = Math.min(charSequence.length(), this.end);
        this.end = min;
        // Single-line right-to-left text switches to ALIGN_OPPOSITE, and the field keeps that
        // value.
        if (this.isRtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, min, textPaint, max);
        obtain.setAlignment(this.alignment);
        obtain.setIncludePad(this.includePad);
        obtain.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            obtain.setEllipsize(truncateAt);
        }
        obtain.setMaxLines(this.maxLines);
        float f2 = this.lineSpacingMultiplier;
        // Line spacing is set only when the multiplier differs from 1.0, with no extra spacing
        // added.
        if (f2 != 1.0f) {
            obtain.setLineSpacing(0.0f, f2);
        }
        // Hyphenation frequency applies only to multi-line layouts.
        if (this.maxLines > 1) {
            obtain.setHyphenationFrequency(this.hyphenationFrequency);
        }
        return obtain.build();
    }
}
