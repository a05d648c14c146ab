/*
 * A workout step as read and written with Gson, holding cadence, heart-rate and power targets, a
 * repeat count and optional nested steps. The static build method turns an app WorkoutStep, and
 * any child steps it holds, into a flat list of steps whose power targets are in percent of FTP.
 * transformToFtp changes the step's own power or heart-rate targets in place. Heart-rate targets
 * are rescaled to threshold units using the user read from PreferencesHelper, and a power target
 * is created from them when the step has none. Each step should get transformToFtp once, because a
 * second call works on values that were already converted.
 */
package es.zalreto.xproject.intervals.model;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

import unnamed.ActivityBoxHelper;
import unnamed.AppConstants;
import com.google.gson.annotations.SerializedName;
import unnamed.ErrorReporter2;
import unnamed.WorkoutStep;

public class IntervalsStep  {

	private final static String TAG="IntervalsStep";
	
    public final static String UNITS_HR_ZONE="hr_zone";
    public final static String UNITS_HR_MAX="%hr";
    public final static String UNITS_HR_LT="%lthr";
    public final static String UNITS_POWER_ZONE="power_zone";
    public final static String UNITS_POWER_FTP="%ftp";
    public final static String UNITS_POWER_W="w";
	
	@SerializedName("cadence")
	private Cadence cadence;
	
	@SerializedName("distance")
	private float distance;
	
	@SerializedName("duration")
	private int duration;
	
	@SerializedName("hr")
	private Hr hr;
	
	@SerializedName("power")
	private Power power;
	
	@SerializedName("ramp")
	private boolean ramp;
	
	@SerializedName("reps")
	private int reps;
	
	/**
	 * Nested steps of a repeated block; each one has the same shape as this step.
	 */
	@SerializedName("steps")
	private IntervalsStep[] steps;
	
	@SerializedName("text")
	private String text;
	
	public Cadence getCadence() {
		return cadence;
	}
	
	public float getDistance() {
		return distance;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null; the same holds for getReps and
	 * isRamp.
	 */
	public Integer getDuration() {
		return duration;
	}
	
	public Hr getHr() {
		return hr;
	}
	
	public Power getPower() {
		return power;
	}

	public Integer getReps() {
		return reps;
	}
	
	public IntervalsStep[] getSteps() {
		return steps;
	}

	public String getText() {

		return text;
		
	}

	public String getUnits() {
		// Returns an empty string rather than null when the step has no power target.
		return power!=null?power.getUnits():"";
	}
	
	
	public Boolean isRamp() {
		return ramp;
	}
	
	/**
	 * True when the power or heart-rate target gives no single value but a nonzero start or end.
	 * For example, power with value 0, start 80 and end 90 counts as a range.
	 */
	public Boolean isRange() {
		return (power!=null&&power.getValue()==0&&(power.getStart()!=0||power.getEnd()!=0))||(hr!=null&&hr.getValue()==0&&(hr.getStart()!=0||hr.getEnd()!=0));
	}
	
	public void setCadence(Cadence cadence) {
		this.cadence = cadence;
	}
	
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	/**
	 * Unboxing means a null argument throws NullPointerException; a call with a primitive int goes
	 * to the int overload further down instead. setRamp and setReps have the same pair.
	 */
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	
	public void setHr(Hr hr) {
		this.hr = hr;
	}
	
	public void setPower(Power power) {
		this.power = power;
	}
	
	public void setRamp(Boolean ramp) {
		this.ramp = ramp;
	}
	
	public void setReps(Integer reps) {
		this.reps = reps;
	}
	
	public void setSteps(IntervalsStep[] steps) {
		this.steps = steps;
	}
	
	public void setText(String text) {
		this.text = text;
	}

    /**
     * Makes one work step, plus a recovery step when the source has recovery time. The work step's
     * duration covers all repeats of work and recovery: repeat 3, time 60 and recovery 30 give
     * 270.
     */
    private static ArrayList<IntervalsStep> basicStep(WorkoutStep s) {
        ArrayList<IntervalsStep> resultado = new ArrayList<>();

        IntervalsStep step = new IntervalsStep();
        if (s.isPowerRamp()) {
            step.setRamp(true);
        }
        int reps = s.getRepeat();
        int duracion = s.getTime() + s.getRecoveryTime();
        step.setDuration(reps * duracion);
        step.setReps(s.getRepeat());

        String suffix = "";
        if ( step.getReps() > 0 ) {
            suffix = "x "+step.getReps();
        }

        // The label shows seconds only when the time is not a whole number of minutes: time 90
        // with power 85 gives "1m30s 85%", and time 120 gives "2m 85%".
        if (s.getTime()%60 > 0) {
            step.setText((s.getTime()/60)+"m"+(s.getTime()%60)+"s "+s.getPower()+"%");
        } else {
            step.setText((s.getTime()/60)+"m "+s.getPower()+"%");
        }

        Power p = new Power();
        p.setUnits(UNITS_POWER_FTP);
        p.setDuration(s.getTime());
        // A ramp keeps start and end and leaves value at 0, which is the shape isRange treats as a
        // range.
        if (s.isPowerRamp()) {
            p.setDuration(s.getTime());
            p.setStart((float)s.getPower());
            p.setEnd((float)s.getPowerEnd());
        } else {
            p.setValue(s.getPower());
        }

        step.setPower(p);

        resultado.add(step);

        // The recovery step has no text and no reps, and its single power value is the recovery
        // power, in the same FTP units.
        if ( s.getRecoveryTime() > 0 ) {
            step = new IntervalsStep();
            step.setDuration(s.getRecoveryTime());
            p = new Power();
            p.setDuration(s.getRecoveryTime());
            p.setUnits(UNITS_POWER_FTP);
            p.setValue(s.getRecoveryPower());
            step.setPower(p);
            resultado.add(step);
        }

        return resultado;
    }

    /**
     * The outer loop runs getRepeat times, so a repeat of 0 or less gives an empty list. A step
     * with children expands each child, and each child still multiplies its own duration by its
     * own repeat. Two outer repeats of two children that both have recovery give 8 steps.
     */
    public static ArrayList<IntervalsStep> build(WorkoutStep ws) {
        ArrayList<IntervalsStep> resultado = new ArrayList<>();

        for (int rep=0; rep < ws.getRepeat(); rep++) {

            if ( ws.size() > 0 ) {
                for (WorkoutStep s : ws) {
                    resultado.addAll(basicStep(s));
                }
            } else {
                resultado.addAll(basicStep(ws));
            }

        }

        return resultado;
    }

    /**
     * Positive inputs below SIZE_60 return SIZE_40, and others pass through unchanged. Zero or
     * negative inputs give 0.
     */
    private float ppmToPower(float ppm, int lt) {
        if ( ppm > 0 ) {
            if ( ppm < AppConstants.SIZE_60 ) {
                return AppConstants.SIZE_40;
            } else {
                return ppm;
            }

        }
        return 0;
    }

    private float zoneToHr(float z) {
        // The cast truncates, so zone 2.7 is treated as zone 2. Zones 7 and 8 give the same
        // result, and any other number gives 0.
        switch ((int)z) {
            case 1:
                return AppConstants.SIZE_40;

            case 2:
                return AppConstants.SIZE_60;

            case 3:
                return AppConstants.SIZE_75;

            case 4:
                return AppConstants.SIZE_87;

            case 5:
                return AppConstants.SIZE_106;

            case 6:
                return AppConstants.SIZE_120;

            case 7:
            case 8:
                return AppConstants.SIZE_150;
        }

        return 0;
    }

    private float zoneToPower(float z) {
        // Same table as zoneToHr, except that zone 8 has its own value, SIZE_1000. Out-of-range
        // zones give 0.
        switch ((int)z) {
            case 1:
                return AppConstants.SIZE_40;

            case 2:
                return AppConstants.SIZE_60;

            case 3:
                return AppConstants.SIZE_75;

            case 4:
                return AppConstants.SIZE_87;

            case 5:
                return AppConstants.SIZE_106;

            case 6:
                return AppConstants.SIZE_120;

            case 7:
                return AppConstants.SIZE_150;

            case 8:
                return AppConstants.SIZE_1000;
        }

        return 0;
    }

    /**
     * Returns the units the target was in before conversion, not the units it has afterwards. With
     * no power or heart-rate target, or with unrecognised power units, nothing changes and "%ftp"
     * is returned.
     */
    public String transformToFtp(int ftp) {
        String resultado = UNITS_POWER_FTP;
        try {

            if ( power != null) {
                if (UNITS_POWER_FTP.equals(power.getUnits())) {
                    return UNITS_POWER_FTP;
                }
                if (UNITS_POWER_W.equals(power.getUnits())) {
                    // Watts become percent of FTP: 250 W with ftp 200 gives 125. The division is
                    // in float, so an ftp of 0 gives infinity or NaN instead of an exception. The
                    // units stay "w", so any further call divides again.
                    power.setEnd( (power.getEnd() * 100f) / ftp);
                    power.setStart( (power.getStart() * 100f) / ftp);
                    power.setValue( (power.getValue() * 100f) / ftp);
                    return UNITS_POWER_W;
                } else if (UNITS_POWER_ZONE.equals(power.getUnits())) {
                    // The zone numbers are replaced by the table values, but the units stay
                    // "power_zone".
                    power.setEnd( zoneToPower(power.getEnd()));
                    power.setValue( zoneToPower(power.getValue()));
                    power.setStart( zoneToPower(power.getStart()));

                    return UNITS_POWER_ZONE;
                } else {
                    return UNITS_POWER_FTP;
                }
            } else if ( hr != null ) {

                User user = PreferencesHelper.getInstance().getUser();
                int lt = user.getHrThreshold();

                // once the user's threshold is known the result is in threshold units, even if a later step fails
                resultado = UNITS_HR_LT;

                // The new power target gets only the duration and the values below; its units are
                // never set.
                power = new Power();
                power.setDuration(hr.getDuration());

                if ( UNITS_HR_MAX.equals(hr.getUnits()) ) {
                    int max = user.getHrMax();
                    hr.setUnits(UNITS_HR_LT);

                    // Rescales from percent of max to percent of threshold: 90 with max 190 and
                    // threshold 170 gives about 100. The rescaled values are then copied to power.
                    hr.setEnd(( hr.getEnd() * max ) / lt);
                    hr.setValue(( hr.getValue() * max ) / lt);
                    hr.setStart(( hr.getStart() * max ) / lt);

                    power.setEnd(hr.getEnd());
                    power.setValue(hr.getValue());
                    power.setStart(hr.getStart());

                } else if ( UNITS_HR_ZONE.equals( hr.getUnits())) {
                    hr.setEnd(zoneToHr(hr.getEnd()));
                    hr.setValue(zoneToHr(hr.getValue()));
                    hr.setStart(zoneToHr(hr.getStart()));

                    hr.setUnits(UNITS_HR_LT);

                    // The values were already mapped through zoneToHr, so ppmToPower only raises
                    // small positive values and passes the rest through.
                    power.setEnd(ppmToPower(hr.getEnd(), lt));
                    power.setValue(ppmToPower(hr.getValue(), lt));
                    power.setStart(ppmToPower(hr.getStart(), lt));
                } else {
                    // Heart-rate targets in other units, including values already in threshold
                    // units, are copied to power as they are, and the units are left alone.
                    power.setEnd(hr.getEnd());
                    power.setValue(hr.getValue());
                    power.setStart(hr.getStart());
                }

            }
        } catch (Exception e) {
            ActivityBoxHelper.logDebug(TAG,"error transform "+e);
            ErrorReporter2.getInstance().recordException(e);

        }

        return resultado;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRamp(boolean ramp) {
        this.ramp = ramp;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }
}
