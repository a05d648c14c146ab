/*
 * Holds one zone's accumulated power, speed and heart-rate amounts as floats, with Gson names that
 * match the field names; add merges another instance into this one field by field.
 */
package es.zalreto.xproject.model;

import com.google.gson.annotations.SerializedName;

public class ZoneBean {
	
	@SerializedName("powerValue")
	protected float powerValue;
	
	@SerializedName("speedValue")
	protected float speedValue;
	
	@SerializedName("hrValue")
	protected float hrValue;
	
	public ZoneBean() {
		this.powerValue = 0;
		this.speedValue = 0;
		this.hrValue = 0;
	}
	
	/**
	 * The arguments come in the order power, heart rate, speed, which is not the order the fields
	 * are declared in.
	 */
	public ZoneBean(float powerValue, float hrValue, float speedValue) {
		this.powerValue = powerValue;
		this.speedValue = speedValue;
		this.hrValue = hrValue;
	}



	public float getHrValue() {
		return hrValue;
	}

	public float getPowerValue() {
		return powerValue;
	}

	public float getSpeedValue() {
		return speedValue;
	}

	public void setHrValue(float hrValue) {
		this.hrValue = hrValue;
	}

	public void setPowerValue(float powerValue) {
		this.powerValue = powerValue;
	}

	public void setSpeedValue(float speedValue) {
		this.speedValue = speedValue;
	}
	
	/**
	 * Sums all three values in place. The argument is only read and must not be null.
	 */
	public void add(ZoneBean zoneBean) {
		this.powerValue += zoneBean.powerValue;
		this.hrValue += zoneBean.hrValue;
		this.speedValue += zoneBean.speedValue;
	}

	
}
