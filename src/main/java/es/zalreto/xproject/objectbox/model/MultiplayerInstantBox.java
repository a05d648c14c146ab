/*
 * Stores one MultiplayerInstant snapshot as an ObjectBox entity. It holds distance, speed,
 * cadence, hr and power, their lap values, times, tss figures, bar values, and the session and
 * owner ids. The copy constructor fills it field by field from a MultiplayerInstant and adds the
 * local clock time.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.MultiplayerInstant;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class MultiplayerInstantBox implements Serializable {

    private static final String TAG = "MultiplayerInstantBox";

    public long id;
    public int distance;
    public float speed;
    public int cadence;
    public int hr;
    public int power;
    public int lap;
    //segments
    public int cadenceLap;
    public int hrLap;
    public int powerLap;
    public long time;
    public long timeLap;
    public int tss;
    public int hrTss;
    public float tssc;
    public long timestamp;
    /**
     * Set from the device clock when the copy constructor runs, unlike timestamp, which comes from
     * the MultiplayerInstant.
     */
    public long localTimestamp;
    public String sessionId;
    public String ownerUuid;
    public int interval;
    //target
    public int wBal;
    public String target;
    //bars
    public int powerBar;
    public int decouplingBar;
    public int wbalBar;
    public int hrBar;

    public int lag;

    /**
     * Leaves every field at its default value, including id 0.
     */
    public MultiplayerInstantBox() {
    }

    /**
     * id, interval and lag are not copied and stay 0. Every other field except localTimestamp
     * comes from multiplayerInstant.
     */
    public MultiplayerInstantBox(MultiplayerInstant multiplayerInstant) {
        this.wBal = multiplayerInstant.wBal;
        this.target = multiplayerInstant.target;
        this.localTimestamp = System.currentTimeMillis();
        this.sessionId = multiplayerInstant.sessionId;
        this.timestamp = multiplayerInstant.timestamp;
        this.distance = multiplayerInstant.distance;
        this.ownerUuid = multiplayerInstant.ownerUuid;
        this.powerBar = multiplayerInstant.powerBar;
        this.decouplingBar = multiplayerInstant.decouplingBar;
        this.wbalBar = multiplayerInstant.wbalBar;
        this.hrBar = multiplayerInstant.hrBar;
        this.tss = multiplayerInstant.tss;
        this.hrTss = multiplayerInstant.hrTss;
        this.tssc = multiplayerInstant.tssc;
        this.time = multiplayerInstant.time;
        this.timeLap = multiplayerInstant.timeLap;
        this.hr = multiplayerInstant.hr;
        this.hrLap = multiplayerInstant.hrLap;
        this.cadence = multiplayerInstant.cadence;
        this.power = multiplayerInstant.power;
        this.cadenceLap = multiplayerInstant.cadenceLap;
        this.powerLap = multiplayerInstant.powerLap;
        this.speed = multiplayerInstant.speed;
        this.lap = multiplayerInstant.lap;
    }
}
