package unnamed;

import com.teldarix.stravazpot.common.api.StravaConfig;

import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * Builds the StravaConfig of the signed-in user: calls carry the user's Strava access token (the
 * one the Strava sign-in stored in the settings).
 */
public final class StravaClientFactory {
    public final boolean debug;

    public StravaClientFactory(boolean debug) {
        this.debug = debug;
    }

    public static StravaConfigBuilder createOptions() {
        return new StravaConfigBuilder();
    }

    public final StravaConfig buildStravaConfig() {
        StravaConfig.Builder builder = StravaConfig.withToken(PreferencesHelper.getInstance().getSettings().getStravaAuthToken());
        if (debug) {
            builder.debug();
        }
        return builder.build();
    }
}
