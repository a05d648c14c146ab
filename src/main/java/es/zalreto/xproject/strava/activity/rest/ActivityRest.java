package es.zalreto.xproject.strava.activity.rest;

import com.teldarix.stravazpot.common.model.Time;

import es.zalreto.xproject.strava.activity.model.Activity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActivityRest {

    /**
     * The signed-in athlete's activities started before before and after after (either may be
     * null), a page at a time. Time goes into the query as its seconds.
     */
    @GET("athlete/activities")
    Call<List<Activity>> getMyActivities(@Query("before") Time before,
                                         @Query("after") Time after,
                                         @Query("page") Integer page,
                                         @Query("per_page") Integer perPage);

    /** One activity of the signed-in athlete, in full (laps, device, calories...). */
    @GET("activities/{id}")
    Call<Activity> getActivity(@Path("id") long id);
}
