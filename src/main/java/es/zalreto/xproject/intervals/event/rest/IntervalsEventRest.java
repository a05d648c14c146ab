package es.zalreto.xproject.intervals.event.rest;

import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.intervals.model.IntervalsWorkout;

import java.util.List;

import okhttp3.ResponseBody;

import unnamed.ApiCall;
import unnamed.Body;
import unnamed.Delete;
import unnamed.Get;
import unnamed.Path;
import unnamed.Post;
import unnamed.Put;
import unnamed.Query;

/**
 * Event and workout endpoints. Here the athlete id is a String, but getAtlhete takes a Long.
 */
public interface IntervalsEventRest
{
	@Delete("/api/v1/athlete/{id}/events/{eventId}")
	ApiCall<Void> deleteEvents(@Path("id") String id, @Path("eventId") Long eventId);

	/**
	 * Fetches FIT files with a POST. The ids go as one query value, so several ids must already be
	 * joined into that string.
	 */
	@Post("/api/v1/athlete/{id}/download-fit-files")
	ApiCall<ResponseBody> download(@Path("id") String id,
			@Query("power") Boolean power,
			@Query("hr") Boolean hr,
			@Query("ids") String ids);

	@Get("/api/v1/athlete/{id}/events")
	ApiCall<List<Event>> events(
			@Path("id") String id,
			@Query("oldest") String oldest,
			@Query("newest") String newest);

	/**
	 * Returns the raw body rather than parsed models, so the caller reads the zip bytes itself.
	 */
	@Get("/api/v1/athlete/{id}/workouts.zip")
	ApiCall<ResponseBody> planedWorkouts(
			@Path("id") String id,
			@Query("ext") String ext,
			@Query("oldest") String oldest,
			@Query("newest") String newest,
			@Query("powerRange") Double powerRange,
			@Query("hrRange") Double hrRange,
			@Query("paceRange") Double paceRange,
			@Query("locale") String locale);

	@Post("/api/v1/athlete/{id}/events")
	ApiCall<Event> postEvent(@Path("id") String id, @Body Event body);

	/**
	 * Unlike postEvent, the update also sends an oldest/newest date range next to the body.
	 */
	@Put("/api/v1/athlete/{id}/events")
	ApiCall<Event> putEvent(@Path("id") String id,
			@Query("oldest") String oldest,
			@Query("newest") String newest,
			@Body Event body);

	@Get("/api/v1/athlete/{id}/workouts")
	ApiCall<List<IntervalsWorkout>> userWorkouts(@Path("id") String id);

	@Get("/api/v1/athlete/{id}/workouts/{workoutId}")
	ApiCall<IntervalsWorkout> workoutById(@Path("id") String id, @Path("workoutId") int workoutId);
}
