/*
 * Stores one scheduled workout entry as a serializable bean holding a name, schedule and workout
 * ids, a timestamp and a uuid. The full constructor passes the uuid through FileNames.normalize
 * before storing it. The no-argument constructor leaves every field at its default, for callers
 * that fill the bean through setters.
 */
package es.zalreto.xproject.model;

import java.io.Serializable;

import unnamed.FileNames;

public class GarminSchedule implements Serializable {

    protected String name;
    protected long scheduleId;
    protected long workoutId;
    protected long timestamp;
    protected String uuid;


    public GarminSchedule(String name, long scheduleId, long workoutId, long timestamp, String uuid) {
        this.name       = name;
        this.scheduleId = scheduleId;
        this.workoutId  = workoutId;
        this.timestamp  = timestamp;
        this.uuid       = FileNames.normalize(uuid);
    }

    public GarminSchedule() {
    }

    public String getName() {
        return name;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores the value as given, without the FileNames.normalize step that the full constructor
     * applies.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public void save() {
    }
}
