package unnamed;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a Retrofit call of the app's HTTP clients (Intervals.icu, Strava) on the calling thread and
 * hands back its body.
 */
public final class ResponseUnwrapper {

    private ResponseUnwrapper() {
    }

    /**
     * The body of a successful response (null for an empty one). A failed response throws an
     * IOException naming the HTTP code and its error body, unchecked (UncheckedIOException), as
     * the callers written against a Kotlin call helper expect.
     */
    public static <T> T unwrap(Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful()) {
                String error = response.errorBody() != null ? response.errorBody().string() : "";
                throw new IOException("HTTP " + response.code() + " " + response.message() + " " + error);
            }
            return response.body();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
