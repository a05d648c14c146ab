/*
 * Holds one period's training statistics as a Gson- and Java-serializable bean, and turns them
 * into a fatigue score and a localized text. computeFatigueIndex starts from tsb, folds in eight
 * days of perceived fatigue and effort looked up for the uuid from PreferencesHelper, and
 * subtracts a ctl-based correction from estimateCtlModifier. computeFatigueDescription then maps
 * the ratio of atl to ctl, and that score, to string resources. Beans sort by startDate alone,
 * while equality checks ctl, atl, cil, tsb and startDate, and hashing uses ctl, atl and tsb.
 */
package es.zalreto.xproject.model;

import android.content.Context;

import androidx.annotation.Keep;

import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.ErrorReporter2;
import unnamed.Lazy;
import unnamed.RuntimeMarker2;
import com.google.gson.reflect.TypeToken;

@Keep
public class StatisticsBean implements Comparable<StatisticsBean>, Serializable {

    /**
     * Gson needs these TypeToken captures because erasure drops the element type of
     * List<StatisticsBean>; BEAN_TYPE parses a JSON array and SINGLE_BEAN_TYPE parses one object.
     */
    public static final Type BEAN_TYPE = new TypeToken<List<StatisticsBean>>(){}.getType();
    public static final Type SINGLE_BEAN_TYPE = new TypeToken<StatisticsBean>(){}.getType();

    /**
     * Each SerializedName pins the JSON key, so renaming a field does not change the JSON that is
     * stored or received.
     */
    @SerializedName("showIt")
    private boolean showIt;

    @SerializedName("startDate")
    private long startDate;
    @SerializedName("ascend")
    private int ascend;
    @SerializedName("calories")
    private int calories;
    @SerializedName("tss")
    private int tss;
    @SerializedName("time")
    private long time;
    @SerializedName("distance")
    private long distance;
    @SerializedName("cil")
    private float cil;
    @SerializedName("ctl")
    private float ctl;
    @SerializedName("atl")
    private float atl;
    @SerializedName("tsb")
    private float tsb;
    @SerializedName("prevCtl")
    private float prevCtl;
    @SerializedName("prevAtl")
    private float prevAtl;
    @SerializedName("prevTsb")
    private float prevTsb;
    @SerializedName("intensityFactor")
    private float intensityFactor;
    @SerializedName("week")
    private int week;

    @RuntimeMarker2
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StatisticsBean)) return false;
        StatisticsBean that = (StatisticsBean) o;
        // Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, while
        // startDate must match exactly.
        return Float.compare(that.getCtl(), getCtl()) == 0
                && Float.compare(that.getAtl(), getAtl()) == 0
                && Float.compare(that.getCil(), getCil()) == 0
                && that.getStartDate() == getStartDate()
                && Float.compare(that.getTsb(), getTsb()) == 0;
    }

    public int getAscend() {
        return ascend;
    }

    public float getAtl() {
        return atl;
    }

    public int getCalories() {
        return calories;
    }

    public float getCil() {
        return cil;
    }

    public float getCtl() {
        return ctl;
    }

    public long getDistance() {
        return distance;
    }

    public float getIntensityFactor() {
        return intensityFactor;
    }

    public float getPrevAtl() {
        return prevAtl;
    }

    public float getPrevCtl() {
        return prevCtl;
    }

    public float getPrevTsb() {
        return prevTsb;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getTime() {
        return time;
    }

    public float getTsb() {
        return tsb;
    }

    public int getTss() {
        return tss;
    }

    public int getWeek() {
        return week;
    }

    @RuntimeMarker2
    @Override
    public int hashCode() {
        // Hashes only ctl, atl and tsb, and equals checks all three, so equal beans always share a
        // hash.
        return Objects.hash(getCtl(), getAtl(), getTsb());
    }

    public boolean isShowIt() {
        return showIt;
    }

    public void setAscend(int ascend) {
        this.ascend = ascend;
    }

    public void setAtl(float atl) {
        this.atl = atl;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCil(float cil) {
        this.cil = cil;
    }

    public void setCtl(float ctl) {
        this.ctl = ctl;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setIntensityFactor(float intensityFactor) {
        this.intensityFactor = intensityFactor;
    }

    public void setPrevAtl(float prevAtl) {
        this.prevAtl = prevAtl;
    }

    public void setPrevCtl(float prevCtl) {
        this.prevCtl = prevCtl;
    }

    public void setPrevTsb(float prevTsb) {
        this.prevTsb = prevTsb;
    }

    public void setShowIt(boolean showIt) {
        this.showIt = showIt;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTsb(float tsb) {
        this.tsb = tsb;
    }

    public void setTss(int tss) {
        this.tss = tss;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @RuntimeMarker2
    @Override
    public String toString() {
        // Prints startDate formatted as yyyy/MM/dd plus tss, cil, ctl, atl and tsb, and leaves out
        // the other fields.
        return "StatisticsBean{startDate=" + DateUtils.format("yyyy/MM/dd", DateUtils.toCalendar(startDate))
                + ", tss=" + tss + ", cil=" + cil + ", ctl=" + ctl + ", atl=" + atl + ", tsb=" + tsb + "}";
    }

    @RuntimeMarker2
    @Override
    public int compareTo(StatisticsBean that) {
        // A null argument yields -1, so in an ascending sort this bean is placed before the null.
        if(that == null){
            return -1;
        }
        // Orders chronologically by startDate and ignores every other field, so two different
        // beans with the same start compare as 0.
        return Long.compare(startDate, that.startDate);
    }

    // Fitness-dependent correction subtracted from the fatigue index
    @RuntimeMarker2
    private int estimateCtlModifier() {
        // Below 50 it returns -5, which raises the index by 5 once subtracted, and from 50 to 70
        // inclusive it returns 0. Higher bands divide ctl by a shrinking divisor and truncate: ctl
        // 95 gives 95/12.5 = 7.6, so 7, and ctl 160 gives 160/8 = 20. Bands are tested from the
        // top down, so each value takes its highest matching band.
        if(ctl < 50){
            return -5;
        }
        if(ctl > 150){
            return (int) (ctl / 8);
        }
        if(ctl > 125){
            return (int) (ctl / 9);
        }
        if(ctl > 100){
            return (int) (ctl / 10);
        }
        if(ctl > 90){
            return (int) (ctl / 12.5f);
        }
        if(ctl > 80){
            return (int) (ctl / 15);
        }
        if(ctl > 70){
            return (int) (ctl / 20);
        }
        return 0;
    }

    @RuntimeMarker2
    public String computeFatigueDescription(final Context context) {
        String desc="";
        // The prefix compares atl with ctl within ±10%: with ctl 100, atl above 110 is high, atl
        // below 90 is low, and anything else is medium.
        if(atl > ctl * 1.1){
            desc += context.getString(R.string.metrics_high);
        }else if(atl < ctl * .9){
            desc += context.getString(R.string.metrics_low);
        }else{
            desc += context.getString(R.string.metrics_medium);
        }
        // The suffix follows the index bands: under -50 is high fatigue, under -30 medium-high,
        // under -10 medium-low and under 0 low; above 30 is very high freshness, above 16 high and
        // above 8 medium-low. Any value from 0 to 8 gets medium freshness.
        float fatigueIndex = computeFatigueIndex();
        if(fatigueIndex < -50){
            return desc + context.getString(R.string.metrics_high_fatigue);
        }
        if(fatigueIndex < -30){
            return desc + context.getString(R.string.metrics_medium_high_fatigue);
        }
        if(fatigueIndex < -10){
            return desc + context.getString(R.string.metrics_medium_low_fatigue);
        }
        if(fatigueIndex < 0){
            return desc + context.getString(R.string.metrics_low_fatigue);
        }
        if(fatigueIndex > 30){
            return desc + context.getString(R.string.metrics_very_high_freshness);
        }
        if(fatigueIndex > 16){
            return desc + context.getString(R.string.metrics_high_freshness);
        }
        if(fatigueIndex > 8){
            return desc + context.getString(R.string.metrics_medium_low_freshness);
        }
        if(fatigueIndex > 0){
            return desc + context.getString(R.string.metrics_medium_freshness);
        }
        return desc + context.getString(R.string.metrics_medium_freshness);
    }

    @RuntimeMarker2
    public float computeFatigueIndex() {
        try {
            int modifier = estimateCtlModifier();

            // The window runs from seven days before startDate through startDate itself, eight
            // lookups in all, in the calendar's default time zone.
            Calendar start = Calendar.getInstance();

            start.setTimeInMillis(startDate);
            start.add(Calendar.DATE, -7);

            List<PerceivedEffortBeanBox> effortList = new ArrayList<>();
            // Every lookup uses the uuid held in PreferencesHelper, so the result depends on that
            // stored user and not on any field of this bean.
            String uuid = PreferencesHelper.getInstance().getUuid();

            for (int i = 0; i <= 7; i++) {
                // A null result makes the smoothing loop throw a NullPointerException, which the
                // catch below reports before returning plain tsb.
                effortList.add(Lazy.findEffort(start.getTimeInMillis(), uuid));
                start.add(Calendar.DATE, 1);
            }
            // Smooth fatigue and effort over the previous week
            PerceivedEffortBeanBox previous = null;
            for (PerceivedEffortBeanBox effort : effortList) {
                if (previous != null) {
                    // Writes the smoothed values back onto the looked-up objects. Fatigue averages
                    // the day's raw value with a 1/7 step toward it: previous 40 and fatigue 54
                    // give (40 + 14/7 + 54) / 2 = 48. Effort is a moving average that moves 1/7 of
                    // the way each day.
                    effort.fatigueBalanced = previous.fatigueBalanced + (effort.fatigue - previous.fatigueBalanced) / 7 + effort.fatigue;
                    effort.fatigueBalanced /= 2;
                    effort.effortBalanced = previous.effortBalanced + (effort.effort - previous.effortBalanced) / 7;
                } else {
                    // The first day seeds both running values with its raw readings.
                    effort.fatigueBalanced = effort.fatigue;
                    effort.effortBalanced = effort.effort;
                }
                previous = effort;
            }
            float fatigueIndex = tsb;
            // After the loop, previous holds the last entry, the day at startDate.
            if(previous != null) {
                // Above 50, the smoothed fatigue lowers the index by cbrt(f^3 - 50^3)/5: f = 60
                // gives cbrt(91000) ≈ 45, so about -9. At or below 50 it raises the index by
                // sqrt(50^2 - f^2)/7.5: f = 30 gives 40/7.5 ≈ 5.3.
                if (previous.fatigueBalanced > 50) {
                    fatigueIndex -= (float) Math.cbrt(Math.pow(previous.fatigueBalanced, 3) - Math.pow(50, 3)) / 5f;
                } else {
                    fatigueIndex += (float) Math.sqrt(-Math.pow(previous.fatigueBalanced, 2) + Math.pow(50, 2)) / 7.5f;
                }
                // Effort shifts the index by an eighth of its distance from 50, so a smoothed
                // effort of 66 adds 2.
                fatigueIndex += ((previous.effortBalanced - 50f) / 8f);
            }
            return fatigueIndex - modifier;
        }catch(Exception ex){
            ErrorReporter2.getInstance().report(ex);
            return tsb;
        }
    }
}
