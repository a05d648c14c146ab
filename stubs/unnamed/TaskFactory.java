// Stand-in for a library's task factory (library not identified: R8-merged into ObjectCallbacks, which builds observed tasks on a handler scheduler).
package unnamed;

public interface TaskFactory {
    Object startTask(ObserverRegistry registry);
}
