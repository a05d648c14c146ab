/*
 * Models a map-placed event record that moves three ways: as an Android Parcel, as JSON through
 * Gson field names, and through Firebase, which skips database properties it cannot map. build
 * creates a new record from a user and a map point and stamps both times from the clock. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order. compareTo
 * sorts records by geodesic distance from the stored user location when one exists, and by date
 * otherwise.
 */
package es.zalreto.xproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Kdd implements Parcelable, Comparable<Kdd> {

    /**
     * Android uses this factory to rebuild records from a Parcel, delegating to the Parcel
     * constructor, and to allocate typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Kdd createFromParcel(Parcel in) {
            return new Kdd(in);
        }

        @Override
        public Kdd[] newArray(int size) {
            return new Kdd[size];
        }
    };

    public static final Type BEAN_TYPE = new TypeToken<Kdd>() {}.getType();

    @SerializedName("creator")
    private String creator;
    @SerializedName("creatorUuid")
    private String creatorUuid;
    @SerializedName("name")
    private String name;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("datetime")
    private long datetime;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("comments")
    private String comments;
    @SerializedName("link")
    private String link;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("distance")
    private int distance;
    @SerializedName("ascend")
    private int ascend;
    @SerializedName("notified")
    private boolean notified;

    /**
     * Takes the creator fields from the user and the coordinates from the point, and sets the
     * fixed name "KDD Vin". It leaves uuid, comments, link, distance and ascend at their defaults.
     * Each time field reads the clock separately, so datetime and timestamp can differ slightly.
     */
    public static Kdd build(User user, LatLng latLng) {

        Kdd kdd = new Kdd();

        kdd.creator = user.getName();
        kdd.creatorUuid = user.getUuid();
        kdd.latitude = latLng.latitude;
        kdd.longitude = latLng.longitude;
        kdd.datetime = Calendar.getInstance().getTimeInMillis();
        kdd.name = "KDD Vin";
        kdd.timestamp = Calendar.getInstance().getTimeInMillis();

        return kdd;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other shifts every later value.
     */
    public Kdd(Parcel in) {
        creator         = in.readString();
        creatorUuid     = in.readString();
        name            = in.readString();
        uuid            = in.readString();
        datetime        = in.readLong();
        timestamp       = in.readLong();
        comments        = in.readString();
        link            = in.readString();
        latitude        = in.readDouble();
        longitude       = in.readDouble();
        distance        = in.readInt();
        ascend          = in.readInt();
        // notified is sent as the string "true" or "false", and parseBoolean restores it; any
        // other string, including null, reads back as false.
        notified        = Boolean.parseBoolean(in.readString());
    }

    public Kdd() {
    }

    public int getAscend() {
        return ascend;
    }

    public String getComments() {
        return comments;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorUuid() {
        return creatorUuid;
    }

    public long getDatetime() {
        return datetime;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Builds a fresh LatLng on each call from the two stored doubles.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLink() {
        return link;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNotified() {
        return notified;
    }

    /**
     * Returns false for a null argument. A non-null argument matches only a creatorUuid equal to
     * it, so a record with no creatorUuid matches nobody.
     */
    public boolean isOwner(final String uuid) {
        return uuid != null && uuid.equals(creatorUuid);
    }

    public void setAscend(int ascend) {
        this.ascend = ascend;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorUuid(String creatorUuid) {
        this.creatorUuid = creatorUuid;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creator);
        dest.writeString(creatorUuid);
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeLong(datetime);
        dest.writeLong(timestamp);
        dest.writeString(comments);
        dest.writeString(link);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(distance);
        dest.writeInt(ascend);
        dest.writeString(String.valueOf(notified));
    }

    // Orders by distance to the user's location when known, otherwise by date.
    @Override
    public int compareTo(final Kdd kdd) {

        // A null argument ranks below this record, so nulls sort first in ascending order.
        if (kdd == null) return 1;

        try {
            if (PreferencesHelper.getInstance().hasLocation()) {

                // Both curves start at the user's stored coordinates on the WGS84 ellipsoid:
                // compareDistance measures to this record and thisDistance to the argument. For
                // example, if this record is 2,000 m away and the argument is 5,000 m away, 2000.0
                // is compared with 5000.0. The result is negative, so the nearer record sorts
                // first.
                final GeodeticCalculator geodetic = new GeodeticCalculator();
                final GlobalCoordinates location = new GlobalCoordinates(PreferencesHelper.getInstance().getUser().getLatitude(), PreferencesHelper.getInstance().getUser().getLongitude());
                final GlobalCoordinates compare  = new GlobalCoordinates(latitude, longitude);
                final Ellipsoid reference        = Ellipsoid.WGS84;

                final Double compareDistance     = geodetic.calculateGeodeticCurve(reference, location, compare).getEllipsoidalDistance();
                final Double thisDistance        = geodetic.calculateGeodeticCurve(reference, location, new GlobalCoordinates(kdd.getLatitude(), kdd.getLongitude())).getEllipsoidalDistance();

                return compareDistance.compareTo(thisDistance);
            }
        } catch (final Exception ec) {

        }

        // Reached when no location is stored, or when any exception above was thrown and
        // swallowed. An earlier datetime sorts first: 1000 against 2000 gives a negative result.
        return Long.compare(datetime, kdd.getDatetime());
    }
}
