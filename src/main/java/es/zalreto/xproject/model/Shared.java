/*
 * Common base for shared items (GPX routes, training plans and workouts in the subclasses here),
 * holding name, creator, type, uuid, timing and load figures. Fields are protected so subclass
 * constructors assign them directly. The class is Serializable for Java serialization, and without
 * @SerializedName annotations Gson maps the fields by their names.
 */
package es.zalreto.xproject.model;

import java.io.Serializable;

public class Shared implements Serializable {

    protected String creator;
    protected String creatorUuid;
    protected float intensityFactor;
    protected String name;
    /**
     * time and timestamp are separate: subclasses set timestamp to the current millisecond clock
     * when built from a domain object, while time carries a duration such as a workout's or a
     * plan's total.
     */
    protected long time;
    protected long timestamp;
    protected int tss;
    protected String type;
    protected String uuid;

    public String getCreator() {
        return creator;
    }

    public String getCreatorUuid() {
        return creatorUuid;
    }

    public float getIntensityFactor() {
        return intensityFactor;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTss() {
        return tss;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorUuid(String creatorUuid) {
        this.creatorUuid = creatorUuid;
    }

    public void setIntensityFactor(float intensityFactor) {
        this.intensityFactor = intensityFactor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTss(int tss) {
        this.tss = tss;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
