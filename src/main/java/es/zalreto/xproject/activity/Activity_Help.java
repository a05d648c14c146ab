/*
 * Shows the help web page in a WebView with a progress dialog while it loads. onCreate sets up the
 * toolbar and bottom bar, configures the WebView through setupWebView, and loads the help URL. It
 * also schedules a ReprogramTask six seconds later on a Timer, which onDestroy cancels.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionDispatcher;
import unnamed.ActivityWebViewClient;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.ReprogramTask;
import unnamed.TaggedValue3;
import unnamed.WorkoutUtils;

public class Activity_Help extends BaseActivity  {

    public WebView webView;
    public TaggedValue3 toolbarHelper;
    /**
     * Created in onCreate and cancelled in onDestroy, so the delayed task cannot run after the
     * activity is gone.
     */
    private Timer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.activity_webview);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            this.setTitle(getString(R.string.button_help));

            NavigationBarView bottom = findViewById(R.id.bottom_navigation);
            bottom.setSelectedItemId(R.id.help);
            bottom.setOnItemSelectedListener(new ActionDispatcher(this, 8));

            this.toolbarHelper = new TaggedValue3((KeyEvent.Callback) this, 10);
            this.toolbarHelper.showProgressDialog(getString(R.string.msg_showWebPage));

            this.webView = findViewById(R.id.web_engine);
            this.setupWebView();
            this.webView.loadUrl(getString(R.string.onAction_Help_url));

            TimerTask timerTask = new ReprogramTask(this, 0);


            this.timer = new Timer();
            // The 6000 ms delay runs on the Timer's own background thread, not on the UI thread.
            this.timer.schedule(timerTask, 6000);

            WorkoutUtils.create(this).showLoadingOnUiThread();

            initAdBanner();

            setupReviewPrompt();
        }
        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);

            this.finish();

        }

    }

    public final void setupWebView()
    {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 Google");

        // When the preferences ask for a refresh, the cache is bypassed and cleared and the
        // request is marked as done, so it happens once per request.
        if(preferences.isRefreshUrlHelpCache())
        {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.clearCache(true);

            preferences.setUrlHelpCacheRefreshed();
        }

        // Page loading events go to an ActivityWebViewClient bound to this activity.
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 1));
    }

    @Override
    public final void showHelp() {

        String[] texts = { getString(R.string.help_help) };
        DialogHelper.showHelpDialog(this, texts);
    }

    @Override
    public final void handleBackPress() {

        this.navigateBack(false);
    }

    @Override
    public void onDestroy() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        super.onDestroy();
    }
}
