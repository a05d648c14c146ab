// Stand-in for a library's thread factory settings (library not identified: R8-merged into DispatchRunnable kind 20): the priority and StrictMode policy of its threads.
package unnamed;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
