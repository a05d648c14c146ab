package unnamed;

import android.net.Uri;

import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.StravaAPI;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.activity.rest.ActivityRest;
import es.zalreto.xproject.strava.stream.rest.StreamRest;

/**
 * The Strava activities of the signed-in athlete, through the StravaZpot config (base URL, token):
 * one activity in full (getActivityById) and the request for its streams (getStreamSource).
 * getInstance().showActivity opens an activity's Strava page.
 */
public final class ActivityRepository {
    private static ActivityRepository instance;
    public final Object config;

    public ActivityRepository(Config config) {
        this.config = config;
    }

    public static synchronized ActivityRepository getInstance() {
        if (instance == null) {
            instance = new ActivityRepository(null);
        }
        return instance;
    }

    public final ActivityRequest getActivityById(long id) {
        return new ActivityRequest(((Config) this.config).getRetrofit().create(ActivityRest.class), id);
    }

    /** The caller picks the stream types, series type and resolution before StravaHelper runs it. */
    public final ActivityStreamSource getStreamSource(long id) {
        return new ActivityStreamSource(((Config) this.config).getRetrofit().create(StreamRest.class), id);
    }

    /**
     * Opens the Strava page of the activity with this Strava id (the strava_activity_path string
     * followed by the id). A null id opens nothing.
     */
    public final void showActivity(BaseActivity activity, String title, Long stravaId) {
        if (stravaId == null || activity == null) {
            return;
        }
        activity.openUri(Uri.parse(activity.getString(R.string.strava_activity_path) + stravaId));
    }

    /** The request for one activity; execute runs it and throws StravaAPIException on failure. */
    public static final class ActivityRequest {
        public final ActivityRest rest;
        public final long id;

        public ActivityRequest(ActivityRest rest, long id) {
            this.rest = rest;
            this.id = id;
        }

        public final Activity execute() {
            return StravaAPI.execute(this.rest.getActivity(this.id));
        }
    }
}
