// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.common.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** A time in whole seconds (an epoch time or a duration); in JSON and in queries it is the number. */
@JsonAdapter(Time.Adapter.class)
public class Time {
    private final int seconds;

    public Time(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public String toString() {
        return String.valueOf(seconds);
    }

    static final class Adapter extends TypeAdapter<Time> {
        @Override
        public void write(JsonWriter out, Time time) throws IOException {
            if (time == null) {
                out.nullValue();
            } else {
                out.value(time.seconds);
            }
        }

        @Override
        public Time read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Time((int) in.nextDouble());
        }
    }
}
