// Stand-in for glide's AnimatedImageDecoder$AnimatedImageDrawableResource (glide 4.16.0 is served, but the resource class is private to the decoder).
package unnamed;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps an AnimatedImageDrawable as a Glide resource, sized as two frames of four bytes per pixel.
 */
public final class AnimatedResource implements Resource<Drawable> {
    public final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 * 2;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
