/*
 * Collects the fields of one table and writes them through the shared TableBuilder when finish is
 * called. Sub-tables are opened one at a time with startSubTable. Opening another sub-table, or
 * calling finish, serializes the open one and stores its offset in subOffsets. finish writes the
 * name and the offset vectors, adds only the fields that were set, and appends the table's offset
 * to the owner's tableOffsets. The setters call ensureOpen first, so they are used before finish.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageBuilder2 extends TableBase {
    public final ArrayList subOffsets;
    public final ArrayList pendingItems;
    public final BufferWriter owner;
    public final String name;
    public Integer valueInt;
    public Long valueLong;
    public Integer secondInt;
    public Long secondLong;
    public Integer flagInt;
    /**
     * The sub-table that is still open, or null. It is written into subOffsets only when it is
     * replaced or when finish runs.
     */
    public OutputBuffer pendingVector;

    public MessageBuilder2(BufferWriter bufferWriter, TableBuilder tableBuilder, String name) {
        super(tableBuilder);
        this.subOffsets = new ArrayList();
        this.pendingItems = new ArrayList();
        this.owner = bufferWriter;
        this.name = name;
    }

    // Closes any open sub-table, writes this table and records its offset in the owner.
    public final void finish() {
        ensureOpen();
        // The open sub-table is closed first, so its offset is already in subOffsets when that
        // vector is built below.
        if (this.pendingVector != null) {
            ArrayList arrayList = this.subOffsets;
            OutputBuffer outputBuffer = this.pendingVector;
            outputBuffer.ensureOpen();
            outputBuffer.finished = true;
            arrayList.add(Integer.valueOf(outputBuffer.serialize(outputBuffer.builder)));
            this.pendingVector = null;
        }
        ArrayList arrayList2 = this.owner.tableOffsets;
        ensureOpen();
        this.finished = true;
        TableBuilder tableBuilder = this.builder;
        // The name string and both vectors are written before startTable, and only their offsets
        // are added inside the table.
        int name = tableBuilder.createString(this.name);
        ArrayList arrayList3 = this.subOffsets;
        BufferWriter bufferWriter = this.owner;
        int offsetsVector = bufferWriter.createVector(arrayList3);
        ArrayList arrayList4 = this.pendingItems;
        // An empty pendingItems list gives offset 0, and field 4 is then left out. subOffsets is
        // written as a vector even when it is empty.
        int itemsVector = arrayList4.isEmpty() ? 0 : bufferWriter.createVector(arrayList4);
        tableBuilder.startTable(8);
        tableBuilder.addOffset(1, name);
        tableBuilder.addOffset(2, offsetsVector);
        if (itemsVector != 0) {
            tableBuilder.addOffset(4, itemsVector);
        }
        Integer num = this.valueInt;
        // Field 0 is written only when setIntValue has set both parts. Field 3 needs only
        // secondInt, and field 5 appears only after markFlagged.
        if (num != null && this.valueLong != null) {
            tableBuilder.addStruct(0, PowerProfileUtils.writeLongPair(tableBuilder, num.intValue(), this.valueLong));
        }
        Integer num2 = this.secondInt;
        if (num2 != null) {
            tableBuilder.addStruct(3, PowerProfileUtils.writeLongPair(tableBuilder, num2.intValue(), this.secondLong));
        }
        Integer num3 = this.flagInt;
        if (num3 != null) {
            tableBuilder.addInt(5, num3.intValue());
        }
        // The owner collects the offset returned by endTable.
        arrayList2.add(Integer.valueOf(tableBuilder.endTable()));
    }

    public final void markFlagged() {
        this.flagInt = 1;
    }

    /**
     * Returns the new sub-table for the caller to fill. It stays open until the next startSubTable
     * or finish serializes it.
     */
    public final OutputBuffer startSubTable(int i, String str) {
        ensureOpen();
        if (this.pendingVector != null) {
            ArrayList arrayList = this.subOffsets;
            OutputBuffer outputBuffer = this.pendingVector;
            outputBuffer.ensureOpen();
            outputBuffer.finished = true;
            arrayList.add(Integer.valueOf(outputBuffer.serialize(outputBuffer.builder)));
            this.pendingVector = null;
        }
        this.pendingVector = new OutputBuffer(this.builder, str, i);
        return this.pendingVector;
    }

    public final void setIntValue(int i, long j) {
        ensureOpen();
        this.valueInt = Integer.valueOf(i);
        this.valueLong = Long.valueOf(j);
    }

    public final void setSecondValue(int i, long j) {
        ensureOpen();
        this.secondInt = Integer.valueOf(i);
        this.secondLong = Long.valueOf(j);
    }
}
