package es.zalreto.xproject.intervals.model;

import unnamed.EnumNameAlias;

/**
 * A target as either a single value or a start/end range, in the given units. Unset numbers are 0,
 * which the step logic reads as absent.
 */
public class Power {
	
	@EnumNameAlias("duration")
	private long duration;
	
	@EnumNameAlias("end")
	private float end;
	
	@EnumNameAlias("start")
	private float start;
	
	@EnumNameAlias("units")
	private String units;
	
	@EnumNameAlias("value")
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
