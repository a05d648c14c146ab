package unnamed;

/**
 * The request for one Strava activity's streams: the StreamRest to call, the activity, and the
 * stream types (StreamType[]), resolution (Resolution) and series type (SeriesType) that the
 * caller sets before it runs the call.
 */
public final class ActivityStreamSource {
    public final Object streamRest;
    public final long activityId;
    public Object streamTypes;
    public Object resolution;
    public Object seriesType;

    public ActivityStreamSource(Object streamRest, long activityId) {
        this.streamRest = streamRest;
        this.activityId = activityId;
    }
}
