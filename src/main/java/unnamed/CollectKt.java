/*
 * Reads a user's Lambert tests from the ObjectBox store, closes the query, and returns them sorted
 * newest first.
 */
package unnamed;

import es.zalreto.xproject.objectbox.model.LambertBox;
import es.zalreto.xproject.objectbox.model.LambertBox_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Lambert tests stored on this device.
 */
public final class CollectKt {

    /** The tests of the user uuid, newest first. */
    public static ArrayList getLambertItems(String uuid) {
        ArrayList<LambertBox> items = new ArrayList<>();
        // A null uuid returns an empty list without touching the database.
        if (uuid == null) {
            return items;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(LambertBox.class).query();
        builder.equal(LambertBox_.userUuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        Query query = builder.build();
        items.addAll(query.find());
        query.close();
        // Comparing b to a sorts descending: creation times 5 and 9 come out as 9, 5.
        Collections.sort(items, (a, b) -> Long.compare(b.timeCreated, a.timeCreated));
        return items;
    }
}
