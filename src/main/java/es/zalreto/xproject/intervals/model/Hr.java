/*
 * Gson-mapped target with duration, start, end, value and units, laid out like Cadence, with plain
 * getters and setters only.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class Hr
{
	@SerializedName("duration")
	private long duration;
	@SerializedName("end")
	private float end;
	@SerializedName("start")
	private float start;
	@SerializedName("units")
	private String units;
	@SerializedName("value")
	private float value;

	public long getDuration()
	{
		return duration;
	}

	public float getEnd()
	{
		return end;
	}

	public float getStart()
	{
		return start;
	}

	public String getUnits()
	{
		return units;
	}

	public float getValue()
	{
		return value;
	}

	/**
	 * Takes a boxed Long that is unboxed into the primitive field, so passing null throws
	 * NullPointerException; the other setters take primitives.
	 */
	public void setDuration(Long duration)
	{
		this.duration = duration;
	}

	public void setEnd(float end)
	{
		this.end = end;
	}

	public void setStart(float start)
	{
		this.start = start;
	}

	public void setUnits(String units)
	{
		this.units = units;
	}

	public void setValue(float value)
	{
		this.value = value;
	}
}
