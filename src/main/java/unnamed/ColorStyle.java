/*
 * A Style holding one packed color int, which defaults to Color.YELLOW when the no-argument
 * constructor is used.
 */
package unnamed;

import android.graphics.Color;

public final class ColorStyle extends Style
{
    public final int color;

    public ColorStyle(int color) {
        this.color = color;
    }

    public ColorStyle() {
        this(Color.YELLOW);
    }

}
