/*
 * Gson-mapped target with a duration, a start and end value, a single value and a units label,
 * with no logic beyond field access.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class Cadence
{
	/**
	 * Primitive fields stay 0 when the JSON omits them, so an absent value can't be told apart
	 * from zero.
	 */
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

	public void setDuration(long duration)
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
