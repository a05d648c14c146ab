package unnamed;

/**
 * Tells that an upload reached Strava and its Strava id was recorded (StravaUpdateTask). No screen
 * in the sources listens for it; the flag is kept for one that looks.
 */
public final class StravaSyncEvents {

    /** Set when an upload was recorded as synced; whoever reads it clears it. */
    public static volatile boolean updated;

    public static void notifyUpdated() {
        updated = true;
    }
}
