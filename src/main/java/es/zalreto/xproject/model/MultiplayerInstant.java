package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.Calendar;

import unnamed.EnumNameAlias;
import unnamed.ModelAnnotation;

/**
 * Snapshot of one rider's metrics, stamped with sessionId and ownerUuid.
 */
@ModelAnnotation
public class MultiplayerInstant implements Serializable {
    private static final String TAG = "MultiplayerInstant";

    @EnumNameAlias("id")
    public String id;
    @EnumNameAlias("cadence")
    public int cadence;
    @EnumNameAlias("cadenceLap")
    public int cadenceLap;
    @EnumNameAlias("distance")
    public int distance;
    @EnumNameAlias("hr")
    public int hr;
    @EnumNameAlias("hrBar")
    public int hrBar;
    @EnumNameAlias("hrLap")
    public int hrLap;
    @EnumNameAlias("lap")
    public int lap;
    @EnumNameAlias("power")
    public int power;
    @EnumNameAlias("powerBar")
    public int powerBar;
    @EnumNameAlias("powerLap")
    public int powerLap;
    @EnumNameAlias("decouplingBar")
    public int decouplingBar;
    @EnumNameAlias("speed")
    public float speed;
    @EnumNameAlias("target")
    public String target;
    @EnumNameAlias("timestamp")
    public long timestamp;
    @EnumNameAlias("tss")
    public int tss;
    @EnumNameAlias("hrTss")
    public int hrTss;
    @EnumNameAlias("tssc")
    public float tssc;
    @EnumNameAlias("time")
    public long time;
    @EnumNameAlias("timeLap")
    public long timeLap;
    @EnumNameAlias("interval")
    public int interval;
    @EnumNameAlias("ownerUuid")
    public String ownerUuid;
    @EnumNameAlias("sessionId")
    public String sessionId;
    @EnumNameAlias("wBal")
    public int wBal;
    @EnumNameAlias("wbalBar")
    public int wbalBar;

    /**
     * Only sessionId, ownerUuid and timestamp are set. Every metric stays 0, and id and target
     * stay null. ownerUuid here comes from the stored User, while events and sessions take
     * PreferencesHelper.getUuid() directly.
     */
    public static MultiplayerInstant start(String sessionId){
        MultiplayerInstant instant = new MultiplayerInstant();
        instant.sessionId = sessionId;
        instant.ownerUuid = PreferencesHelper.getInstance().getUser().getUuid();
        instant.timestamp = Calendar.getInstance().getTimeInMillis();

        return instant;
    }
}
