/*
 * Records an item by type, name and key, together with its owner, a creation timestamp and a
 * generated identifier, with its fields mapped to JSON through Gson. The four-argument constructor
 * fills in the timestamp and the identifier. The empty constructor leaves every field at its
 * default, for setters or deserialization to fill.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import java.util.Calendar;

import unnamed.DateUtils;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;
import unnamed.NumberFormats;

@Keep
public class Trash {
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("key")
    private String key;
    @SerializedName("ownerUuid")
    private String ownerUuid;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("uuid")
    private String uuid;

    public Trash() {
    }

    public Trash(String key, String name, String ownerUuid, String type) {
        this.type=type;
        this.name=name;
        this.key = key;
        this.ownerUuid = ownerUuid;
        // timestamp comes from DateUtils.now(), while the date inside uuid comes from a separate
        // Calendar read.
        this.timestamp = DateUtils.now();
        // The id joins, with hyphens, the owner's first five characters, today's date as yyyyMMdd
        // and NumberFormats.randomDigits(7), giving a form like abcde-yyyyMMdd-<digits>. An
        // ownerUuid shorter than five characters throws StringIndexOutOfBoundsException, and a
        // null one throws NullPointerException.
        this.uuid=this.ownerUuid.substring(0,5) + "-" + DateUtils.format("yyyyMMdd", Calendar.getInstance()) + "-" + NumberFormats.randomDigits(7);
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getOwnerUuid() {
        return ownerUuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUuid(String ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
