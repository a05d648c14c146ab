/*
 * ObjectBox entity recording one imported activity file: where it came from, its IDs on external
 * services, its owner's uuid, and whether it carried power-profile or zone data. The FitBean
 * constructor copies that metadata and stamps the import time, and ActivityBoxCursor writes the
 * public fields to the store.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityBoxHelper;

/**
 * Keep protects the class from removal or renaming during code shrinking.
 */
@Keep
@Entity
public class ActivityBox implements Serializable {

    private static final String TAG = "ActivityBox";

    /**
     * Zero until the first put; the cursor writes the assigned id back here.
     */
    public long id;
    // File name
    public String fileName;
    // FIT file source
    public String source;
    // Created
    public long timestamp;
    // File created
    public long timeCreated;
    // user uuid identifier
    public String userUuid;
    // Garmin ID
    public Long garminID;
    // Strava ID
    public Long stravaID;
    // Intervals ID
    public String intervalsId;
    // external application ID
    public String externalId;

    public String fit;

    public boolean powerProfile;
    public boolean zones;

    /**
     * ObjectBox needs this no-argument constructor to create the objects it reads.
     */
    public ActivityBox() {
    }

    public void trace() {
        ActivityBoxHelper.logDebug(TAG, "ab.fileName : " + this.fileName);
        ActivityBoxHelper.logDebug(TAG, "ab.stravaID: " + this.stravaID);
        ActivityBoxHelper.logDebug(TAG, "ab.garminID: " + this.garminID);
        ActivityBoxHelper.logDebug(TAG, "ab.intervalsId: " + this.intervalsId);
        ActivityBoxHelper.logDebug(TAG, "ab.source: " + this.source);
        ActivityBoxHelper.logDebug(TAG, "ab.id: " + this.id);
    }

    public ActivityBox(FitBean fitBean) {

        this.fileName = fitBean.getFileName();
        this.source = fitBean.getSource();
        // timestamp is the device clock when this object is built, while timeCreated comes from
        // the file.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.timeCreated = fitBean.getTimeCreated();
        this.stravaID = fitBean.getActivityID();
        this.userUuid = PreferencesHelper.getInstance().getUuid();
        this.fit = fitBean.getStravaExternalID();
        this.garminID = fitBean.getGarminID();

        List<RecordBox> profile = fitBean.getPowerProfile();
        // A null or an empty profile both give false; only presence is recorded, not the data.
        // externalId is not set by this constructor.
        powerProfile = (profile != null && !profile.isEmpty());
        zones = (fitBean.getZonesBean() != null);
        intervalsId = fitBean.getIntervalsId();
    }

}
