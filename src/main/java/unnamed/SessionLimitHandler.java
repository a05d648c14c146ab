package unnamed;

/**
 * Answer to FirestoreDao.loadSharedWorkouts: proceed when the user may share one more workout (at most 100
 * shared, or the special account), reject otherwise.
 */
public interface SessionLimitHandler {
    void proceed();

    void reject();
}
