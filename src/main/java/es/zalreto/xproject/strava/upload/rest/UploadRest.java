package es.zalreto.xproject.strava.upload.rest;

import es.zalreto.xproject.strava.upload.model.UploadStatus;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiCall;
import unnamed.Hh0;
import unnamed.fi0;
import unnamed.li0;
import unnamed.pb0;
import unnamed.qP;

public interface UploadRest {

    /**
     * private, trainer and commute take Integer values, not request bodies, so they may be null.
     * Every other field except the file is a RequestBody.
     */
    @pb0
    @Hh0("uploads")
    ApiCall<UploadStatus> upload(@fi0("activity_type") RequestBody activity,
                                 @fi0("name") RequestBody name,
                                 @fi0("description") RequestBody description,
                                 @fi0("private") Integer priv,
                                 @fi0("trainer") Integer trainer,
                                 @fi0("commute") Integer commute,
                                 @fi0("data_type") RequestBody dataType,
                                 @fi0("external_id") RequestBody externalId,
                                 @fi0 MultipartBody.Part file);

    /**
     * This takes a primitive long, the same type UploadStatus.getId returns.
     */
    @qP("uploads/{id}")
    ApiCall<UploadStatus> checkUploadStatus(@li0("id") long id);
}
