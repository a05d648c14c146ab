package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the sessions in use; DefaultHelper's session listener releases a session once it has ended or
 * failed.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public final Set<Session> active = Collections.synchronizedSet(new LinkedHashSet<>());

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void release(Session session) {
        active.remove(session);
    }
}
