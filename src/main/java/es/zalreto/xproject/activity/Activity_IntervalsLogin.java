/*
 * Opens a login page in a WebView at the URL passed under EXTRA_LOGIN_URL. The cache is cleared
 * and all cookies are removed, JavaScript and DOM storage are on, and a LoginWebViewClient handles
 * the page.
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

public class Activity_IntervalsLogin extends BaseActivity {

    public WebView webView;

    public TaggedValue3 toolbarHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_intervals_login);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            this.setTitle(R.string.onAction_Intervals);

            // The caller must put the login URL under EXTRA_LOGIN_URL; the value goes straight to
            // loadUrl.
            String url = getIntent().getStringExtra(EXTRA_LOGIN_URL);

            this.toolbarHelper = new TaggedValue3(this, 15);
            this.toolbarHelper.showDefaultProgress();

            this.webView = findViewById(R.id.intervals_login);
            this.setupWebView();
            this.webView.loadUrl(url);

            this.hideSecondaryButtons();
        
        } catch (Exception e) {
            DialogHelper.showMessage(this, getString(R.string.error_readingGpx) + e);
        }
    }

    public final void setupWebView() {

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 Google");

        if(this.webView != null)
            this.webView.clearCache(true);

        this.webView.getSettings().setDomStorageEnabled(true);

        // Cookie removal runs asynchronously and reports to a CookieRemovalCallback.
        CookieManager.getInstance().removeAllCookies(new CookieRemovalCallback(1));
        this.webView.setWebViewClient(new LoginWebViewClient(this, 0));
    }

    public static final String EXTRA_LOGIN_URL = "Activity_IntervalsLogin.EXTRA_LOGIN_URL";

}
