package es.zalreto.xproject.intervals.model;

import unnamed.EnumNameAlias;

/**
 * Time-in-zone entry mapped from the alias keys. Every numeric field is boxed and stays null when
 * absent, so unboxing secs, zone or the watt bounds without a check can throw.
 */
public class ZoneTime {
	
	@EnumNameAlias("color")
	private String color;
	
	@EnumNameAlias("id")
	private String id;
	
	@EnumNameAlias("max")
	private Integer max;
	
	@EnumNameAlias("maxWatts")
	private Integer maxWatts;
	
	@EnumNameAlias("minWatts")
	private Integer minWatts;
	
	@EnumNameAlias("name")
	private String name;
	
	@EnumNameAlias("percentRange")
	private String percentRange;
	
	@EnumNameAlias("secs")
	private Integer secs;
	
	@EnumNameAlias("zone")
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
