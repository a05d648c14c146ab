/*
 * Holds the status of an upload as Gson reads it from JSON. Its id is the value to pass to the
 * upload-status check while polling.
 */
package es.zalreto.xproject.strava.upload.model;

import com.google.gson.annotations.SerializedName;

public class UploadStatus {
    /**
     * Boxed, so it stays null when the JSON has no activity_id.
     */
    @SerializedName("activity_id")
    private Long activityID;
    @SerializedName("error")
    private String error;
    @SerializedName("external_id")
    private String externalID;
    /**
     * Primitive, so it reads as 0 when the JSON has no id.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("status")
    private String status;

    public Long getActivityID() {
        return activityID;
    }

    public String getError() {
        return error;
    }

    public String getExternalID() {
        return externalID;
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

}
