/*
 * Holds either a loaded typeface with resourceId 0, or a resource id with a null typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int resourceId;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.resourceId = 0;
    }

    public FontResult(int resourceId) {
        this.typeface = null;
        this.resourceId = resourceId;
    }
}
