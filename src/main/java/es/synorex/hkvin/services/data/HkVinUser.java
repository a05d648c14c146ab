/*
 * Carries a rider profile (ftp, heart-rate limits, wbal settings, body data, powerAverage,
 * initialCtl) as a Parcelable and as Gson JSON under the SerializedName keys. The no-argument
 * constructor copies these values from the user kept in PreferencesHelper, while the Parcel
 * constructor and writeToParcel move the same fifteen fields in one shared sequence. Accessors are
 * plain except getName, which falls back to a value derived from the email.
 */
package es.synorex.hkvin.services.data;

import android.os.Parcel;
import android.os.Parcelable;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.reflect.Type;

import unnamed.Checks;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class HkVinUser implements Parcelable{

    /**
     * Rebuilds instances through the Parcel constructor, which reads in writeToParcel's sequence.
     */
    public static final Creator<HkVinUser> CREATOR = new Creator<HkVinUser>() {
        @Override
        public HkVinUser createFromParcel(Parcel source) {
            return new HkVinUser(source);
        }

        @Override
        public HkVinUser[] newArray(int size) {
            return new HkVinUser[size];
        }
    };

    @SerializedName("ftp")
    private int ftp;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("googleEmail")
    private String googleEmail;
    @SerializedName("height")
    private int height;
    @SerializedName("weight")
    private float weight;
    @SerializedName("age")
    private int age;
    @SerializedName("sex")
    private String sex;
    @SerializedName("hrMax")
    private int hrMax;
    @SerializedName("hrThreshold")
    private int hrThreshold;
    @SerializedName("wbalTau")
    private int wbalTau;
    @SerializedName("wbalPrime")
    private int wbalPrime;
    @SerializedName("criticalPower")
    private int criticalPower;
    @SerializedName("powerAverage")
    private int powerAverage;
	@SerializedName("initialCtl")
    private int initialCtl;

    /**
     * Copies the stored user once, at construction; later changes to that user do not show here.
     * user and its settings are used without null checks, so a missing one throws. initialCtl is
     * the matching statistics ctl truncated toward zero, so 57.9 becomes 57, and stays 0 when no
     * statistics match the uuid. Gson uses a no-argument constructor when one exists, so JSON
     * deserialization reads preferences first and then overwrites the fields present in the JSON.
     */
    public HkVinUser() {
        User user = PreferencesHelper.getInstance().getUser();
        StatisticsBean statisticsBean = Checks.findStatisticsByUuid(user.getUuid());
        if (statisticsBean != null)
            initialCtl = (int) statisticsBean.getCtl();
        ftp = user.getFtp();
        uuid = user.getUuid();
        name = user.getName();
        googleEmail = user.getGoogleEmail();
        height = user.getHeight();
        weight = user.getWeight();
        age = user.getAge();
        sex = user.getSex();
        hrMax = user.getHrMax();
        hrThreshold = user.getHrThreshold();
        wbalTau = user.getWbalTau();
        wbalPrime = user.getWbalPrime();
        criticalPower = user.getCriticalPower();
		powerAverage = user.getSettings().getPowerAverage();
    }

    /**
     * Reads googleEmail, name, uuid, sex and then the numbers, which is not declaration order; it
     * must stay identical to writeToParcel, so add new fields at the same position in both.
     */
    public HkVinUser(Parcel in) {
		googleEmail = in.readString();
		name = in.readString();
		uuid = in.readString();
		sex = in.readString();
		age = in.readInt();
		weight = in.readFloat();
		wbalPrime = in.readInt();
		wbalTau = in.readInt();
		height = in.readInt();
		initialCtl = in.readInt();
		criticalPower = in.readInt();
		hrMax = in.readInt();
		hrThreshold = in.readInt();
		ftp = in.readInt();
		powerAverage = in.readInt();
    }

    public int getAge() {
        return age;
    }

    public int getCriticalPower() {
        return criticalPower;
    }

    public int getFtp() {
        return ftp;
    }

    public String getGoogleEmail() {
        return googleEmail;
    }

    public int getHeight() {
        return height;
    }

    public int getHrMax() {
        return hrMax;
    }

    public int getHrThreshold() {
        return hrThreshold;
    }

    public int getInitialCtl() {
        return initialCtl;
    }

    /**
     * Returns the stored name if set; otherwise takes googleEmail up to its first '@' (the whole
     * string when there is none), caches it in name and returns it. A null email throws inside the
     * try, the exception is dropped and null is returned, so each later call tries again.
     */
    public String getName() {
        if (name != null)
            return name;
        try {
            name = googleEmail.split("@")[0];
        } catch (Exception ignored) {
        }
        return name;
    }

    public int getPowerAverage() {
        return powerAverage;
    }

    public String getSex() {
        return sex;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Gives an empty string in place of a null uuid.
     */
    public String getUuidNullSafe() {
        return uuid != null ? uuid : "";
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

    public void setAge(int value) {
        age = value;
    }

    public void setCriticalPower(int value) {
        criticalPower = value;
    }

    public void setFtp(int value) {
        ftp = value;
    }

    public void setGoogleEmail(String value) {
        googleEmail = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    public void setHrMax(int value) {
        hrMax = value;
    }

    public void setHrThreshold(int value) {
        hrThreshold = value;
    }

    public void setInitialCtl(int value) {
        initialCtl = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setPowerAverage(int value) {
        powerAverage = value;
    }

    public void setSex(String value) {
        sex = value;
    }

    public void setUuid(String value) {
        uuid = value;
    }

    public void setWbalPrime(int value) {
        wbalPrime = value;
    }

    public void setWbalTau(int value) {
        wbalTau = value;
    }

    public void setWeight(float value) {
        weight = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(googleEmail);
		dest.writeString(name);
		dest.writeString(uuid);
		dest.writeString(sex);
		dest.writeInt(age);
		dest.writeFloat(weight);
		dest.writeInt(wbalPrime);
		dest.writeInt(wbalTau);
		dest.writeInt(height);
		dest.writeInt(initialCtl);
		dest.writeInt(criticalPower);
		dest.writeInt(hrMax);
		dest.writeInt(hrThreshold);
		dest.writeInt(ftp);
		dest.writeInt(powerAverage);
    }

	/**
	 * Captures the class as a reflection Type through an anonymous TypeToken subclass, for Gson
	 * calls that take a Type.
	 */
	public static final Type BEAN_TYPE = new TypeToken<HkVinUser>() {
    }.getType();
}
