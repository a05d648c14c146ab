/*
 * A power or heart-rate-derived target for one step, given as a single value or as a start and end
 * range. It also holds the units string and the duration. IntervalsStep treats value 0 with a
 * nonzero start or end as a range.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class Power {
	
	@SerializedName("duration")
	private long duration;
	
	@SerializedName("end")
	private float end;
	
	@SerializedName("start")
	private float start;
	
	/**
	 * One of the units constants declared in IntervalsStep, such as "%ftp" or "w".
	 */
	@SerializedName("units")
	private String units;
	
	@SerializedName("value")
	private float value;
	
	public long getDuration() {
		return duration;
	}
	
	public float getEnd() {
		return end;
	}
	
	public float getStart() {
		return start;
	}
	
	public String getUnits() {
		return units;
	}
	
	public float getValue() {
		return value;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void setEnd(float end) {
		this.end = end;
	}
	
	public void setStart(float start) {
		this.start = start;
	}
	
	public void setUnits(String units) {
		this.units = units;
	}
	
	public void setValue(float value) {
		this.value = value;
	}
	

}
