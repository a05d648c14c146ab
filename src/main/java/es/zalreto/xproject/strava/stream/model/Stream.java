package es.zalreto.xproject.strava.stream.model;

import java.util.List;

import unnamed.EnumNameAlias;

/**
 * The raw strings are kept as they are, and conversion to enums happens only in the getters.
 */
public class Stream {

    @EnumNameAlias("data")
    private List<Object> data;
    @EnumNameAlias("original_size")
    private int originalSize;
    @EnumNameAlias("resolution")
    private String resolution;
    @EnumNameAlias("series_type")
    private String seriesType;
    @EnumNameAlias("type")
    private String type;

    public List<Object> getData() {
        return data;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    /**
     * These are parsed again on each call. Null or unrecognised text throws
     * IllegalArgumentException instead of returning null.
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
