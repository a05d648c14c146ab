/*
 * Reads ints, shorts and runs of bytes, and skips bytes; each call may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteSource {
    int readInt() throws IOException;
    short readShort() throws IOException;
    long skip(long n) throws IOException;
    int readBytes(int nb_bytes, byte[] buffer) throws IOException;
}
