/*
 * Gson-mapped reply of the Garmin schedule deletion, holding only the result status returned for
 * GarminTrainingRest.delete_schedule.
 */
package es.zalreto.xproject.garmin.training.model;

import com.google.gson.annotations.SerializedName;

public class GarminDeleteScheduleResult {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return this.result;
    }

    /**
     * True only when result equals "success" ignoring case; a null result gives false.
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

    public void setResult(String result) {
        this.result = result;
    }
}
