/*
 * Holds one stored record of training-load figures (ctl, atl, tss, hrTss, tsb), totals, comments
 * and planned values as an ObjectBox entity, with each field mapped to a JSON key by Gson through
 * @SerializedName. Each record points to a parent record through userWeekHistoryId and sorts
 * against other records by datetime. The accessors only read and write fields, with no checks or
 * derived values.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

@Entity
public class WeekHistoryBeanBox implements Serializable, Comparable<WeekHistoryBeanBox> {

    /**
     * The anonymous TypeToken subclass keeps the full type at runtime, so callers can pass this to
     * Gson when parsing JSON into this class.
     */
    public static final Type BEAN_TYPE =
            new TypeToken<WeekHistoryBeanBox>() {
            }.getType();

    /**
     * ObjectBox keys each entity on this long id, and a value of 0 marks an object that has not
     * been stored yet.
     */
    public long id;

    /**
     * Id of the userWeekHistoryBeanBox for foreign key
     */
    public long userWeekHistoryId;

    /**
     * Set from the clock in milliseconds when the object is created; setTimestamp, or a value read
     * from JSON or storage, replaces it.
     */
    @SerializedName("timestamp")
    private long timestamp = Calendar.getInstance().getTimeInMillis();

    /**
     * datetime is the only sort key compareTo uses, and it is separate from the creation timestamp
     * above.
     */
    @SerializedName("datetime")
    private long datetime;

    /**
     * Chronic Training Load
     */
    @SerializedName("ctl")
    private int ctl;

    /**
     * Acute Training Load
     */
    @SerializedName("atl")
    private int atl;

    /**
     * PMC Training Stress Score
     */
    @SerializedName("tss")
    private int tss;

    /**
     * PMC Training Stress Score by heart rate
     */
    @SerializedName("hrTss")
    private int hrTss;

    /**
     * Training Stress Balance
     */
    @SerializedName("tsb")
    private int tsb;

    /**
     * Total calories done in this day
     */
    @SerializedName("calories")
    private int calories;

    /**
     * Total distance
     */
    @SerializedName("distance")
    private long distance;

    /**
     * Total time of this day
     */
    @SerializedName("time")
    private long time;

    /**
     * Total ascent of this day
     */
    @SerializedName("ascend")
    private int ascend;

    /**
     * Comments about this day
     */
    @SerializedName("comments")
    private String comments;

    /**
     * Total time planed of this day
     */
    @SerializedName("planedTime_")
    private long planedTime;

    /**
     * Total PMC TSS planed of this day
     */
    @SerializedName("planedTss")
    private int planedTss;


    /**
     * Orders records in ascending datetime through Long.compare, which cannot overflow the way
     * subtracting two longs can; for example 1000 against 2000 gives a negative result. A null
     * argument returns 1, and equal datetimes return 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(WeekHistoryBeanBox another) {
        if (another == null) {
            return 1;
        }
        return Long.compare(datetime, another.getDatetime());
    }

    public int getAscend() {
        return ascend;
    }

    public int getAtl() {
        return atl;
    }

    public int getCalories() {
        return calories;
    }

    public String getComments() {
        return comments;
    }

    public int getCtl() {
        return ctl;
    }

    /**
     * compareTo reads the other record's value through this getter.
     */
    public long getDatetime() {
        return datetime;
    }

    public long getDistance() {
        return distance;
    }

    public int getHrTss() {
        return hrTss;
    }

    public long getPlanedTime() {
        return planedTime;
    }

    public int getPlanedTss() {
        return planedTss;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTsb() {
        return tsb;
    }

    public int getTss() {
        return tss;
    }

    public void setAscend(int ascend) {
        this.ascend = ascend;
    }

    public void setAtl(int atl) {
        this.atl = atl;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCtl(int ctl) {
        this.ctl = ctl;
    }

    /**
     * Changing datetime after a record is placed in a sorted collection changes where it belongs.
     */
    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setHrTss(int hrTss) {
        this.hrTss = hrTss;
    }

    public void setPlanedTime(long planedTime) {
        this.planedTime = planedTime;
    }

    public void setPlanedTss(int planedTss) {
        this.planedTss = planedTss;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTsb(int tsb) {
        this.tsb = tsb;
    }

    public void setTss(int tss) {
        this.tss = tss;
    }
}
