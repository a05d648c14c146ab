// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.authenticaton.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teldarix.stravazpot.authenticaton.api.ApprovalPrompt;

/**
 * Builds the Strava authorization request. The intent carries the authorization URL under
 * EXTRA_LOGIN_URL; the app opens it in a browser.
 */
public class StravaLogin {
    public static final String EXTRA_LOGIN_URL = "Activity_StravaLogin.EXTRA_LOGIN_URL";
    /** Where the authorization page is; a run may point it elsewhere. */
    public static String authorizeUrl = "https://www.strava.com/oauth/mobile/authorize";

    public final Context context;
    public int clientId;
    public String redirectUri;
    public ApprovalPrompt approvalPrompt;
    public String accessScope;

    public StravaLogin(Context context) {
        this.context = context;
    }

    public Intent createLoginIntent() {
        Uri.Builder url = Uri.parse(authorizeUrl).buildUpon()
                .appendQueryParameter("client_id", String.valueOf(clientId))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code");
        if (approvalPrompt != null) {
            url.appendQueryParameter("approval_prompt", approvalPrompt.toString());
        }
        if (accessScope != null) {
            url.appendQueryParameter("scope", accessScope);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOGIN_URL, url.build().toString());
        return intent;
    }
}
