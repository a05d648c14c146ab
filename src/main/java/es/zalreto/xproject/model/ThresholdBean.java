/*
 * Describes one training zone twice: as absolute bounds (low, high) and as percentages of a
 * threshold (lowLevel, level). The convenience constructor reads the threshold from
 * PreferencesHelper and derives the percentages from the bounds. init goes the other way,
 * rebuilding the bounds from the percentages for a new threshold, and setLow and setHigh recompute
 * the matching percentage.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.AppConstants;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import androidx.annotation.Keep;

@Keep
public class ThresholdBean implements Serializable {

    public static final Float INVALID =-1f;

    /**
     * Gson type tokens for an ArrayList of zones and for a single zone.
     */
    public static final Type ARRAY_BEAN_TYPE = new TypeToken<ArrayList<ThresholdBean>>() {}.getType();
    public static final Type BEAN_TYPE = new TypeToken<ThresholdBean>() {}.getType();

    @SerializedName("type")
    private String type;
    @SerializedName("zone")
    private String zone;
    private int low;
    private int high;
    @SerializedName("level")
    private float level;
    @SerializedName("lowLevel")
    private float lowLevel;
    @SerializedName("threshold")
    private int threshold;

    public ThresholdBean() {
    }

    public int getHigh() {
        return high;
    }

    public Float getLevel() {
        // A level of zero or below, such as one never set, reports AppConstants.SIZE_1000 instead.
        return level > 0 ? level : (float) AppConstants.SIZE_1000.intValue();
    }

    public int getLow() {
        return low;
    }

    public float getLowLevel() {
        return lowLevel;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getType() {
        return type;
    }

    public String getZone() {
        return zone;
    }

    public void init(int ftp) {
        this.threshold = ftp;
        // The bounds are the percentages times ftp, truncated: lowLevel 55 with ftp 250 gives
        // 137.5, stored as 137.
        this.low = Float.valueOf(this.lowLevel * ftp / 100f).intValue();
        this.high = Float.valueOf(this.level * ftp / 100f).intValue();
    }

    public void setHigh(int high) {
        this.high = high;
        // Without a positive threshold the percentage keeps its old value, so set the threshold or
        // call init first.
        if(threshold > 0) {
            this.level = this.high * 100f / threshold;
        }
    }

    public void setLow(int low) {
        this.low = low;
        if(threshold > 0) {
            this.lowLevel = this.low * 100f / threshold;
        }
    }

    public void setLowLevel(float lowLevel) {
        this.lowLevel = lowLevel;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public ThresholdBean(String type, String zone, float low, float high) {
        this.zone = zone;
        this.low = (int) low;
        this.high = (int) high;
        this.type = type;

        // Only the exact type "heartRate" uses the heart-rate threshold; any other value, null
        // included, uses ftp.
        if("heartRate".equals(type)){
            this.threshold = PreferencesHelper.getInstance().getHrThreshold();
        }else {
            this.threshold = PreferencesHelper.getInstance().getFtp();
        }
        // This is float division: high 200 with threshold 250 gives level 80, and a zero threshold
        // gives infinite or NaN percentages instead of throwing.
        this.level = this.high * 100f / threshold;
        this.lowLevel = this.low * 100f / threshold;

    }
}
