/*
 * Holds one log tag, built once at class load by prefixing WorkerFactory, and checked to be
 * non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkerTags {
    public static final String TAG;

    static {
        String tagWithPrefix = UserSyncListener.tagWithPrefix("WorkerFactory");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(...)");
        TAG = tagWithPrefix;
    }
}
