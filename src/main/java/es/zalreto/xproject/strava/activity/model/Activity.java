/*
 * Holds one Strava activity decoded by Gson. Each field takes the JSON member named in its
 * SerializedName, and the two start dates go through IsoDateAdapter instead of Gson's default date
 * handling. Only id and name can be changed after decoding; the other fields are read through
 * getters.
 */
package es.zalreto.xproject.strava.activity.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.teldarix.stravazpot.activity.model.ActivityType;
import com.teldarix.stravazpot.athlete.model.Athlete;
import com.teldarix.stravazpot.common.model.Distance;
import com.teldarix.stravazpot.common.model.Speed;
import com.teldarix.stravazpot.common.model.Time;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ActivityBoxHelper;

/**
 * A Strava activity as the API returns it. Dates come as ISO 8601 text ("2018-02-20T10:02:13Z");
 * start_date_local is the local wall-clock time written with the same "Z".
 */
public class Activity {

    @SerializedName("id")
    private long id;
    @SerializedName("external_id")
    private String externalID;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private ActivityType type;
    @SerializedName("athlete")
    private Athlete athlete;
    /**
     * start_date is a UTC instant, so "2018-02-20T10:02:13Z" becomes 10:02:13 UTC.
     */
    @SerializedName("start_date")
    @JsonAdapter(IsoDateAdapter.class)
    private Date startDate;
    /**
     * The text is parsed as UTC, so the Date's UTC fields equal the local wall-clock time rather
     * than the real instant.
     */
    @SerializedName("start_date_local")
    @JsonAdapter(IsoDateAdapter.class)
    private Date startDateLocal;
    @SerializedName("elapsed_time")
    private Time elapsedTime;
    @SerializedName("moving_time")
    private Time movingTime;
    @SerializedName("distance")
    private Distance distance;
    @SerializedName("total_elevation_gain")
    private Distance totalElevationGain;
    @SerializedName("average_speed")
    private Speed averageSpeed;
    /**
     * 0 when the member is absent from the JSON.
     */
    @SerializedName("calories")
    private float calories;

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public String getExternalID() {
        return externalID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActivityType getType() {
        return type;
    }

    public Athlete getAthlete() {
        return athlete;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getStartDateLocal() {
        return startDateLocal;
    }

    public Time getElapsedTime() {
        return elapsedTime;
    }

    public Time getMovingTime() {
        return movingTime;
    }

    public Distance getDistance() {
        return distance;
    }

    public Distance getTotalElevationGain() {
        return totalElevationGain;
    }

    public Speed getAverageSpeed() {
        return averageSpeed;
    }

    public float getCalories() {
        return calories;
    }

    /** Logs the activity's id, external id, name and start. */
    public void trace() {
        ActivityBoxHelper.logDebug("Activity", "id " + id + " externalID " + externalID + " name " + name + " start " + startDate);
    }

    static final class IsoDateAdapter extends TypeAdapter<Date> {
        /**
         * A new format is made on each call because SimpleDateFormat keeps state while it works
         * and is not thread-safe. The zone is UTC to match the literal Z.
         */
        private static SimpleDateFormat format() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }

        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            // A null date is written as JSON null, which read turns back into null.
            if (date == null) {
                out.nullValue();
            } else {
                out.value(format().format(date));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON null must be consumed with nextNull before returning, or the reader would
            // stay on that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            try {
                return format().parse(text);
            } catch (ParseException e) {
                // Wraps the parse failure with the text that failed, so the whole Gson read fails
                // instead of leaving the date null.
                throw new IOException("bad date " + text, e);
            }
        }
    }
}
