package unnamed;

import android.webkit.ValueCallback;

/**
 * Callback of CookieManager.removeAllCookies on the login screens: it only logs whether cookies were
 * removed. kind tells the screens apart in the log.
 */
public final class CookieRemovalCallback implements ValueCallback<Boolean> {
    public final int kind;

    public CookieRemovalCallback() {
        this(0);
    }

    public CookieRemovalCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(Boolean removed) {
        ActivityBoxHelper.logDebug("CookieRemovalCallback", "cookies removed (" + kind + "): " + removed);
    }
}
