package unnamed;

import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.objectbox.model.LambertBox;

/**
 * The Lambert test of a ride recorded here (FileHandler.createCacheFitFile): it is kept in the local box,
 * which the Lambert list reads, before it goes to the user's "lambert" documents.
 */
public final class LambertValuesHelper {
    private LambertValuesHelper() {
    }

    public static void prepare(LambertValues values) {
        ObjectBoxManager.database.boxFor(LambertBox.class).put(new LambertBox(values));
    }
}
