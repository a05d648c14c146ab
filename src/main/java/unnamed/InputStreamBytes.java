/*
 * Reads an entire ByteInput into one byte array by filling a queue of growing chunks and then
 * joining them. toByteArray fills each chunk completely before allocating the next, and hands the
 * queue to drainChunks once the input ends or the size cap is reached.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

/** Internal stream utility methods. */
public abstract class InputStreamBytes {
    static {
        new DefaultStream();
    }

    /**
     * Joins chunks into an array of exactly totalLen bytes; for chunks of 128 and 512 bytes with
     * totalLen 300, the first 128 are copied, then 172 from the second, and any chunks left over
     * stay in the queue.
     */
    public static byte[] drainChunks(int totalLen, ArrayDeque<byte[]> chunks) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }

        byte[] firstChunk = chunks.remove();
        // A single exactly-filled chunk is returned as is; a partly filled one still goes through
        // copyOf so trailing unused bytes are dropped.
        if (firstChunk.length == totalLen) {
            return firstChunk; // don't need to copy if there was only one
        }

        byte[] result = Arrays.copyOf(firstChunk, totalLen);
        int off = firstChunk.length;
        int remaining = totalLen - off;

        while (remaining > 0) {
            byte[] chunk = chunks.remove();
            int chunkLen = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, off, chunkLen);
            off += chunkLen;
            remaining -= chunkLen;
        }

        return result;
    }

    /**
     * Reads the whole stream into a byte array, growing the chunk size as it goes.
     */
    public static byte[] toByteArray(final ByteInput byteSource) throws IOException {
        ArrayDeque<byte[]> chunks = new ArrayDeque<byte[]>(20);
        int position = 0;
        // highestOneBit(0) is 0, so this works out to min(8192, max(128, 0)), giving a first chunk
        // of 128 bytes.
        int read = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));

        // Total size is capped at Integer.MAX_VALUE - 8; the last chunk is trimmed so position can
        // land exactly on that cap.
        while (position < Integer.MAX_VALUE - 8) {
            int newReadAmt = Math.min(read, Integer.MAX_VALUE - 8 - position);
            byte[] newChunk = new byte[newReadAmt];
            chunks.add(newChunk);

            int chunkPos = 0;
            while (chunkPos < newReadAmt) {
                int numRead = byteSource.read(newChunk, chunkPos, newReadAmt - chunkPos);
                if (numRead == -1) {
                    return drainChunks(position, chunks);
                }
                chunkPos += numRead;
                position += numRead;
            }

            // Chunks grow fourfold below 4096 and twofold from then on: 128, 512, 2048, 8192,
            // 16384 and so on.
            long newReadCapacity = (long) read * (read < 4096 ? 4 : 2);
            if (newReadCapacity > Integer.MAX_VALUE) {
                read = Integer.MAX_VALUE;
            } else if (newReadCapacity < Integer.MIN_VALUE) {
                read = Integer.MIN_VALUE;
            } else {
                read = (int) newReadCapacity;
            }
        }

        // Make sure there's nothing left.
        int b = byteSource.read();
        if (b == -1) {
            return drainChunks(Integer.MAX_VALUE - 8, chunks);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
