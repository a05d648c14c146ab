/*
 * Holds scalar fields and two optional int/long pairs for one table and writes them into a
 * FlatBufferBuilder in serialize; most fields are skipped when they are 0. The name string goes
 * into the builder at construction, so its offset is only meaningful for that same builder. Each
 * setter calls ensureMutable before storing its value.
 */
package unnamed;

public final class OutputBuffer extends TableBase {
    public final int type;
    public final int nameIndex;
    public final int fieldFive;
    public final int fieldSix;
    public int intValue;
    public int firstIntValue;
    public long firstLongValue;
    public int secondIntValue;
    public long secondLongValue;

    /** Creates the table and writes the name as a string into the builder. */
    public OutputBuffer(final FlatBufferBuilder builder, final String name, final int type) {
        super(builder);
        this.type = type;
        this.nameIndex = builder.e(name);
        this.fieldFive = 0;
        this.fieldSix = 0;
    }

    /** Writes the set fields into the builder and returns the resulting table offset. */
    public final int serialize(final FlatBufferBuilder builder) {
        builder.l(12);
        builder.b(1, nameIndex);
        if (fieldFive != 0) {
            builder.b(5, fieldFive);
        }
        if (fieldSix != 0) {
            builder.b(6, fieldSix);
        }
        // A pair is written only when its int part is non-zero; a non-zero long on its own does
        // not trigger it.
        if (firstIntValue != 0) {
            builder.d(0,
                    PowerProfileUtils.writeLongPair(builder, firstIntValue, firstLongValue));
        }
        if (secondIntValue != 0) {
            builder.d(4,
                    PowerProfileUtils.writeLongPair(builder, secondIntValue, secondLongValue));
        }
        // The cast keeps the low 16 bits, so a type of 65537 is written as 1. A type of 0 is still
        // written when builder.l is set.
        final short s = (short)type;
        if (builder.l || s != 0) {
            builder.c(s);
            builder.k(2);
        }
        // intValue is written last, and only when non-zero.
        if (intValue != 0) {
            builder.a(3, intValue);
        }
        return builder.f();
    }

    public final void setIntValue(final int value) {
        this.ensureMutable();
        this.intValue = value;
    }

    public final void setFirstValues(final int intPart, final long longPart) {
        this.ensureMutable();
        this.firstIntValue = intPart;
        this.firstLongValue = longPart;
    }

    public final void setSecondValues(final int intPart, final long longPart) {
        this.ensureMutable();
        this.secondIntValue = intPart;
        this.secondLongValue = longPart;
    }
}
