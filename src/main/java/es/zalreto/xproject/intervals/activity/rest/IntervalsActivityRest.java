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

import unnamed.ApiCall;
import unnamed.HttpGet;
import unnamed.HttpPost;
import unnamed.MultipartMarker;
import unnamed.PartParam;
import unnamed.PathParam;
import unnamed.QueryParam;

public interface IntervalsActivityRest {
    /**
     * oldest and newest bound the range and are passed as plain strings. The caller picks their
     * format.
     */
    @HttpGet("/api/v1/athlete/{id}/activities")
    ApiCall<List<IntervalsActivity>> activities(@PathParam("id") String id, @QueryParam("oldest") String oldest, @QueryParam("newest") String newest);

    /**
     * The id goes both into the path and into query parameter "id", each from a separate argument.
     */
    @HttpGet("/api/v1/activity/{id}")
    ApiCall<IntervalsActivity> activity(@PathParam("id") String activityId, @QueryParam("id") String idParam);

    @HttpGet("/api/v1/athlete/{id}")
    ApiCall<IntervalsAthlete> athlete(@PathParam("id") String id);

    /**
     * ids is sent as one string. power and hr are query flags choosing what the returned file
     * includes.
     */
    @HttpPost("/api/v1/athlete/{id}/download-fit-files")
    ApiCall<ResponseBody> download(@PathParam("id") String id, @QueryParam("power") Boolean power, @QueryParam("hr") Boolean hr, @QueryParam("ids") String ids);

    @HttpGet("/api/v1/activity/{id}/fit-file")
    ApiCall<ResponseBody> downloadFitFile(@PathParam("id") String id, @QueryParam("power") Boolean power, @QueryParam("hr") Boolean hr);

    @HttpGet("/api/v1/athlete/{id}/events")
    ApiCall<List<Event>> events(@PathParam("id") String id, @QueryParam("oldest") String oldest, @QueryParam("newest") String newest);

    /**
     * The body is raw archive bytes, not parsed JSON. The range, locale and ext options all go as
     * query parameters.
     */
    @HttpGet("/api/v1/athlete/{id}/workouts.zip")
    ApiCall<ResponseBody> planedWorkouts(@PathParam("id") String id, @QueryParam("ext") String ext, @QueryParam("oldest") String oldest, @QueryParam("newest") String newest, @QueryParam("powerRange") Double powerRange, @QueryParam("hrRange") Double hrRange, @QueryParam("paceRange") Double paceRange, @QueryParam("locale") String locale);

    /**
     * limit is boxed, so it may be passed as null.
     */
    @HttpGet("/api/v1/athlete/{id}/activities/search")
    ApiCall<List<IntervalsActivity>> searchActivities(@PathParam("id") String id, @QueryParam("q") String query, @QueryParam("limit") Integer limit);

    @HttpPost("/api/v1/athlete/{id}/activities-sync/strava")
    ApiCall<Void> syncStrava(@PathParam("id") String id);

    /**
     * name and description are sent as their own parts. The file part is passed already built,
     * with its own part name.
     */
    @HttpPost("/api/v1/athlete/{id}/activities")
    @MultipartMarker
    ApiCall<IntervalsUploadStatus> upload(@PathParam("id") String id, @PartParam("name") RequestBody name, @PartParam("description") RequestBody description, @PartParam MultipartBody.Part file);

    @HttpGet("/api/v1/athlete/{id}/workouts")
    ApiCall<List<IntervalsWorkout>> userWorkouts(@PathParam("id") String id);

    /**
     * workoutId is a primitive int, so this call can never receive a null workout id.
     */
    @HttpGet("/api/v1/athlete/{id}/workouts/{workoutId}")
    ApiCall<IntervalsWorkout> workoutById(@PathParam("id") String id, @PathParam("workoutId") int workoutId);
}
