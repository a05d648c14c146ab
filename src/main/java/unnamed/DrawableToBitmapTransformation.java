/*
 * A resource transformation that converts a Drawable resource into a bitmap resource at the
 * requested width and height, using a BitmapPool reached from the context. Equality and hashing go
 * only by the wrapped IdentityTransformation, so two instances holding equal settings are
 * interchangeable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableToBitmapTransformation implements ResourceTransformation {
    public DrawableToBitmapTransformation(IdentityTransformation bitmapTransformation) {
        this.settings = bitmapTransformation;
    }

    @Override
    public final ValueHolder3 transform(Context context, ValueHolder3 resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        Drawable drawable = (Drawable)resource.get();
        // Draws the drawable into a bitmap of outWidth by outHeight taken from the pool; a null
        // result means it could not be converted.
        BitmapResource bitmap = DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmap == null) {
            // Fails the load with the drawable's text in the message instead of returning an empty
            // resource.
            throw new IllegalArgumentException("Unable to convert " + (drawable) + " to a Bitmap");
        }
        if (bitmap.equals(bitmap)) {
            bitmap.recycle();
            return resource;
        }
        Resources res = context.getResources();
        return new BitmapResource(res, bitmap);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest) {
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another DrawableToBitmapTransformation can be equal, and only when its settings are
        // equal; hashCode uses the same field so the two stay consistent.
        if ((obj instanceof DrawableToBitmapTransformation)) {
            return settings.equals(((DrawableToBitmapTransformation)obj).settings);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return settings.hashCode();
    }

    public final IdentityTransformation settings;
}
