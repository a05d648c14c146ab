/*
 * Reacts to ad load callbacks for an ad view. On success it hides the two ad placeholders. On
 * failure it tries to tell whether a network ad blocker caused it, but only when the showAbmob
 * preference is on: it scans /etc/hosts for a line containing "admob" and otherwise checks whether
 * the error message mentions a missing JavaScript engine. Every failure ends with adMobView made
 * visible, and a detected block also shows the adBlocker message dialog. Ad openings are passed to
 * AdTracker only after a load has succeeded.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class AdBlockerAdListener extends AdListener {
    /**
     * Supplies the view lookups for adMobView and adView2 in every callback.
     */
    public final BaseActivity host;
    
    /**
     * Used only for the blocker message dialog and its string resource.
     */
    public final BaseActivity activity;
    
    /**
     * Set by onAdLoaded and never cleared here; it gates the tracking in onAdOpened.
     */
    public boolean adLoaded;
    
    public AdBlockerAdListener(BaseActivity host, BaseActivity activity) {
        super();
        this.activity = activity;
        this.host = host;
    }
    
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ActivityBoxHelper.logError("AdBlockerListener", error.getMessage());
        ActivityBoxHelper.logError("AdBlockerListener", String.valueOf(error.getResponseInfo()));
        ActivityBoxHelper.logError("AdBlockerListener", "Failed to receive ad, checking if network blocker is installed...");
        if (PreferencesHelper.getInstance().showAbmob()) {
            boolean blocked;
            try {
                // Any line mentioning admob counts, including commented-out ones, and reading
                // stops at the first hit.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")))) {
                    blocked = false;
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("admob")) {
                            blocked = true;
                            break;
                        }
                    }
                    // A missing JavaScript engine also points to a blocker
                    if (!blocked && error.getMessage().toLowerCase().contains("unable to obtain a javascriptengine")) {
                        blocked = true;
                    }
                }
            }
            catch (Exception e) {
                // A hosts read failure counts as no blocker and also skips the JavaScript engine
                // check, so control falls through to the silent path.
                blocked = false;
                try {
                    ErrorReporter2.getInstance().report(e);
                }
                catch (Exception e2) {
                    ErrorReporter2.getInstance().report(e2);
                }
            }
            if (blocked) {
                ActivityBoxHelper.logError("AdBlockerListener", "Ad blocking seems enabled, tracking attempt");
                DialogHelper.showMessage(this.activity, this.activity.getString(R.string.adBlocker));
                this.host.findViewById(R.id.adMobView).setVisibility(View.VISIBLE);
                // Returning here keeps the silent-failure log below from also being written.
                return;
            }
        }
        ActivityBoxHelper.logError("AdBlockerListener", "No ad blocking detected, silently fails");
        this.host.findViewById(R.id.adMobView).setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onAdLoaded() {
        this.adLoaded = true;
        this.host.findViewById(R.id.adView2).setVisibility(View.GONE);
        this.host.findViewById(R.id.adMobView).setVisibility(View.GONE);
    }
    
    @Override
    public final void onAdOpened() {
        if (this.adLoaded) {
            AdTracker.trackAdOpened(this.host);
        }
    }
    
}
