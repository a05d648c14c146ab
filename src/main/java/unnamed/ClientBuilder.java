package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the app's Garmin service (GarminTrainingRest: form posts to
 * garmin_training, garmin_calendar and garmin_delete_schedule; GarminAuthenticationRest:
 * garmin_request, the login page of the settings' Garmin link). Requests go to {@link #baseUrl},
 * taken from the system property "xproject.garmin.url" (the service's address is not in the
 * sources; a run or test points it at a local server). With debug set each request is logged
 * with its response code.
 */
public final class ClientBuilder {

    public static String baseUrl = System.getProperty("xproject.garmin.url", "http://localhost/");

    public final int kind;
    /** Logs each request (setDebug sets the same flag). */
    public boolean enabled;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }

    public void setDebug(boolean debug) {
        this.enabled = debug;
    }

    public RestClient build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (enabled) {
            client.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                ActivityBoxHelper.logDebug("ClientBuilder", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        return new RestClient(new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }
}
