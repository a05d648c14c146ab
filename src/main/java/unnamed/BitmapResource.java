/*
 * Holds either a Bitmap with its BitmapPool (kind 0) or a Resources with an inner Resource (kind
 * 1), chosen by constructor, and every method switches on kind. For kind 0, get returns the
 * bitmap, b passes it to the pool's i, c reports BitmapUtils.c of it, and a calls prepareToDraw.
 * For kind 1, get wraps the inner resource's bitmap in a BitmapDrawable, and a, b and c delegate
 * to the inner resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapResource implements Resource, Initializable {
    /**
     * With 0, value is a Bitmap and pool a BitmapPool; with 1, value is a Resources and pool holds
     * the wrapped Resource.
     */
    public final int kind;
    public final Object value;
    public final Object pool;

    public BitmapResource(BitmapPool bitmapPool, Bitmap bitmap) {
        this.kind = 0;
        AnimationUtils3.e(bitmap, "Bitmap must not be null");
        this.value = bitmap;
        AnimationUtils3.e(bitmapPool, "BitmapPool must not be null");
        this.pool = bitmapPool;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) this.value;
                bitmap.prepareToDraw();
                return;
            default: {
                Resource resource = (Resource) this.pool;
                // The inner resource is initialized only when it also implements Initializable;
                // otherwise a does nothing for kind 1.
                if (resource instanceof Initializable) {
                    ((Initializable) resource).a();
                }
            }
        }
    }

    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                ((BitmapPool) this.pool).i((Bitmap) this.value);
                return;
            default: {
                ((Resource) this.pool).b();
            }
        }
    }

    @Override
    public final int c() {
        switch (this.kind) {
            case 0:
                return BitmapUtils.c((Bitmap) this.value);
            default:
                return ((Resource) this.pool).c();
        }
    }

    @Override
    public final Class d() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            default:
                // Kind 1 reports BitmapDrawable to match what get builds around the inner bitmap.
                return BitmapDrawable.class;
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Bitmap) this.value;
            default: {
                // A new BitmapDrawable is created on every call around the inner resource's
                // current bitmap.
                Bitmap bitmap = (Bitmap) ((Resource) this.pool).get();
                return new BitmapDrawable((Resources) this.value, bitmap);
            }
        }
    }

    public BitmapResource(Resources resources, Resource resource) {
        this.kind = 1;
        AnimationUtils3.e(resources, "Argument must not be null");
        this.value = resources;
        AnimationUtils3.e(resource, "Argument must not be null");
        this.pool = resource;
    }
}
