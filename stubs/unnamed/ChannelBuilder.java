// Stand-in for grpc's channel builder as firebase-firestore's channel reset uses it (BackgroundTask kind 11; firebase-firestore and grpc-android are not served, no channel is opened): the target and idle unit, kept.
package unnamed;

import java.util.concurrent.TimeUnit;

public class ChannelBuilder {
    public final String target;
    public TimeUnit idleUnit;

    public ChannelBuilder(String target) {
        this.target = target;
    }

    public static ChannelBuilder forTarget(String target) {
        return new ChannelBuilder(target);
    }

    public void setIdleUnit(TimeUnit unit) {
        this.idleUnit = unit;
    }
}
