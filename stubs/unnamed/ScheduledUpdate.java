// Stand-in for a scheduled update of an unserved library (ScrollRunnable kind 22).
package unnamed;

public class ScheduledUpdate {
    public static void runUpdate(ScheduledUpdate update) {
    }
}
