/*
 * A Gson model of one zone entry from a workout document: its number, id, name, color and percent
 * range, its bounds, and the seconds spent in it. All numeric fields are boxed, so they stay null
 * when the JSON leaves them out.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class ZoneTime {
	
	@SerializedName("color")
	private String color;
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("max")
	private Integer max;
	
	/**
	 * Lower and upper power bounds of the zone, next to the separate max field.
	 */
	@SerializedName("maxWatts")
	private Integer maxWatts;
	
	@SerializedName("minWatts")
	private Integer minWatts;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("percentRange")
	private String percentRange;
	
	@SerializedName("secs")
	private Integer secs;
	
	@SerializedName("zone")
	private Integer zone;
	
	public String getColor() {
		return color;
	}
	
	public String getId() {
		return id;
	}
	
	public Integer getMax() {
		return max;
	}
	
	public Integer getMaxWatts() {
		return maxWatts;
	}
	
	public Integer getMinWatts() {
		return minWatts;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPercentRange() {
		return percentRange;
	}
	
	public Integer getSecs() {
		return secs;
	}
	
	public Integer getZone() {
		return zone;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setMax(Integer max) {
		this.max = max;
	}
	
	public void setMaxWatts(Integer maxWatts) {
		this.maxWatts = maxWatts;
	}
	
	public void setMinWatts(Integer minWatts) {
		this.minWatts = minWatts;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPercentRange(String percentRange) {
		this.percentRange = percentRange;
	}
	
	public void setSecs(Integer secs) {
		this.secs = secs;
	}
	
	public void setZone(Integer zone) {
		this.zone = zone;
	}
	
	
	
}
