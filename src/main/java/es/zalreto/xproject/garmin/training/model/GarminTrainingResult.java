/*
 * Gson-mapped reply of the Garmin training upload, returned by GarminTrainingRequest, holding the
 * result status, the error text, and the workoutId and scheduleId the reply carries.
 */
package es.zalreto.xproject.garmin.training.model;

import com.google.gson.annotations.SerializedName;

public class GarminTrainingResult {
    @SerializedName("error")
    private String error;
    @SerializedName("result")
    private String result;
    /**
     * The boxed Long fields stay null when the reply omits them, so unboxing them without a check
     * throws NullPointerException.
     */
    @SerializedName("scheduleId")
    private Long scheduleId;
    @SerializedName("workoutId")
    private Long workoutId;

    public String getError() {
        return this.error;
    }

    public String getResult() {
        return this.result;
    }

    public Long getScheduleId() {
        return this.scheduleId;
    }

    public Long getWorkoutId() {
        return this.workoutId;
    }

    /**
     * Case-insensitive match on "success"; a null result gives false.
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

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setWorkoutId(Long workoutId) {
        this.workoutId = workoutId;
    }
}
