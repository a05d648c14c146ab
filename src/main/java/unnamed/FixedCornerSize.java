/*
 * Corner size that ignores the bounds passed in and returns the size set in the constructor. Two
 * instances are equal when their sizes compare equal with ==, and hashCode hashes the boxed float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeProvider {
    public final float size;

    public FixedCornerSize(float f) {
        this.size = f;
    }

    @Override
    public final float getCornerSize(RectF f) {
        return this.size;
    }

    @Override
    public final boolean equals(Object o) {
        boolean eq;

        if (this == o) {
            eq = true;
        } else if (!(o instanceof FixedCornerSize)) {
            eq = false;
        } else {
            FixedCornerSize other = (FixedCornerSize) o;

            eq = size == other.size;
        }
        return eq;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{java.lang.Float.valueOf(size)});
    }
}
