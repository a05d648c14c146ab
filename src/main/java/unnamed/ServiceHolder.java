package unnamed;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the Garmin training API calls of the Garmin*Request classes on the calling thread (a
 * background task) with the REST client they were built from.
 */
public class ServiceHolder {

    public final RestClient client;

    public ServiceHolder(RestClient client) {
        this.client = client;
    }

    /**
     * The body of a successful reply. A failed reply or a network error throws
     * IllegalStateException with the reason.
     */
    public <T> T call(Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful())
                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
            return response.body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
