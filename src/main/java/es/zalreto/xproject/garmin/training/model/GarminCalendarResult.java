/*
 * Gson-mapped reply of the Garmin calendar query, holding a result status, an error text and the
 * list of schedule ids; GarminCalendarRequest returns it from GarminTrainingRest.query_calendar.
 */
package es.zalreto.xproject.garmin.training.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class GarminCalendarResult {
    @SerializedName("error")
    private String error;
    @SerializedName("result")
    private String result;
    @SerializedName("scheduleIdList")
    private ArrayList<Long> scheduleIdList;

    public String getError() {
        return this.error;
    }

    public String getResult() {
        return this.result;
    }

    public ArrayList<Long> getScheduleIdList() {
        return this.scheduleIdList;
    }

    /**
     * False when the id list is null, as when the reply omits scheduleIdList, or when it is empty;
     * true once it holds at least one id.
     */
    public boolean hasScheduled() {
        ArrayList<Long> ids = this.scheduleIdList;
        return (ids == null || ids.isEmpty()) ? false : true;
    }

    /**
     * Case-insensitive match against "success"; a null result gives false.
     */
    public boolean isSuccess() {
        if ("success".equalsIgnoreCase(this.result)) {
            return true;
        }
        return false;
    }

    public String result() {
        return this.result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScheduleIdList(ArrayList<Long> scheduleIdList) {
        this.scheduleIdList = scheduleIdList;
    }
}
