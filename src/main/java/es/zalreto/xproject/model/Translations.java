/*
 * Holds one message in several languages as a list of language and message pairs, mapped from JSON
 * through Gson.
 */
package es.zalreto.xproject.model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class Translations extends ArrayList<Translations.Translation> {

    /**
     * The token describes a List of Translation entries, so Gson parses into a plain list and not
     * into a Translations instance.
     */
    public static final Type BEAN_TYPE = new TypeToken<List<Translations.Translation>>() {}.getType();

    public static class Translation {
        @SerializedName("language")
        private String language;
        @SerializedName("message")
        private String message;

        public String getLanguage() {
            return language;
        }

        public String getMessage() {
            return message;
        }
        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
