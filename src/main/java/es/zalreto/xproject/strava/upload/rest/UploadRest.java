/*
 * Retrofit interface for uploading an activity file and then checking on that upload. Both calls
 * return an UploadStatus. The id from the first response feeds the status check, and paths resolve
 * against the Retrofit base URL.
 */
package es.zalreto.xproject.strava.upload.rest;

import es.zalreto.xproject.strava.upload.model.UploadStatus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Multipart;
import retrofit2.http.GET;

public interface UploadRest {

    /**
     * Sends a multipart POST where each argument becomes one named part and the file is a
     * ready-built part. The three flags are sent as Integer parts. The returned Call does nothing
     * until it is executed or enqueued.
     */
    @Multipart
    @POST("uploads")
    Call<UploadStatus> upload(@Part("activity_type") RequestBody activity,
                                 @Part("name") RequestBody name,
                                 @Part("description") RequestBody description,
                                 @Part("private") Integer priv,
                                 @Part("trainer") Integer trainer,
                                 @Part("commute") Integer commute,
                                 @Part("data_type") RequestBody dataType,
                                 @Part("external_id") RequestBody externalId,
                                 @Part MultipartBody.Part file);

    /**
     * The id fills the {id} segment, giving for example uploads/42.
     */
    @GET("uploads/{id}")
    Call<UploadStatus> checkUploadStatus(@Path("id") long id);
}
