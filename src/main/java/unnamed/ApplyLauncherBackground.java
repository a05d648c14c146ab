/*
 * Serializable effect that carries one url, which may be null. Equality and the hash depend only
 * on that url.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ApplyLauncherBackground extends KarooEffect {

    public static final SerializerProvider5 Companion = new SerializerProvider5();
    public final String url;

    /**
     * i is the serialization plugin's mask of fields present in the input, and bit 0 stands for
     * url. With i = 1, (1 & 1) is 1 and url is stored. With i = 0, the helper throws a
     * missing-field exception, and the throw null only marks that the path ends there.
     */
    public ApplyLauncherBackground(int i, String str) {
        super();
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(
                    i,
                    1,
                    ApplyLauncherBackgroundSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplyLauncherBackground)) {
            return false;
        }
        ApplyLauncherBackground applyLauncherBackground = (ApplyLauncherBackground) obj;
        return Intrinsics.areEqual(this.url, applyLauncherBackground.url);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // A null url hashes to 0, which agrees with areEqual treating two null urls as equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        return ErrorLogger.closeWith(
                new StringBuilder("ApplyLauncherBackground(url="),
                this.url,
                ')');
    }
}
