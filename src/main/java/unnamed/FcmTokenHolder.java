package unnamed;

import android.text.TextUtils;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The Firebase Cloud Messaging token of this device: a new one is kept on the user (and written
 * to the database when the user is signed in), so messages reach the device.
 */
public final class FcmTokenHolder {
    /** Whether the last token fetched or issued was usable. */
    public static boolean tokenValid;

    /** Keeps token when it is usable; returns whether it is. */
    public static boolean validateToken(String token) {
        if (TextUtils.isEmpty(token)) {
            tokenValid = false;
            return false;
        }
        User user = PreferencesHelper.getInstance().getUser();
        if (user != null && !token.equals(user.getFcmToken())) {
            user.setFcmToken(token);
            PreferencesHelper.getInstance().saveUserAndSettings();
            if (AuthHelper.getCurrentUserUid() != null) {
                DatabaseHandler.getInstance().writeUser();
            }
        }
        tokenValid = true;
        return true;
    }
}
