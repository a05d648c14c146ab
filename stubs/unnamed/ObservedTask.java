// Stand-in for a library's scheduled task (library not identified: R8-merged into ObjectCallbacks kind startTask): its scheduler, registry and observers.
package unnamed;

public class ObservedTask {
    public final Object scheduler;
    public final ObserverRegistry registry;
    public final Object completionObserver = new Object();
    public final Object errorObserver = new Object();

    public ObservedTask(Object scheduler, ObserverRegistry registry) {
        this.scheduler = scheduler;
        this.registry = registry;
    }
}
