package unnamed;

/**
 * The data a Realtime Database transaction works on (ActionRunnable kind 12 hands it to the transaction
 * handler, WorkoutRemoteSource.saveWorkout): the value stored at the transaction's place when it starts,
 * and the place and holder that the handler reads and updates.
 */
public final class SaveContext {
    public final Object data;
    public Workout node;
    public Notifier notifier;

    public SaveContext(Object data) {
        this.data = data;
    }
}
