/*
 * Moves whole files and streams into ByteBuffers and back. mapFile maps a file read-only,
 * readToDirectBuffer copies a stream into a direct buffer through a shared 16 KiB scratch array,
 * and writeToFile writes a buffer from position 0. rewind resets only the position, so every
 * buffer keeps its limit.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MappedFiles {
    /**
     * Holds at most one spare scratch array between calls. getAndSet(null) hands it to a single
     * caller, so concurrent readers each use their own array.
     */
    public static final AtomicReference cachedBuffer = new AtomicReference();

    public static MappedByteBuffer mapFile(File file) throws IOException {
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;

        MappedByteBuffer mappedBuffer;
        try {
            long length = file.length();
            // Mapped buffers are indexed by int, so lengths above Integer.MAX_VALUE are refused;
            // empty files are refused too.
            if (length > 2147483647L) {
                throw new IOException("File too large to map into memory");
            }

            if (length == 0L) {
                throw new IOException("File unsuitable for memory mapping");
            }

            randomAccessFile = new RandomAccessFile(file, "r");
            channel = randomAccessFile.getChannel();
            mappedBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
        } finally {
            // The mapping stays usable after its FileChannel and file are closed. Close errors
            // here are ignored.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }

        }

        return mappedBuffer;
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        AtomicReference reference = cachedBuffer;
        // If read throws, the array is not put back, and the next call allocates a new one.
        byte[] buffer = (byte[])reference.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[16384];
        }

        int i;
        while((i = inputStream.read(buffer)) >= 0) {
            baos.write(buffer, 0, i);
        }

        reference.set(buffer);
        byte[] arr = baos.toByteArray();
        // The result has position 0 and a limit equal to the bytes read; an empty stream gives a
        // zero-capacity buffer.
        return rewind(ByteBuffer.allocateDirect(arr.length).put(arr));
    }

    public static ByteBuffer rewind(ByteBuffer buffer) {
        // The cast calls position(int) on Buffer, which returns Buffer on older Java runtimes; the
        // limit is left unchanged.
        return (ByteBuffer) ((Buffer) buffer).position(0);
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        // Writing starts at byte 0 whatever the caller's position was. The "rw" file is created if
        // missing and is not shortened when it is longer than the buffer.
        rewind(buffer);
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            channel.write(buffer);
            // force(false) flushes content but not metadata. Failures of the explicit closes
            // propagate, and the repeat close in finally has no effect.
            channel.force(false);
            channel.close();
            randomAccessFile.close();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }

        }

    }

}
