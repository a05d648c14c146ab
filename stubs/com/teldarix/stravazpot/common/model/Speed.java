// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** A speed in metres per second, as Strava gives it: in JSON it is the number. */
@JsonAdapter(Speed.Adapter.class)
public class Speed {
    private final float metersPerSecond;

    public Speed(float metersPerSecond) {
        this.metersPerSecond = metersPerSecond;
    }

    public float getMetersPerSecond() {
        return metersPerSecond;
    }

    @Override
    public String toString() {
        return String.valueOf(metersPerSecond);
    }

    static final class Adapter extends TypeAdapter<Speed> {
        @Override
        public void write(JsonWriter out, Speed value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.metersPerSecond);
            }
        }

        @Override
        public Speed read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Speed((float) in.nextDouble());
        }
    }
}
