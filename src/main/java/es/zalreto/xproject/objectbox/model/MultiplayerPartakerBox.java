/*
 * Stores one participant of a multiplayer session in ObjectBox and converts it to and from the
 * MultiplayerPartaker model. The converting constructor copies the plain fields. When server is
 * true, it also rebuilds the two power profiles from their map form through fromMap. getPartaker
 * goes the other way and turns any stored profiles back into maps with toMap. fromMap reads the
 * current user's weight from PreferencesHelper each time it runs.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.Map;

@Entity
public class MultiplayerPartakerBox {

    private static final String TAG = "MultiplayerPartakerBox";

    /**
     * ObjectBox needs a no-argument constructor to create instances when reading.
     */
    public MultiplayerPartakerBox() {
    }

    public MultiplayerPartakerBox(MultiplayerPartaker partaker, boolean server) {
        this.sessionId = partaker.sessionId;
        this.ownerUuid = partaker.ownerUuid;
        this.name = partaker.name;
        this.timestamp = partaker.timestamp;
        this.workoutName = partaker.workoutName;
        this.workoutType = partaker.workoutType;
        this.fileName = partaker.fileName;
        this.weight = partaker.weight;
        this.status = partaker.status;
        this.ftp = partaker.ftp;
        this.wbal = partaker.wbal;
        this.hrThreshold = partaker.hrThreshold;
        this.hrMax = partaker.hrMax;
        this.server = server;
        // Profiles are filled only when server is true and the incoming map is present; otherwise
        // both fields stay null.
        if (server) {
            if (partaker.powerProfile30 != null) {
                // Type 6 tags the 30 profile and type 5 the plain one. getPartaker picks them back
                // by field, not by type.
                this.powerProfile30 = fromMap(6, partaker.powerProfile30);
            }
        }
        if (server) {
            if (partaker.powerProfile != null) {
                this.powerProfile = fromMap(5, partaker.powerProfile);
            }
        }
    }

    public long id;

    public String sessionId;
    public String ownerUuid;
    public String name;
    public long timestamp;
    public String workoutName;
    public String workoutType;
    public String status;
    public String fileName;
    public int ftp;
    public int wbal;
    public long hrThreshold;
    public float hrMax;
    public float weight;
    public boolean server;

    /**
     * Neither profile field has a Property in MultiplayerPartakerBox_, and neither is written by
     * its cursor's put.
     */
    public PowerProfileBeanBox powerProfile30;
    public PowerProfileBeanBox powerProfile;

    /**
     * Expects a map holding a timestamp stored as a Long and an optional list of record maps. Each
     * record holds a numeric timestamp and value, plus an optional wkg and elapsed.
     */
    private PowerProfileBeanBox fromMap(int type, Map<String, Object> data) {
        PowerProfileBeanBox bean = new PowerProfileBeanBox();
        bean.type = type;
        // The cast accepts only a Long, while the record fields below accept any Number.
        bean.timestamp = (Long) data.get("timestamp");
        ArrayList list = (ArrayList) data.get("list");
        // Default weight for every record, read once per call even when there is no list.
        float weight = PreferencesHelper.getInstance().getUser().getWeight();
        // With no list, the bean keeps its type and timestamp but holds no records.
        if (list != null) {
            for (Object good : list) {
                Map<String, Object> record = (Map<String, Object>) good;
                long recordTimestamp = ((Number) record.get("timestamp")).longValue();
                float recordPower = ((Number) record.get("value")).floatValue();
                RecordBox recordBox = new RecordBox(recordPower, weight, recordTimestamp);
                // A positive wkg replaces the default weight with the one the record implies. For
                // example, a value of 300 with a wkg of 4.0 gives a weight of 75. A zero or
                // negative wkg keeps the preference weight.
                if (record.get("wkg") != null) {
                    float recordWkg = ((Number) record.get("wkg")).floatValue();
                    if (recordWkg > 0) {
                        recordBox = new RecordBox(recordPower, recordPower / recordWkg, recordTimestamp);
                    }
                }
                // Elapsed is set only when the record carries it.
                if (record.get("elapsed") != null) {
                    long recordElapsed = ((Number) record.get("elapsed")).longValue();
                    recordBox.setElapsed(recordElapsed);
                }
                bean.add(recordBox);
            }
        }
        return bean;
    }

    /**
     * The id and the server flag are not copied, so a round trip through this box drops them.
     */
    public MultiplayerPartaker getPartaker() {
        MultiplayerPartaker partaker = new MultiplayerPartaker();
        partaker.ownerUuid = this.ownerUuid;
        partaker.timestamp = this.timestamp;
        partaker.weight = this.weight;
        partaker.ftp = this.ftp;
        partaker.fileName = this.fileName;
        partaker.status = this.status;
        partaker.wbal = this.wbal;
        partaker.name = this.name;
        partaker.workoutName = this.workoutName;
        partaker.workoutType = this.workoutType;
        partaker.hrThreshold = this.hrThreshold;
        partaker.hrMax = this.hrMax;
        partaker.sessionId = this.sessionId;
        if (this.powerProfile != null) {
            partaker.powerProfile = this.powerProfile.toMap();
        }
        if (this.powerProfile30 != null) {
            partaker.powerProfile30 = this.powerProfile30.toMap();
        }
        return partaker;
    }


}
