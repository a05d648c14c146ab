package unnamed;

import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.MultiplayerSessionBox;
import es.zalreto.xproject.objectbox.model.MultiplayerSessionBox_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The multiplayer session this device is in, kept in ObjectBox per workout type so the
 * controllers can restore it after a restart.
 */
public final class MultiplayerSessionBoxHelper {

    private static Box<MultiplayerSessionBox> box() {
        return ObjectBoxManager.database.boxFor(MultiplayerSessionBox.class);
    }

    private static List<MultiplayerSessionBox> find(io.objectbox.Property<MultiplayerSessionBox> property, String value) {
        QueryBuilder<MultiplayerSessionBox> qb = box().query();
        qb.equal(property, value, QueryBuilder.StringOrder.CASE_SENSITIVE);
        Query<MultiplayerSessionBox> q = qb.build();
        List<MultiplayerSessionBox> res = q.find();
        q.close();
        return res;
    }

    /** The stored session of workoutType, or null. */
    public static MultiplayerSessionBox findSession(String workoutType) {
        List<MultiplayerSessionBox> res = find(MultiplayerSessionBox_.workoutType, workoutType);
        return res.isEmpty() ? null : res.get(0);
    }

    /** Stores session with this device's role, replacing the stored row of the same session id. */
    public static void saveSession(MultiplayerSession session, boolean server, boolean client) {
        MultiplayerSessionBox stored = new MultiplayerSessionBox(session, server, client);
        List<MultiplayerSessionBox> res = find(MultiplayerSessionBox_.sessionId, session.sessionId);
        if (!res.isEmpty()) {
            stored.id = res.get(0).id;
        }
        box().put(stored);
    }

    public static void removeSession(String sessionId) {
        for (MultiplayerSessionBox stored : find(MultiplayerSessionBox_.sessionId, sessionId)) {
            box().remove(stored.id);
        }
    }
}
