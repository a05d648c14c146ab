/*
 * Carries one rating with its message, author and date, mapped to and from JSON by Gson through
 * the @SerializedName keys.
 */
package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

@Keep
public class Appreciation {
    /**
     * Gson type token for reading a single Appreciation; since the class is not generic it
     * resolves to the same Type as Appreciation.class.
     */
    public static final Type BEAN_TYPE = new TypeToken<Appreciation>() {
    }.getType();

    @SerializedName("date")
    private Long date;
    @SerializedName("message")
    private String message;
    /**
     * Primitive, so a JSON object without a rating key yields 0.0 rather than null.
     */
    @SerializedName("rating")
    private float rating;
    @SerializedName("writer")
    private String writer;
    @SerializedName("writerUuid")
    private String writerUuid;

    public Long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public float getRating() {
        return rating;
    }

    public String getWriter() {
        return writer;
    }

    public String getWriterUuid() {
        return writerUuid;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setWriterUuid(String writerUuid) {
        this.writerUuid = writerUuid;
    }
}
