package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Writes constants into one shared byte buffer as aligned, little-endian blocks. Entries wait in
 * items until they are written as a block, and every offset in an entry is a position in buffer.
 */
public final class ConstantPool {

    /**
     * Returns the smallest size class whose byte width (1 << class) holds the value as unsigned.
     * For example, 0xFF gives 0, 300 gives 1 and 0x10000 gives 2. Negative values give 0.
     */
    public static int sizeClassOf(long value) {
        return value <= 0xFF ? 0 : (value <= 0xFFFF ? 1 : (value <= 0xFFFFFFFFL ? 2 : 3));
    }

    /** Orders the entries of a sorted block. */
    public final ItemComparator itemComparator = new ItemComparator(this, 1);

    /**
     * Entries that have been added but not yet written as part of a block.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Offsets of the strings already written by {@link #addUtf8}.
     */
    public final HashMap stringIndices = new HashMap<>();

    /**
     * Offsets of the strings already written by {@link #addNameRef}.
     */
    public final HashMap nameAndTypeIndices = new HashMap<>();

    /**
     * Flags field. Bit 0 specifies whether of not we're deduping String constants
     * Bit 1 specifies whether or not we're deduplicating any NameAndType constants
     */
    public final int flags;

    public final ByteArrayContainer buffer;

    public ConstantPool(ByteArrayContainer buffer) {
        this.buffer = buffer;

        this.flags = 3; // deduplicate both kinds of strings
    }

    /**
     * Writes the entries from startIndex on as one block: the element count,
     * the elements and a type byte for each element. When a previous block is
     * given, its offset and byte width are written in front of the count.
     *
     * @param valueType The key of the returned block entry
     * @param startIndex The index of the first entry that should be a part of this block
     * @param count The number of entries in this block
     * @param prevBlock The block written in front of this one, or null
     * @return An entry pointing to the written block
     */
    public final ConstantEntry addBlock(int valueType, int startIndex, int count, ConstantEntry prevBlock)
    {
        ByteArrayContainer buffer = this.buffer;
        // This is the number of sized values written ahead of the elements. With a previous block
        // that is its offset, its width and the count; without one it is only the count.
        int baseIndex = prevBlock != null ? 3 : 1;

        long rc = count;
        // The count is written at the block width, so it must fit that width too.
        int sizeClass = Math.max(0, sizeClassOf(rc));

        // if there is a previous block, include it in the size calculation
        if (prevBlock != null) {
            long offset = prevBlock.value;
            int size = ConstantEntry.sizeOf(
                    prevBlock.tag, prevBlock.sizeClass, this.buffer.size, offset, 0);
            sizeClass = Math.max(sizeClass, size);
        }

        // find the size class needed for the elements
        int idx;
        for (idx = startIndex; idx < this.items.size(); idx++) {
            ConstantEntry entry = (ConstantEntry) items.get(idx);

            long value = entry.value;
            int size = ConstantEntry.sizeOf(
                    entry.tag, entry.sizeClass, this.buffer.size, value, idx + baseIndex);

            sizeClass = Math.max(sizeClass, size);
        }

        // pad the buffer so the elements are aligned to their byte width
        int contextSize = alignTo(sizeClass);
        int sizeOfPreviousBlock;

        // write the offset and byte width of the previous block
        if (prevBlock != null) {
            // This is the distance from the current position, after padding, back to the start of
            // the previous block. For example, a previous block at 100 and a position of 132 give
            // 32.
            sizeOfPreviousBlock = (int)(buffer.size - prevBlock.value);
            writeSized(contextSize, sizeOfPreviousBlock);
            writeSized(contextSize, 1L << prevBlock.sizeClass); // size class as bytes
        }

        // The count sits directly before the first element, so offsetStart, the address of the
        // block, points just past it.
        writeSized(contextSize, rc);
        int offsetStart = buffer.size;

        // write the elements
        int i;
        for (i = startIndex; i < items.size(); i++)
            writeValue((ConstantEntry) items.get(i), contextSize);

        // write a type byte for each element
        for (i = startIndex; i < items.size(); i++) {
            ConstantEntry entry = (ConstantEntry) this.items.get(i);

            int tag = entry.tag;
            // writeValue stores tags 0 to 3 and 26 inline at the block width, so their type byte
            // takes the class of the block. Other tags store offsets and keep their own class.
            int externalReferences = tag <= 3 || tag == 26 ? 1 : 0;

            int sizeClass1 = entry.sizeClass;

            if (externalReferences != 0)
                sizeClass1 = Math.max(sizeClass1, sizeClass);

            // The tag goes in the upper six bits and the size class in the lower two. For example,
            // tag 5 with class 1 gives 0x15. Tags above 63 do not fit.
            byte tagByte = (byte) (tag << 2 | sizeClass1);

            buffer.writeByte(tagByte);
        }

        // Type 9 marks a block that has a previous-block header, and type 10 a block without one.
        int tagType = prevBlock != null ? 9 : 10;

        ConstantEntry block = new ConstantEntry(valueType, tagType, offsetStart, sizeClass);

        return block;
    }

    /**
     * Sorts the entries from startIndex on, writes their keys as one block and
     * then writes their values as a block that follows the key block. The
     * entries are replaced by the resulting block entry.
     *
     * @param startIndex The index of the first entry that should be a part of this block
     * @param valueType The key under which the block is added
     */
    public final void addSortedBlock(int startIndex, String valueType)
    {
        // The key string is written before alignTo, because writing it afterwards would shift the
        // count and the offsets off their alignment.
        int valueTypeIndex = addUtf8(valueType);

        // sort the entries of this block
        List subList = items.subList(startIndex, items.size());
        // Sorting the subList view reorders items in place, so the loops below and addBlock see
        // the sorted order.
        Collections.sort(subList, itemComparator);

        long count = items.size() - startIndex;
        int sizeClassCount = Math.max(0, sizeClassOf(count));

        // calculate the size class need to encode the offsets
        for (int i = startIndex; i < items.size(); i++) {
            int entryIndex = i + 1;
            ConstantEntry entry = (ConstantEntry) items.get(i);
            sizeClassCount = Math.max(sizeClassCount, ConstantEntry.sizeOf(
                    4, 0, this.buffer.size, entry.sortKey, entryIndex));
        }

        int sizeOfContext = alignTo(sizeClassCount);

        writeSized(sizeOfContext, count);
        int offsetStart = buffer.size;

        // write the offsets
        for (int i = startIndex; i < items.size(); i++) {
            int keyIndex = ((ConstantEntry) items.get(i)).sortKey;
            long entry = ((ConstantEntry) items.get(i)).sortKey;
            // Each offset is the distance back from its own slot, so it is recomputed as
            // buffer.size grows. For example, a key at 40 and a slot at 64 give 24.
            int idx = (int)(buffer.size - entry);
            writeSized(sizeOfContext, idx);
        }

        // The key block gets tag 14 and is passed to addBlock as the previous block, which links
        // the value block back to it.
        ConstantEntry prevBlock = new ConstantEntry(-1, 4 - -10, offsetStart, sizeClassCount);

        // write the values with the key block as the previous block
        ConstantEntry entry = addBlock(valueTypeIndex, startIndex, items.size() - startIndex, prevBlock);

        // remove the written entries
        while (items.size() > startIndex)
            items.remove(items.size() - 1);

        // add the block in their place
        this.items.add(entry);
    }

    /**
     * Writes items[0] as the root value, then its type byte, then its byte width as the final
     * byte. items must not be empty, and the blocks should all be built before this is called.
     */
    public final ByteBuffer toByteBuffer() {
        // build the byte buffer
        ConstantEntry entry0 = (ConstantEntry) items.get(0);
        int sizeClass0 = entry0.sizeClass;
        int size0 = ConstantEntry.sizeOf(entry0.tag, sizeClass0, this.buffer.size, entry0.value, 0);
        int contextSize = alignTo(size0);

        writeValue((ConstantEntry) items.get(0), contextSize);

        {
            ConstantEntry entry = (ConstantEntry) this.items.get(0);
            int tag = entry.tag;
            int externalReferences = tag <= 3 || tag == 26 ? 1 : 0;

            int sizeClass = entry.sizeClass;

            if (externalReferences != 0)
                sizeClass = Math.max(sizeClass, 0);

            byte tagByte = (byte) (tag << 2 | sizeClass);
            buffer.writeByte(tagByte);
        }

        buffer.writeByte((byte) contextSize);

        // The ByteBuffer shares the backing array of buffer without copying it, and its limit is
        // the written size.
        ByteBuffer tmp = ByteBuffer.wrap(buffer.buffer, 0, buffer.size);

        return tmp;
    }

    /**
     * Writes the raw bytes under the given key and adds them as an entry.
     *
     * @return The offset of the written bytes
     */
    public final int addRawEntry(String dummyString, byte[] rawValue) {
        // The raw bytes are length-prefixed with no terminator and stored with tag 25. The key
        // string is written before them.
        ConstantEntry result =
                this.addSizedEntry(
                        false, rawValue, this.addUtf8(dummyString), 25);

        this.items.add(result);
        return (int) result.value;
    }

    /**
     * Adds a boolean entry under the given key.
     */
    public final void addBoolean(String id, boolean value) {
        int key = addUtf8(id);

        // Booleans are stored inline as 1 or 0 with tag 26 in class 0.
        ConstantEntry item = new ConstantEntry(key, 26, value ? 1L : 0L, 0);
        items.add(item);
    }

    /**
     * Writes a double constant, which shall be encoded directly as raw bits,
     * rather than an offset into the context or constant pool.
     */
    public final void addDouble(String id, double value) {
        ConstantEntry entry = new ConstantEntry(addUtf8(id), 3, value);

        items.add(entry);
    }

    /**
     * Adds a float entry under the given key.
     */
    public final void addFloat(String dummyString, float value) {
        ConstantEntry buffer = new ConstantEntry(addUtf8(dummyString), 3, value);

        items.add(buffer);
    }

    /**
     * The key is null here, so addUtf8 returns -1 and the entry key is -1.
     */
    public final void addInt(int value) {
        addLong(value, null);
    }

    /**
     * Adds an integer entry, using the smallest size class that holds the value.
     */
    public final void addLong(long value, String dummyString) {
        int id = addUtf8(dummyString);
        ConstantEntry entry;

        // The class is chosen by signed range. For example, 200 is above 0x7F and gets class 1,
        // two bytes, and so does -129.
        if (-0x80 <= value && value <= 0x7F)
            entry = new ConstantEntry(id, 1, (int) value, 0);
        else if (-0x8000 <= value && value <= 0x7FFF)
            entry = new ConstantEntry(id, 1, (int) value, 1);
        else if (-0x80000000L <= value && value <= 0x7FFFFFFF)
            entry = new ConstantEntry(id, 1, (int) value, 2);
        else
            entry = new ConstantEntry(id, 1, value, 3);

        items.add(entry);
    }

    /**
     * Writes the string as null-terminated UTF-8. When bit 0 of the flags is set,
     * a string written before is not written again.
     *
     * @param dummyString
     * @return The offset of the string, or -1 for null
     */
    public final int addUtf8(String dummyString)
    {
        // A null string writes nothing and returns -1.
        if (dummyString == null) {
            return -1;
        }

        Integer index = null;
        ByteArrayContainer buffer = this.buffer;
        int idx = buffer.size;

        // When deduplication is on, a repeated string returns the offset of its first copy.
        if ((this.flags & 1) != 0) {
            index = (Integer) stringIndices.get(dummyString);

            if (index == null) {
                byte[] tmp = dummyString.getBytes(StandardCharsets.UTF_8);
                int size = tmp.length;
                // The offset is that of the first byte. Strings are not aligned, and the trailing
                // zero is not counted in the data.
                buffer.writeBytes(size, tmp);
                buffer.writeByte((byte) 0);

                this.stringIndices.put(dummyString, idx);
            } else {
                idx = index;
            }
        } else {
            byte[] tmp = dummyString.getBytes(StandardCharsets.UTF_8);
            int size = tmp.length;
            buffer.writeBytes(size, tmp);
            buffer.writeByte((byte) 0);

            // Without deduplication every call writes a new copy, and the map keeps only the
            // latest offset.
            this.stringIndices.put(dummyString, idx);
        }

        return idx;
    }

    /**
     * Adds a string entry under the given key. When bit 1 of the flags is set,
     * a string written before is referenced instead of being written again.
     *
     * @param id The key of the entry
     * @param value The string to add
     * @return The offset of the string data
     */
    public final int addNameRef(String id, String value)
    {
        ConstantEntry entry;
        // value must not be null, because both branches reach value.getBytes for a string not yet
        // written.
        int key = addUtf8(id);

        if ((this.flags & 2) != 0) {
            HashMap indexMap = this.nameAndTypeIndices;
            Integer index = (Integer) indexMap.get(value);

            if (index == null) {
                entry = addSizedEntry(true, value.getBytes(StandardCharsets.UTF_8), key, 5);
                // The map stores the data offset, which lies past the length prefix.
                indexMap.put(value, (int) entry.value);
                items.add(entry);
                return (int) entry.value;
            }

            // A repeated value adds a new entry that points at the data written first, and no
            // bytes are written.
            entry = new ConstantEntry(key, 5, index, sizeClassOf(value.getBytes(StandardCharsets.UTF_8).length));
            items.add(entry);
            return index;
        } else {
            entry = addSizedEntry(true, value.getBytes(StandardCharsets.UTF_8), key, 5);
            items.add(entry);
            return (int) entry.value;
        }
    }

    public final void writeValue(ConstantEntry value, int sizeOfOffset) {
        int tag = value.tag;

        switch (tag) {
            case 0:
            case 1:
            case 2:
            case 26:
                // Inline values are truncated by writeSized to the given width.
                writeSized(sizeOfOffset, value.value);
                return;

            case 3:
                double val = value.floatingValue;

                // A double written at width 4 is narrowed to float. At width 8 all its bits are
                // kept. Any other width writes nothing.
                if (sizeOfOffset == 4) {
                    int buffer = this.buffer.size;
                    this.buffer.ensureCapacity(buffer + 4);

                    int tmp = Float.floatToRawIntBits((float) val);
                    this.buffer.buffer[buffer] = (byte) (tmp & 0xFF);
                    this.buffer.buffer[buffer + 1] = (byte) (tmp >> 8 & 0xFF);
                    this.buffer.buffer[buffer + 2] = (byte) (tmp >> 16 & 0xFF);
                    this.buffer.buffer[buffer + 3] = (byte) (tmp >> 24 & 0xFF);

                    this.buffer.size += 4;
                    return;
                }

                if (sizeOfOffset == 8) {
                    int buffer = this.buffer.size;
                    this.buffer.ensureCapacity(buffer + 8);

                    long tmp = Double.doubleToRawLongBits(val);
                    this.buffer.buffer[buffer] = (byte) (tmp & 0xFF);
                    this.buffer.buffer[buffer + 1] = (byte) (tmp >> 8 & 0xFF);
                    this.buffer.buffer[buffer + 2] = (byte) (tmp >> 16 & 0xFF);
                    this.buffer.buffer[buffer + 3] = (byte) (tmp >> 24 & 0xFF);
                    this.buffer.buffer[buffer + 4] = (byte) (tmp >> 32 & 0xFF);
                    this.buffer.buffer[buffer + 5] = (byte) (tmp >> 40 & 0xFF);
                    this.buffer.buffer[buffer + 6] = (byte) (tmp >> 48 & 0xFF);
                    this.buffer.buffer[buffer + 7] = (byte) (tmp >> 56 & 0xFF);

                    this.buffer.size += 8;
                    return;
                }
                return;

            default:
                // Other tags store the backward distance from the slot to their data. For example,
                // a slot at 40 and data at 24 write 16.
                long valueOffset = value.value;
                writeSized(sizeOfOffset, (int)(buffer.size - valueOffset));
        }
    }

    /**
     * Writes the length-prefixed bytes, optionally null-terminated, and returns
     * an entry pointing to them.
     */
    public final ConstantEntry addSizedEntry(boolean nullTerminator, byte[] raw, int index, int tag)
    {
        ConstantEntry result;
        int dataSize = raw.length;
        // The class comes from the data length without the terminator. For example, 300 bytes give
        // class 1, so the length takes two bytes after padding to an even position.
        int sizeBuffer = sizeClassOf(dataSize);

        writeSized(alignTo(sizeBuffer), raw.length);

        // The entry points at the data, just after the length prefix.
        int dataOffset = buffer.size;
        buffer.writeBytes(raw.length, raw);

        if (nullTerminator)
            buffer.writeByte((byte) 0);

        result = new ConstantEntry(index, tag, dataOffset, sizeBuffer);
        return result;
    }

    /**
     * Writes little-endian and truncates the value to the width. Only widths 1, 2, 4 and 8 write
     * anything; any other width writes nothing.
     */
    public final void writeSized(int size, long value) {
        int buffer;

        switch (size) {
            case 1:
                this.buffer.writeByte((byte) value);
                return;

            case 2:
                buffer = (short) value;
                int location = this.buffer.size;
                this.buffer.ensureCapacity(location + 2);

                this.buffer.buffer[location] = (byte) (buffer & 0xFF);
                this.buffer.buffer[location + 1] = (byte) (buffer >> 8 & 0xFF);

                this.buffer.size += 2;
                return;

            case 4:
                buffer = (int) value;
                location = this.buffer.size;
                this.buffer.ensureCapacity(location + 4);

                this.buffer.buffer[location] = (byte) (buffer & 0xFF);
                this.buffer.buffer[location + 1] = (byte) (buffer >> 8 & 0xFF);
                this.buffer.buffer[location + 2] = (byte) (buffer >> 16 & 0xFF);
                this.buffer.buffer[location + 3] = (byte) (buffer >> 24 & 0xFF);

                this.buffer.size += 4;
                return;

            case 8:
                buffer = this.buffer.size;
                this.buffer.ensureCapacity(buffer + 8);

                this.buffer.buffer[buffer] = (byte) (value & 0xFF);
                this.buffer.buffer[buffer + 1] = (byte) (value >> 8 & 0xFF);
                this.buffer.buffer[buffer + 2] = (byte) (value >> 16 & 0xFF);
                this.buffer.buffer[buffer + 3] = (byte) (value >> 24 & 0xFF);
                this.buffer.buffer[buffer + 4] = (byte) (value >> 32 & 0xFF);
                this.buffer.buffer[buffer + 5] = (byte) (value >> 40 & 0xFF);
                this.buffer.buffer[buffer + 6] = (byte) (value >> 48 & 0xFF);
                this.buffer.buffer[buffer + 7] = (byte) (value >> 56 & 0xFF);

                this.buffer.size += 8;
                break;

            default:
                break;
        }
    }

    /**
     * Pads the buffer with zeros to a multiple of (1 << count) bytes and returns that byte width.
     */
    public final int alignTo(int count) {
        int size = 1 << count;
        // (size - 1) & -buffer.size is the padding needed. For example, width 4 at position 6
        // gives 2 bytes and reaches 8. A position that is already aligned gets none.
        int alignedSize = size - 1 & ~buffer.size + 1;
        int alignedCount = alignedSize;

        while (alignedCount-- != 0)
            buffer.writeByte((byte) 0);

        return size;
    }
}
