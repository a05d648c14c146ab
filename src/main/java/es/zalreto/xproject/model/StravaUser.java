/*
 * Pairs a uuid with a Strava id and records when the pairing was created.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import java.util.Calendar;

import androidx.annotation.Keep;

@Keep
public class StravaUser {

    private String uuid;
    private Long stravaId;
    private Long insertDate;

    /**
     * Leaves every field null; only the two-argument constructor stamps insertDate.
     */
    public StravaUser(){

    }
    public StravaUser(String uuid, Long stravaId) {
        this.uuid = uuid;
        this.stravaId = stravaId;
        // insertDate is the current time in epoch milliseconds at construction.
        this.insertDate = Calendar.getInstance().getTimeInMillis();
    }

    public Long getInsertDate() {
        return insertDate;
    }

    public Long getStravaId() {
        return stravaId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setInsertDate(Long insertDate) {
        this.insertDate = insertDate;
    }

    public void setStravaId(Long stravaId) {
        this.stravaId = stravaId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
