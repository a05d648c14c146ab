/*
 * Models one training session as three WorkoutStep lists (warmup, extra, main), where a step with
 * children is a group walked repeat times and a childless step contributes its own work and
 * recovery time. computeTss feeds the steps through addLoad into tssLoad and secondaryLoad, then
 * derives intensityFactor and tss from the load and getDuration's summed seconds; both figures
 * stay cached until recalculate clears them. computeNutrients accumulates energy and macronutrient
 * totals the same way. buildLayout turns step texts into timed cues and assignAllCues maps cues
 * back onto steps; both walk main, warmup, extra in that order so their times match.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.WasteZone;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class Workout implements Serializable, Comparable {

    /**
     * Total seconds cached by getDuration; zero means not yet summed, and recalculate resets it.
     */
    public long duration;

    /**
     * When set, computeTss returns the stored tss without recomputing.
     */
    public boolean fixed;

    public boolean locked;

    /**
     * Category set by computeType or from outside; isOutdoor may overwrite it with OUTDOOR, and
     * most is-checks here compare against it.
     */
    public WorkoutCategory type;

    /**
     * Top-level blocks; the getters create empty lists on demand, but computeTss, getDuration and
     * computeNutrients read these fields directly.
     */
    public ActivityRecords mainBlocks;

    public ActivityRecords warmupBlocks;

    public ActivityRecords extraBlocks;

    /**
     * Built fresh by each uncached computeTss; its value drives intensityFactor and tss, and
     * getLoad treats null as not computed.
     */
    public Load tssLoad;

    /**
     * Filled by addLoad alongside whatever load it is given, so it must be set before addLoad
     * runs.
     */
    public Load secondaryLoad;

    public String notes;
    public String description;

    /**
     * Space-separated tags; while null, getTags derives them from WorkoutUtils on each call
     * instead.
     */
    public String tags;

    public String name;

    public boolean enabled;

    public long id;

    public String subtitle;

    public String level;

    /**
     * Stored file name; getFileName derives one from name when this is null.
     */
    public String fileName;

    public boolean shared;

    /**
     * Prefix matched against the stored UUID by isSharedByUser.
     */
    public String owner;

    /**
     * Load value divided by basePower; zero makes getIntensityFactor recompute.
     */
    public float intensityFactor;

    /**
     * Cached training stress score; with fixed or a fixed category it is taken as given.
     */
    public int tss;

    public WorkoutType category;

    public SportMode mode;

    /**
     * Set only when the smart-target setting was on at construction; while null, toPercent shows
     * raw percentages.
     */
    public SmartTargetHandler smartTarget;

    /**
     * Nutrient totals from computeNutrients, which zeroes them first; addNutrients only adds to
     * them.
     */
    public float energy;

    public float fat;

    public float carbs;

    public float protein;

    /**
     * Timed text prompts; buildLayout fills it only while empty, and assignAllCues copies them
     * onto steps.
     */
    public ArrayList<Cue> cues;

    /**
     * Leaves every field but image at its Java default, so cues, mode and category are null and no
     * preferences are read; methods that touch cues need the list the no-argument constructor
     * creates.
     */
    public Workout(int i) {
    }

    public Workout() {
        this.tss = 0;
        this.energy = 0.0f;
        this.fat = 0.0f;
        this.carbs = 0.0f;
        this.protein = 0.0f;
        this.mode = SportMode.DEFAULT;
        this.category = WorkoutType.DEFAULT;
        this.cues = new ArrayList<>();
        // Read once here: changing the setting later neither gives nor takes away this workout's
        // smartTarget.
        if (PreferencesHelper.getInstance().getSettings().isSmartTarget()) {
            this.smartTarget = SmartTargetHandler.getInstance();
        }
    }

    /**
     * Maps a percentage to a zone code by the first AppConstants threshold it does not exceed: at
     * or below SIZE_60 gives ZONE_1, above SIZE_60 up to SIZE_75 gives ZONE_2, and so on up to
     * ZONE_8 above SIZE_150. The zone's code string is parsed to an int, and num is unboxed, so it
     * must be non-null.
     */
    public static Integer zoneFor(Integer num) {
        return num <= AppConstants.SIZE_60 ? Integer.parseInt(WorkoutCategory.ZONE_1.code) : num <= AppConstants.SIZE_75 ? Integer.parseInt(WorkoutCategory.ZONE_2.code) : num <= AppConstants.SIZE_87 ? Integer.parseInt(WorkoutCategory.ZONE_3.code) : num <= AppConstants.SIZE_94 ? Integer.parseInt(WorkoutCategory.ZONE_4.code) : num <= AppConstants.SIZE_106 ? Integer.parseInt(WorkoutCategory.ZONE_5.code) : num <= AppConstants.SIZE_120 ? Integer.parseInt(WorkoutCategory.ZONE_6.code) : num <= AppConstants.SIZE_150 ? Integer.parseInt(WorkoutCategory.ZONE_7.code) : num > AppConstants.SIZE_150 ? Integer.parseInt(WorkoutCategory.ZONE_8.code) : Integer.parseInt(WorkoutCategory.NONE.code);
    }

    /* Splits a ramp that crosses zone boundaries into one step per zone. */
    public static boolean splitAcrossZones(ArrayList<WorkoutStep> out, WorkoutStep block) {
        // No end power, or both ends in one zone, means nothing to split; this also keeps powerEnd
        // minus power non-zero for the division below.
        if (block.powerEnd <= 0 || zoneFor(block.power).equals(zoneFor(block.powerEnd))) {
            return false;
        }
        WorkoutStep workoutStep = new WorkoutStep();
        workoutStep.power = block.power;
        // A rising ramp ends its first piece at the next threshold above the start; a falling one
        // ends one below the next threshold beneath the start, and a start at or below SIZE_60
        // falls to SIZE_40 minus 2.
        if (block.powerEnd > block.power) {
            workoutStep.powerEnd = block.power < AppConstants.SIZE_60.intValue() ? AppConstants.SIZE_60.intValue() : block.power < AppConstants.SIZE_75.intValue() ? AppConstants.SIZE_75.intValue() : block.power < AppConstants.SIZE_87.intValue() ? AppConstants.SIZE_87.intValue() : block.power < AppConstants.SIZE_94.intValue() ? AppConstants.SIZE_94.intValue() : block.power < AppConstants.SIZE_106.intValue() ? AppConstants.SIZE_106.intValue() : block.power < AppConstants.SIZE_120.intValue() ? AppConstants.SIZE_120.intValue() : block.power < AppConstants.SIZE_150.intValue() ? AppConstants.SIZE_150.intValue() : block.power >= AppConstants.SIZE_150.intValue() ? AppConstants.SIZE_1000.intValue() : 0;
        } else {
            workoutStep.powerEnd = (block.power > AppConstants.SIZE_1000.intValue() ? AppConstants.SIZE_1000.intValue() : block.power > AppConstants.SIZE_150.intValue() ? AppConstants.SIZE_150.intValue() : block.power > AppConstants.SIZE_120.intValue() ? AppConstants.SIZE_120.intValue() : block.power > AppConstants.SIZE_106.intValue() ? AppConstants.SIZE_106.intValue() : block.power > AppConstants.SIZE_94.intValue() ? AppConstants.SIZE_94.intValue() : block.power > AppConstants.SIZE_87.intValue() ? AppConstants.SIZE_87.intValue() : block.power > AppConstants.SIZE_75.intValue() ? AppConstants.SIZE_75.intValue() : block.power > AppConstants.SIZE_60.intValue() ? AppConstants.SIZE_60.intValue() : AppConstants.SIZE_40.intValue() - 1) - 1;
        }
        // Time scales with the power span, dividing as integers first: 600 s over a 50 to 110 ramp
        // is 600 / 60 = 10 s per point, so a boundary at B gives 10 × (B − 50) s, and abs keeps
        // falling ramps positive. If block.time is smaller than the span the rate truncates to 0,
        // e.g. 20 s over 60 points, and the block is left unsplit.
        workoutStep.time = Math.abs((block.time / (block.powerEnd - block.power)) * (workoutStep.powerEnd - block.power));
        if (workoutStep.time > 0) {
            out.add(workoutStep);
            // The remainder carries the block's recovery, so recovery ends up only on the last
            // piece, and it is split again recursively until its ends share a zone.
            WorkoutStep remainder = new WorkoutStep();
            remainder.power = workoutStep.powerEnd;
            remainder.recoveryTime = block.recoveryTime;
            remainder.recoveryPower = block.recoveryPower;
            remainder.powerEnd = block.powerEnd;
            // A first piece that takes the whole time leaves a zero-second remainder, logged as a
            // warning.
            if (block.time > workoutStep.time) {
                remainder.time = block.time - workoutStep.time;
            } else {
                Log.w("Workout", "negative time");
                remainder.time = workoutStep.time - workoutStep.time;
            }
            if (!splitAcrossZones(out, remainder)) {
                out.add(remainder);
            }
            return true;
        }
        return false;
    }

    /**
     * For a group, sums each child's time plus recovery once, whatever the child's or group's
     * repeat, since getDuration applies the group's repeat; children of 60+30 and 120+0 give 210.
     * A leaf gives its own time plus recovery.
     */
    public static long totalSeconds(WorkoutStep workoutStep) {
        long seconds;
        if (workoutStep.size() > 0) {
            Iterator iterator = workoutStep.iterator();
            long sum = 0;
            while (iterator.hasNext()) {
                WorkoutStep next = (WorkoutStep) iterator.next();
                sum = sum + next.time + next.recoveryTime;
            }
            seconds = sum;
        } else {
            seconds = (long) workoutStep.time.intValue() + workoutStep.recoveryTime;
        }
        return seconds;
    }

    /**
     * Example: 125 gives "2m 5s ", 120 gives "2m ", 45 gives "45s " and 0 gives "0s "; the
     * trailing space lets describeStep append directly.
     */
    public static String formatDuration(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        if (minutes > 0 && seconds > 0) {
            return String.format("%dm %ds ", Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        if (minutes > 0) {
            return String.format("%dm ", Integer.valueOf(minutes));
        }
        return String.format("%ds ", Integer.valueOf(seconds));
    }

    /**
     * type must be non-null; its label resource is resolved through the given context.
     */
    public final String getTypeName(Context context) {
        return context.getString(this.type.getLabelRes());
    }

    /**
     * Places the step's text as a 10-second cue at goal plus totalTime, the cue's offset within
     * the step, and returns where the next step starts. E.g. goal 300, totalTime 15, time 60,
     * recovery 30: cue at 315, returns 390. Null or empty text adds no cue but still advances the
     * time.
     */
    public final long addCue(WorkoutStep workoutStep, long goal) {
        String str = workoutStep.text;
        if (str != null && str.length() > 0) {
            Cue cue = new Cue();
            cue.time = (int) (workoutStep.totalTime + goal);
            cue.text = workoutStep.text;
            cue.duration = 10;
            this.cues.add(cue);
        }
        return goal + workoutStep.time + workoutStep.recoveryTime;
    }

    /**
     * Replaces out with 60-second steps rising from the last main block's power: each adds 14 to
     * the current start and the start then moves up by 7. From 150 this yields 164, 171 and 178,
     * stopping once the start reaches 171; a start of 165 or more leaves out empty. It needs at
     * least one main block.
     */
    public final void fillTail(ArrayList<WorkoutStep> out) {
        out.clear();
        int next;
        for (int power = ((WorkoutStep) getMainBlocks().get(getMainBlocks().size() - 1)).power; power < 165; power = next) {
            WorkoutStep workoutStep = new WorkoutStep();
            workoutStep.time = 60;
            next = power + 7;
            power += 14;
            workoutStep.power = Double.valueOf(power).intValue();
            out.add(workoutStep);
        }
    }

    /**
     * Reverse of addCue: walks steps with the same running time and, for each repeat of a leaf,
     * takes the first cue whose time falls in [goal, goal + time), copying its text and offset
     * onto the step. E.g. goal 300, time 60 and a cue at 330 give totalTime 30. Recovery seconds
     * advance goal but never receive a cue, and a later repeat with a match overwrites an earlier
     * one. Groups recurse into their children once per group repeat.
     */
    public final long assignCues(WorkoutStep workoutStep, long goal) {
        if (workoutStep.size() > 0) {
            for (int r = 0; r < workoutStep.repeat; r++) {
                Iterator iterator = workoutStep.iterator();
                while (iterator.hasNext()) {
                    goal = assignCues((WorkoutStep) iterator.next(), goal);
                }
            }
        } else {
            for (int i = 0; i < workoutStep.repeat; i++) {
                Cue cue = null;
                if (this.cues.size() > 0) {
                    for (Cue next : this.cues) {
                        long start = next.time;
                        if (start >= goal && start < workoutStep.time + goal) {
                            cue = next;
                            break;
                        }
                    }
                }
                if (cue != null) {
                    workoutStep.text = cue.text;
                    workoutStep.totalTime = cue.time - goal;
                }
                goal = goal + workoutStep.time + workoutStep.recoveryTime;
            }
        }
        return goal;
    }

    /**
     * Has a side effect: an OUTDOOR category overwrites type with OUTDOOR before the check.
     */
    public final boolean isOutdoor() {
        WorkoutType workoutType = this.category;
        if (workoutType != null && WorkoutType.OUTDOOR.equals(workoutType)) {
            this.type = WorkoutCategory.OUTDOOR;
        }
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.OUTDOOR.equals(workoutCategory);
    }

    public final boolean isNoneOrFreeRide() {
        return isNoneType() || isFreeRide();
    }

    public final boolean isFixedType() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && workoutCategory.isFixed();
    }

    public final boolean isSpecialType() {
        return WorkoutType.SPECIAL.equals(this.category);
    }

    public final boolean isEndurance() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.ENDURANCE.equals(workoutCategory);
    }

    public final boolean isHiit() {
        // Accepts both "#hiit" and "#hitt" as plain substrings of the tags.
        return getTags().contains("#hiit") || getTags().contains("#hitt");
    }

    public final boolean isThreshold() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.THRESHOLD.equals(workoutCategory);
    }

    public final boolean isFromIntervals() {
        String str = this.fileName;
        return str != null && str.startsWith("intervals.wo.");
    }

    public final boolean isReservedFile() {
        // Compares fileName with one fixed file name; a match makes computeTss use the fallback
        // smart-target handler and toPercent show raw values.
        return "niLgDKK4VrIPpgi0sAyT.xml".equals(this.fileName);
    }

    public final boolean isVo2Max() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.VO2MAX.equals(workoutCategory);
    }

    public final boolean isRace() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.RACE.equals(workoutCategory);
    }

    public final boolean isRecovery() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.RECOVERY.equals(workoutCategory);
    }

    public final boolean isSharedByUser() {
        // Only shared workouts qualify; an empty owner counts as the user's, otherwise the stored
        // UUID must start with owner.
        if (!this.shared) {
            return false;
        }
        return TextUtils.isEmpty(this.owner) || PreferencesHelper.getInstance().getUuid().startsWith(this.owner);
    }

    public final boolean isTempo() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.TEMPO.equals(workoutCategory);
    }

    public final boolean isStrength() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.STRENGTH.equals(workoutCategory);
    }

    public final boolean isSimulation() {
        SportMode sportMode = this.mode;
        return sportMode != null && SportMode.SIMULATION.equals(sportMode);
    }

    public final boolean isSprint() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.SPRINT.equals(workoutCategory);
    }

    public final boolean isAnaerobic() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.ANAEROBIC.equals(workoutCategory);
    }

    public final void addLoad(Load load, WorkoutStep workoutStep, int basePower, SmartTargetHandler smartTrainerPower) {
        // Adds repeat copies of the step's work and recovery to load and also to the secondaryLoad
        // field; a group contributes each child once per group repeat.
        for (int rep = 0; rep < workoutStep.repeat; rep++) {
            if (workoutStep.size() > 0) {
                for (WorkoutStep child : (Iterable<WorkoutStep>) workoutStep) {
                    load.addStep(smartTrainerPower, child, basePower);
                    // The recovery percent becomes basePower × percent / 100. With basePower
                    // = 100 it stays a percent.
                    double recoveryPower = smartTrainerPower.applySmartTargetPower(child.recoveryPower) * basePower / 100;
                    load.addInterval(child.recoveryTime, recoveryPower);
                    // secondaryLoad is written whichever load is passed, so it must be non-null;
                    // computeTss creates it just before.
                    secondaryLoad.addStep(smartTrainerPower, child, basePower);
                    double secondaryRecoveryPower = smartTrainerPower.applySmartTargetPower(child.recoveryPower) * basePower / 100;
                    secondaryLoad.addInterval(child.recoveryTime, secondaryRecoveryPower);
                }
            } else {
                load.addStep(smartTrainerPower, workoutStep, basePower);
                // applySmartTargetPower yields an integer here, so the product divides as integers
                // before widening: 55 × 250 / 100 gives 137, not 137.5.
                double recoveryPower = smartTrainerPower.applySmartTargetPower(workoutStep.recoveryPower) * basePower / 100;
                load.addInterval(workoutStep.recoveryTime, recoveryPower);
                secondaryLoad.addStep(smartTrainerPower, workoutStep, basePower);
                double secondaryRecoveryPower = smartTrainerPower.applySmartTargetPower(workoutStep.recoveryPower) * basePower / 100;
                secondaryLoad.addInterval(workoutStep.recoveryTime, secondaryRecoveryPower);
            }
        }
    }

    public final boolean isNoneType() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.NONE.equals(workoutCategory);
    }

    /**
     * Returns elapsed advanced past every repeat of the step. For a leaf, energy grows by time ×
     * power × ftp / 100000, e.g. 600 s at 80 with ftp 250 gives 120, and each macronutrient adds
     * that work times its zone field divided by 10^7, so a zone with fat 40 adds 48. The work zone
     * is looked up at the step's start and the recovery zone where recovery begins; a null zone
     * adds energy only.
     */
    public final long addNutrients(DietZones dietZones, WorkoutStep workoutStep, long elapsed, int ftp) {
        for (int i = 0; i < workoutStep.repeat; i++) {
            if (workoutStep.size() > 0) {
                Iterator iterator = workoutStep.iterator();
                while (iterator.hasNext()) {
                    elapsed = addNutrients(dietZones, (WorkoutStep) iterator.next(), elapsed, ftp);
                }
            } else {
                WasteZone wasteZoneByPowerPercent = dietZones.byPowerPercent(workoutStep.power, elapsed);
                this.energy = ((workoutStep.time * (workoutStep.power * ftp)) / 100000.0f) + this.energy;
                if (wasteZoneByPowerPercent != null) {
                    this.fat = (((workoutStep.time * (workoutStep.power * ftp)) * wasteZoneByPowerPercent.fat) / 10000000.0f) + this.fat;
                    this.carbs = (((workoutStep.time * (workoutStep.power * ftp)) * wasteZoneByPowerPercent.ch) / 10000000.0f) + this.carbs;
                    this.protein = (((workoutStep.time * (workoutStep.power * ftp)) * wasteZoneByPowerPercent.prot) / 10000000.0f) + this.protein;
                }
                long afterWork = elapsed + workoutStep.time;
                WasteZone wasteZoneByPowerPercent2 = dietZones.byPowerPercent(workoutStep.recoveryPower, afterWork);
                this.energy = ((workoutStep.recoveryTime * (workoutStep.recoveryPower * ftp)) / 100000.0f) + this.energy;
                if (wasteZoneByPowerPercent2 != null) {
                    this.fat = (((workoutStep.recoveryTime * (workoutStep.recoveryPower * ftp)) * wasteZoneByPowerPercent2.fat) / 10000000.0f) + this.fat;
                    this.carbs = (((workoutStep.recoveryTime * (workoutStep.recoveryPower * ftp)) * wasteZoneByPowerPercent2.ch) / 10000000.0f) + this.carbs;
                    this.protein = (((workoutStep.recoveryTime * (workoutStep.recoveryPower * ftp)) * wasteZoneByPowerPercent2.prot) / 10000000.0f) + this.protein;
                }
                elapsed = afterWork + workoutStep.recoveryTime;
            }
        }
        return elapsed;
    }

    public final boolean isFreeRide() {
        WorkoutCategory workoutCategory = this.type;
        return workoutCategory != null && WorkoutCategory.FREE_RIDE.equals(workoutCategory);
    }

    /**
     * Appends the trimmed value and a space unless it already occurs as a substring, so adding
     * "#hi" after "#hiit" does nothing. Once this runs tags is non-null, and getTags stops
     * deriving tags from WorkoutUtils.
     */
    public final void addTag(String value) {
        if (this.tags == null) {
            this.tags = "";
        }
        String trimmed = value.trim();
        if (!this.tags.contains(trimmed)) {
            this.tags = ErrorReporter.concat(new StringBuilder(), this.tags, trimmed);
            this.tags = ErrorReporter.concat(new StringBuilder(), this.tags, " ");
        }
    }

    public final boolean isTorque() {
        // True for a "#torque" tag or a name containing "torque" in any letter case.
        if (!getTags().contains("#torque")) {
            String str = this.name;
            if (str == null || !str.toLowerCase().contains("torque")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by getFileName: a null other, or one whose file name is null, puts this first
        // (−1), and a null file name here puts this after (1).
        Workout that = (Workout) o;
        int result = -1;
        if (that != null && that.getFileName() != null) {
            String str = getFileName();
            result = str == null ? 1 : str.compareTo(that.getFileName());
        }
        return result;
    }

    public final void computeType() {
        // Replaces type with the automatic category WorkoutUtils gives at 100.
        this.type = WorkoutUtils.getAutoType(this, 100);
    }

    public final void buildLayout() {
        // Runs only while there are no cues, so existing cues are never rebuilt and a second call
        // adds nothing.
        if (this.cues.size() > 0) {
            return;
        }
        // Cue times run on through all three lists in the order main, warmup, extra, the order
        // assignAllCues uses. Groups expand as group repeat × children × child repeat, and each
        // addCue call advances time by one work and recovery.
        Iterator iterator = getMainBlocks().iterator();
        long start = 0;
        while (iterator.hasNext()) {
            WorkoutStep next = (WorkoutStep) iterator.next();
            if (next.size() > 0) {
                for (int rep = 0; rep < next.repeat; rep++) {
                    for (WorkoutStep child : (Iterable<WorkoutStep>) next) {
                        for (int childRep = 0; childRep < child.repeat; childRep++) {
                            start = addCue(child, start);
                        }
                    }
                }
                continue;
            }
            for (int rep = 0; rep < next.repeat; rep++) {
                start = addCue(next, start);
            }
        }
        for (WorkoutStep next : (Iterable<WorkoutStep>) getWarmupBlocks()) {
            if (next.size() > 0) {
                for (int rep = 0; rep < next.repeat; rep++) {
                    for (WorkoutStep child : (Iterable<WorkoutStep>) next) {
                        for (int childRep = 0; childRep < child.repeat; childRep++) {
                            start = addCue(child, start);
                        }
                    }
                }
                continue;
            }
            for (int rep = 0; rep < next.repeat; rep++) {
                start = addCue(next, start);
            }
        }
        for (WorkoutStep next : (Iterable<WorkoutStep>) getExtraBlocks()) {
            if (next.size() > 0) {
                for (int rep = 0; rep < next.repeat; rep++) {
                    for (WorkoutStep child : (Iterable<WorkoutStep>) next) {
                        for (int childRep = 0; childRep < child.repeat; childRep++) {
                            start = addCue(child, start);
                        }
                    }
                }
                continue;
            }
            for (int rep = 0; rep < next.repeat; rep++) {
                start = addCue(next, start);
            }
        }
    }

    public final void computeNutrients(DietZones dietZones) {
        // Uses the FTP from the stored preferences.
        computeNutrients(dietZones, PreferencesHelper.getInstance().getFtp());
    }

    /** As computeNutrients(DietZones), at the given FTP (an athlete's, in the coach's table). */
    public final void computeNutrients(DietZones dietZones, int ftp) {
        // Totals restart at zero so repeated calls don't double count. The three lists share one
        // running time so each zone lookup sees how far into the session a step starts; nothing is
        // added while warmupBlocks is null, and an exception is printed with the partial totals
        // kept.
        this.energy = 0.0f;
        this.fat = 0.0f;
        this.carbs = 0.0f;
        this.protein = 0.0f;
        try {
            ActivityRecords activityRecords = this.warmupBlocks;
            if (activityRecords != null) {
                Iterator it = activityRecords.iterator();
                long elapsed = 0;
                while (it.hasNext()) {
                    elapsed = addNutrients(dietZones, (WorkoutStep) it.next(), elapsed, ftp);
                }
                Iterator it2 = this.extraBlocks.iterator();
                while (it2.hasNext()) {
                    elapsed = addNutrients(dietZones, (WorkoutStep) it2.next(), elapsed, ftp);
                }
                Iterator it3 = this.mainBlocks.iterator();
                while (it3.hasNext()) {
                    elapsed = addNutrients(dietZones, (WorkoutStep) it3.next(), elapsed, ftp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isPolarized() {
        WorkoutCategory workoutCategory = this.type;
        // Category ZONE_3, ZONE_4 or ZONE_5, or a "#polarized" tag.
        return (workoutCategory != null && (WorkoutCategory.ZONE_3.equals(workoutCategory) || WorkoutCategory.ZONE_4.equals(workoutCategory) || WorkoutCategory.ZONE_5.equals(workoutCategory))) || getTags().contains("#polarized");
    }

    public final void assignAllCues() {
        // Must walk main, warmup, extra, the order buildLayout used, or cue times would land on
        // other steps.
        Iterator it = getMainBlocks().iterator();
        long start = 0;
        while (it.hasNext()) {
            start = assignCues((WorkoutStep) it.next(), start);
        }
        Iterator it2 = getWarmupBlocks().iterator();
        while (it2.hasNext()) {
            start = assignCues((WorkoutStep) it2.next(), start);
        }
        Iterator it3 = getExtraBlocks().iterator();
        while (it3.hasNext()) {
            start = assignCues((WorkoutStep) it3.next(), start);
        }
    }

    public final ActivityRecords getExtraBlocks() {
        // Created on demand; the fields stay null until some getter runs, and computeTss,
        // getDuration and computeNutrients skip all lists while warmupBlocks is null.
        if (this.extraBlocks == null) {
            this.extraBlocks = new ActivityRecords();
        }
        return this.extraBlocks;
    }

    public final float getIntensityFactor(int ftpPercent) {
        // Zero counts as not computed, so a factor that really is zero recomputes on each call;
        // once cached, ftpPercent has no effect.
        if (this.intensityFactor == 0.0f) {
            computeTss(ftpPercent);
        }
        return this.intensityFactor;
    }

    public final int getLoad(int ftpPercent) {
        // For fixed workouts computeTss returns before building tssLoad, so this then returns 0.
        if (this.tssLoad == null) {
            computeTss(ftpPercent);
        }
        Load load = this.tssLoad;
        if (load != null) {
            return load.value.intValue();
        }
        return 0;
    }

    public final String getFileName() {
        String str = this.fileName;
        // Falls back to the name when it already ends in xml (checked lowercased), otherwise the
        // name joined with ".xml".
        if (str != null) {
            return str;
        }
        String workoutName = this.name;
        if (workoutName != null && FileNames.endsWith(workoutName.toLowerCase(), "xml")) {
            return this.name;
        }
        return ErrorReporter.concat(new StringBuilder(), this.name, ".xml");
    }

    public final String describeStep(WorkoutStep workoutStep) {
        // Renders steps as text: a repeated step or group gets a blank line and an "Nx" line
        // first, each leaf a "-" line with its duration and its percent or ramp range, plus a
        // recovery line when recoveryTime is above 0. E.g. 300 s at 90 with 60 s recovery at 50
        // and no smart target gives "-5m 90% \n-1m 50% \n". Percentages go through toPercent.
        StringBuilder sb2 = new StringBuilder();
        if (workoutStep.size() > 0) {
            if (workoutStep.repeat > 1) {
                sb2.append("\n");
                sb2.append(workoutStep.repeat + "x \n");
            }
            Iterator it = workoutStep.iterator();
            while (it.hasNext()) {
                sb2.append(describeStep((WorkoutStep) it.next()));
            }
            sb2.append("\n");
        } else {
            if (workoutStep.repeat > 1) {
                sb2.append("\n");
                sb2.append(workoutStep.repeat + "x \n");
            }
            sb2.append("-");
            sb2.append(formatDuration(workoutStep.time));
            if (workoutStep.isPowerRamp()) {
                sb2.append("ramp ");
                sb2.append(toPercent(workoutStep.power));
                sb2.append("%-");
                sb2.append(toPercent(workoutStep.powerEnd));
                sb2.append("% \n");
            } else {
                sb2.append(toPercent(workoutStep.power) + "% \n");
            }
            if (workoutStep.recoveryTime > 0) {
                sb2.append("-");
                sb2.append(formatDuration(workoutStep.recoveryTime));
                sb2.append(toPercent(workoutStep.recoveryPower));
                sb2.append("% \n");
            }
            if (workoutStep.repeat > 1) {
                sb2.append("\n");
            }
        }
        return sb2.toString();
    }

    public final ActivityRecords getMainBlocks() {
        if (this.mainBlocks == null) {
            this.mainBlocks = new ActivityRecords();
        }
        return this.mainBlocks;
    }

    public final ActivityRecords getWarmupBlocks() {
        if (this.warmupBlocks == null) {
            this.warmupBlocks = new ActivityRecords();
        }
        return this.warmupBlocks;
    }

    public final String getName() {
        String str = this.name;
        // Falls back to fileName when name is null.
        return str == null ? this.fileName : str;
    }

    public final String getTags() {
        String str = this.tags;
        // Derived tags are returned but not stored, so WorkoutUtils runs again on each call while
        // tags is null.
        if (str != null) {
            return str;
        }
        return WorkoutUtils.tagWorkout(this);
    }

    public final Long getDuration() {
        // Sums each top-level step's totalSeconds times its repeat over warmup, extra and main: a
        // 300 s warmup and a main group of 60+30 repeated 3 times give 300 + 3 × 90 = 570. A sum
        // of zero is recomputed on each call, and because it adds straight into the field, an
        // exception leaves a partial sum that later calls return.
        if (this.duration > 0) {
            return Long.valueOf(this.duration);
        }
        try {
            ActivityRecords activityRecords = this.warmupBlocks;
            if (activityRecords != null) {
                for (WorkoutStep next : (Iterable<WorkoutStep>) activityRecords) {
                    for (int i = 0; i < next.repeat; i++) {
                        this.duration += totalSeconds(next);
                    }
                }
                for (WorkoutStep next : (Iterable<WorkoutStep>) this.extraBlocks) {
                    for (int i = 0; i < next.repeat; i++) {
                        this.duration += totalSeconds(next);
                    }
                }
                for (WorkoutStep next : (Iterable<WorkoutStep>) this.mainBlocks) {
                    for (int i = 0; i < next.repeat; i++) {
                        this.duration += totalSeconds(next);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.valueOf(this.duration);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BaldomeroHelper {name='");
        sb.append(this.name);
        sb.append("', tss=");
        // Calls computeTss(100), so printing may compute and cache tss, load, intensity factor and
        // duration.
        sb.append(computeTss(100));
        sb.append(", estimatedIf=");
        sb.append(this.intensityFactor);
        sb.append(", time=");
        sb.append(this.duration);
        sb.append(", type=");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }

    public final int countBlocks() {
        // Counts top-level steps only; the getters create any missing lists.
        return getMainBlocks().size() + getWarmupBlocks().size() + getExtraBlocks().size();
    }

    public final Integer computeTss(int ftpPercent) {
        // Uses the FTP from the stored preferences.
        return computeTss(ftpPercent, PreferencesHelper.getInstance().getFtp());
    }

    /** As computeTss(int), at the given FTP (an athlete's, in the coach's view of the plan). */
    public final Integer computeTss(int ftpPercent, int ftp) {
        try {
            // Returns early for fixed workouts and for a cached result (tss above 0, tssLoad set,
            // factor above 0); a cached value comes back whatever ftpPercent or ftp is passed.
            if (isFixedType() || this.fixed) {
                return this.tss;
            }
            int current = this.tss;
            if (current > 0 && this.tssLoad != null && this.intensityFactor > 0.0f) {
                return current;
            }
            this.tssLoad = new Load(4.0d);
            this.secondaryLoad = new Load(1.0d);
            // relative workouts scale their percentages against 100 instead of the FTP
            int basePower = WorkoutType.RELATIVE.equals(this.category) ? 100 : ftp;
            // None-type, free-ride and the reserved file use the fallback handler; any percentage
            // other than 100 scales the chosen handler.
            SmartTargetHandler handler = (!isNoneType() && !isFreeRide() && !isReservedFile()) ? SmartTargetHandler.getInstance() : SmartTargetHandler.getFallbackInstance();
            if (ftpPercent != 100) {
                handler = handler.withScale(ftpPercent);
            }
            ActivityRecords activityRecords = this.warmupBlocks;
            if (activityRecords != null) {
                for (WorkoutStep step : (Iterable<WorkoutStep>) activityRecords) {
                    addLoad(this.tssLoad, step, basePower, handler);
                }
                for (WorkoutStep step : (Iterable<WorkoutStep>) this.extraBlocks) {
                    addLoad(this.tssLoad, step, basePower, handler);
                }
                for (WorkoutStep step : (Iterable<WorkoutStep>) this.mainBlocks) {
                    addLoad(this.tssLoad, step, basePower, handler);
                }
            }
            // The factor is load divided by basePower and TSS is seconds × load × factor /
            // (basePower × 36). E.g. basePower 250, load 200 and 3600 s give a factor of 0.8 and
            // TSS 3600 × 200 × 0.8 / 9000 = 64. Seconds come from getDuration, which may still
            // hold an earlier cached sum.
            this.intensityFactor = this.tssLoad.value.floatValue() / basePower;
            this.tss = Double.valueOf((getDuration().longValue() * this.tssLoad.value.floatValue() * this.intensityFactor) / (basePower * 36)).intValue();
        } catch (Exception e) {
            // Errors are reported and the stored tss returned; tssLoad and secondaryLoad may
            // already be replaced by then.
            ErrorReporter2.getInstance().recordException(e);
        }
        return this.tss;
    }

    public final int toPercent(int i) {
        // Smart-target scaling applies only when a handler was set at construction and the workout
        // is neither a none type nor the reserved file.
        return (this.smartTarget == null || isNoneType() || isReservedFile()) ? i : this.smartTarget.applySmartTargetPower(i);
    }

    /** Title a plan gives this workout; getTitle falls back to the name. */
    public String title;

    /** TSS and seconds a plan or suggestion aims this workout at (BaldomeroHelper). */
    public int targetTss;
    public long targetDuration;

    /** Set when a suggestion rescaled the workout to its targets. */
    public boolean adjusted;

    /** TSS and seconds a plan day holds for this workout, used instead of the chart's when usePlannedValues is set. */
    public int plannedTss;
    public long plannedDuration;
    public boolean usePlannedValues;

    /** Published to the community; a new file from the editor starts unpublished. */
    public boolean published;

    /** Uploaded to the community when the editor saves it. */
    public boolean isProtected;

    /** Set by WorkoutChart when the workout was read from the user's directory. */
    public boolean hasSegments;

    /** Set by WorkoutChart when the workout's file could not be found. */
    public boolean fileMissing;

    /** The target power stays frozen while the workout runs (Activity_Workout reapplies it on start). */
    public boolean powerFrozen;

    /** Workouts of the coach, shown with the verified icon. */
    public boolean coaching;

    /** The workout's chart picture (Activity_YoutubeWorkout shows it beside the video); not stored, it holds this workout. */
    public final transient WorkoutImage image = new WorkoutImage(this);

    /**
     * File name that marks the free spinning session for isTypeI.
     */
    private static final String SPINNING_FILE = "Spinning.xml";

    public final String getTitle() {
        return this.title != null ? this.title : getName();
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /** The enabled flag is what the XML stores as <imported>. */
    public final boolean isImported() {
        return this.enabled;
    }

    public final boolean isFixed() {
        // Same test computeTss uses to keep the stored tss.
        return this.fixed || isFixedType();
    }

    public final boolean isFileMissing() {
        return this.fileMissing;
    }

    public final boolean isSimple() {
        return WorkoutType.SIMPLE.equals(this.category);
    }

    public final boolean isRoute() {
        return WorkoutType.ROUTE.equals(this.category);
    }

    public final boolean hasCadence() {
        // countBlocks creates any missing lists as a side effect.
        return !isSimple() && !isFreeRide() && countBlocks() > 0;
    }

    /** A workout with blocks that is not a free ride or a none type. */
    public final boolean isStructured() {
        return !isNoneOrFreeRide() && countBlocks() > 0;
    }

    /** An empty workout (no blocks) is never offered as a suggestion. */
    public final boolean isHidden() {
        return WorkoutCategory.EMPTY.equals(this.type);
    }

    public final boolean isVideo() {
        return getTags().contains("#video");
    }

    /** Replays an external activity file. */
    public final boolean isReplay() {
        return WorkoutCategory.FILE.equals(this.type);
    }

    /** The ramp test: its steps loop up until failure (WorkoutUtils types them TEST). */
    public final boolean isRamp() {
        return WorkoutCategory.TEST.equals(this.type);
    }

    public final boolean isTest20() {
        return WorkoutCategory.TEST_20.equals(this.type);
    }

    public final boolean isTest() {
        // Ramp test, 20-minute test or any "#test" tag.
        return isRamp() || isTest20() || getTags().contains("#test");
    }

    /** A rest day: the REST type or the plan's rest file. */
    public final boolean isRest() {
        return WorkoutCategory.REST.equals(this.type) || PlanDay.REST_FILE.equals(this.fileName);
    }

    public final boolean isRunning() {
        return SportMode.RUNNING.equals(this.mode) || "VinRunning.xml".equals(this.fileName);
    }

    /**
     * The plan's own sessions (outdoor, rest, gym, swimming, running, multiplayer): their TSS, time
     * and description come from the plan day, not from a chart.
     */
    public final boolean isBaseType() {
        String file = this.fileName;
        return "Outdoor.xml".equals(file) || PlanDay.REST_FILE.equals(file) || "VinGym.xml".equals(file)
                || "VinSwimming.xml".equals(file) || "VinRunning.xml".equals(file) || "MultiVin.xml".equals(file);
    }

    /** Ramp test: no TSS is shown, the FTP comes from the best minute. */
    public final boolean isTypeC() {
        return isRamp();
    }

    /** The 20-minute test, run by Activity_WorkoutTest20. */
    public final boolean isTypeD() {
        return isTest20();
    }

    /** Gym session, described in text. */
    public final boolean isTypeF() {
        return "VinGym.xml".equals(this.fileName) || WorkoutCategory.GYM.equals(this.type);
    }

    /** The workout's file is missing: it can't be opened, plans show their own TSS and time. */
    public final boolean isTypeH() {
        return isFileMissing();
    }

    /** Free spinning session (Activity_WorkoutSpinning without a workout). */
    public final boolean isTypeI() {
        return SPINNING_FILE.equals(this.fileName);
    }

    /** A structured workout ridden on the spinning screen. */
    public final boolean isTypeJ() {
        // Spinning mode, except the free spinning file.
        return SportMode.SPINNING.equals(this.mode) && !isTypeI();
    }

    /** Multiplayer (MisterVin) session. */
    public final boolean isTypeK() {
        return "MultiVin.xml".equals(this.fileName) || WorkoutCategory.MULTI_VIN.equals(this.type);
    }

    /** Swimming session. */
    public final boolean isTypeL() {
        return "VinSwimming.xml".equals(this.fileName);
    }

    /** HRV measurement. */
    public final boolean isTypeM() {
        return WorkoutCategory.HRV.equals(this.type);
    }

    /** Rest day. */
    public final boolean isTypeQ() {
        return isRest();
    }

    /** Running session. */
    public final boolean isTypeR() {
        return isRunning();
    }

    /** Ridden in ERG mode (every mode but running). */
    public final boolean isModeE() {
        return !isRunning();
    }

    /** No blocks in any of the three lists. */
    public final boolean isEmpty() {
        return countBlocks() == 0;
    }

    /** Rows without loaded blocks show the figures stored in the workout box. */
    public final boolean usesBoxEstimates() {
        return isEmpty();
    }

    /** Sport for the Garmin upload: swimming, running and gym sessions, cycling otherwise. */
    public final WorkoutMode getMode() {
        // Checked in the order swim, run, strength, cycling: a running-mode workout typed STRENGTH
        // reports RUN.
        if (isTypeL() || SportMode.SWIMMING.equals(this.mode)) {
            return WorkoutMode.SWIM;
        }
        if (isRunning()) {
            return WorkoutMode.RUN;
        }
        return isTypeF() || isStrength() ? WorkoutMode.STRENGTH : WorkoutMode.CYCLING;
    }

    /** Custom workouts can be shared. */
    public final boolean isRecordable() {
        return this.shared;
    }

    /** The ramp test runs until the rider stops it. */
    public final boolean showsFinishButton() {
        return isRamp();
    }

    /** No sport mode chosen yet: the screen asks, and the answer sets ALTERNATE. */
    public final boolean needsConfirmation() {
        return this.mode == null || SportMode.DEFAULT.equals(this.mode);
    }

    /** A file of the user's directory that has been saved before. */
    public final boolean isPersisted() {
        // Checks the stored fileName, not getFileName, so a workout known only by name always
        // returns false.
        return this.fileName != null && FileHandler.getInstance().getXmlFile(this.fileName).exists();
    }

    public final String getFilePath() {
        // Shared workouts resolve through the XML file lookup; others join the directory path and
        // file name by plain concatenation, adding no separator.
        return this.shared ? FileHandler.getInstance().getXmlFile(getFileName()).getAbsolutePath()
                : FileHandler.getInstance().getVinDirPath() + getFileName();
    }

    /**
     * After an import set the blocks and cues: the cached figures are dropped, the cues are given to
     * their steps and the TSS is computed again.
     */
    public final void recalculate() {
        // All four must be cleared: computeTss returns the cached tss while tss, tssLoad and the
        // factor are set, and getDuration returns any positive duration. A fixed workout then
        // reports 0, since computeTss returns the cleared tss.
        this.duration = 0;
        this.tss = 0;
        this.intensityFactor = 0.0f;
        this.tssLoad = null;
        assignAllCues();
        computeTss(100);
    }
}
