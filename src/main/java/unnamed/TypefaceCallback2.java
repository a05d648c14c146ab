/*
 * Receives an asynchronously fetched typeface and, on API 28 and later, reapplies the requested
 * weight. It then hands the result to the TextHelper and, if it still exists, its TextView. The
 * weak reference lets the view be collected while the fetch is pending. A failed fetch changes
 * nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Callback for non-blocking font fetching.
 */
public final class TypefaceCallback2 extends FontRetrievalCallback {

    public final TextHelper holder;
    public final int weight;
    public final int style;
    public final WeakReference viewRef;

    public TypefaceCallback2(TextHelper holder, int weight, int style, WeakReference viewRef) {
        this.holder = holder;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // A weight of -1 keeps the typeface as fetched. Otherwise bit 2 of style (Typeface.ITALIC)
        // is passed as the italic flag.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                typeface = TypefaceFactory.create(typeface, i, (this.style & 2) != 0);
            }
        }
        TextHelper holder = this.holder;
        // The font is applied only while the helper is still waiting for an async font; otherwise
        // the result is dropped.
        if (holder.asyncFontPending) {
            holder.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through a posted runnable, which runs later
                // from the view's message queue. A detached view is updated directly.
                if (textView.isAttachedToWindow()) {
                    int textStyle = holder.style;
                    textView.post(new SetTypefaceRunnable(textView, typeface, textStyle));
                } else {
                    textView.setTypeface(typeface, holder.style);
                }
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }
}
