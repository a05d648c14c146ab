/*
 * A Gson model of an upload status reply: the upload's id, its status and error text, an external
 * id, and the id of the activity it produced. activityID is a boxed Long, so it stays null when
 * the reply omits it.
 */
package es.zalreto.xproject.intervals.model;

import com.google.gson.annotations.SerializedName;

public class IntervalsUploadStatus {
	
	@SerializedName("activity_id")
	private Long activityID;
	
	@SerializedName("error")
	private String error;
	
	@SerializedName("external_id")
	private String externalID;
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("status")
	private String status;

	public Long getActivityID() {
		return activityID;
	}

	public String getError() {
		return error;
	}

	public String getExternalID() {
		return externalID;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public void setActivityID(Long activityID) {
		this.activityID = activityID;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setExternalID(String externalID) {
		this.externalID = externalID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	
}
