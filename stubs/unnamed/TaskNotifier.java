// Stand-in for a library's task callback (library not identified: R8-merged into ObjectCallbacks kind startTask): it notifies nothing.
package unnamed;

public class TaskNotifier {
    public final ObservedTask task;
    public final int kind;

    public TaskNotifier(ObservedTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }
}
