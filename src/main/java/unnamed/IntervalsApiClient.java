package unnamed;

import es.zalreto.xproject.intervals.activity.rest.IntervalsActivityRest;
import es.zalreto.xproject.intervals.model.IntervalsActivity;

import java.io.IOException;

import retrofit2.Retrofit;

/** The Intervals.icu API reached with one user's token: its REST services and their helpers. */
public final class IntervalsApiClient {
    public final Retrofit retrofit;

    public IntervalsApiClient(RetrofitBuilder builder) {
        this.retrofit = builder.retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Replaces activity's fields with the details the API gives for its id. */
    public void loadActivity(IntervalsActivity activity) throws IOException {
        IntervalsActivity details = create(IntervalsActivityRest.class)
                .activity(activity.getId(), activity.getId()).execute().body();
        if (details != null) {
            activity.copy(details);
        }
    }
}
