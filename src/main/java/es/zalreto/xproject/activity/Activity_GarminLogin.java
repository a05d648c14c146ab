/*
 * Opens a web login page in a WebView, loading the URL from the
 * Activity_GarminLogin.EXTRA_LOGIN_URL intent extra after a progress indicator is shown;
 * LoginWebViewClient handles the pages, and any setup failure appears in an error dialog.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import ir.mahdi.mzip.R;

import unnamed.CookieRemovalCallback;
import unnamed.DialogHelper;
import unnamed.LoginWebViewClient;
import unnamed.TaggedValue3;

public class Activity_GarminLogin extends BaseActivity {

	public WebView webView;
	public TaggedValue3 loadingHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_web_login);
			setSupportActionBar(findViewById(R.id.workout_details_toolbar));
			setTitle(R.string.description_garmin_login);

			loadingHelper = new TaggedValue3(this, 10);
			loadingHelper.showDefaultProgress();

			this.webView = this.findViewById(R.id.webView);
			this.webView.setBackgroundColor(Activity_GarminLogin.this.getColor(R.color.white));
			this.configureWebViewClient();

			Intent intent = this.getIntent();
			String authUrl = intent.getStringExtra("Activity_GarminLogin.EXTRA_LOGIN_URL");
			this.webView.loadUrl(authUrl);

			hideSecondaryButtons();
		} catch (Exception ex) {
			DialogHelper.showError(this, getString(R.string.error_exclamation) + ex);
		}
	}

	/**
	 * Enables JavaScript, sets a fixed user agent and clears the cache and all cookies before the
	 * client is attached and before onCreate loads the URL, so the page loads without data from an
	 * earlier session.
	 */
	public final void configureWebViewClient() {
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setUserAgentString("Mozilla/5.0 Google");
		this.webView.clearCache(true);
		CookieManager.getInstance().removeAllCookies(new CookieRemovalCallback(0));
		this.webView.setWebViewClient(new LoginWebViewClient(this, 0));
	}

}
