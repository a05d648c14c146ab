/*
 * Holds per-pedal cycling metrics (power split, torque effectiveness and pedal smoothness) for one
 * record, with -1 marking any value not supplied. The RecordMesg constructor copies each non-null
 * field from a FIT record and turns its left/right balance into two percentages. The left and
 * right power getters fill a missing side from the other, and hasData reports whether anything was
 * set. The static getLefRightBalance maps a right-side percentage back onto the 0–360 scale the
 * constructor reads.
 */
package es.zalreto.xproject.model;

import com.garmin.fit.RecordMesg;

import com.google.gson.annotations.SerializedName;

public class PowerBalanceBean {

    /**
     * Sentinel for an unset metric; comparisons with the float fields unbox it, so they compare
     * numerically against -1.
     */
    public static final Float INVALID = -1F;

    @SerializedName("leftOrCombinedPedalSmoothness")
    float leftOrCombinedPedalSmoothness;

    @SerializedName("leftPedalPowerPercentage")
    float leftPedalPowerPercentage;

    @SerializedName("leftTorqueEffectiveness")
    float leftTorqueEffectiveness;

    @SerializedName("rightPedalPowerPercentage")
    float rightPedalPowerPercentage;

    @SerializedName("rightPedalSmoothness")
    float rightPedalSmoothness;

    @SerializedName("rightTorqueEffectiveness")
    float rightTorqueEffectiveness;

    public PowerBalanceBean() {
        init();
    }

    private void init() {
        rightPedalPowerPercentage = INVALID;
        leftPedalPowerPercentage = INVALID;
        rightTorqueEffectiveness = INVALID;
        leftTorqueEffectiveness = INVALID;
        leftOrCombinedPedalSmoothness = INVALID;
        rightPedalSmoothness = INVALID;
    }

    /**
     * Returns the right-side percentage on the 0–360 scale, truncated: 40% gives 144.0 and so 144.
     * It reads the raw field, so an unset right side (-1) gives -3.6, truncated to -3, even when
     * the left side is known.
     */
    public Integer getLefRightBalance() {
        return getLefRightBalance(rightPedalPowerPercentage).intValue();
    }

    public float getLeftOrCombinedPedalSmoothness() {
        return leftOrCombinedPedalSmoothness;
    }

    public float getLeftPedalPowerPercentage() {
        // Only the missing side is derived: with left unset and right at 40, this returns 60; with
        // both unset it returns -1.
        if(leftPedalPowerPercentage == INVALID && rightPedalPowerPercentage!=INVALID){
            return 100-rightPedalPowerPercentage;
        }
        return leftPedalPowerPercentage;
    }

    public float getLeftTorqueEffectiveness() {
        return leftTorqueEffectiveness;
    }

    public float getRightPedalPowerPercentage() {
        // Mirror of the left getter: left at 35 with right unset yields 65.
        if(rightPedalPowerPercentage == INVALID && leftPedalPowerPercentage!=INVALID){
            return 100-leftPedalPowerPercentage;
        }
        return rightPedalPowerPercentage;
    }

    public float getRightPedalSmoothness() {
        return rightPedalSmoothness;
    }

    public float getRightTorqueEffectiveness() {
        return rightTorqueEffectiveness;
    }

    public boolean hasData() {
        // True as soon as one metric differs from -1; a record with a single field present still
        // counts.
        return rightPedalPowerPercentage!=INVALID || leftPedalPowerPercentage!=INVALID
                || rightTorqueEffectiveness!=INVALID || leftTorqueEffectiveness!=INVALID
                || leftOrCombinedPedalSmoothness!=INVALID || rightPedalSmoothness!=INVALID;
    }

    public void setLeftOrCombinedPedalSmoothness(float leftOrCombinedPedalSmoothness) {
        this.leftOrCombinedPedalSmoothness = leftOrCombinedPedalSmoothness;
    }

    public void setLeftPedalPowerPercentage(float leftPedalPowerPercentage) {
        this.leftPedalPowerPercentage = leftPedalPowerPercentage;
    }

    public void setLeftTorqueEffectiveness(float leftTorqueEffectiveness) {
        this.leftTorqueEffectiveness = leftTorqueEffectiveness;
    }

    public void setRightPedalPowerPercentage(float rightPedalPowerPercentage) {
        this.rightPedalPowerPercentage = rightPedalPowerPercentage;
    }

    public void setRightPedalSmoothness(float rightPedalSmoothness) {
        this.rightPedalSmoothness = rightPedalSmoothness;
    }

    public void setRightTorqueEffectiveness(float rightTorqueEffectiveness) {
        this.rightTorqueEffectiveness = rightTorqueEffectiveness;
    }

    /**
     * Inverse of the constructor's scaling, rightPercent × 360 / 100: 50 maps to 180.
     */
    public static Float getLefRightBalance(float rightPedalPowerPercentage) {
        return rightPedalPowerPercentage*360/100;
    }

    public PowerBalanceBean(RecordMesg recordMsg) {
        init();
        // Each metric is copied only when the record carries it; otherwise the -1 set by init
        // stays.
        if ( recordMsg.getLeftPedalSmoothness() != null ) {
            leftOrCombinedPedalSmoothness = recordMsg.getLeftPedalSmoothness();
        }
        if ( recordMsg.getLeftTorqueEffectiveness() != null ) {
            leftTorqueEffectiveness = recordMsg.getLeftTorqueEffectiveness();
        }
        if ( recordMsg.getRightTorqueEffectiveness() != null ) {
            rightTorqueEffectiveness = recordMsg.getRightTorqueEffectiveness();
        }
        if ( recordMsg.getRightPedalSmoothness() != null ) {
            rightPedalSmoothness = recordMsg.getRightPedalSmoothness();
        }
        if ( recordMsg.getLeftRightBalance() != null ) {
            // The raw balance b is read as a share of 360: b = 144 gives right 144×100/360 = 40
            // and left (360−144)×100/360 = 60, so the two sum to 100.
            rightPedalPowerPercentage = recordMsg.getLeftRightBalance().shortValue()*100F/360F;
            leftPedalPowerPercentage = (360F-recordMsg.getLeftRightBalance().shortValue())*100F/360F;
        }
    }
}
