/*
 * Receives an ApiResponse and passes its result to the target object that kind selects. Kind 0
 * copies an access token and expiry into a SettingsResponse. Kind 1 turns a device-login poll into
 * one of DeviceAuthDialog's n, p or l or m calls. Every other kind finishes a Facebook profile
 * fetch by reporting success with the email and token, or failure, to the provider's activity.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.login.DeviceAuthDialog;
import com.firebase.ui.auth.provider.IDPResponse;
import com.firebase.ui.auth.ui.AppCompatBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements ResponseCallback {

    public final int kind;

    public final Object target;

    public ResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        switch (this.kind) {
            case 0:
                SettingsResponse settingsResponse = (SettingsResponse) this.target;
                JSONObject json = response.json;
                // Without JSON the fields keep their old values; with JSON, a missing key gives ""
                // or 0 through optString and optInt.
                if (json != null) {
                    settingsResponse.accessToken = json.optString("access_token");
                    settingsResponse.expiresAt = json.optInt("expires_at");
                    break;
                }
                break;
            case 1:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) this.target;
                // Responses are ignored once the dialog's J flag is set.
                if (!deviceAuthDialog.J.get()) {
                    FacebookRequestError facebookRequestError = response.error;
                    if (facebookRequestError != null) {
                        int subErrorCode = facebookRequestError.c;
                        // Two sub-error codes call n(), two others call p(), and any other error
                        // is passed on to l with its exception.
                        if (subErrorCode == 1349152 || subErrorCode == 1349173) {
                            deviceAuthDialog.n();
                            break;
                        } else if (subErrorCode == 1349172 || subErrorCode == 1349174) {
                            deviceAuthDialog.p();
                            break;
                        } else {
                            DeviceAuthDialog.l(deviceAuthDialog, facebookRequestError.y);
                            break;
                        }
                    } else {
                        try {
                            // A body without access_token raises JSONException, which is reported
                            // through l like any other error.
                            DeviceAuthDialog.m(deviceAuthDialog, response.json.getString("access_token"));
                        } catch (JSONException e) {
                            DeviceAuthDialog.l(deviceAuthDialog, new FacebookException(e));
                        }
                        break;
                    }
                }
                break;
            default:
                ProfileFetchState profileFetchState = (ProfileFetchState) this.target;
                JSONObject profileJson = response.json;
                FacebookSignInHandler facebookProvider = (FacebookSignInHandler) profileFetchState.provider;
                // A response with no JSON fails the sign-in right away.
                if (profileJson == null) {
                    ((AuthResultHandler) facebookProvider.activity).onFailure();
                    break;
                }
                try {
                    // A profile without an email throws JSONException, which leads to the failure
                    // path below.
                    String email = profileJson.getString("email");
                    AppCompatBase appCompatBase = facebookProvider.activity;
                    FacebookLoginResult loginResult = (FacebookLoginResult) profileFetchState.loginResult;
                    Bundle bundle = new Bundle();
                    // The access token from the earlier login result is passed along in the bundle
                    // under "facebook_access_token".
                    bundle.putString("facebook_access_token", ((AccessToken) loginResult.accessToken).d);
                    IDPResponse idpResponse = new IDPResponse("facebook.com", email, bundle);
                    ((AuthResultHandler) appCompatBase).onSuccess(idpResponse);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppCompatBase appCompatBase = facebookProvider.activity;
                    new Bundle();
                    ((AuthResultHandler) appCompatBase).onFailure();
                    break;
                }
        }
    }
}
