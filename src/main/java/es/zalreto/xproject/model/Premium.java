/*
 * Plain data holder for a user's premium status: three expiration values, a file-received value, a
 * premium flag, a timestamp and a uuid, read and written through bean getters and setters. The
 * @SerializedName keys equal the field names, so Gson reads and writes JSON with those exact keys.
 * @IgnoreExtraProperties lets Firestore ignore document properties that have no matching member in
 * this class.
 */
package es.zalreto.xproject.model;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Premium {
    /**
     * Gson type token for parsing a single Premium, as in gson.fromJson(json, BEAN_TYPE).
     */
    public static final Type BEAN_TYPE = new TypeToken<Premium>(){}.getType();

    /**
     * The long fields default to 0 when a source omits them, so 0 is what callers see for a
     * missing value.
     */
    @SerializedName("expirationBeerDate")
    private long expirationBeerDate;

    @SerializedName("expirationMisterDate")
    private long expirationMisterDate;

    @SerializedName("expirationRacerDate")
    private long expirationRacerDate;

    @SerializedName("garminFileReceived")
    private long garminFileReceived;

    @SerializedName("premium")
    private boolean premium;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Unlike the numeric fields, uuid is null rather than 0 when absent.
     */
    @SerializedName("uuid")
    private String uuid;

    public long getExpirationBeerDate() {
        return expirationBeerDate;
    }

    public long getExpirationMisterDate() {
        return expirationMisterDate;
    }

    public long getExpirationRacerDate() {
        return expirationRacerDate;
    }

    public long getGarminFileReceived() {
        return garminFileReceived;
    }

    public boolean getPremium() {
        return premium;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExpirationBeerDate(long expirationBeerDate) {
        this.expirationBeerDate = expirationBeerDate;
    }

    public void setExpirationMisterDate(long expirationMisterDate) {
        this.expirationMisterDate = expirationMisterDate;
    }

    public void setExpirationRacerDate(long expirationRacerDate) {
        this.expirationRacerDate = expirationRacerDate;
    }

    public void setGarminFileReceived(long garminFileReceived) {
        this.garminFileReceived = garminFileReceived;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
