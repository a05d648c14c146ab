package unnamed;

/**
 * Told whether a limited action (sharing within a per-user document limit) may go on: proceed or
 * reject, as TaskResultHandler2 decides from a count query.
 */
public interface SessionLimitHandler {
    void proceed();

    void reject();
}
