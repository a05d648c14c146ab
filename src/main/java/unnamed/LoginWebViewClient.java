package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.zalreto.xproject.activity.Activity_GarminLogin;
import es.zalreto.xproject.activity.Activity_IntervalsLogin;
import es.zalreto.xproject.activity.Activity_StravaLogin;

/**
 * WebViewClient of the OAuth login screens (Garmin and Intervals.icu with kind 0, Strava with kind
 * 1). It hides the screen's progress once a page has loaded. When the provider redirects with an
 * authorization code, the Intervals.icu screen exchanges it with IntervalsLoginTask; the other
 * screens return it to their caller as the "code" extra.
 */
public final class LoginWebViewClient extends WebViewClient {
    public final Activity activity;
    public final int kind;

    public LoginWebViewClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TaggedValue3 progress = null;
        if (activity instanceof Activity_StravaLogin) {
            progress = ((Activity_StravaLogin) activity).stravaAuth;
        } else if (activity instanceof Activity_GarminLogin) {
            progress = ((Activity_GarminLogin) activity).loadingHelper;
        } else if (activity instanceof Activity_IntervalsLogin) {
            progress = ((Activity_IntervalsLogin) activity).toolbarHelper;
        }
        if (progress != null) {
            progress.dismissProgress();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleRedirect(request.getUrl());
    }

    private boolean handleRedirect(Uri uri) {
        String code = uri.isHierarchical() ? uri.getQueryParameter("code") : null;
        if (code == null) {
            return false;
        }
        ActivityBoxHelper.logDebug("LoginWebViewClient", "authorization code received (" + kind + ")");
        if (activity instanceof Activity_IntervalsLogin) {
            Activity_IntervalsLogin login = (Activity_IntervalsLogin) activity;
            new IntervalsLoginTask(login, login, code).execute2();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", code));
            activity.finish();
        }
        return true;
    }
}
