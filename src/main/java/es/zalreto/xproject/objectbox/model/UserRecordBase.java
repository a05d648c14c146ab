/*
 * Base for a list of RecordBox values that also carries a type, an owner uuid and a timestamp.
 * fromMap rebuilds the list from a map of plain values, and toMap produces such a map. load
 * appends the records that a subclass reads from its local file through retrieveLocalFile and
 * parse. Subclasses also supply retrieveLocalData and save.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import unnamed.ErrorReporter2;

public abstract class UserRecordBase extends ArrayList<RecordBox> implements Serializable {
    public static final String LIST = "list";
    /**
     * Type codes for the type field; nothing in this class reads type.
     */
    public static final int TYPE_FTP = 1;
    public static final int TYPE_POWERPROFILE = 2;
    public static final int TYPE_RECORD = 3;
    public static final int TYPE_ACTIVITY_POWERPROFILE = 4;
    public static final int TYPE_PARTAKER_POWERPROFILE = 5;
    public static final int TYPE_PARTAKER_POWERPROFILE30 = 6;
    public static final int TYPE_PARTAKER_ACTIVITY = 7;
    public static final int TYPE_LASTMONTHS_RECORD = 8;
    public int type;
    public String uuid;
    @SerializedName("timestamp")
    protected long timestamp;
    public long id;

    public void fromMap(Map<String, Object> map) {
        this.clear();

        // This throws if the list key is missing (NullPointerException in the loop) or if the
        // timestamp is not a Long, because casting an Object to long unboxes a Long. Nothing here
        // catches these errors, and clear() has already emptied the list by then.
        ArrayList<Map> list = (ArrayList) map.get(LIST);
        timestamp = (long) map.get("timestamp");
        // The user's stored weight is the default weight for every record built below.
        final float weight = PreferencesHelper.getInstance().getUser().getWeight();

        for (final Map li : list) {
            // Entries must hold numeric timestamp and value keys; a missing one throws
            // NullPointerException on the Number cast.
            long timestamp = ((Number) li.get("timestamp")).longValue();
            float value = ((Number) li.get("value")).floatValue();

            RecordBox record = new RecordBox(value, weight, timestamp);

            // a stored w/kg value gives the weight for this record
            if (li.get("wkg") != null) {
                float wkg = ((Number) li.get("wkg")).floatValue();
                // Example: value 250 with wkg 3.125 gives a weight of 250 / 3.125 = 80. A wkg of 0
                // or less keeps the stored weight and avoids dividing by zero.
                if (wkg>0) {
                    record = new RecordBox(value, value / wkg, timestamp);
                }
            }

            if (li.get("elapsed") != null) {
                record.setElapsed(((Number) li.get("elapsed")).longValue());
            }

            this.add(record);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * load does not clear the list first, so calling it twice appends the file's records twice. A
     * missing file changes nothing, and a null parse result resets timestamp to 0.
     */
    public UserRecordBase load() {
        try {
            File file = retrieveLocalFile();
            if (file.exists()) {
                UserRecordBase userRecordHistory = parse();
                if (userRecordHistory != null) {
                    timestamp = userRecordHistory.getTimestamp();
                    addAll(userRecordHistory);

                    // With no saved timestamp, the newest record's timestamp is used; for example,
                    // records at 100 and 250 give 250.
                    if (timestamp == 0) {
                        for (RecordBox recordBox : this) {
                            if (recordBox.getTimestamp() > timestamp) {
                                timestamp = recordBox.getTimestamp();
                            }
                        }
                    }
                } else {
                    timestamp = 0;
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().logException(e);
        }
        return this;
    }

    public abstract UserRecordBase parse() throws FileNotFoundException;

    public abstract File retrieveLocalFile();

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HashMap<String, Object> toMap() {
        final HashMap<String, Object> result = new HashMap<>();
        result.put("timestamp", timestamp);
        // singletonList(this).get(0) is this list itself, so the map holds a reference to it
        // rather than a copy.
        result.put(LIST, Collections.singletonList(this).get(0));
        return result;
    }

    public abstract UserRecordBase retrieveLocalData();

    public abstract void save();

}
