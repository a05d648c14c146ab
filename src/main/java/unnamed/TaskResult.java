package unnamed;

/** The outcome of a task: DispatchHolder's kind 19 keeps the first one and hands it to its owner's listener. */
public interface TaskResult {
}
