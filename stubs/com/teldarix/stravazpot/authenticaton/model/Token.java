// Stand-in for StravaZpot (the Strava API client the app carries under com.teldarix.stravazpot; served by no
// registry and only upload/rest/UploadRest.java is in the tree). Written from the app's calls only.
package com.teldarix.stravazpot.authenticaton.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** An OAuth token; in JSON it is the plain token string. */
@JsonAdapter(Token.Adapter.class)
public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    static final class Adapter extends TypeAdapter<Token> {
        @Override
        public void write(JsonWriter out, Token token) throws IOException {
            if (token == null) {
                out.nullValue();
            } else {
                out.value(token.value);
            }
        }

        @Override
        public Token read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Token(in.nextString());
        }
    }
}
