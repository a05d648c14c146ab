package unnamed;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the app's Garmin training service (garmin_training, garmin_calendar,
 * garmin_delete_schedule), as ClientBuilder builds it; ServiceHolder runs its calls.
 */
public class RestClient {
    public final Retrofit retrofit;

    public RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
