/*
 * Gson-mapped athlete record, returned both inside the login result and by the athlete lookup
 * call, holding id, name, icu_ftp and a Strava flag.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class IntervalsAthlete
{
	/**
	 * Kept as a String, not a number, and null when the JSON omits it.
	 */
	@SerializedName("icu_ftp")
	private String icu_ftp;
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("strava_authorized")
	private boolean strava_authorized;

	public String getIcu_ftp()
	{
		return icu_ftp;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isStrava_authorized()
	{
		return strava_authorized;
	}

	public void setIcu_ftp(String icu_ftp)
	{
		this.icu_ftp = icu_ftp;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setStrava_authorized(boolean strava_authorized)
	{
		this.strava_authorized = strava_authorized;
	}
}
