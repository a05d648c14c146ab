/*
 * Holds one timestamped snapshot of a rider's live figures in a multiplayer session, each mapped
 * to a fixed Gson key and read from Firebase with unknown properties ignored. start ties a new
 * instant to a session and stamps the current time. It takes the owner uuid from the stored user,
 * not from PreferencesHelper.getUuid as the event factories do. Every numeric figure stays at its
 * default of zero until the caller sets it.
 */
package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.SerializedName;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MultiplayerInstant implements Serializable {
    private static final String TAG = "MultiplayerInstant";

    @SerializedName("id")
    public String id;
    @SerializedName("cadence")
    public int cadence;
    @SerializedName("cadenceLap")
    public int cadenceLap;
    @SerializedName("distance")
    public int distance;
    @SerializedName("hr")
    public int hr;
    @SerializedName("hrBar")
    public int hrBar;
    @SerializedName("hrLap")
    public int hrLap;
    @SerializedName("lap")
    public int lap;
    @SerializedName("power")
    public int power;
    @SerializedName("powerBar")
    public int powerBar;
    @SerializedName("powerLap")
    public int powerLap;
    @SerializedName("decouplingBar")
    public int decouplingBar;
    @SerializedName("speed")
    public float speed;
    @SerializedName("target")
    public String target;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("tss")
    public int tss;
    @SerializedName("hrTss")
    public int hrTss;
    @SerializedName("tssc")
    public float tssc;
    @SerializedName("time")
    public long time;
    @SerializedName("timeLap")
    public long timeLap;
    @SerializedName("interval")
    public int interval;
    @SerializedName("ownerUuid")
    public String ownerUuid;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("wBal")
    public int wBal;
    @SerializedName("wbalBar")
    public int wbalBar;

    /**
     * id and target are not set here and stay null; the caller fills the figures afterwards.
     */
    public static MultiplayerInstant start(String sessionId){
        MultiplayerInstant instant = new MultiplayerInstant();
        instant.sessionId = sessionId;
        instant.ownerUuid = PreferencesHelper.getInstance().getUser().getUuid();
        instant.timestamp = Calendar.getInstance().getTimeInMillis();

        return instant;
    }
}
