package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

/**
 * The web view of a help screen (kind 1: Activity_Help): pages open inside it, and the loading
 * indicator goes once a page has loaded.
 */
public final class ActivityWebViewClient extends WebViewClient {
    public final BaseActivity activity;
    public final int kind;

    public ActivityWebViewClient(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setVisibilityById(R.id.logoProgress, View.GONE);
    }
}
