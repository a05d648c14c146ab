/*
 * Identifies a sensor or trainer reached either over ANT, by a numeric ant id, or over BLE, by a
 * uuid string, plus its type, name and a speed factor. The value -1 for antid and
 * AppConstants.NEGATIVE_ONE_TEXT for uuid mark an unused transport, and isAnt, isBle and isEmpty
 * read those markers. Gson maps it via @SerializedName, and Serializable lets it travel whole
 * through Java serialization.
 */
package es.zalreto.xproject.model;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ActivityBoxHelper;
import unnamed.AppConstants;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class DeviceConstant implements Serializable {
    private static final String TAG = "DeviceConstant";
    public static final Type ARRAY_BEAN_TYPE = new TypeToken<ArrayList<DeviceConstant>>(){}.getType();
    public static final Type BEAN_TYPE = new TypeToken<DeviceConstant>(){}.getType();
    @SerializedName("known")
    private boolean known;
    @SerializedName("knownDescription")
    private String  knownDescription;
    @SerializedName("antid")
    private int     antid;
    @SerializedName("deviceType")
    private int     deviceType;
    @SerializedName("uuid")
    private String  uuid;
    @SerializedName("name")
    private String  name;
    @SerializedName("speedFactor")
    private float   speedFactor;
    @SerializedName("info")
    private String  info;

    public DeviceConstant() {
        // The no-argument constructor, which Gson also uses when it is present, sets both markers
        // so a device with neither key in its JSON reads as empty and of unknown type.
        antid      = -1;
        deviceType = DeviceType.UNKNOWN.getIntValue();
        uuid       = AppConstants.NEGATIVE_ONE_TEXT;
        name       = DeviceType.UNKNOWN.name();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceConstant constant = (DeviceConstant) o;
        // Identity is type, ant id and uuid; name, info, known and speedFactor are ignored, and
        // the getClass check keeps subclasses from matching.
        return deviceType == constant.deviceType &&
                antid == constant.antid && Objects.equals(uuid, constant.uuid);
    }

    public int getAntid() {
        return antid;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getId(){
        return antid;
    }

    public String getInfo() {
        return info;
    }

    public String getKnownDescription() {
        return knownDescription;
    }

    public String getName() {
        return name;
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceType, uuid, antid);
    }

    public boolean isAnt() {
        return antid != -1;
    }

    public boolean isBle() {
        // Throws NullPointerException if uuid was set to null, for instance by an explicit JSON
        // null.
        return !uuid.equals(AppConstants.NEGATIVE_ONE_TEXT);
    }

    public boolean isEmpty() {
        // True only when neither transport is set; a device with both an ant id and a real uuid
        // counts as both ANT and BLE.
        return AppConstants.NEGATIVE_ONE_TEXT.equals(uuid) &&
                -1 == antid;
    }

    public boolean isKnown() {
        return known;
    }

    public void setAntid(int antid) {
        this.antid = antid;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public void setKnownDescription(String knownDescription) {
        this.knownDescription = knownDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public DeviceConstant(DeviceType deviceType, String uuid, String name) {
        ActivityBoxHelper.logDebug(TAG, "new ble device " + uuid);
        this.deviceType = deviceType.getIntValue();
        this.uuid = uuid;
        this.name = name;
        info = name;
        // Only these five types get a factor: BIKE_POWER gets 2.0 and the others 1.0, while any
        // other type keeps the default 0.0.
        switch (deviceType){
            case CONTROLLABLE_DEVICE:
                speedFactor = 1.0f;
                break;
            case FITNESS_EQUIPMENT:
                speedFactor = 1.0f;
                break;
            case BIKE_POWER:
                speedFactor = 2.0f;
                break;
            case BIKE_SPDCAD:
            case BIKE_SPD:
                speedFactor = 1.0f;
                break;
        }
        // Marks the ANT side unused, so isAnt is false and isBle is true unless the given uuid
        // equals the marker text.
        antid  = -1;
    }

    public DeviceConstant(DeviceType deviceType, int antid, String named) {
        ActivityBoxHelper.logDebug(TAG, "new ant device " + antid);
        this.deviceType = deviceType.getIntValue();
        this.uuid  = AppConstants.NEGATIVE_ONE_TEXT;
        this.name  = named;
        this.antid = antid;
        // Every ANT device gets 1.0 regardless of type, and info stays null, unlike the BLE
        // constructor, which copies name into it.
        speedFactor = 1.0f;
    }
}
