/*
 * A Gson model of a workout's content: its steps, its summary figures and the time spent in each
 * zone. The steps are IntervalsStep objects, and any of them can hold nested steps of its own.
 * IntervalsWorkout reads the description and updated time from here when it is built from an app
 * workout.
 */
package es.zalreto.xproject.intervals.model;

import java.util.Calendar;

import com.google.gson.annotations.SerializedName;

public class WorkoutDoc  {

	/**
	 * Boxed numbers such as this one stay null when the JSON omits them, unlike distance and
	 * indoor, which default to 0 and false.
	 */
	@SerializedName("average_watts")
	private Integer average_watts;
	
	@SerializedName("description")
	private String description;
	
	@SerializedName("distance")
	private float distance;
	
	@SerializedName("duration")
	private Long duration;
	
	@SerializedName("indoor")
	private boolean indoor;
	
	@SerializedName("moving_time")
	private Long moving_time;
	
	@SerializedName("normalized_power")
	private Integer normalized_power;
	
	/**
	 * Top-level steps, in order; repeated blocks keep their children inside each step.
	 */
	@SerializedName("steps")
	private IntervalsStep[] steps;
	
	@SerializedName("target")
	private String target;
	
	@SerializedName("updated")
	private Calendar updated;
	
	@SerializedName("variability_index")
	private Double variability_index;
	
	@SerializedName("zoneTimes")
	private ZoneTime[] zoneTimes;
	
	public Integer getAverage_watts() {
		return average_watts;
	}
	
	public String getDescription() {
		return description;
	}

	public float getDistance() {
		return distance;
	}

	public Long getDuration() {
		return duration;
	}

	public Long getMoving_time() {
		return moving_time;
	}

	public Integer getNormalized_power() {
		return normalized_power;
	}

	public IntervalsStep[] getSteps() {
		return steps;
	}

	public String getTarget() {
		return target;
	}

	public Calendar getUpdated() {
		return updated;
	}

	public Double getVariability_index() {
		return variability_index;
	}

	public ZoneTime[] getZoneTimes() {
		return zoneTimes;
	}
	
	/**
	 * False both when there is no steps array and when it is empty, so callers need no separate
	 * null check.
	 */
	public boolean hasSteps() {
		return steps!=null&&steps.length>0;
	}
	
	public boolean isIndoor() {
		return indoor;
	}

	public void setAverage_watts(Integer average_watts) {
		this.average_watts = average_watts;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	
	public void setIndoor(boolean indoor) {
		this.indoor = indoor;
	}
	
	public void setMoving_time(Long moving_time) {
		this.moving_time = moving_time;
	}
	
	public void setNormalized_power(Integer normalized_power) {
		this.normalized_power = normalized_power;
	}
	
	public void setSteps(IntervalsStep[] steps) {
		this.steps = steps;
	}
	
	public void setTarget(String target) {
		this.target = target;
	}
	
	public void setUpdated(Calendar updated) {
		this.updated = updated;
	}
	
	public void setVariability_index(Double variability_index) {
		this.variability_index = variability_index;
	}
	
	public void setZoneTimes(ZoneTime[] zoneTimes) {
		this.zoneTimes = zoneTimes;
	}

}
