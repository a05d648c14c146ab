/*
 * Represents one participant of a multiplayer session, built from the locally stored user and
 * power profile data and then kept current by merging newer copies into it. Identity rests only on
 * sessionId and ownerUuid, so a partaker whose status or figures change still matches the same
 * entry in a set, a map or an equals lookup. update replaces some fields unconditionally and
 * others only when the incoming value is present. The status helpers read the string set by build,
 * update or withStatus, and sorting follows distanceToMe in ascending order.
 */
package es.zalreto.xproject.model;

import android.text.TextUtils;

import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MultiplayerPartaker implements Serializable, Comparable<MultiplayerPartaker> {
    private static final String TAG = "MultiplayerPartaker";

    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_IDLE = "idle";
    public static final String STATUS_PAUSED = "paused";
    public static final String STATUS_LOST = "lost";

    @SerializedName("name")
    public String name;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("status")
    public String status;
    @SerializedName("speed")
    public float speed;
    @SerializedName("weight")
    public float weight;
    @SerializedName("ftp")
    public int ftp;
    @SerializedName("wbal")
    public int wbal;
    @SerializedName("hrThreshold")
    public long hrThreshold;
    @SerializedName("hrMax")
    public float hrMax;
    @SerializedName("workoutName")
    public String workoutName;
    @SerializedName("workoutType")
    public String workoutType;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("ownerUuid")
    public String ownerUuid;
    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("powerProfile30")
    public HashMap<String, Object> powerProfile30;
    @SerializedName("powerProfile")
    public HashMap<String, Object> powerProfile;

    /**
     * These fields and the two below carry no SerializedName, so Gson uses the field names
     * themselves as keys.
     */
    public  long elapsedSelected;
    public int recordSelected;
    public int monthRecordSelected;
    public int dayRecordSelected;

    public int distanceToMe;
    public int distance;
    @SerializedName("viewProfile")
    public boolean viewProfile;
    public boolean showWorkout;

    /**
     * A new partaker starts as STATUS_IDLE with an empty fileName and workoutName, so passing it
     * to update on another copy will not blank those two fields there.
     */
    public static MultiplayerPartaker build(String sessionId){
        MultiplayerPartaker partaker = new MultiplayerPartaker();
        User user = PreferencesHelper.getInstance().getUser();
        partaker.sessionId = sessionId;
        partaker.status = STATUS_IDLE;
        partaker.name = user.getName();
        partaker.ownerUuid = user.getUuid();
        partaker.weight = user.getWeight();
        partaker.ftp = user.getFtp();
        partaker.wbal = user.getWbalPrime();
        partaker.fileName = "";
        partaker.hrThreshold = user.getHrThreshold();
        partaker.hrMax = user.getHrMax();
        partaker.workoutName = "";
        partaker.timestamp = System.currentTimeMillis();
        partaker.powerProfile30 = PowerProfileBeanBox.getLastMonthData().toMap();
        partaker.powerProfile = PowerProfileBeanBox.getInstance().toMap();

        return partaker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiplayerPartaker that = (MultiplayerPartaker) o;

        return Objects.equals(sessionId, that.sessionId) &&
                Objects.equals(ownerUuid, that.ownerUuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId, ownerUuid);
    }

    public boolean isActive() {
        return STATUS_ACTIVE.equals(status);
    }
    public boolean isIdle() {
        return STATUS_IDLE.equals(status);
    }
    public boolean isLost() {
        return STATUS_LOST.equals(status);
    }
    public boolean isPaused() {
        return STATUS_PAUSED.equals(status);
    }



    /**
     * The four record fields move together, and only when the incoming elapsedSelected is above
     * zero; an incoming 0 keeps this object's current values. sessionId, ownerUuid, distanceToMe,
     * distance and viewProfile are never touched here.
     */
    public void update(MultiplayerPartaker partaker){
        if(partaker.elapsedSelected > 0) {
            this.elapsedSelected = partaker.elapsedSelected;
            this.recordSelected = partaker.recordSelected;
            this.monthRecordSelected = partaker.monthRecordSelected;
            this.dayRecordSelected = partaker.dayRecordSelected;
        }
        // These fields are overwritten every time, even with null or zero from the incoming copy.
        this.showWorkout = partaker.showWorkout;
        this.status = partaker.status;
        this.speed = partaker.speed;
        this.name = partaker.name;
        this.weight = partaker.weight;
        this.ftp = partaker.ftp;
        this.wbal = partaker.wbal;
        this.hrThreshold = partaker.hrThreshold;
        this.hrMax = partaker.hrMax;
        this.timestamp = partaker.timestamp;

        // TextUtils.isEmpty is true for both null and "", so a blank incoming workout name or file
        // name keeps the current one.
        if(!TextUtils.isEmpty(partaker.workoutName)) {
            this.workoutName = partaker.workoutName;
        }

        if(!TextUtils.isEmpty(partaker.fileName)) {
            this.fileName = partaker.fileName;
        }

        // A null profile keeps the current map, while a non-null one is assigned by reference and
        // is then shared with the incoming object.
        if(partaker.powerProfile30 != null) {
            this.powerProfile30 = partaker.powerProfile30;
        }

        if(partaker.powerProfile != null) {
            this.powerProfile = partaker.powerProfile;
        }
    }

    /**
     * Changes this object in place and returns it for chaining; no copy is made.
     */
    public MultiplayerPartaker withStatus(String status){
        this.status = status;
        return this;
    }

    public MultiplayerPartaker withWorkoutName(String workoutName){
        this.workoutName = workoutName;
        return this;
    }

    @Override
    public int compareTo(MultiplayerPartaker compareToTheOther) {
        try {
            return Integer.compare(this.distanceToMe, compareToTheOther.distanceToMe);
        }
        catch (Exception e){
            return 0;
        }
    }
}
