/*
 * Retrofit interface for two HTTP calls: a multipart POST to uploads that sends an activity file
 * with its type, name, description, three integer flags, data type and external id, and a GET that
 * fetches one upload's status by its id, so uploadId 42 requests uploads/42; both return an
 * UploadStatus.
 */
package com.teldarix.stravazpot.upload.rest;

import com.teldarix.stravazpot.upload.model.UploadStatus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UploadRest {
    @POST("uploads")
    @Multipart
    Call<UploadStatus> upload(
            @Part("activity_type") RequestBody type,
            @Part("name") RequestBody name,
            @Part("description") RequestBody description,
            @Part("private") Integer priv,
            @Part("trainer") Integer trainer,
            @Part("commute") Integer tour,
            @Part("data_type") RequestBody dataType,
            @Part("external_id") RequestBody id,
            @Part MultipartBody.Part file
    );

    @GET("uploads/{id}")
    Call<UploadStatus> checkUploadStatus( @Path("id") int uploadId );
}
