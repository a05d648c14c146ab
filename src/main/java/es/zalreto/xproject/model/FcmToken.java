/*
 * Gson-mapped record that pairs a messaging token with a user UUID and the time it was created.
 */
package es.zalreto.xproject.model;

import unnamed.DateUtils;
import com.google.gson.annotations.SerializedName;

public class FcmToken {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("token")
    private String token;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Empty so Gson can create it; fields are filled from the JSON keys, and timestamp stays 0
     * when absent.
     */
    public FcmToken() {
    }

    /**
     * Stamps the current time from DateUtils before storing the pair.
     */
    public FcmToken(String uuid, String token) {
        this.timestamp = DateUtils.nowMillis();
        this.uuid = uuid;
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
