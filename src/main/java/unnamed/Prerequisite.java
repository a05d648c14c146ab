/*
 * Immutable pair of a key and a prerequisite id; only prerequisiteId is null-checked on
 * construction, so key may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Prerequisite {

    public final String key;

    public final String prerequisiteId;

    public Prerequisite(String key, String prerequisiteId) {
        Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.key = key;
        this.prerequisiteId = prerequisiteId;
    }
}
