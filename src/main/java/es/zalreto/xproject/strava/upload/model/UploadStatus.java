package es.zalreto.xproject.strava.upload.model;

import unnamed.EnumNameAlias;

public class UploadStatus {
    /**
     * This is boxed, so it may be null. The id field is primitive and reads 0 when never set.
     */
    @EnumNameAlias("activity_id")
    private Long activityID;
    @EnumNameAlias("error")
    private String error;
    @EnumNameAlias("external_id")
    private String externalID;
    @EnumNameAlias("id")
    private long id;
    @EnumNameAlias("status")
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
