package unnamed;

import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.objectbox.model.PremiumBox;
import es.zalreto.xproject.objectbox.model.PremiumBox_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The local copy of the users' premium records (PremiumBox, one per user uuid), kept from the
 * Firestore "premium" documents.
 */
public final class EnumSerializerFactory {

    private EnumSerializerFactory() {
    }

    /** The stored premium record of the user, or null. */
    public static PremiumBox getPremium(String uuid) {
        if (uuid == null) {
            return null;
        }
        QueryBuilder<PremiumBox> builder = ObjectBoxManager.database.boxFor(PremiumBox.class).query();
        builder.equal(PremiumBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        Query<PremiumBox> query = builder.build();
        List<PremiumBox> found = query.find();
        query.close();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the premium record, replacing the one kept for the same user. */
    public static void savePremium(Premium premium) {
        try {
            Box<PremiumBox> box = ObjectBoxManager.database.boxFor(PremiumBox.class);
            PremiumBox stored = getPremium(premium.getUuid());
            PremiumBox updated = new PremiumBox(premium);
            if (stored != null) {
                updated.id = stored.id;
            }
            box.put(updated);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
