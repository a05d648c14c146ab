/*
 * Holds one stream as Gson reads it from JSON, keeping the enum-like fields as raw strings. The
 * getters parse those strings into enums on every call.
 */
package es.zalreto.xproject.strava.stream.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Stream {

    /**
     * Elements are kept untyped because Gson fills Object slots with whatever JSON type each value
     * has.
     */
    @SerializedName("data")
    private List<Object> data;
    @SerializedName("original_size")
    private int originalSize;
    @SerializedName("resolution")
    private String resolution;
    @SerializedName("series_type")
    private String seriesType;
    @SerializedName("type")
    private String type;

    public List<Object> getData() {
        return data;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    /**
     * Parsed again on each call. A missing or unrecognised value throws IllegalArgumentException
     * here, not while the JSON is read.
     */
    public Resolution getResolution() {
        return Resolution.create(resolution);
    }

    public SeriesType getSeriesType() {
        return SeriesType.create(seriesType);
    }

    public StreamType getType() {
        return StreamType.create(type);
    }
}
