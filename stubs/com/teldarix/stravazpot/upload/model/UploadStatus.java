// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.upload.model;

import com.google.gson.annotations.SerializedName;

/** State of an upload, as Strava reports it. */
public class UploadStatus {
    @SerializedName("id")
    private long id;
    @SerializedName("external_id")
    private String externalID;
    @SerializedName("error")
    private String error;
    @SerializedName("status")
    private String status;
    @SerializedName("activity_id")
    private Long activityID;

    public long getID() {
        return id;
    }

    public String getExternalID() {
        return externalID;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public Long getActivityID() {
        return activityID;
    }
}
