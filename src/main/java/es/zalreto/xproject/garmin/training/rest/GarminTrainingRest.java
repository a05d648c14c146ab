/*
 * Retrofit interface for the Garmin training endpoints. Each endpoint is a form-encoded POST that
 * takes a uuid field and a json string field, and the classes in the request package build their
 * calls from it.
 */
package es.zalreto.xproject.garmin.training.rest;

import es.zalreto.xproject.garmin.training.model.GarminCalendarResult;
import es.zalreto.xproject.garmin.training.model.GarminDeleteScheduleResult;
import es.zalreto.xproject.garmin.training.model.GarminTrainingResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GarminTrainingRest {
    @POST("garmin_delete_schedule")
    @FormUrlEncoded
    Call<GarminDeleteScheduleResult> delete_schedule(@Field("uuid") String uuid, @Field("json") String json);

    @POST("garmin_training")
    @FormUrlEncoded
    Call<GarminTrainingResult> garmin_request(@Field("uuid") String uuid, @Field("type") String type, @Field("json") String json);

    @POST("garmin_calendar")
    @FormUrlEncoded
    Call<GarminCalendarResult> query_calendar(@Field("uuid") String uuid, @Field("json") String json);
}
