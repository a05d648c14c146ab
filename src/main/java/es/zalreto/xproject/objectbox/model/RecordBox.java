/*
 * One best-power sample: duration in seconds (elapsed), power value, the time it was set and power
 * per kilogram. It is stored as an ObjectBox entity and serialized by Gson under the key
 * constants. PowerProfileBeanBox keeps these in a grid keyed by elapsed and sets parentType to 3
 * or 8 to tag beaten records. Instances sort newest timestamp first.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

@Entity
public class RecordBox implements Comparable<RecordBox> {
    public static final String ELAPSED = "elapsed";
    public static final String VALUE = "value";
    public static final String TIMESTAMP = "timestamp";
    public static final String WKG = "wkg";
    public static final Type BEAN_TYPE = new TypeToken<RecordBox>() {
    }.getType();

    @SerializedName(ELAPSED)
    protected long elapsed;

    @SerializedName(VALUE)
    protected float value;

    @SerializedName(TIMESTAMP)
    protected long timestamp;

    @SerializedName(WKG)
    protected float wkg;
    public long parentId;
    public int parentType;
    public long id;
    public int color;

    public long getElapsed() {
        return elapsed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public float getWkg() {
        return wkg;
    }

    /**
     * Copies value, timestamp and wkg only when elapsed matches; otherwise nothing changes and
     * false is returned.
     */
    public boolean set(RecordBox other) {
        if (other.getElapsed() == this.elapsed) {
            this.value = other.getValue();
            this.timestamp = other.getTimestamp();
            this.wkg = other.getWkg();
            return true;
        } else {
            return false;
        }
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setWkg(float wkg) {
        this.wkg = wkg;
    }

    @Override
    public String toString() {
        return "RecordBox{" +
            "value=" + value +
            ", elapsed=" + elapsed +
            '}';
    }

    /**
     * Derives wkg from the user's weight in preferences; a weight of 0 gives Infinity, or NaN when
     * value is also 0, since float division does not throw. Calls with integer literals such as
     * new RecordBox(0, 0, elapsed) resolve to this constructor, because long widens to float.
     */
    public RecordBox(float value, long timestamp, long elapsed) {
        this.value = value;
        this.wkg = value / PreferencesHelper.getInstance().getUser().getWeight();
        this.timestamp = timestamp;
        this.elapsed = elapsed;
    }

    /**
     * Leaves timestamp and wkg at 0.
     */
    public RecordBox(float value, long elapsed) {
        this.value = value;
        this.elapsed = elapsed;
    }

    /**
     * Leaves elapsed at 0, so set matches only another record whose elapsed is 0.
     */
    public RecordBox(float value, float weight, long timestamp) {
        this.value = value;
        this.wkg = value / weight;
        this.timestamp = timestamp;
    }

    public RecordBox() {
    }

    @Override
    public int compareTo(RecordBox o) {
        // The arguments are swapped to sort in descending order: timestamps 100 and 200 give
        // compare(200, 100) = 1, so the older record sorts after the newer one.
        return Long.compare(o.getTimestamp(), this.timestamp);
    }
}
