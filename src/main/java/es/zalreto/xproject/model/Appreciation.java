package es.zalreto.xproject.model;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import unnamed.EnumNameAlias;
import unnamed.TypeTokenCache;

@Keep
public class Appreciation {
    /**
     * The anonymous subclass keeps Appreciation as its type argument, so this Type can be handed
     * to generic-aware deserialization. It is built once.
     */
    public static final Type BEAN_TYPE = new TypeTokenCache<Appreciation>() {
    }.getType();

    @EnumNameAlias("date")
    private Long date;
    @EnumNameAlias("message")
    private String message;
    /**
     * rating is a primitive float and reads 0 when absent, while date is boxed and stays null.
     */
    @EnumNameAlias("rating")
    private float rating;
    @EnumNameAlias("writer")
    private String writer;
    @EnumNameAlias("writerUuid")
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
