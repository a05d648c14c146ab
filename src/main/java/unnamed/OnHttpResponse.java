/*
 * Serializable event carrying one HTTP response state; equals, hashCode and toString use that
 * state alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class OnHttpResponse
extends EventBase {
    public static final OnHttpResponseCompanion Companion = new OnHttpResponseCompanion();
    /**
     * Serializer for the single state property.
     */
    public static final KSerializer[] childSerializers = {HttpResponseStateType.Companion.serializer()};
    public final HttpResponseStateType state;

    /**
     * n2 is a bitmask of the fields that are present, and bit 0 (state) must be set: n2 = 0 throws
     * a missing-field exception, while n2 = 1 keeps s2.
     */
    public OnHttpResponse(int n2, HttpResponseStateType s2) {
        super();
        if (1 != (n2 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(n2, 1, OnHttpResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.state = s2;
    }

    @Override
    public final boolean equals(Object o2) {
        if ((Object)this == o2) return true;
        if (!(o2 instanceof OnHttpResponse)) return false;
        OnHttpResponse d02 = (OnHttpResponse)o2;
        if (Intrinsics.areEqual((Object)this.state, (Object)d02.state)) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "OnHttpResponse(state=" + this.state + ")";
    }
}
