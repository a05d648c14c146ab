/*
 * Retrofit calls for an athlete's calendar events and workouts, all keyed by the athlete id in the
 * path: listing, creating, updating and deleting events, and downloading planned workouts or FIT
 * files as raw bodies. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it.
 */
package es.zalreto.xproject.intervals.event.rest;

import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.intervals.model.IntervalsWorkout;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface IntervalsEventRest
{
	@DELETE("/api/v1/athlete/{id}/events/{eventId}")
	Call<Void> deleteEvents(@Path("id") String id, @Path("eventId") Long eventId);

	/**
	 * The ids are sent as a single query string, and the file data comes back as a ResponseBody
	 * that the caller must close.
	 */
	@POST("/api/v1/athlete/{id}/download-fit-files")
	Call<ResponseBody> download(@Path("id") String id,
			@Query("power") Boolean power,
			@Query("hr") Boolean hr,
			@Query("ids") String ids);

	@GET("/api/v1/athlete/{id}/events")
	Call<List<Event>> events(
			@Path("id") String id,
			@Query("oldest") String oldest,
			@Query("newest") String newest);

	@GET("/api/v1/athlete/{id}/workouts.zip")
	Call<ResponseBody> planedWorkouts(
			@Path("id") String id,
			@Query("ext") String ext,
			@Query("oldest") String oldest,
			@Query("newest") String newest,
			@Query("powerRange") Double powerRange,
			@Query("hrRange") Double hrRange,
			@Query("paceRange") Double paceRange,
			@Query("locale") String locale);

	@POST("/api/v1/athlete/{id}/events")
	Call<Event> postEvent(@Path("id") String id, @Body Event body);

	/**
	 * Unlike postEvent, this sends the oldest/newest range as query parameters alongside the event
	 * body.
	 */
	@PUT("/api/v1/athlete/{id}/events")
	Call<Event> putEvent(@Path("id") String id,
			@Query("oldest") String oldest,
			@Query("newest") String newest,
			@Body Event body);

	@GET("/api/v1/athlete/{id}/workouts")
	Call<List<IntervalsWorkout>> userWorkouts(@Path("id") String id);

	@GET("/api/v1/athlete/{id}/workouts/{workoutId}")
	Call<IntervalsWorkout> workoutById(@Path("id") String id, @Path("workoutId") int workoutId);
}
