/*
 * Gson-mapped activity record with times, distance, device, source and external ids. copy
 * overwrites this object with another's data. Two helpers turn the string ids into numbers, and
 * each swallows parse errors but signals failure differently: the external id yields null, the
 * Strava id yields 0.
 */
package es.zalreto.xproject.intervals.model;

import android.text.TextUtils;

import java.util.Calendar;

import com.google.gson.annotations.SerializedName;

public class IntervalsActivity
{
	/**
	 * Copies every field except id, so the receiver keeps its own identity; Calendar fields are
	 * shared by reference, so changing one activity's dates afterwards changes the other's too.
	 */
	public void copy(IntervalsActivity activity)
	{
		start_date_local = activity.start_date_local;
		strava_id = activity.strava_id;
		source = activity.source;
		external_id = activity.external_id;
		device_name = activity.device_name;
		description = activity.description;
		elapsed_time = activity.elapsed_time;
		moving_time = activity.moving_time;
		distance = activity.distance;
		name = activity.name;
		start_date = activity.start_date;
	}

	@SerializedName("description")
	private String description;
	@SerializedName("device_name")
	private String device_name;
	/**
	 * Primitive distance and times read as 0 when absent from the JSON.
	 */
	@SerializedName("distance")
	private float distance;
	@SerializedName("elapsed_time")
	private long elapsed_time;
	@SerializedName("external_id")
	private String external_id;
	@SerializedName("id")
	private String id;
	@SerializedName("moving_time")
	private long moving_time;
	@SerializedName("name")
	private String name;
	@SerializedName("source")
	private String source;
	@SerializedName("start_date")
	private Calendar start_date;
	@SerializedName("start_date_local")
	private Calendar start_date_local;
	@SerializedName("strava_id")
	private String strava_id;

	public String getDescription()
	{
		return description;
	}

	public String getDevice_name()
	{
		return device_name;
	}

	public float getDistance()
	{
		return distance;
	}

	public long getElapsed_time()
	{
		return elapsed_time;
	}

	public String getExternal_id()
	{
		return external_id;
	}

	/**
	 * Returns null for a GARMIN_CONNECT source with an empty external_id. Otherwise it parses
	 * external_id whatever the source, so "12345" gives 12345, while null or non-numeric text
	 * falls into the catch and yields null.
	 */
	public Long getGarminIdNullSafe()
	{
		try
		{
			if ("GARMIN_CONNECT".equals(source) && TextUtils.isEmpty(external_id))
			{
				return null;
			}
			return Long.parseLong(external_id);
		}
		catch (Exception e)
		{
			// Ignored
		}
		return null;
	}

	public String getId()
	{
		return id;
	}

	public long getMoving_time()
	{
		return moving_time;
	}

	public String getName()
	{
		return name;
	}

	public String getSource()
	{
		return source;
	}

	public Calendar getStart_date()
	{
		return start_date;
	}

	public Calendar getStart_date_local()
	{
		return start_date_local;
	}

	/**
	 * Long.parseLong throws on null or on text such as "abc", which is caught, so the result is 0L
	 * rather than null and callers must treat 0 as missing.
	 */
	public Long getStravaIdNullSafe()
	{
		try
		{
			return Long.parseLong(strava_id);
		}
		catch (Exception e)
		{
			// Ignored
		}
		return 0L;
	}

	public String getStrava_id()
	{
		return strava_id;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDevice_name(String device_name)
	{
		this.device_name = device_name;
	}

	public void setDistance(float distance)
	{
		this.distance = distance;
	}

	public void setElapsed_time(long elapsed_time)
	{
		this.elapsed_time = elapsed_time;
	}

	public void setExternal_id(String external_id)
	{
		this.external_id = external_id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMoving_time(long moving_time)
	{
		this.moving_time = moving_time;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setStart_date(Calendar start_date)
	{
		this.start_date = start_date;
	}

	public void setStart_date_local(Calendar start_date_local)
	{
		this.start_date_local = start_date_local;
	}

	public void setStrava_id(String strava_id)
	{
		this.strava_id = strava_id;
	}
}
