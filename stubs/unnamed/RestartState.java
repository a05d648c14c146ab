// Stand-in for a library's update-timed runner (library not identified: R8-merged into DispatchRunnable kind 27): when it last ran.
package unnamed;

public class RestartState {
    public long lastUpdate;
}
