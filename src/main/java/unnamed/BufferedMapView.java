/*
 * A map view over a flat byte buffer that finds its key vector from fields stored three element
 * widths before its own position. It renders itself as JSON-like text, pairing each key with the
 * value at the same index.
 */
package unnamed;

public final class BufferedMapView extends BufferedMapBase {
    public static final BufferedMapView EMPTY = new BufferedMapView(EmptyByteArrays.EMPTY, 1, 1);

    @Override
    public final StringBuilder appendTo(StringBuilder builder) {
        builder.append("{ ");
        ActionDispatcher keys = this.createKeyView();
        BufferedMapBase values = new BufferedMapBase((ByteArrayContainer) this.data, this.length, this.elementSize);
        int index = 0;
        while (true) {
            // count is re-read on every pass, so the decrement below changes only this local copy.
            int count = this.count;
            if (index >= count) {
                break;
            }
            builder.append('"');
            builder.append(keys.keyAt(index).toString());
            builder.append("\" : ");
            builder.append(values.valueAt(index).toString());
            // Pre-decrementing turns count into the last index, so no separator follows the final
            // entry; with three entries, indices 0 and 1 get a comma and index 2 does not.
            if (index != --count) {
                builder.append(", ");
            }
            index++;
        }
        builder.append(" }");
        return builder;
    }

    public final ActionDispatcher createKeyView() {
        int elementSize = this.elementSize;
        // With an element width of 4 and a position of 40, the key fields start at 28 and the
        // width field is read at 32.
        int keysOffset = this.length - elementSize * 3;
        ByteArrayContainer data = (ByteArrayContainer) this.data;
        // key vector: resolved offset, its byte width and a fixed element type of 4
        return new ActionDispatcher(new ClippedBlock(data, EmptyByteArrays.slice(data, keysOffset, elementSize),
                (int) EmptyByteArrays.readInt(data, keysOffset + elementSize, elementSize), 4), 19);
    }

    public BufferedMapView(ByteArrayContainer data, int length, int elementSize) {
        super(data, length, elementSize);
    }
}
