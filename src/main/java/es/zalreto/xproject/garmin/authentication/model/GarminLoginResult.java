/*
 * Gson-mapped reply of the Garmin login request, holding the error, garmin_request and result
 * strings read from the JSON fields of the same names.
 */
package es.zalreto.xproject.garmin.authentication.model;

import com.google.gson.annotations.SerializedName;

public class GarminLoginResult {
    @SerializedName("error")
    private String error;
    @SerializedName("garmin_request")
    private String garmin_request;
    @SerializedName("result")
    private String result;

    public String getError() {
        return this.error;
    }

    public String getGarmin_request() {
        return this.garmin_request;
    }

    public String getResult() {
        return this.result;
    }

    /**
     * Matches result against "success" ignoring case, so "SUCCESS" gives true; a null result gives
     * false, since equalsIgnoreCase called on the literal accepts null.
     */
    public Boolean isSuccess() {
        if ("success".equalsIgnoreCase(this.result)) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGarmin_request(String garmin_request) {
        this.garmin_request = garmin_request;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
