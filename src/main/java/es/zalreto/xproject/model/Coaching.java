/*
 * Links a coach id to a record uuid with a timestamp, serialized by Gson, plus a list membership
 * check and a key built from both ids.
 */
package es.zalreto.xproject.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.RuntimeMarker2;

public class Coaching {
    @SerializedName("coachUuid")
    private String coachUuid;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("uuid")
    private String uuid;

    @RuntimeMarker2
    public static boolean contains(ArrayList<Coaching> coachpoints, VinLocation loc) {
        for (Coaching coaching : coachpoints) {
            if (coaching.getCoachUuid().equals(loc.getUuid())) {
                return true;
            }
        }
        return false;
    }

    public String getCoachUuid() {
        return coachUuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @RuntimeMarker2
    public String generateKey(){
        // Plain concatenation: coachUuid "c1" and uuid "u2" give "c1u2"; a null part appears as
        // the text null.
        return coachUuid + uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCoachUuid(String coachUuid) {
        this.coachUuid = coachUuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
