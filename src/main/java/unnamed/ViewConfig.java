/*
 * Holds a serializable layout setting made of grid and view size pairs, a text size, an alignment
 * and two flags, and compares by value. The constructor that takes seen is the form the kotlinx
 * serialization plugin calls: its three low bits mark the required fields, and the higher bits
 * show which optional fields were present.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PairSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A configuration of the views.
 */
@Serializable
public final class ViewConfig {

    public final Pair gridSize;

    public final Pair viewSize;

    public final int textSize;

    public final Alignment alignment;

    public final boolean boundariesEnabled;

    public final boolean preview;

    public static final ViewConfigCompanion Companion = new ViewConfigCompanion();

    /**
     * Has one entry per property, in declaration order. The two Pair fields use Int pair
     * serializers, alignment uses its own serializer, and the primitive slots are null.
     */
    public static final KSerializer[] $childSerializers;

    public ViewConfig(int seen, Pair gridSize, Pair viewSize, int textSize, Alignment alignment, boolean boundariesEnabled, boolean preview) {
        // Bits 1, 2 and 4 must all be set, for gridSize, viewSize and textSize; with seen 3 the
        // textSize bit is missing, so the exception is thrown. With seen 7 the alignment is RIGHT
        // and both flags are false, while seen 15 takes the alignment that was passed in.
        if(7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, ViewConfigSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.gridSize = gridSize;
            this.viewSize = viewSize;
            this.textSize = textSize;
            if(((seen & 8) == 0)) {
                this.alignment = Alignment.RIGHT;
            } else {
                this.alignment = alignment;
            }

            if(((seen & 16) == 0)) {
                this.boundariesEnabled = false;
            } else {
                this.boundariesEnabled = boundariesEnabled;
            }

            if(((seen & 32) == 0)) {
                this.preview = false;
            } else {
                this.preview = preview;
            }
        }
    }

    static {
        $childSerializers = new KSerializer[] {new PairSerializer(IntSerializer.INSTANCE, IntSerializer.INSTANCE), new PairSerializer(IntSerializer.INSTANCE, IntSerializer.INSTANCE), null, Alignment.Companion.serializer(), null, null};
    }

    @Override
    public final boolean equals(Object arg2) {
        if(this == arg2) {
            return true;
        }

        if(!(arg2 instanceof ViewConfig)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.gridSize, ((ViewConfig)arg2).gridSize)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.viewSize, ((ViewConfig)arg2).viewSize)) {
            return false;
        }

        if(this.textSize != ((ViewConfig)arg2).textSize) {
            return false;
        }

        if(this.alignment != ((ViewConfig)arg2).alignment) {
            return false;
        }

        if(this.boundariesEnabled != ((ViewConfig)arg2).boundariesEnabled) {
            return false;
        }

        if(this.preview != ((ViewConfig)arg2).preview) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int v1 = ((this.gridSize.hashCode() * 0x1F + this.viewSize.hashCode()) * 0x1F + this.textSize) * 0x1F + this.alignment.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, and each field
        // is folded in with a multiplier of 31.
        int v0 = this.boundariesEnabled ? 1231 : 1237;
        return (v1 * 0x1F + v0) * 0x1F + (this.preview ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ViewConfig(gridSize=" + this.gridSize + ", viewSize=" + this.viewSize + ", textSize=" + this.textSize + ", alignment=" + this.alignment + ", boundariesEnabled=" + this.boundariesEnabled + ", preview=" + this.preview + ")";
    }

}
