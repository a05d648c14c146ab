/*
 * Stores a delivered resource as a Bitmap and posts itself to the handler at the stored time, so
 * whoever handles the message reads the bitmap from the message object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DelayedBitmapTarget extends ResourceTarget {
    public Bitmap bitmap;
    public final Handler handler;
    public final int what;
    public final long when;

    public DelayedBitmapTarget(Handler handler, int what, long when) {
        this.handler = handler;
        this.what = what;
        this.when = when;
    }

    @Override
    public final void c(Drawable placeholder) {
        // Dropping the reference here means a later reader sees null rather than an earlier
        // bitmap.
        this.bitmap = null;
    }

    @Override
    public final void e(Object resource) {
        this.bitmap = (Bitmap) resource;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.when);
    }
}
