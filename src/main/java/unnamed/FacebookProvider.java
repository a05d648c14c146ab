/*
 * Runs Facebook sign-in for the auth UI. The constructor sets shared SDK state from the host
 * context and the application id in the provider parameters. signIn registers a login callback
 * under a fresh request code and starts login with the configured permissions. onActivityResult
 * routes results back to callbacks by request code. Each signIn replaces the callback map, so a
 * result reaches only a callback from the latest signIn or one held in the static registry.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.login.n;
import com.firebase.ui.auth.provider.IDPProviderParcel;
import com.firebase.ui.auth.ui.AppCompatBase;
import com.firebase.ui.auth.ui.account_link.WelcomeBackIDPPrompt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class FacebookProvider implements WT {

	public AppCompatBase authActivity;
	/**
	 * Maps request codes to callbacks; the map belongs to this instance and is replaced on each
	 * signIn.
	 */
	public MapRegistry callbackManager;

	public FacebookProvider(AppCompatBase base, IDPProviderParcel params) {
		MapRegistry registry = new MapRegistry();
		registry.map = new HashMap<>();
		this.callbackManager = registry;
		Bundle bundle = params.b;
		String applicationId = bundle.getString("application_id");
		// The context is set while holding the class lock, but the application id is assigned
		// after it, outside the lock.
		synchronized (FacebookSdkState.class) {
			FacebookSdkState.setApplicationContext(base);
		}
		FacebookSdkState.applicationId = applicationId;
	}

	@Override
	public String getProviderId() {
		String str;
		str = "facebook.com";

		return str;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Callbacks in the instance map take priority; otherwise the static registry is consulted
		// under its class lock, and an unknown code is ignored.
		ActivityCallback callback = (ActivityCallback) this.callbackManager.map.get(requestCode);
		if (callback != null) {
			callback.handle(data, resultCode);
		} else {
			Integer key = requestCode;
			ActivityCallback staticCallback;
            synchronized (MapRegistry.class) {
                staticCallback = (ActivityCallback) MapRegistry.instances.get(key);
            }

			if (staticCallback != null) {
				staticCallback.handle(data, resultCode);
			}
		}
	}

	@Override
	public void attach(AuthUiCallbacks authUi) {
		this.authActivity = (AppCompatBase) authUi;
	}

	@Override
	public String getButtonLabel(WelcomeBackIDPPrompt activity) {
		return activity.getResources().getString(Io0.idp_name_facebook);
	}

	@Override
	public void signIn(final Activity activity) {
		MapRegistry registry = new MapRegistry();
		registry.map = new HashMap<>();
		this.callbackManager = registry;
		n loginManager;
        // Double-checked creation of the shared login manager, so only one thread creates it and
        // checks SDK initialization before publishing it.
        if (n.b == null) {
            synchronized (n.class) {
                if (n.b == null) {
                    n created = new n();
                    YoutubeVideoUtils.checkFacebookInitialized();
                    n.b = created;
                }
            }
        }
		loginManager = n.b;
		MapRegistry manager = this.callbackManager;
        loginManager.getClass();

		if (manager instanceof MapRegistry) {
            int requestCode = ErrorReporter.nextRequestCode(1);
            LoginCallback callback = new LoginCallback(loginManager, this);
			manager.getClass();
			int zero = YoutubeVideoUtils.ZERO;
			// onActivityResult later looks the callback up by this same request code.
			manager.map.put(requestCode, callback);
			List<String> permissionList = Arrays.asList(activity.getResources().getStringArray(Fn0.facebook_permissions));
			ArrayList<String> permissions = new ArrayList<>(permissionList);
			// email and public_profile are added when the configured list lacks them, so both are
			// requested without duplicating entries already present.
			if (!permissions.contains("email")) {
				permissions.add("email");
			}

			if (!permissions.contains("public_profile")) {
				permissions.add("public_profile");
			}

			loginManager.c(activity, permissions);
		} else {
			throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
		}
	}
}
