/*
 * Holds one file notification record as a Gson-mapped bean: each private field is bound to a JSON
 * key of the same name and is read and written through plain getters and setters. BEAN_TYPE gives
 * callers the reflective type to pass to Gson when deserializing. isReady derives a flag from the
 * status string rather than storing one. Implementing Serializable lets the whole record be passed
 * wherever Java serialization is used.
 */
package es.zalreto.xproject.model;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class GarminFile implements Serializable {

    @SerializedName("activityId")
    private long activityId;
    @SerializedName("activityName")
    private String activityName;
    @SerializedName("callbackURL")
    private String callbackURL;
    @SerializedName("fileType")
    private String fileType;
    @SerializedName("manual")
    private boolean manual;
    @SerializedName("startTimeInSeconds")
    private long startTimeInSeconds;
    @SerializedName("status")
    private String status;
    @SerializedName("summaryId")
    private String summaryId;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("userAccessToken")
    private String userAccessToken;
    @SerializedName("uuid")
    private String uuid;


    /**
     * The anonymous TypeToken subclass captures GarminFile as a java.lang.reflect.Type, so callers
     * can hand it to Gson's fromJson(…, Type) without building the token each time.
     */
    public static final Type BEAN_TYPE = new TypeToken<GarminFile>() {}.getType();
    private static final String READY = "ready";

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public String getFileType() {
        return fileType;
    }

    public long getStartTimeInSeconds() {
        return startTimeInSeconds;
    }

    public String getStatus() {
        return status;
    }

    public String getSummaryId() {
        return summaryId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isManual() {
        return manual;
    }

    /**
     * This is a case-sensitive exact match against READY, so a null status, "Ready" or "ready "
     * all give false. Calling equals on the constant keeps a null status from throwing.
     */
    public boolean isReady() {
        return READY.equals(status);
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setStartTimeInSeconds(long startTimeInSeconds) {
        this.startTimeInSeconds = startTimeInSeconds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
