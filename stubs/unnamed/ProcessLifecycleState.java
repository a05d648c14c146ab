// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process is served, but its counters and registry are private).
package unnamed;

import androidx.lifecycle.LifecycleRegistry;

public class ProcessLifecycleState {
    public int pauseDepth;
    public int stopDepth;
    public boolean paused = true;
    public boolean stopped = true;
    public LifecycleRegistry dispatcher;
}
