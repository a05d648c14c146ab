// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/** What every chart part has: shown or not, offsets, text typeface, size (px) and colour. */
public abstract class ComponentBase {
    public boolean enabled = true;
    public float xOffset = Utils.convertDpToPixel(5f);
    public float yOffset = Utils.convertDpToPixel(5f);
    public Typeface typeface;
    public float textSize = Utils.convertDpToPixel(10f);
    public int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Size in dp, kept in pixels; clamped to 6..24 dp. */
    public void setTextSize(float size) {
        this.textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
