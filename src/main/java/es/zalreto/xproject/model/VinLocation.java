/*
 * Describes one located person: coordinates, name, e-mail, uuid and a creation time, plus sharing
 * and alert settings, supporter and mister markers, city and web or social links, and activity and
 * profile flags. It is stored through Gson under the @SerializedName keys and through Firestore,
 * which ignores unknown keys on read. The five-argument constructor fills position and identity,
 * stamps the current time and copies supporter and mister from the PreferencesHelper singleton;
 * everything else comes through setters. Unlike User, every field crosses a Parcel, with booleans
 * carried as text.
 */
package es.zalreto.xproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class VinLocation implements Parcelable {

    /**
     * Type for ArrayList<VinLocation>, captured by an anonymous TypeToken subclass because a class
     * literal cannot carry the element type. Pass it to Gson when reading a JSON array of entries.
     */
    public static final Type ARRAY_BEAN_TYPE = new TypeToken<ArrayList<VinLocation>>() {
    }.getType();

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;


    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("timestamp")
    private long timestamp;


    @SerializedName("shareEmail")
    private boolean shareEmail;

    @SerializedName("denyNotification")
    private boolean denyNotification;

    @SerializedName("shareDistance")
    private boolean shareDistance;

    @SerializedName("mapsAlert")
    private boolean mapsAlert;

    @SerializedName("mapsAlertThreshold")
    private int mapsAlertThreshold;


    @SerializedName("supporter")
    private boolean supporter;

    @SerializedName("mister")
    private boolean mister;

    @SerializedName("city")
    private String city;

    @SerializedName("web")
    private String web;

    @SerializedName("facebook")
    private String facebook;

    @SerializedName("instagram")
    private String instagram;


    @SerializedName("avalaible")
    private boolean avalaible;

    @SerializedName("swim")
    private boolean swim;

    @SerializedName("run")
    private boolean run;

    @SerializedName("cycling")
    private boolean cycling;

    @SerializedName("tri")
    private boolean tri;

    @SerializedName("others")
    private String others;

    @SerializedName("qualification")
    private String qualification;

    @SerializedName("nutrition")
    private boolean nutrition;

    @SerializedName("coaching")
    private boolean coaching;

    @SerializedName("racer")
    private boolean racer;


    /**
     * Empty constructor for Firestore and Gson. Unlike the five-argument one, it stamps no
     * timestamp and reads no preferences, so those fields stay 0 and false until set.
     */
    public VinLocation() {

    }

    /**
     * Takes longitude before latitude, the reverse of the parcel order. Fields not named here,
     * such as city or the activity flags, stay at their defaults.
     */
    public VinLocation(double longitude, double latitude, String name, String email, String uuid) {

        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.email = email;
        this.uuid = uuid;

        // Current time as epoch milliseconds, fixed at construction; later edits through setters
        // do not refresh it.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        // Both flags are copied from the PreferencesHelper singleton once, so later preference
        // changes do not reach an existing entry.
        this.supporter = PreferencesHelper.getInstance().isSupporter();
        this.mister = PreferencesHelper.getInstance().isMister();
    }

    public String getCity() {

        return city;
    }

    public String getEmail() {

        return email;
    }

    public String getFacebook() {

        return facebook;
    }

    public String getInstagram() {

        return instagram;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public int getMapsAlertThreshold() {

        return mapsAlertThreshold;
    }

    public String getName() {

        return name;
    }

    public String getOthers() {

        return others;
    }

    public String getQualification() {

        return qualification;
    }

    public long getTimestamp() {

        return timestamp;
    }

    public String getUuid() {

        return uuid;
    }

    public String getWeb() {

        return web;
    }

    public boolean isAvalaible() {

        return avalaible;
    }

    public boolean isCoaching() {

        return coaching;
    }

    public boolean isCycling() {

        return cycling;
    }

    public boolean isDenyNotification() {

        return denyNotification;
    }

    public boolean isMapsAlert() {

        return mapsAlert;
    }

    public boolean isMister() {

        return mister;
    }

    public boolean isNutrition() {

        return nutrition;
    }

    public boolean isRacer() {

        return racer;
    }

    public boolean isRun() {

        return run;
    }

    public boolean isShareDistance() {

        return shareDistance;
    }

    public boolean isShareEmail() {

        return shareEmail;
    }

    public boolean isSupporter() {

        return supporter;
    }

    public boolean isSwim() {

        return swim;
    }

    public boolean isTri() {

        return tri;
    }

    public void setAvalaible(boolean avalaible) {

        this.avalaible = avalaible;
    }

    public void setCity(String city) {

        this.city = city;
    }

    public void setCoaching(boolean coaching) {

        this.coaching = coaching;
    }

    public void setCycling(boolean cycling) {

        this.cycling = cycling;
    }

    public void setDenyNotification(boolean denyNotification) {

        this.denyNotification = denyNotification;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    public void setFacebook(String facebook) {

        this.facebook = facebook;
    }

    public void setInstagram(String instagram) {

        this.instagram = instagram;
    }

    public void setLatitude(double latitude) {

        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {

        this.longitude = longitude;
    }

    public void setMapsAlert(boolean mapsAlert) {

        this.mapsAlert = mapsAlert;
    }

    public void setMapsAlertThreshold(int mapsAlertThreshold) {

        this.mapsAlertThreshold = mapsAlertThreshold;
    }

    public void setMister(boolean mister) {

        this.mister = mister;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setNutrition(boolean nutrition) {

        this.nutrition = nutrition;
    }

    public void setOthers(String others) {

        this.others = others;
    }

    public void setQualification(String qualification) {

        this.qualification = qualification;
    }

    public void setRacer(boolean racer) {

        this.racer = racer;
    }

    public void setRun(boolean run) {

        this.run = run;
    }

    public void setShareDistance(boolean shareDistance) {

        this.shareDistance = shareDistance;
    }

    public void setShareEmail(boolean shareEmail) {

        this.shareEmail = shareEmail;
    }

    public void setSupporter(boolean supporter) {

        this.supporter = supporter;
    }

    public void setSwim(boolean swim) {

        this.swim = swim;
    }

    public void setTimestamp(long timestamp) {

        this.timestamp = timestamp;
    }

    public void setTri(boolean tri) {

        this.tri = tri;
    }

    public void setUuid(String uuid) {

        this.uuid = uuid;
    }

    public void setWeb(String web) {

        this.web = web;
    }

    /**
     * Android rebuilds entries from a Parcel through this field. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public VinLocation createFromParcel(Parcel in) {

            return new VinLocation(in);
        }

        @Override
        public VinLocation[] newArray(int size) {

            return new VinLocation[size];
        }
    };

    // Booleans travel through the parcel as strings; order must match writeToParcel
    public VinLocation(Parcel in) {

        // Latitude is read first to match writeToParcel, even though the five-argument constructor
        // lists longitude first. Swapping these two reads would silently exchange the coordinates,
        // because both are doubles.
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        uuid = in.readString();
        email = in.readString();
        timestamp = in.readLong();

        // Boolean.parseBoolean yields true only for 'true', ignoring case, and false for null or
        // any other text. The 'true' and 'false' strings from String.valueOf therefore round-trip
        // exactly.
        shareEmail = Boolean.parseBoolean(in.readString());
        denyNotification = Boolean.parseBoolean(in.readString());
        shareDistance = Boolean.parseBoolean(in.readString());
        mapsAlert = Boolean.parseBoolean(in.readString());
        // The threshold is a raw int sitting between text-encoded booleans. Its position must
        // match the writeInt in writeToParcel, or every later read is misaligned.
        mapsAlertThreshold = in.readInt();

        supporter = Boolean.parseBoolean(in.readString());
        mister = Boolean.parseBoolean(in.readString());
        // These strings may be null: Parcel.writeString accepts null and readString returns it as
        // null, so unset links survive the round trip.
        city = in.readString();
        web = in.readString();
        facebook = in.readString();
        instagram = in.readString();

        avalaible = Boolean.parseBoolean(in.readString());
        swim = Boolean.parseBoolean(in.readString());
        run = Boolean.parseBoolean(in.readString());
        cycling = Boolean.parseBoolean(in.readString());
        tri = Boolean.parseBoolean(in.readString());
        others = in.readString();
        qualification = in.readString();
        nutrition = Boolean.parseBoolean(in.readString());
        coaching = Boolean.parseBoolean(in.readString());
        // Reading stops after racer. Any value appended to writeToParcel needs a matching read
        // here, at the end, to keep both sides in step.
        racer = Boolean.parseBoolean(in.readString());
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // NOOP
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes all 27 fields in a fixed order that the Parcel constructor reads back one by one.
        // The groups are six identity values, five sharing values, six profile strings and flags,
        // then ten activity and profile values.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeString(email);
        dest.writeLong(timestamp);

        // Each boolean goes out as 'true' or 'false' through String.valueOf rather than as a raw
        // value. The reader parses it back with Boolean.parseBoolean, so both sides must keep the
        // text form together.
        dest.writeString(String.valueOf(shareEmail));
        dest.writeString(String.valueOf(denyNotification));
        dest.writeString(String.valueOf(shareDistance));
        dest.writeString(String.valueOf(mapsAlert));
        dest.writeInt(mapsAlertThreshold);

        dest.writeString(String.valueOf(supporter));
        dest.writeString(String.valueOf(mister));
        dest.writeString(city);
        dest.writeString(web);
        dest.writeString(facebook);
        dest.writeString(instagram);

        dest.writeString(String.valueOf(avalaible));
        dest.writeString(String.valueOf(swim));
        dest.writeString(String.valueOf(run));
        dest.writeString(String.valueOf(cycling));
        dest.writeString(String.valueOf(tri));
        dest.writeString(others);
        dest.writeString(qualification);
        dest.writeString(String.valueOf(nutrition));
        dest.writeString(String.valueOf(coaching));
        dest.writeString(String.valueOf(racer));
    }
}
