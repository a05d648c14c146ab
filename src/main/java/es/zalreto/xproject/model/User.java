/*
 * Holds one user's profile as a bean that Gson reads and writes under the @SerializedName keys and
 * that Firestore maps, ignoring unknown properties when reading. Fields cover identity and sign-in
 * data, body and training figures, device and sync state for outside services, sharing and alert
 * preferences, and a position given by latitude and longitude. Nearly every field has a plain
 * getter and setter. getEmail, getEmailNick, getName and getUuidNullSafe derive fallback values,
 * and getName also writes its result back into the name field. Parceling carries only three
 * fields, so an object rebuilt from a Parcel is a light identity copy rather than the full
 * profile.
 */
package es.zalreto.xproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;

import unnamed.AuthHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Firestore skips document keys that have no matching field or setter instead of warning, so
 * stored documents may carry keys this class lacks.
 */
@IgnoreExtraProperties
public class User implements Parcelable {


	/**
	 * Type for User, captured by an anonymous TypeToken subclass and ready to pass to Gson calls
	 * that take a java.lang.reflect.Type.
	 */
	public static final Type BEAN_TYPE = new TypeToken<User>() {
	}.getType();

	/**
	 * Firestore needs this public no-argument constructor to build the object before filling its
	 * fields. Gson also uses it when present, so field initializers such as the garminSoftware
	 * default run on that path.
	 */
	public User() {

	}

	/**
	 * Identifier of the user; when it is null, getUuidNullSafe returns the value from AuthHelper
	 * instead.
	 */
	@SerializedName("uuid")
	private String uuid;

	@SerializedName("name")
	private String name;

	@SerializedName("authEmail")
	private String authEmail;

	@SerializedName("authPassword")
	private String authPassword;


	@SerializedName("activeToken")
	private String activeToken;

	@SerializedName("activeTokenDate")
	private long activeTokenDate;


	@SerializedName("googleEmail")
	private String googleEmail;

	@SerializedName("googleName")
	private String googleName;

	@SerializedName("version")
	private String version;


	@SerializedName("language")
	private String language;

	@SerializedName("disclaimerDate")
	private long disclaimerDate;

	@SerializedName("disclaimer")
	private boolean disclaimer;

	@SerializedName("dirty")
	private boolean dirty;

	@SerializedName("lastLogin")
	private long lastLogin;

	@SerializedName("lastChange")
	private long lastChange;

	@SerializedName("deletionDate")
	private long deletionDate;


	@SerializedName("settings")
	private Settings settings;

	@SerializedName("sex")
	private String sex;


	@SerializedName("age")
	private int age;

	@SerializedName("height")
	private int height;

	@SerializedName("weight")
	private float weight;

	@SerializedName("ftp")
	private int ftp;

	@SerializedName("ftpRun")
	private int ftpRun;

	@SerializedName("paceSwimm")
	private int paceSwimm;

	@SerializedName("hrMax")
	private int hrMax;

	@SerializedName("hrThreshold")
	private int hrThreshold;

	@SerializedName("hrRunThreshold")
	private int hrRunThreshold;

	@SerializedName("hrRest")
	private int hrRest;

	@SerializedName("criticalPower")
	private int criticalPower;


	@SerializedName("wbalTau")
	private int wbalTau;

	@SerializedName("wbalPrime")
	private int wbalPrime;


	@SerializedName("initialCtl")
	private int initialCtl;

	@SerializedName("initialCtlTime")
	private long initialCtlTime;

	@SerializedName("initialCil")
	private int initialCil;


	@SerializedName("beer")
	private int beer;

	@SerializedName("garminTrainingAuth")
	private boolean garminTrainingAuth;

	@SerializedName("garminProductId")
	private int garminProductId;

	@SerializedName("garminSerialId")
	private long garminSerialId;

	/**
	 * Starts at 6.3 in every constructor, so a User read from JSON that lacks this key, or rebuilt
	 * from a Parcel, still reports 6.3 rather than 0.
	 */
	@SerializedName("garminSoftware")
	private float garminSoftware = 6.3f;

	@SerializedName("garminFileProcessed")
	private long garminFileProcessed;

	@SerializedName("garminFileReceived")
	private long garminFileReceived;


	@SerializedName("stravaId")
	private long stravaId;

	@SerializedName("stravaFirstSyncPending")
	private boolean stravaFirstSyncPending;


	@SerializedName("intervalsToken")
	private String intervalsToken;

	@SerializedName("intervalsId")
	private String intervalsId;

	@SerializedName("intervalsFirstSyncPending")
	private boolean intervalsFirstSyncPending;


	@SerializedName("denyNotification")
	private boolean denyNotification;


	@SerializedName("shareDistance")
	private boolean shareDistance;


	@SerializedName("shareEmail")
	private boolean shareEmail;


	@SerializedName("mapsAlert")
	private boolean mapsAlert;

	@SerializedName("mapsAlertThreshold")
	private int mapsAlertThreshold;


	@SerializedName("latitude")
	private double latitude;

	@SerializedName("longitude")
	private double longitude;


	@SerializedName("fcmToken")
	private String fcmToken;

	@SerializedName("vaultLastRefresh")
	private long vaultLastRefresh;

	@SerializedName("workoutCounter")
	private int workoutCounter;


	/**
	 * Android rebuilds parcelled Users through this public static field, which must be named
	 * CREATOR. createFromParcel delegates to the Parcel constructor, and newArray only allocates
	 * an array of the given size.
	 */
	public static final Creator CREATOR = new Creator() {

		@Override
		public User createFromParcel(Parcel in) {

			return new User(in);
		}

		@Override
		public User[] newArray(int size) {

			return new User[size];
		}
	};

	// Only googleEmail, name and uuid travel through the parcel
	public User(Parcel in) {

		// The read order must equal the write order in writeToParcel. Every other field keeps its
		// Java default (null, 0, false), except garminSoftware, which keeps 6.3.
		googleEmail = in.readString();
		name = in.readString();
		uuid = in.readString();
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

		// A field added to the parcel has to be written here and read in the Parcel constructor at
		// the same position; otherwise every later string shifts into the wrong field.
		dest.writeString(googleEmail);
		dest.writeString(name);
		dest.writeString(uuid);

	}

	public String getActiveToken() {

		return activeToken;
	}


	public long getActiveTokenDate() {

		return activeTokenDate;
	}

	public int getAge() {

		return age;
	}

	public String getAuthEmail() {

		return authEmail;
	}

	public String getAuthPassword() {

		return authPassword;
	}

	public int getBeer() {

		return beer;
	}

	public int getCriticalPower() {

		return criticalPower;
	}

	public long getDeletionDate() {

		return deletionDate;
	}

	public long getDisclaimerDate() {

		return disclaimerDate;
	}

	/**
	 * Returns the first non-null of googleEmail, authEmail and the raw name field. With
	 * googleEmail null and authEmail set it returns authEmail; with all three null it returns
	 * null. It reads the name field directly, so it never triggers getName's derivation.
	 */
	public String getEmail() {

		if (googleEmail != null)
			return googleEmail;

		if (authEmail != null)
			return authEmail;

		return name;
	}

	public String getEmailNick() {

		return googleEmail != null ? googleEmail.split("@")[0] : null;
	}

	public String getFcmToken() {

		return fcmToken;
	}

	public int getFtp() {

		return ftp;
	}

	public int getFtpRun() {

		return ftpRun;
	}

	public long getGarminFileProcessed() {

		return garminFileProcessed;
	}

	public long getGarminFileReceived() {

		return garminFileReceived;
	}

	/**
	 * Boxes the primitive field, so the result is never null and defaults to 0. The serial id and
	 * software getters below behave the same way.
	 */
	public Integer getGarminProductId() {

		return garminProductId;
	}

	public Long getGarminSerialId() {

		return garminSerialId;
	}

	public Float getGarminSoftware() {

		return garminSoftware;
	}

	public String getGoogleEmail() {

		return googleEmail;
	}

	public String getGoogleName() {

		return googleName;
	}

	public int getHeight() {

		return height;
	}

	public int getHrMax() {

		return hrMax;
	}

	public int getHrRest() {

		return hrRest;
	}

	public int getHrRunThreshold() {

		return hrRunThreshold;
	}

	public int getHrThreshold() {

		return hrThreshold;
	}

 	public int getInitialCil() {

		return initialCil;
	}

	public int getInitialCtl() {

		return initialCtl;
	}

	public long getInitialCtlTime() {

		return initialCtlTime;
	}

	public boolean getIntervalsFirstSyncPending() {

		return intervalsFirstSyncPending;
	}

	public String getIntervalsId() {

		return intervalsId;
	}

	public String getIntervalsToken() {

		return intervalsToken;
	}

	public String getLanguage() {

		return language;
	}

	public long getLastChange() {

		return lastChange;
	}

	public long getLastLogin() {

		return lastLogin;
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

		// Returns name when it is set. Otherwise it derives the name from googleEmail and stores
		// it, so later reads, getEmail and serialization all see the stored value.
		if (name != null)
			return name;

		// Fall back to the local part of the Google e-mail, if any
		try {
			name = googleEmail.split("@")[0];
		}
		catch (Exception e) {

		}
		return name;
	}

	public int getPaceSwimm() {

		return paceSwimm;
	}

	public Settings getSettings() {

		return settings;
	}

	public String getSex() {

		return sex;
	}

	public boolean getStravaFirstSyncPending() {

		return stravaFirstSyncPending;
	}

	public long getStravaId() {

		return stravaId;
	}

	public String getUuid() {

		return uuid;
	}

	public String getUuidNullSafe() {

        // Falls back to AuthHelper.getCurrentUserUid() only when uuid is null and does not store
        // that value, so each such call asks AuthHelper again.
        if (uuid != null)
            return uuid;
        else
            return AuthHelper.getCurrentUserUid();

    }

	public long getVaultLastRefresh() {

		return vaultLastRefresh;
	}

	public String getVersion() {

		return version;
	}

	public int getWbalPrime() {

		return wbalPrime;
	}

	public int getWbalTau() {

		return wbalTau;
	}

	public float getWeight() {

		return weight;
	}

	public int getWorkoutCounter() {

		return workoutCounter;
	}

	public boolean hasLocation() {

		// Treats the pair (0, 0), the primitive defaults, as no position. Any non-zero coordinate
		// counts, so latitude 0 with longitude 2.5 returns true.
		return latitude != 0 || longitude != 0;
	}

	public boolean isDenyNotification() {

		return denyNotification;
	}

	public boolean isDirty() {

		return dirty;
	}

	public boolean isDisclaimer() {

		return disclaimer;
	}

	public boolean isGarminTrainingAuth() {

		return garminTrainingAuth;
	}

	public boolean isMapsAlert() {

		return mapsAlert;
	}

	public boolean isShareDistance() {

		return shareDistance;
	}

	public boolean isShareEmail() {

		return shareEmail;
	}

	public void setActiveToken(String activeToken) {

		this.activeToken = activeToken;
	}

	public void setActiveTokenDate(long activeTokenDate) {

		this.activeTokenDate = activeTokenDate;
	}

	public void setAge(int age) {

		this.age = age;
	}

	public void setAuthEmail(String authEmail) {

		this.authEmail = authEmail;
	}

	public void setAuthPassword(String authPassword) {

		this.authPassword = authPassword;
	}

	public void setBeer(int beer) {

		this.beer = beer;
	}

	public void setCriticalPower(int criticalPower) {

		this.criticalPower = criticalPower;
	}

	public void setDeletionDate(long deletionDate) {

		this.deletionDate = deletionDate;
	}

	public void setDenyNotification(boolean denyNotification) {

		this.denyNotification = denyNotification;
	}

	public void setDirty(boolean dirty) {

		this.dirty = dirty;
	}

	public void setDisclaimer(boolean disclaimer) {

		this.disclaimer = disclaimer;
	}

	public void setDisclaimerDate(long disclaimerDate) {

		this.disclaimerDate = disclaimerDate;
	}

	public void setFcmToken(String fcmToken) {

		this.fcmToken = fcmToken;
	}

	public void setFtp(int ftp) {

		this.ftp = ftp;
	}

	public void setFtpRun(int ftpRun) {

		this.ftpRun = ftpRun;
	}

	public void setGarminFileProcessed(long garminFileProcessed) {

		this.garminFileProcessed = garminFileProcessed;
	}

	public void setGarminFileReceived(long garminFileReceived) {

		this.garminFileReceived = garminFileReceived;
	}

	/**
	 * The Integer argument is unboxed into the int field, so passing null throws
	 * NullPointerException. setGarminSerialId behaves the same with Long.
	 */
	public void setGarminProductId(Integer garminProductId) {

		this.garminProductId = garminProductId;
	}

	public void setGarminSerialId(Long garminSerialId) {

		this.garminSerialId = garminSerialId;
	}

	public void setGarminSoftware(float garminSoftware) {

		this.garminSoftware = garminSoftware;
	}

	public void setGarminTrainingAuth(boolean garminTrainingAuth) {

		this.garminTrainingAuth = garminTrainingAuth;
	}

	public void setGoogleEmail(String googleEmail) {

		this.googleEmail = googleEmail;
	}

	public void setGoogleName(String googleName) {

		this.googleName = googleName;
	}

	public void setHeight(int height) {

		this.height = height;
	}

	public void setHrMax(int hrMax) {

		this.hrMax = hrMax;
	}

	public void setHrRest(int hrRest) {

		this.hrRest = hrRest;
	}

	public void setHrRunThreshold(int hrRunThreshold) {

		this.hrRunThreshold = hrRunThreshold;
	}

	public void setHrThreshold(int hrThreshold) {

		this.hrThreshold = hrThreshold;
	}

	public void setInitialCil(int initialCil) {

		this.initialCil = initialCil;
	}

	public void setInitialCtl(int initialCtl) {

		this.initialCtl = initialCtl;
	}

	public void setInitialCtlTime(long initialCtlTime) {

		this.initialCtlTime = initialCtlTime;
	}

	public void setIntervalsFirstSyncPending(boolean intervalsFirstSyncPending) {

		this.intervalsFirstSyncPending = intervalsFirstSyncPending;
	}

	public void setIntervalsId(String intervalsId) {

		this.intervalsId = intervalsId;
	}

	public void setIntervalsToken(String intervalsToken) {

		this.intervalsToken = intervalsToken;
	}

	public void setLanguage(String language) {

		this.language = language;
	}

	public void setLastChange(long lastChange) {

		this.lastChange = lastChange;
	}

	public void setLastLogin(long lastLogin) {

		this.lastLogin = lastLogin;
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

	/**
	 * Setting null lets the next getName call derive the name from googleEmail again.
	 */
	public void setName(String name) {

		this.name = name;
	}

	public void setPaceSwimm(int paceSwimm) {

		this.paceSwimm = paceSwimm;
	}

	public void setSettings(Settings settings) {

		this.settings = settings;
	}

	public void setSex(String sex) {

		this.sex = sex;
	}

	public void setShareDistance(boolean shareDistance) {

		this.shareDistance = shareDistance;
	}

	public void setShareEmail(boolean shareEmail) {

		this.shareEmail = shareEmail;
	}

	public void setStravaFirstSyncPending(boolean stravaFirstSyncPending) {

		this.stravaFirstSyncPending = stravaFirstSyncPending;
	}

	public void setStravaId(long stravaId) {

		this.stravaId = stravaId;
	}

	public void setUuid(String uuid) {

		this.uuid = uuid;
	}

	public void setVaultLastRefresh(long vaultLastRefresh) {

		this.vaultLastRefresh = vaultLastRefresh;
	}

	public void setVersion(String version) {

		this.version = version;
	}

	public void setWbalPrime(int wbalPrime) {

		this.wbalPrime = wbalPrime;
	}

	public void setWbalTau(int wbalTau) {

		this.wbalTau = wbalTau;
	}

	public void setWeight(float weight) {

		this.weight = weight;
	}

	public void setWorkoutCounter(int workoutCounter) {

		this.workoutCounter = workoutCounter;
	}

}
