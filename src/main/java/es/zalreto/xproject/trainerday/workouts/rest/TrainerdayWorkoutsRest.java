/*
 * Retrofit interface that searches workouts by zone, name, duration range and page. It returns the
 * matching workouts as one list.
 */
package es.zalreto.xproject.trainerday.workouts.rest;

import es.zalreto.xproject.trainerday.workouts.model.TrainerdayWorkoutsResult;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;

public interface TrainerdayWorkoutsRest {
    /**
     * Each argument becomes a query parameter. Retrofit leaves out any parameter passed as null,
     * so callers can filter on a subset.
     */
    @GET("workouts/find")
    Call<TrainerdayWorkoutsResult> find(@Query("dominantZone") String zone,
                                           @Query("workoutName") String name,
                                           @Query("fromMinutes") Integer from,
                                           @Query("toMinutes") Integer to,
                                           @Query("pageIndex") Integer index);
}
