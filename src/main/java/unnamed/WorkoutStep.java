/*
 * Workout step that is also a list of nested sub-steps, with power, time, heart rate and recovery
 * targets. It can be built with defaults, from an intervals step (converting units with the stored
 * FTP and recursing into its sub-steps), or from a trainerday segment. Total duration and copying
 * walk the children recursively. The nested Gson adapter writes the step's own fields plus its
 * children.
 */
package unnamed;

import android.text.TextUtils;

import com.garmin.fit.Intensity;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import es.zalreto.xproject.intervals.model.Cadence;
import es.zalreto.xproject.intervals.model.Hr;
import es.zalreto.xproject.intervals.model.IntervalsStep;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.trainerday.workouts.model.TrainerdaySegment;

import java.util.ArrayList;
import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public final class WorkoutStep extends BlockList
        implements Serializable {

    public boolean inRange;
    public long totalTime;
    public boolean ramp;
    public long startOffset;
    public boolean skipped;
    public boolean completed;
    public Intensity intensity;
    public boolean expanded;
    /**
     * These targets are boxed, so arithmetic, == 0 tests and unboxing throw NullPointerException
     * if one is null, for example after reading a JSON null.
     */
    public Integer repeat;
    public Integer power;
    public Integer time;
    public Integer recoveryTime;
    public Integer recoveryPower;
    public Integer powerEnd;
    public Integer heartRate;
    public Integer heartRateEnd;
    public String units;
    public String text;
    public boolean range;
    public long lastDuration;
    public boolean active;
    /** The enclosing step or block list while the XML is read; not stored (it holds this step). */
    public transient BlockList parent;
    public String label;
    public int lowIntensity;
    public boolean hasIntensity;
    public boolean hasFlag;

    static {
        new TypeToken<ArrayList<WorkoutStep>>() {}.getType();
    }

    /**
     * Defaults: repeat 1 and every numeric target 0, so totals and comparisons on a fresh step
     * never unbox a null.
     */
    public WorkoutStep() {
        this.repeat = 1;
        this.power = 0;
        this.time = 0;
        this.recoveryTime = 0;
        this.recoveryPower = 0;
        this.powerEnd = 0;
        this.heartRate = 0;
        this.heartRateEnd = 0;
    }

    public WorkoutStep(IntervalsStep intervalsStep) {
        this.power = 0;
        this.time = 0;
        this.heartRate = 0;
        this.heartRateEnd = 0;
        this.powerEnd = 0;
        this.recoveryTime = 0;
        // Recovery power starts at 40 here, unlike the 0 set by the other constructors.
        this.recoveryPower = 40;
        // The raw units stay only if an exception stops the conversion below before units is
        // replaced.
        this.units = intervalsStep.getUnits();
        // Non-empty text ends with a newline, so each cadence or heart-rate line appended later
        // starts on its own line.
        this.text = TextUtils.isEmpty(intervalsStep.getText()) ? ""
                : intervalsStep.getText() + "\n";
        // Any exception here is logged and ends the constructor, keeping the fields set so far and
        // skipping the fallback after the catch.
        try {
            this.time = intervalsStep.getDuration() != null
                    ? intervalsStep.getDuration().intValue()
                    : 0;
            // Missing reps mean the step runs once.
            this.repeat = intervalsStep.getReps() != null
                    ? intervalsStep.getReps().intValue()
                    : 1;
            int ftp = PreferencesHelper.getInstance()
                    .getFtp();
            this.units = intervalsStep.transformToFtp(ftp);
            if (intervalsStep.getCadence() != null) {
                this.text += WorkoutStep.formatCadence(intervalsStep.getCadence());
            }
            WorkoutStep block;
            int i;
            // Each sub-step is converted recursively and appended as a child, in order.
            if (intervalsStep.getSteps() != null && intervalsStep.getSteps().length > 0) {
                IntervalsStep[] subSteps = intervalsStep.getSteps();
                int subStepsLength = subSteps.length;
                for (i = 0; i < subStepsLength; i++) {
                    IntervalsStep subStep = subSteps[i];
                    block = new WorkoutStep(subStep);
                    this.add(block);
                }
            }
            // Power is left unset when units are "%lthr". In that case only heart rate is filled,
            // and the fallback below copies it into power.
            if (intervalsStep.getPower() != null && !"%lthr".equals(this.units)) {
                if (intervalsStep.getHr() != null) {
                    this.text += WorkoutStep.formatHr(intervalsStep.getHr());
                }
                // When a step is both a ramp and a range, ramp wins and no range text is added.
                if (intervalsStep.isRamp()) {
                    this.power = (int) intervalsStep.getPower().getStart();
                    this.powerEnd = (int) intervalsStep.getPower().getEnd();
                } else if (intervalsStep.isRange()) {
                    this.range = true;
                    power = Integer.valueOf((int) (intervalsStep.getPower().getStart()));
                    powerEnd = Integer.valueOf((int) (intervalsStep.getPower().getEnd()));
                    // range text shows the power bounds in watts
                    text += (int) (intervalsStep.getPower()
                            .getStart() * ftp / 100.0F) + "-" + (int) (intervalsStep.getPower()
                            .getEnd() * ftp / 100.0F) + " W";
                } else {
                    power = Integer.valueOf((int) intervalsStep.getPower().getValue());
                }
            }
            // Without heart-rate data the constructor returns here and skips the power fallback.
            if (intervalsStep.getHr() == null) {
                return;
            }
            if (intervalsStep.isRamp()) {
                heartRate = Integer.valueOf((int) intervalsStep.getHr().getStart());
                heartRateEnd = Integer.valueOf((int) intervalsStep.getHr().getEnd());
            } else if (intervalsStep.isRange()) {
                this.range = true;
                heartRate = Integer.valueOf((int) intervalsStep.getHr().getStart());
                heartRateEnd = Integer.valueOf((int) intervalsStep.getHr().getEnd());
            } else {
                heartRate = Integer.valueOf((int) intervalsStep.getHr().getValue());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, "unable to parse intervals step ", "Step");
            return;
        }
        try {
            // A step with no power target uses its heart-rate targets instead. For example, an
            // "%lthr" step with heart rate 85 gets power 85.
            if (this.power == 0) {
                this.power = this.heartRate;
            }
            if (this.powerEnd == 0) {
                this.powerEnd = this.heartRateEnd;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A positive value is shown alone, otherwise start and end as a range, followed by the units.
     * A duration suffix is added only when the duration is positive. Value 0, start 85, end 95,
     * units "rpm" and duration 0 give "85-95 rpm\n". On an exception the text built so far is
     * returned.
     */
    public static String formatCadence(Cadence cadence) {
        String result = "";
        try {
            if (cadence.getValue() > 0) {
                result = String.valueOf((int) cadence.getValue());
            } else {
                result = String.valueOf((int) (cadence.getStart())) + "-" + (int) (cadence.getEnd());
            }
            result += " " + cadence.getUnits();
            if (cadence.getDuration() > 0) {
                result += " x " + NumberFormats.formatDuration(cadence.getDuration());
            }
            result += "\n";
        } catch (Exception e) {
            ErrorLogger.logError(e, "getCadenceText error ", "Step");
        }
        return result;
    }

    /**
     * Follows formatCadence, except that the duration is always appended, joined by "x" with no
     * spaces.
     */
    public static String formatHr(Hr hr) {
        String result = "";
        try {
            if (hr.getValue() > 0) {
                result = String.valueOf((int) hr.getValue());
            } else {
                result = String.valueOf((int) (hr.getStart())) + "-" + (int) (hr.getEnd());
            }
            result += " " + hr.getUnits();
            result += "x" + NumberFormats.formatDuration(hr.getDuration());
            result += "\n";
        } catch (Exception e) {
            ErrorLogger.logError(e, "getHrText error ", "Step");
        }
        return result;
    }

    @Override
    public final WorkoutStep clone() {
        WorkoutStep step = new WorkoutStep();
        step.heartRate = this.heartRate;
        step.ramp = this.ramp;
        step.heartRateEnd = this.heartRateEnd;
        step.repeat = this.repeat;
        step.text = this.text;
        step.range = this.range;
        step.units = this.units;
        step.power = this.power;
        step.time = this.time;
        step.inRange = this.inRange;
        step.totalTime = this.totalTime;
        step.powerEnd = this.powerEnd;
        step.recoveryPower = this.recoveryPower;
        step.recoveryTime = this.recoveryTime;
        if (size() > 0) {
            for (int i = 0; i < size(); i++) {
                step.add(((WorkoutStep) get(i)).clone());
            }
        }
        return step;
    }

    public final Intensity getIntensity() {
        // An unset intensity reads as ACTIVE.
        return intensity != null ? intensity : Intensity.ACTIVE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        WorkoutStep step = (WorkoutStep) obj;
        if (step.size() != step.size()) {
            return false;
        }
        // Recovery times match if they are equal or if either one is 0. For example, 60 and 0
        // match, but 60 and 30 don't.
        return Objects.equals(power, step.power) && Objects.equals(powerEnd,
                step.powerEnd) && Objects.equals(time, step.time) && (
                Objects.equals(recoveryTime,
                        step.recoveryTime) || recoveryTime == 0 || step.recoveryTime == 0);
    }

    public final long getTotalDuration() {
        // Own time plus recovery, plus every child's total when there are two or more children,
        // all multiplied by repeat. With repeat 3, time 60, recovery 30 and two children of 120
        // each, the result is (90 + 240) * 3 = 990.
        long result = time + recoveryTime;
        if (size() > 1) {
            for (Object o : this) {
                result += ((WorkoutStep) o).getTotalDuration();
            }
        }
        return repeat * result;
    }

    @Override
    public final int hashCode() {
        // recoveryTime is left out, so steps that equals accepts under the recovery rule still get
        // the same hash.
        return Objects.hash(super.hashCode(), power, powerEnd, time);
    }

    public final boolean isPowerRamp() {
        // Needs a positive end that differs from the start. 200 to 250 is a ramp; 250 to 250, or
        // end 0, is not.
        return powerEnd > 0 && !powerEnd.equals(power);
    }

    @Override
    public final String toString() {
        return "Step{size=" + size() + "repeat=" + repeat + "power=" + power
                + "time=" + time + ", recoveryTime=" + recoveryTime
                + ", recoveryPower=" + recoveryPower + "}";
    }

    public WorkoutStep(TrainerdaySegment trainerdaySegment) {
        this.repeat = 1;
        this.power = trainerdaySegment.getPower();
        // The segment's time is multiplied by 60, so 5 becomes 300.
        this.time = trainerdaySegment.getTime() * 60;
        this.recoveryTime = 0;
        this.recoveryPower = 0;
        this.powerEnd = trainerdaySegment.getRaisePower();
        this.heartRate = 0;
        this.heartRateEnd = 0;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public Integer getPowerEnd() {
        return powerEnd;
    }

    public Integer getRecoveryTime() {
        return recoveryTime;
    }

    public Integer getRecoveryPower() {
        return recoveryPower;
    }

    public boolean isActive() {
        return active;
    }

    public void setRecoveryPower(int recoveryPower) {
        this.recoveryPower = recoveryPower;
    }

    public void setRecoveryTime(Integer recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    /**
     * Gson writes a list as its elements alone, so a step would lose its own fields: this writes a step as an object
     * of its fields with its sub-steps under "steps", and reads it back so.
     */
    public static final class GsonAdapter implements JsonSerializer<WorkoutStep>, JsonDeserializer<WorkoutStep> {
        @Override
        public JsonElement serialize(WorkoutStep step, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            try {
                for (Field field : WorkoutStep.class.getDeclaredFields()) {
                    // Every declared field is public, so get works without setAccessible. A
                    // non-public field would raise IllegalAccessException, which is rethrown as
                    // JsonParseException.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        json.add(field.getName(), context.serialize(field.get(step), field.getGenericType()));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
            JsonArray steps = new JsonArray();
            // Children are written recursively with the same type and context, depth first and in
            // list order.
            for (WorkoutStep child : step) {
                steps.add(serialize(child, type, context));
            }
            json.add("steps", steps);
            return json;
        }

        @Override
        public WorkoutStep deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            JsonObject json = element.getAsJsonObject();
            WorkoutStep step = new WorkoutStep();
            try {
                for (Field field : WorkoutStep.class.getDeclaredFields()) {
                    // Only keys present in the JSON are applied. Missing keys keep the no-argument
                    // constructor's defaults, such as repeat 1.
                    if (json.has(field.getName()) && !Modifier.isStatic(field.getModifiers())
                            && !Modifier.isTransient(field.getModifiers())) {
                        field.set(step, context.deserialize(json.get(field.getName()), field.getGenericType()));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
            if (json.has("steps")) {
                for (JsonElement child : json.getAsJsonArray("steps")) {
                    WorkoutStep sub = deserialize(child, type, context);
                    // Restores the back-link that serialize leaves out, before the child is added.
                    sub.parent = step;
                    step.add(sub);
                }
            }
            return step;
        }
    }
}
