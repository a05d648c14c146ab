/*
 * An ObjectBox entity linking an intervals event to a local file. It records the event's remote
 * id, its local start time and its last update time in milliseconds, along with the current user's
 * uuid.
 */
package es.zalreto.xproject.objectbox.model;

import androidx.annotation.Keep;

import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.Serializable;


@Keep
@Entity
public class IntervalsEventBox implements Serializable {

    public long id;
    public long intervalsId;
    public long startDate;
    public long timestamp;
    public String uuid;
    public String fileName;

    public IntervalsEventBox(){}

    /**
     * Leaves id at 0 so the store assigns a new id on the first put. The event's update time
     * becomes timestamp, and the uuid comes from preferences at construction time.
     */
    public IntervalsEventBox(Event event, String fileName){
        this.timestamp = event.getUpdated().getTimeInMillis();
        this.intervalsId = event.getId();
        this.startDate = event.getStart_date_local().getTimeInMillis();
        this.uuid = PreferencesHelper.getInstance().getUuid();
        this.fileName = fileName;
    }
}
