package es.zalreto.xproject.intervals.model;

import unnamed.EnumNameAlias;

/**
 * Upload result mapped from the alias keys. activityID is boxed, so it stays null when the
 * response omits it.
 */
public class IntervalsUploadStatus {
	
	@EnumNameAlias("activity_id")
	private Long activityID;
	
	@EnumNameAlias("error")
	private String error;
	
	@EnumNameAlias("external_id")
	private String externalID;
	
	@EnumNameAlias("id")
	private String id;
	
	@EnumNameAlias("status")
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
