package unnamed;

/** Told when a Session starts, ends, fails or carries a message (DefaultHelper's no-op and release handlers). */
public interface SessionListener {
    void onSessionStarted(Session session);

    void onSessionEnded(Session session);

    void onSessionFailed(Session session, String reason);

    void onSessionMessage(Session session, String message);
}
