package unnamed;

/**
 * Life cycle of a CoroutineAsyncTask: PENDING until execute2, RUNNING while its coroutine works, FINISHED
 * once the result has been delivered. execute2 refuses a task that is not PENDING.
 */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
