package unnamed;

/**
 * A request for the streams of one Strava activity: the REST interface, the activity id, and the
 * stream types, series type and resolution the caller fills in before the call.
 */
public final class ActivityStreamSource {
    public final Object streamRest;
    public final long activityId;
    public Object[] streamTypes;
    public Object seriesType;
    public Object resolution;

    public ActivityStreamSource(Object streamRest, long activityId) {
        this.streamRest = streamRest;
        this.activityId = activityId;
    }
}
