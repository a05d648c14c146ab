// Stand-in for the thread factory of com.bumptech.glide.load.engine.ActiveResources (glide 4.16.0 is served, but the class is private or package-private there): background
// threads for the reference queue.
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public WorkerThreadFactory(int kind) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }, "glide-active-resources");
    }
}
