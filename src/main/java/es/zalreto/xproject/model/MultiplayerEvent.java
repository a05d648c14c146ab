/*
 * Models one message exchanged between players of a multiplayer session. Gson uses the given key
 * names, and Firebase ignores stored properties with no matching field. Every constructor gives
 * the event a fresh id from NumberFormats.randomString(10) and stamps the current time in
 * milliseconds, so two events built from the same arguments still differ by id. The static
 * factories fill source with the uuid from PreferencesHelper and pick the type constant. The
 * five-argument constructor addresses one target, while the four-argument one addresses
 * TARGET_ALL.
 */
package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.Calendar;

import com.google.gson.annotations.SerializedName;
import com.google.firebase.database.IgnoreExtraProperties;
import unnamed.NumberFormats;

@IgnoreExtraProperties
public class MultiplayerEvent implements Serializable {
    private static final String TAG = "MultiplayerSession";

    /**
     * Target value that addresses the event to every player rather than to one uuid.
     */
    public static final String TARGET_ALL = "all";

    // eventos
    public static final String TYPE_POWER_UP = "powerUp";
    public static final String TYPE_POWER_DOWN = "powerDown";
    public static final String TYPE_START = "start";
    public static final String TYPE_MESSAGE = "message";

    @SerializedName("id")
    public final String id;
    @SerializedName("target")
    public String target; // ALL es para todos
    @SerializedName("session")
    public String session;
    @SerializedName("source")
    public String source;
    @SerializedName("value")
    public String value;
    @SerializedName("type")
    public String type;
    @SerializedName("timestamp")
    public long timestamp;
    /**
     * Leaves type, session, source, target and value null; only id and timestamp are filled here.
     */
    public MultiplayerEvent() {
        this.id = NumberFormats.randomString(10);
        timestamp = Calendar.getInstance().getTimeInMillis();
    }
    public MultiplayerEvent(String type, String session, String source, String target, String value) {
        this.source = source;
        this.target = target;
        this.value = value;
        this.type = type;
        this.session = session;
        this.id = NumberFormats.randomString(10);
        timestamp = Calendar.getInstance().getTimeInMillis();
    }

    public MultiplayerEvent(String type, String session, String source, String value) {
        this.source = source;
        this.type = type;
        this.value = value;
        this.target = TARGET_ALL;
        this.session = session;
        this.id = NumberFormats.randomString(10);
        timestamp = Calendar.getInstance().getTimeInMillis();
    }


    /**
     * The flag picks the type, with true giving TYPE_POWER_UP and false giving TYPE_POWER_DOWN;
     * value is always the empty string.
     */
    public static MultiplayerEvent powerUp(String session, String target, boolean isPowerUp){
        if(isPowerUp) {
            return new MultiplayerEvent(TYPE_POWER_UP, session, PreferencesHelper.getInstance().getUuid(), target, "");
        }
        else{
            return new MultiplayerEvent(TYPE_POWER_DOWN, session, PreferencesHelper.getInstance().getUuid(), target, "");
        }
    }

    /**
     * The message text travels in the value field.
     */
    public static MultiplayerEvent message(String session, String target, String message){
        return new MultiplayerEvent(TYPE_MESSAGE, session, PreferencesHelper.getInstance().getUuid(),target, message);
    }

    /**
     * Uses the four-argument constructor, so the start event goes to TARGET_ALL with value
     * "start".
     */
    public static MultiplayerEvent start(String session){
        return new MultiplayerEvent(TYPE_START, session, PreferencesHelper.getInstance().getUuid(),"start");
    }

    @Override
    public String toString() {
        return "MultiplayerEvent{" +
                "source='" + source + '\'' +
                ", target='" + target + '\'' +
                ", value='" + value + '\'' +
                ", timestamp=" + timestamp +
                ", type='" + type + '\'' +
                '}';
    }
}
