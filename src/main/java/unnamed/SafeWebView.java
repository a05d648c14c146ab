/*
 * WebView that catches and discards NullPointerException thrown by the platform focus-change
 * handler, so the exception does not reach the caller.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class SafeWebView extends WebView {
    @Override
    public final void onWindowFocusChanged(boolean z) {
        try {
            super.onWindowFocusChanged(z);
        } catch (NullPointerException unused) {
        }
    }

    public SafeWebView(Context context) {
        super(context);
    }
}
