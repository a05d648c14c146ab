package unnamed;

import es.zalreto.xproject.trainerday.api.exception.TrainerdayAPIException;
import es.zalreto.xproject.trainerday.workouts.model.TrainerdayWorkoutsResult;
import es.zalreto.xproject.trainerday.workouts.rest.TrainerdayWorkoutsRest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The TrainerDay workout search (TrainerdayWorkoutsRest.find), with the API key of
 * AuthInterceptor. Requests go to {@link #baseUrl}, taken from the system property
 * "xproject.trainerday.url" (the service's address is not in the sources; a run or test points it
 * at a local server).
 */
public final class TrainerdayApi {

    public static String baseUrl = System.getProperty("xproject.trainerday.url", "http://localhost/");

    /** One page of workouts of the zone, name and duration range (minutes); a failed reply throws. */
    public static ArrayList search(String zone, String name, int fromMinutes, int toMinutes, int pageIndex) throws IOException {
        TrainerdayWorkoutsRest rest = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TrainerdayWorkoutsRest.class);
        Response<TrainerdayWorkoutsResult> response = rest.find(zone, name, fromMinutes, toMinutes, pageIndex).execute();
        if (!response.isSuccessful()) {
            throw new TrainerdayAPIException("" + response.code());
        }
        return response.body() != null ? response.body() : new ArrayList();
    }
}
