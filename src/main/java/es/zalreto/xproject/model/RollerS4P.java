/*
 * Describes one roller entry with brand, model, and linear and parabolic coefficients, identified
 * by uuid. It is serializable by Gson under the annotated keys and by Java serialization. A
 * reserved uuid, OFF, marks the entry that stands for no roller, and isOff detects it.
 */
package es.zalreto.xproject.model;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class RollerS4P implements Serializable {

    /**
     * Reserved uuid value; an entry carrying it is the no-roller choice.
     */
    public static final String OFF = "RollerS4P-Off";
    private static final String TAG = "RollerS4P";
    /**
     * Gson type token for parsing a JSON array of rollers into an ArrayList<RollerS4P>.
     */
    public static final Type ARRAY_BEAN_TYPE =  new TypeToken<ArrayList<RollerS4P>>(){}.getType();
    public static final Type BEAN_TYPE = new TypeToken<RollerS4P>(){}.getType();

    @SerializedName("brand")
    private String brand;

    @SerializedName("linear")
    private float linear;

    @SerializedName("model")
    private String model;

    @SerializedName("parabolic")
    private float parabolic;

    @SerializedName("uuid")
    private String uuid;

    public String getBrand() {
        return brand;
    }

    public float getLinear() {
        return linear;
    }

    public String getModel() {
        return model;
    }

    public float getParabolic() {
        return parabolic;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isOff() {
        // Calling equals on the constant keeps this false, rather than throwing, when uuid is
        // null.
        return OFF.equals(uuid);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLinear(float linear) {
        this.linear = linear;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setParabolic(float parabolic) {
        this.parabolic = parabolic;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
