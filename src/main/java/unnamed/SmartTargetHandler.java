/*
 * Adjusts workout power targets with per-zone offsets kept in a SmartTargetBox. The box is loaded
 * from storage or, when none is stored, derived by fillScores from the power profile: best efforts
 * at seven durations are scored against reference records, and each zone offset compares two of
 * those scores with the score for duration 300. getInstance keeps one handler per user id, with an
 * unloaded fallback on failure, and withScale makes scaled copies. applyToSettings and
 * applySmartTargetPower apply offset and scale to a cloned workout step, and saveTargetBox stores
 * the box locally and in Firestore, then reloads the shared handler.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.SmartTargetBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Iterator;

public final class SmartTargetHandler implements Serializable {
    /**
     * Built without loading a box; returned when getInstance fails.
     */
    public static SmartTargetHandler fallbackInstance;
    /**
     * Rebuilt by getInstance whenever the stored user id changes.
     */
    public static SmartTargetHandler instance;
    /**
     * Set only on handlers from withScale; makes applySmartTargetPower add offsets even when the
     * smart target setting is off.
     */
    public boolean isCopy;
    /**
     * User id captured at construction; getInstance compares it with the current one to decide on
     * a rebuild.
     */
    public final String uuid;
    /**
     * User weight at construction, the divisor in computeScore.
     */
    public final float weight;
    /**
     * getOffsetForHr treats a null box as zero offset and logs a warning.
     */
    public SmartTargetBox targetBox;
    /** The FTP when the handler was built; adjustValue reads the saved one, which Settings may have changed since. */
    public final int ftp = PreferencesHelper.getInstance().getFtp();
    /**
     * True once fillScores has placed the 7200 record, meaning all seven slots hold a score.
     */
    public boolean filled = false;
    /**
     * Scores keyed 1 to 7 for durations 6, 30, 60, 300, 1200, 3600 and 7200; get returns 0 for a
     * key never filled.
     */
    public final SparseIntArray recordScores = new SparseIntArray(6);
    /**
     * Percent applied to every power by applySmartTargetPower; 100 leaves values unscaled.
     */
    public int scalePercent = 100;

    /**
     * With loadBox true the stored box is read or derived; with false a new SmartTargetBox is
     * used, as for the fallback and for scaled copies.
     */
    public SmartTargetHandler(boolean loadBox) {
        this.weight = PreferencesHelper.getInstance().getUser().getWeight();
        this.uuid = PreferencesHelper.getInstance().getUuid();
        if (loadBox) {
            loadTargetBox();
        } else {
            this.targetBox = new SmartTargetBox();
        }
    }

    public static SmartTargetHandler getInstance() {
        try {
            // A changed user id gives a fresh handler, so offsets of a previous user are not
            // reused; any exception here returns the fallback instead.
            if (instance == null || !PreferencesHelper.getInstance().getUuid().equals(instance.uuid)) {
                instance = new SmartTargetHandler(true);
            }
        } catch (Exception unused) {
            return getFallbackInstance();
        }
        return instance;
    }

    /**
     * Divides by 3, truncating toward zero, then clamps to -7..5: 10 gives 3, 20 gives 6 then 5,
     * -25 gives -8 then -7, and -2 gives 0.
     */
    public static int normalizeOffset(int rawOffset) {
        return Math.max(-7, Math.min(5, rawOffset / 3));
    }

    /**
     * Rebuilt when the signed-in uid differs from the main instance's uuid; if that check throws,
     * a new fallback is built anyway.
     */
    public static SmartTargetHandler getFallbackInstance() {
        try {
            if (fallbackInstance == null || !AuthHelper.getCurrentUserUid().equals(instance.uuid)) {
                fallbackInstance = new SmartTargetHandler(false);
            }
        } catch (Exception unused) {
            fallbackInstance = new SmartTargetHandler(false);
        }
        return fallbackInstance;
    }

    /**
     * Converts watts to a percent of the FTP saved now, takes that zone's offset and shrinks watts
     * proportionally: 250 W at FTP 250 is 100 percent, and with offset 3 it returns (97*250)/100 =
     * 242. When the percent truncates to 0 or less, e.g. 2 W at FTP 250, watts come back
     * unchanged.
     */
    public final int adjustValue(int watts) {
        int currentFtp = PreferencesHelper.getInstance().getFtp();
        int percent = (watts * 100) / currentFtp;
        if (percent <= 0) {
            return watts;
        }
        return ((percent - getOffsetForHr(percent)) * watts) / percent;
    }

    public final int computeScore(RecordBox recordBox, float reference) {
        // Float math, then truncation toward zero: value 1000, weight 80 and reference 20 give
        // 100000/80/20 = 62.5, so 62.
        return Float.valueOf((recordBox.getValue() * 100.0f) / this.weight / reference).intValue();
    }

    /**
     * Checks the zone maxima from aerobic upward and returns the offset of the first zone whose
     * maximum is at least i; anything above the anaerobic maximum gets the neuromuscular offset.
     */
    public final int getOffsetForHr(int i) {
        if (this.targetBox == null) {
            Log.w("SmartTargetHandler", "BEAN IS NULL!!");
            return 0;
        }
        if (i <= AppConstants.AEROBIC_ZONE_MAX.intValue()) {
            return this.targetBox.aerobicOffset;
        } else if (i <= AppConstants.TEMPO_ZONE_MAX.intValue()) {
            return this.targetBox.tempoOffset;
        } else if (i <= AppConstants.THRESHOLD_ZONE_MAX.intValue()) {
            return this.targetBox.thresholdOffset;
        } else if (i <= AppConstants.VO2MAX_ZONE_MAX.intValue()) {
            return this.targetBox.vo2maxOffset;
        } else {
            if (i <= AppConstants.ANAEROBIC_ZONE_MAX.intValue()) {
                return this.targetBox.anaerobicOffset;
            }
            return this.targetBox.neuromuscularOffset;
        }
    }

    public final WorkoutStep applyToSettings(WorkoutStep workoutStep) {
        // All changes go to the clone; a step with more than one entry is treated as a container
        // and each iterated entry is adjusted, otherwise the step's own three power fields are.
        WorkoutStep workoutStepClone = workoutStep.clone();
        if (workoutStepClone.size() > 1) {
            for (WorkoutStep next : (Iterable<WorkoutStep>) workoutStepClone) {
                next.power = applySmartTargetPower(next.power);
                next.powerEnd = applySmartTargetPower(next.powerEnd);
                next.recoveryPower = applySmartTargetPower(next.recoveryPower);
            }
        } else {
            workoutStepClone.power = applySmartTargetPower(workoutStepClone.power);
            workoutStepClone.powerEnd = applySmartTargetPower(workoutStepClone.powerEnd);
            workoutStepClone.recoveryPower = applySmartTargetPower(workoutStepClone.recoveryPower);
        }
        return workoutStepClone;
    }

    public final int applySmartTargetPower(int value) {
        // The offset is added only to positive values, and only for scaled copies or when the
        // smart target setting is on; the scale always applies. Value 200, offset 3, scale 90
        // gives (203*90)/100 = 182; without the offset, 200*90/100 = 180.
        if (value > 0 && (this.isCopy || PreferencesHelper.getInstance().getSettings().isSmartTarget())) {
            return ((getOffsetForHr(value) + value) * this.scalePercent) / 100;
        }
        return (value * this.scalePercent) / 100;
    }

    /**
     * Uses the stored box when one exists and only logs its fields; with none stored it derives a
     * box from the power profile via fillScores.
     */
    public final void loadTargetBox() {
        SmartTargetBox findSmartTargetBox = SessionSyncHelper.findSmartTargetBox();
        this.targetBox = findSmartTargetBox;
        if (findSmartTargetBox == null) {
            fillScores();
            return;
        }
        ActivityBoxHelper.logDebug("SmartTargetHandler", "anaerobicOffset............. " + this.targetBox.anaerobicOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "neuromuscularOffset......... " + this.targetBox.neuromuscularOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "vo2maxOffset................ " + this.targetBox.vo2maxOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "thresholdOffset............. " + this.targetBox.thresholdOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "tempoOffset................. " + this.targetBox.tempoOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "aerobicOffset............... " + this.targetBox.aerobicOffset);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "vo2maxHrLimit............... " + this.targetBox.vo2maxHrLimit);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "thresholdHrLimit............ " + this.targetBox.thresholdHrLimit);
        ActivityBoxHelper.logDebug("SmartTargetHandler", "tempoHrLimit................ " + this.targetBox.tempoHrLimit);
        StringBuilder builder = new StringBuilder("aerobicHrLimit.............. ");
        ErrorReporter.appendAndLog(this.targetBox.aerobicHrLimit, "SmartTargetHandler", builder);
    }

    public final void fillScores() {
        // Fetched before the try, so a failure here reaches the caller instead of being logged
        // below.
        AbstractCollection powerProfile = PowerProfileBeanBox.getInstance();
        try {
            ActivityBoxHelper.logDebug("SmartTargetHandler", "fillingScores... ");
            // A fresh box replaces any earlier one, so offsets not set below keep SmartTargetBox
            // defaults.
            this.targetBox = new SmartTargetBox();
            Iterator it = powerProfile.iterator();
            while (it.hasNext()) {
                RecordBox recordBox = (RecordBox) it.next();
                SparseIntArray sparseIntArray = this.recordScores;
                // A slot takes an exact duration match or, when exactly the earlier slots are
                // filled, the first longer record in place of a missing one: a profile starting at
                // 10 puts that record in slot 1 through the size-0 case, and a later 30 fills slot
                // 2 exactly.
                if (recordBox.getElapsed() == 6 || (sparseIntArray.size() == 0 && recordBox.getElapsed() > 6)) {
                    sparseIntArray.append(1, computeScore(recordBox, RecordsBean.B6SE_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "B6SE_RECORD... " + sparseIntArray.get(1));
                    continue;
                }
                if (recordBox.getElapsed() == 30 || (sparseIntArray.size() == 1 && recordBox.getElapsed() > 30)) {
                    sparseIntArray.append(2, computeScore(recordBox, RecordsBean.B30SE_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "B30SE_RECORD... " + sparseIntArray.get(2));
                    continue;
                }
                if (recordBox.getElapsed() == 60 || (sparseIntArray.size() == 2 && recordBox.getElapsed() > 60)) {
                    sparseIntArray.append(3, computeScore(recordBox, RecordsBean.BME_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "BME_RECORD... " + sparseIntArray.get(3));
                    continue;
                }
                if (recordBox.getElapsed() == 300 || (sparseIntArray.size() == 3 && recordBox.getElapsed() > 300)) {
                    sparseIntArray.append(4, computeScore(recordBox, RecordsBean.B5ME_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "B5ME_RECORD... " + sparseIntArray.get(4));
                    continue;
                }
                if (recordBox.getElapsed() == 1200 || (sparseIntArray.size() == 4 && recordBox.getElapsed() > 1200)) {
                    sparseIntArray.append(5, computeScore(recordBox, RecordsBean.B20ME_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "B20ME_RECORD... " + sparseIntArray.get(5));
                    continue;
                }
                if (recordBox.getElapsed() == 3600 || (sparseIntArray.size() == 5 && recordBox.getElapsed() > 3600)) {
                    sparseIntArray.append(6, computeScore(recordBox, RecordsBean.B60ME_RECORD()));
                    ActivityBoxHelper.logDebug("SmartTargetHandler", "B60ME_POSITION... " + sparseIntArray.get(6));
                    continue;
                }
                // Only an exact 7200, or a longer record once all six earlier slots are filled,
                // reaches slot 7; any other record is skipped.
                if (recordBox.getElapsed() != 7200 && (sparseIntArray.size() != 6 || recordBox.getElapsed() <= 7200)) {
                    continue;
                }
                sparseIntArray.append(7, computeScore(recordBox, RecordsBean.B120ME_RECORD()));
                ActivityBoxHelper.logDebug("SmartTargetHandler", "B120ME_POSITION... " + sparseIntArray.get(7));
                // Marks the profile complete; offsets below are computed only when this is set.
                this.filled = true;
                // the two-hour record is the last one read
                break;
            }
            // The heart-rate limits are set from the threshold whether or not the profile is
            // complete, as integer percentages of it.
            int hrThreshold = PreferencesHelper.getInstance().getUser().getHrThreshold();
            this.targetBox.vo2maxHrLimit = (AppConstants.VO2MAX_HR_PERCENT.intValue() * hrThreshold) / 100;
            this.targetBox.thresholdHrLimit = hrThreshold;
            this.targetBox.tempoHrLimit = (AppConstants.TEMPO_HR_PERCENT.intValue() * hrThreshold) / 100;
            this.targetBox.aerobicHrLimit = (AppConstants.AEROBIC_HR_PERCENT.intValue() * hrThreshold) / 100;
            if (this.filled) {
                // Each offset is the mean of two slot scores minus the slot 4 score, through
                // normalizeOffset: with slot 3 at 60, slot 2 at 70 and slot 4 at 50, anaerobic is
                // (60+70)/2 - 50 = 15, which becomes 5.
                this.targetBox.anaerobicOffset = normalizeOffset(((this.recordScores.get(3) + this.recordScores.get(2)) / 2) - this.recordScores.get(4));
                this.targetBox.neuromuscularOffset = normalizeOffset(((this.recordScores.get(1) + this.recordScores.get(2)) / 2) - this.recordScores.get(4));
                this.targetBox.vo2maxOffset = normalizeOffset(((this.recordScores.get(3) + this.recordScores.get(4)) / 2) - this.recordScores.get(4));
                this.targetBox.thresholdOffset = normalizeOffset(((this.recordScores.get(5) + this.recordScores.get(4)) / 2) - this.recordScores.get(4));
                this.targetBox.tempoOffset = normalizeOffset(((this.recordScores.get(5) + this.recordScores.get(6)) / 2) - this.recordScores.get(4));
                this.targetBox.aerobicOffset = normalizeOffset(((this.recordScores.get(7) + this.recordScores.get(6)) / 2) - this.recordScores.get(4));
                ActivityBoxHelper.logDebug("SmartTargetHandler", "anaerobicOffset............. " + this.targetBox.anaerobicOffset);
                ActivityBoxHelper.logDebug("SmartTargetHandler", "neuromuscularOffset......... " + this.targetBox.neuromuscularOffset);
                ActivityBoxHelper.logDebug("SmartTargetHandler", "vo2maxOffset................ " + this.targetBox.vo2maxOffset);
                ActivityBoxHelper.logDebug("SmartTargetHandler", "thresholdOffset............. " + this.targetBox.thresholdOffset);
                ActivityBoxHelper.logDebug("SmartTargetHandler", "tempoOffset................. " + this.targetBox.tempoOffset);
                ActivityBoxHelper.logDebug("SmartTargetHandler", "aerobicOffset............... " + this.targetBox.aerobicOffset);
                return;
            }
            // An incomplete profile leaves every offset at its SmartTargetBox default while the
            // heart-rate limits are already set.
            ActivityBoxHelper.logDebug("SmartTargetHandler", "radar profile is not completed ");
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "error parsing power profile ", "SmartTargetHandler");
        }
    }

    /**
     * Stores the box locally first, then uploads it to the user's smartTarget document and makes
     * the shared handler reread storage.
     */
    public final void saveTargetBox() {
        SessionSyncHelper.storeSmartTargetBox(this.targetBox);
        SessionSyncHelper sessionSyncHelper = SessionSyncHelper.getInstance();
        SmartTargetBox smartTargetBox = this.targetBox;
        ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "updateSmartTarget ");
        // Set on the same object already stored locally, so the upload carries id 0 and this box
        // keeps 0 afterwards.
        smartTargetBox.id = 0L;
        ((FirebaseFirestore) sessionSyncHelper.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("files").document("smartTarget").set(smartTargetBox);
        // The shared handler rereads storage, which now holds the box saved above.
        getInstance().loadTargetBox();
    }

    /**
     * A scale of 100 returns this handler itself, not a copy. Otherwise the copy starts from a new
     * box, is marked isCopy so later calls add offsets regardless of the setting, and gets this
     * handler's six offsets only if the smart target setting is on at this moment.
     */
    public final SmartTargetHandler withScale(int percent) {
        if (percent == 100) {
            return this;
        }
        SmartTargetHandler smartTargetHandler = new SmartTargetHandler(false);
        smartTargetHandler.isCopy = true;
        if (PreferencesHelper.getInstance().getSettings().isSmartTarget()) {
            SmartTargetBox smartTargetBox = smartTargetHandler.targetBox;
            SmartTargetBox currentBox = this.targetBox;
            smartTargetBox.neuromuscularOffset = currentBox.neuromuscularOffset;
            smartTargetBox.anaerobicOffset = currentBox.anaerobicOffset;
            smartTargetBox.vo2maxOffset = currentBox.vo2maxOffset;
            smartTargetBox.thresholdOffset = currentBox.thresholdOffset;
            smartTargetBox.tempoOffset = currentBox.tempoOffset;
            smartTargetBox.aerobicOffset = currentBox.aerobicOffset;
        }
        smartTargetHandler.scalePercent = percent;
        return smartTargetHandler;
    }
}
