package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the Intervals.icu API. Requests go to {@link #baseUrl}, which is
 * https://intervals.icu/ unless the system property "xproject.intervals.url" or a run sets another
 * (a local server in tests).
 */
public final class HttpClientFactory {

    public static String baseUrl = System.getProperty("xproject.intervals.url", "https://intervals.icu/");

    private HttpClientFactory() {
    }

    /** A client without authorization (the OAuth token exchange). */
    public static Retrofit create(boolean debug) {
        return create(debug, null);
    }

    /**
     * A client whose requests pass through auth (e.g. AuthInterceptor2 with the user's token).
     * With debug each request is logged with its response code.
     */
    public static Retrofit create(boolean debug, Interceptor auth) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        if (auth != null) {
            client.addInterceptor(auth);
        }
        if (debug) {
            client.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                ActivityBoxHelper.logDebug("HttpClientFactory", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
