/*
 * Describes a multiplayer session, built either by buildMisterVin or, from an ActivityStats route,
 * by buildAltimetry. Both factories go through the private constructor, which fills the owner
 * fields from PreferencesHelper, stamps the creation time and builds a session id. Each factory
 * then overrides its own fields. parseAltimetry turns a route session back into an ActivityStats,
 * reading the fields buildAltimetry wrote. The public no-argument constructor leaves every field
 * at its default, for code that fills the public fields itself.
 */
package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.Calendar;

import unnamed.ActivityStats;
import com.google.gson.annotations.SerializedName;
import unnamed.FileNames;
import unnamed.GpxTypeInfo;
import com.google.firebase.database.IgnoreExtraProperties;
import unnamed.NumberFormats;
import unnamed.SyncSourceType;
import unnamed.WorkoutCategory;

@IgnoreExtraProperties
public class MultiplayerSession implements Serializable {
    private static final String TAG = "MultiplayerSession";

    @SerializedName("timeCreated")
    public long timeCreated;
    @SerializedName("name")
    public String name;
    @SerializedName("workoutType")
    public String workoutType;
    @SerializedName("status")
    public String status;
    @SerializedName("privateSession")
    public boolean privateSession;
    @SerializedName("owner")
    public String owner;
    @SerializedName("ownerUuid")
    public String ownerUuid;
    @SerializedName("userMax")
    public int userMax;
    @SerializedName("count")
    public int count;
    @SerializedName("password")
    public String password;
    @SerializedName("partaker")
    public boolean partaker;
    @SerializedName("elevation")
    public long elevation;
    @SerializedName("distance")
    public long distance;
    @SerializedName("gpxType")
    public String gpxType;
    @SerializedName("elapsedTime")
    public String elapsedTime;
    @SerializedName("author")
    public String author;
    @SerializedName("vinappTv")
    public boolean vinappTv;
    @SerializedName("path")
    public String path;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("sessionId")
    public String sessionId;

    /**
     * Cap applied when the constructor receives a userMax of 0.
     */
    public static final int MAX_USERS = 32;

    public MultiplayerSession(){};

    private MultiplayerSession(boolean privateSession, boolean partaker, String password, String name, int userMax) {
        this.status = "in_progress";
        this.partaker = partaker;
        this.password = password;
        this.privateSession = privateSession;
        this.name = name;
        this.timeCreated = Calendar.getInstance().getTimeInMillis();
        this.owner = PreferencesHelper.getInstance().getUser().getName();
        this.ownerUuid = PreferencesHelper.getInstance().getUuid();
        this.workoutType = WorkoutCategory.MISTER.code;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.userMax = userMax == 0 ? MAX_USERS : userMax;
        this.count = 0;

        this.sessionId = PreferencesHelper.getInstance().getUuidOfuscated()+"-"+ NumberFormats.randomString(9);
    }

    /**
     * Opens the session to anyone, with no password and a fixed limit of 16 users. It then
     * replaces the constructor's ownerUuid with NumberFormats.randomString(20), so ownerUuid no
     * longer matches the local uuid while owner still holds the user's name.
     */
    public static MultiplayerSession buildAltimetry(ActivityStats altimetry) {
        MultiplayerSession session = new MultiplayerSession(false, true, "", altimetry.name, 16);
        session.ownerUuid = NumberFormats.randomString(20);
        session.workoutType = WorkoutCategory.ALTIMETRY.code;
        session.distance = altimetry.distance;
        session.elapsedTime = altimetry.elapsedTime;
        session.elevation = altimetry.elevation;
        session.gpxType = altimetry.getGpxType().type;
        session.author = altimetry.author;
        session.fileName = altimetry.fileName;
        session.path = "gpx_multiplayer";
        return session;
    }

    /**
     * Keeps the constructor's MISTER workout type and owner uuid, and points at the file
     * MultiVin.xml under the sessions path.
     */
    public static MultiplayerSession buildMisterVin(boolean privateSession, boolean partaker, String password, String name, int userMax) {
        MultiplayerSession session = new MultiplayerSession(privateSession, partaker, password, name, userMax);
        session.fileName = "MultiVin.xml";
        session.path = "sessions";
        return session;
    }

    /**
     * The null check runs before WorkoutCategory.fromCode, so a session without a workoutType is
     * neither altimetry nor mister.
     */
    public boolean isAltimetry() {
        return workoutType != null && WorkoutCategory.ALTIMETRY.equals(WorkoutCategory.fromCode(workoutType));
    }

    public boolean isMister(){
        return workoutType != null && WorkoutCategory.MISTER.equals(WorkoutCategory.fromCode(workoutType));
    }

    /**
     * Rebuilds route data from the fields buildAltimetry set. elapsedTime and elevation are not
     * copied back, and grade is fixed at 0. authorUuid takes ownerUuid, which for sessions from
     * buildAltimetry is the random string set there.
     */
    public ActivityStats parseAltimetry(){
        ActivityStats result = new ActivityStats();
        result.name = this.name;
        result.grade = 0;
        // Both file names come from the one stored fileName: if stripExtension yields "route",
        // fileName becomes "route.xml" and gpx becomes "route.gpx".
        result.fileName = FileNames.stripExtension(fileName)+".xml";
        result.author = this.author;
        result.authorUuid = this.ownerUuid;
        result.gpx = FileNames.stripExtension(fileName)+".gpx";
        result.distance = this.distance;
        result.gpxType = (GpxTypeInfo) SyncSourceType.parseEnum(GpxTypeInfo.class, this.gpxType);
        return result;
    }

    /**
     * Changes this session in place and returns it for chaining.
     */
    public MultiplayerSession withFilename(String fileName){
        this.fileName = fileName;
        return this;
    }

}
