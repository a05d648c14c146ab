package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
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
     * A client whose requests pass through auth (e.g. IntervalsAuthInterceptor with the user's token).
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
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeHierarchyAdapter(Calendar.class, new IsoCalendarAdapter()).create()))
                .build();
    }

    /**
     * The service's dates as ISO-8601 text: "2026-12-14T15:18:30" is local time, a trailing "Z" UTC; a Calendar is
     * written as local time.
     */
    static final class IsoCalendarAdapter extends TypeAdapter<Calendar> {
        @Override
        public void write(JsonWriter out, Calendar value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(value.getTimeZone());
            out.value(format.format(value.getTime()));
        }

        @Override
        public Calendar read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            SimpleDateFormat format = new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.US);
            if (text.endsWith("Z")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(text.substring(0, Math.min(19, text.length()))));
                return calendar;
            } catch (ParseException e) {
                throw new IOException(e);
            }
        }
    }
}
