package unnamed;

import android.text.TextUtils;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The Firebase Cloud Messaging token of this device. DatabaseHandler asks for it once per run
 * (CompleteListener case 2 hands the answer to validateToken); a valid token is kept in the user.
 */
public final class MessagingHelper {
    public static MessagingHelper instance;

    /** Set once a valid token has been received, so the token is not asked for again. */
    public static boolean tokenRequested;

    /** Whether the last token received was valid. */
    public static boolean tokenValid;

    public final int kind;

    public MessagingHelper(int kind) {
        this.kind = kind;
    }

    /**
     * A token is valid when it is not empty. A valid token that differs from the user's is stored
     * in the user and saved.
     */
    public static boolean validateToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        tokenRequested = true;
        User user = PreferencesHelper.getInstance().getUser();
        if (user != null && !token.equals(user.getFcmToken())) {
            user.setFcmToken(token);
            PreferencesHelper.getInstance().saveUserAndSettings();
        }
        return true;
    }
}
