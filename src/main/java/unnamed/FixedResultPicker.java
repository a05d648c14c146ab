/*
 * Result picker that ignores its arguments and returns the result given at construction; mode
 * changes only the toString format.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FixedResultPicker extends ResultPicker
{
    public final int mode;
    public final PickResult result;

    /**
     * Both branches reject a null result and throw before the field is set.
     */
    public FixedResultPicker(PickResult result, int mode) {
        this.mode = mode;
        switch (mode){
            case 1:
                Intrinsics.checkNotNullParameter(result, "result");
                this.result = result;
                return;
            default:
                Intrinsics.checkNotNullParameter(result, "result");
                this.result = result;
        }
    }

    @Override
    public final PickResult pick(PickArguments args) {
        switch (mode){
            case 0:
                return this.result;
            default:
                return this.result;
        }
    }

    @Override
    public final String toString() {
        // Mode 0 formats through ObjectStringHelper under the runtime simple class name; any other
        // mode uses fixed FixedResultPicker(...) text.
        switch (mode){
            case 0:
                final ObjectStringHelper vg = new ObjectStringHelper(this.getClass().getSimpleName());
                vg.add(this.result, "result");
                return vg.toString();
            default:
                return "FixedResultPicker(" + this.result + ')';
        }
    }
}
