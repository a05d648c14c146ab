/*
 * Retrofit interface posting a form-encoded uuid field to the relative path garmin_request, with
 * the JSON reply mapped to GarminLoginResult.
 */
package es.zalreto.xproject.garmin.authentication.rest;

import es.zalreto.xproject.garmin.authentication.model.GarminLoginResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GarminAuthenticationRest {
    @POST("garmin_request")
    @FormUrlEncoded
    Call<GarminLoginResult> garmin_request(@Field("uuid") String uuid);
}
