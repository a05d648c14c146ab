/*
 * Font load callback that records the outcome in the pending request and then forwards it to the
 * listener, marking the request retrieved on both success and failure.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback
        extends FontLoadCallback {
    public final PendingFontRequest pending;
    public final Lazy listener;

    public TypefaceCallback(PendingFontRequest pending, Lazy listener) {
        this.pending = pending;
        this.listener = listener;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        pending.retrieved = true;
        listener.notifyFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Derives a typeface in the requested style from the loaded one before marking the request
        // done.
        pending.typeface = Typeface.create(typeface, pending.style);
        pending.retrieved = true;
        listener.notifyRetrieved(pending.typeface, false);
    }
}
