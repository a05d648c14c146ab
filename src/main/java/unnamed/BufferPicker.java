/*
 * A PickerStrategy whose integer kind changes only its text form: every kind selects no buffer.
 */
package unnamed;

public final class BufferPicker extends PickerStrategy {
        public final int kind;

        public BufferPicker(int kind) {
                this.kind = kind;
        }

        @Override
        public final PickResult selectBuffer(PickRequest request) {
                // Both branches return PickResult.NO_RESULT, so the kind has no effect on
                // selection.
                switch (kind) {
                        case 0:
                                return PickResult.NO_RESULT;
                        default:
                                return PickResult.NO_RESULT;
                }
        }

        @Override
        public final String toString() {
                // Kind 0 builds text from the simple class name, and any other kind gives the
                // fixed "BUFFER_PICKER".
                switch (kind) {
                        case 0:
                                return new ToStringBuilder(BufferPicker.class.getSimpleName()).toString();
                        default:
                                return "BUFFER_PICKER";
                }
        }
}
