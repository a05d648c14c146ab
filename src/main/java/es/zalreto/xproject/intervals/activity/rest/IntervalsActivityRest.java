/*
 * Retrofit interface for the Intervals API, covering athlete lookup, activity listing and search,
 * events, workouts, FIT and zip downloads, uploads and a Strava sync trigger. Each path starts
 * with a slash, so Retrofit resolves it against the host and drops any path in the base URL.
 */
package es.zalreto.xproject.intervals.activity.rest;

import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.intervals.model.IntervalsAthlete;
import es.zalreto.xproject.intervals.model.IntervalsUploadStatus;
import es.zalreto.xproject.intervals.model.IntervalsWorkout;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IntervalsActivityRest {
    @GET("/api/v1/athlete/{id}/activities")
    Call<List<IntervalsActivity>> activities(@Path("id") String id, @Query("oldest") String oldest, @Query("newest") String newest);

    /**
     * The id goes out twice, once in the path and once as an id query value, each from its own
     * argument.
     */
    @GET("/api/v1/activity/{id}")
    Call<IntervalsActivity> activity(@Path("id") String activityId, @Query("id") String idParam);

    @GET("/api/v1/athlete/{id}")
    Call<IntervalsAthlete> athlete(@Path("id") String id);

    /**
     * A POST that takes all activity ids as one ids string; Retrofit leaves out null Boolean power
     * or hr values from the query.
     */
    @POST("/api/v1/athlete/{id}/download-fit-files")
    Call<ResponseBody> download(@Path("id") String id, @Query("power") Boolean power, @Query("hr") Boolean hr, @Query("ids") String ids);

    @GET("/api/v1/activity/{id}/fit-file")
    Call<ResponseBody> downloadFitFile(@Path("id") String id, @Query("power") Boolean power, @Query("hr") Boolean hr);

    @GET("/api/v1/athlete/{id}/events")
    Call<List<Event>> events(@Path("id") String id, @Query("oldest") String oldest, @Query("newest") String newest);

    /**
     * Returns the raw zip body; ext, the three range doubles and locale are query values, and any
     * that is null is omitted.
     */
    @GET("/api/v1/athlete/{id}/workouts.zip")
    Call<ResponseBody> planedWorkouts(@Path("id") String id, @Query("ext") String ext, @Query("oldest") String oldest, @Query("newest") String newest, @Query("powerRange") Double powerRange, @Query("hrRange") Double hrRange, @Query("paceRange") Double paceRange, @Query("locale") String locale);

    @GET("/api/v1/athlete/{id}/activities/search")
    Call<List<IntervalsActivity>> searchActivities(@Path("id") String id, @Query("q") String query, @Query("limit") Integer limit);

    /**
     * Call<Void> discards any response body, so only the status is seen.
     */
    @POST("/api/v1/athlete/{id}/activities-sync/strava")
    Call<Void> syncStrava(@Path("id") String id);

    /**
     * Multipart POST: name and description go as text parts, and the file part carries its own
     * form-data name and filename.
     */
    @POST("/api/v1/athlete/{id}/activities")
    @Multipart
    Call<IntervalsUploadStatus> upload(@Path("id") String id, @Part("name") RequestBody name, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    @GET("/api/v1/athlete/{id}/workouts")
    Call<List<IntervalsWorkout>> userWorkouts(@Path("id") String id);

    @GET("/api/v1/athlete/{id}/workouts/{workoutId}")
    Call<IntervalsWorkout> workoutById(@Path("id") String id, @Path("workoutId") int workoutId);
}
