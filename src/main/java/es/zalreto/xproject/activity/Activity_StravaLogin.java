/*
 * Opens a login page in a WebView, taking the URL from the intent extra
 * Activity_StravaLogin.EXTRA_LOGIN_URL. Before loading, JavaScript is enabled, a fixed user agent
 * is set, the cache and all cookies are cleared and a LoginWebViewClient is installed to handle
 * the page's navigation.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import es.zalreto.xproject.R;
import unnamed.CookieRemovalCallback;
import unnamed.DialogHelper;
import unnamed.LoginWebViewClient;
import unnamed.TaggedValue3;

public class Activity_StravaLogin extends BaseActivity {

    public static final int NO_FLAGS = 0;

    public WebView webView;



    public TaggedValue3 stravaAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_strava_login);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar_679));
            setTitle(R.string.strava_login_title);

            // Created with this activity and mode 10; showDefaultProgress is called before the
            // page load starts.
            stravaAuth=new TaggedValue3(this, 10);
            stravaAuth.showDefaultProgress();
            webView =  findViewById(R.id.webView_38e);
            webView.setBackgroundColor(this.getColor(R.color.strava_login_background_color));

            // Configured before loadUrl so the first request already uses the user agent, the
            // emptied cache and the client.
            configureWebView();

            // The caller must put the URL under this extra key.
            String loginUrl = getIntent().getStringExtra("Activity_StravaLogin.EXTRA_LOGIN_URL");
            webView.loadUrl(loginUrl);
            this.hideSecondaryButtons();
        } catch(Exception e) {
            DialogHelper.showError(this, this.getString(R.string.main_error_dialog) + e);

        }


    }

    public void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 Google");
        webView.clearCache(true);
        // removeAllCookies runs asynchronously and reports to the callback.
        CookieManager.getInstance().removeAllCookies(new CookieRemovalCallback());
        webView.setWebViewClient( new LoginWebViewClient(this,1));
    }

}
