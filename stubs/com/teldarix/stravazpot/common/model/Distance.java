// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** A distance in metres, as Strava gives it: in JSON it is the number. */
@JsonAdapter(Distance.Adapter.class)
public class Distance {
    private final float meters;

    public Distance(float meters) {
        this.meters = meters;
    }

    public float getMeters() {
        return meters;
    }

    @Override
    public String toString() {
        return String.valueOf(meters);
    }

    static final class Adapter extends TypeAdapter<Distance> {
        @Override
        public void write(JsonWriter out, Distance value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.meters);
            }
        }

        @Override
        public Distance read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Distance((float) in.nextDouble());
        }
    }
}
