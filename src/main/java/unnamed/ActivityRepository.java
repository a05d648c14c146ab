package unnamed;

import com.teldarix.stravazpot.common.api.Config;
import com.teldarix.stravazpot.common.api.StravaAPI;

import es.zalreto.xproject.strava.activity.model.Activity;
import es.zalreto.xproject.strava.activity.rest.ActivityRest;
import es.zalreto.xproject.strava.stream.rest.StreamRest;

/**
 * The Strava activities and their streams, reached through a configured StravaConfig (its
 * Retrofit instance): one activity's details, and the request for its streams.
 */
public final class ActivityRepository {
    /** The Config (a StravaConfig) the REST interfaces are created from. */
    public final Object config;

    public ActivityRepository(Config config) {
        this.config = config;
    }

    /** The details of one activity; execute() runs the call. */
    public final ActivityRequest getActivityById(long id) {
        return new ActivityRequest(((Config) config).getRetrofit().create(ActivityRest.class), id);
    }

    /** The request for one activity's streams, to be completed with the wanted types. */
    public final ActivityStreamSource getStreamSource(long id) {
        return new ActivityStreamSource(((Config) config).getRetrofit().create(StreamRest.class), id);
    }

    public static final class ActivityRequest {
        public final ActivityRest rest;
        public final long id;

        public ActivityRequest(ActivityRest rest, long id) {
            this.rest = rest;
            this.id = id;
        }

        /** The activity; a failed call throws StravaAPIException with the HTTP status. */
        public final Activity execute() {
            return StravaAPI.execute(rest.getActivity(id));
        }
    }
}
