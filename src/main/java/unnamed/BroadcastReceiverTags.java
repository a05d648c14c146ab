/*
 * On class load, sets TAG_INDEX to 0 and null-checks a prefixed log tag, which it then discards.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class BroadcastReceiverTags {
    public static final int TAG_INDEX;

    static {
        TAG_INDEX = 0;
        Intrinsics.checkNotNullExpressionValue(Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr"), "tagWithPrefix(...)");
    }
}
