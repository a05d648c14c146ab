/*
 * Persists one FitInstant sample as a flat ObjectBox row and converts it back. The FitInstant
 * constructor copies the sample fields, builds key from type and timestamp, packs hrZones into the
 * semicolon string mrrValues and copies the six power-balance floats. transformToBean reverses
 * this, rebuilding the power balance and the zone array through getPowerBalance and getMrrValues.
 * Some fields change name across the mapping: sequence is kept in wbal and calories in
 * temperature.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.PowerBalanceBean;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.FitInstant;

@Entity
public class FitInstantBox implements Serializable {
    private static final String TAG = "FitInstant";
    public static final String RECORD = "record";

    public long id;

    public String key;

    public int wbal;
    public String type;
    public double longitude;
    public double latitude;
    public double altitude;
    public long timestamp;
    public int hr;
    public float speed;
    public int cadence;
    public int power;
    public long elapsedSeconds;
    public int temperature;

    public float leftPedalPowerPercentage;
    public float rightPedalPowerPercentage;
    public float leftOrCombinedPedalSmoothness;
    public float rightPedalSmoothness;
    public float leftTorqueEffectiveness;
    public float rightTorqueEffectiveness;

    public String mrrValues;

    /**
     * Splits mrrValues on ';', and String.split drops trailing empty strings, so "120;140;" yields
     * [120, 140]. A null or empty value gives an empty array, and any token that is not an integer
     * makes parseInt throw NumberFormatException.
     */
    public Integer[] getMrrValues() {

        ArrayList<Integer> values = new ArrayList<>();

        if(mrrValues!= null && !mrrValues.isEmpty()) {
            String[] split = mrrValues.split(";");

            for(String v: split) {
                values.add(Integer.parseInt(v));
            }
        }

        return values.toArray(new Integer[0]);
    }

    /**
     * Always returns a new bean; when the stored sample had no power balance, all six values are
     * 0.
     */
    public PowerBalanceBean getPowerBalance() {
        PowerBalanceBean bean = new PowerBalanceBean();
        bean.setLeftPedalPowerPercentage(this.leftPedalPowerPercentage);
        bean.setRightPedalPowerPercentage(this.rightPedalPowerPercentage);
        bean.setLeftOrCombinedPedalSmoothness(this.leftOrCombinedPedalSmoothness);
        bean.setRightPedalSmoothness(this.rightPedalSmoothness);
        bean.setRightTorqueEffectiveness(this.rightTorqueEffectiveness);
        bean.setLeftTorqueEffectiveness(this.leftTorqueEffectiveness);

        return bean;

    }

    public FitInstantBox() {
    }

    /**
     * The result never has null hrZones: a sample stored with null hrZones comes back with an
     * empty array.
     */
    public FitInstant transformToBean() {

        FitInstant instant = new FitInstant();
        instant.timestamp = this.timestamp;
        instant.type = this.type;
        instant.sequence = this.wbal;
        instant.power = this.power;
        instant.calories = this.temperature;
        instant.elapsed = this.elapsedSeconds;
        instant.cadence = this.cadence;
        instant.heartRate = this.hr;
        instant.speed = this.speed;
        instant.latitude = this.latitude;
        instant.longitude = this.longitude;
        instant.altitude = this.altitude;

        // Adding Power balance
        instant.powerBalance = getPowerBalance();

        // Adding MRR
        instant.hrZones = getMrrValues();

        return instant;
    }

    public FitInstantBox(FitInstant instant) {

        this.type = instant.type;
        this.timestamp = instant.timestamp;
        this.wbal = instant.sequence;
        // key is type and timestamp joined with no separator; for example, type "record" at
        // timestamp 1000 gives "record1000".
        this.key = type + timestamp;
        this.wbal = instant.sequence;
        this.altitude = instant.altitude;
        this.latitude = instant.latitude;
        this.longitude = instant.longitude;
        this.elapsedSeconds = instant.elapsed;
        this.hr = instant.heartRate;
        this.temperature = instant.calories;
        this.cadence = instant.cadence;
        this.power = instant.power;
        this.speed = instant.speed;

        // Each value is written with a trailing ';', so [120, 140] becomes "120;140;" and an empty
        // array becomes "". When hrZones is null, mrrValues stays null.
        if (instant.hrZones != null) {
            StringBuilder s = new StringBuilder();
            for (Integer value : instant.hrZones) {
                s.append(String.format("%d;", value));
            }

            this.mrrValues = s.toString();
        }

        // Without a power balance the six floats keep their default of 0.
        if (instant.powerBalance != null) {
            this.rightPedalPowerPercentage = instant.powerBalance.getRightPedalPowerPercentage();
            this.leftPedalPowerPercentage = instant.powerBalance.getLeftPedalPowerPercentage();
            this.rightTorqueEffectiveness = instant.powerBalance.getRightTorqueEffectiveness();
            this.leftTorqueEffectiveness = instant.powerBalance.getLeftTorqueEffectiveness();
            this.leftOrCombinedPedalSmoothness = instant.powerBalance.getLeftOrCombinedPedalSmoothness();
            this.rightPedalSmoothness = instant.powerBalance.getRightPedalSmoothness();
        }

    }
}
