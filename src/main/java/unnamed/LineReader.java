package unnamed;

import java.io.Closeable;

/**
 * Reads lines of text from a file stream.
 */
public final class LineReader implements Closeable {

    public final java.io.FileInputStream stream;
    public final java.nio.charset.Charset charset;

    public byte[] buffer;
    public int pos;
    public int end;

    /**
     * Constructs a new reader with an 8192-byte buffer.
     *
     * @param inStream the associated stream
     * @param charsetName     the {@code Charset}
     * @throws IllegalArgumentException if the charset is not the supported one
     */
    public LineReader(java.io.FileInputStream inStream, java.nio.charset.Charset charsetName) {

        if (charsetName == null) {
            throw new NullPointerException();
        }

        // Only CharsetUtil.DEFAULT is accepted; any other charset is rejected here.
        if (!charsetName.equals(CharsetUtil.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        stream = inStream;
        charset = charsetName;
        buffer = new byte[8192];
    }

    /**
     * Closes this reader. This implementation closes the buffered source stream and releases the buffer.
     * Nothing happens if this reader has already been closed.
     *
     * @throws java.io.IOException if an error occurs while closing this stream.
     */
    @Override
    public void close() throws java.io.IOException {
        // A null buffer marks the reader as closed, so a second close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Returns the next line of text available from this reader.
     * A line ends with {@code '\n'}. The string does not include the newline sequence.
     *
     * @return the contents of the line
     * @throws java.io.IOException if this reader is closed, the end of the stream is reached
     * or some other I/O error occurs.
     */
    public String readLine() throws java.io.IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new java.io.IOException("LineReader is closed");
            }

            // Read more data if buffer is empty
            if (pos >= end) {
                int read = stream.read(buffer, 0, buffer.length);

                // End of stream always throws EOFException instead of returning null. Bytes after
                // the last '\n' are therefore never returned as a line.
                if (read == -1) {
                    throw new java.io.EOFException();
                }

                pos = 0;
                end = read;
            }

            // Try to find LF in the buffer
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int c = i;
                    // A '\r' is dropped only when it sits in the same buffer fill as the '\n'.
                    if (i != pos && buffer[i - 1] == '\r') {
                        c--;
                    }

                    String res = new String(buffer, pos, c - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read
            LineBuffer lineBuffer = new LineBuffer(this, end - pos + 80);

            while (true) {
                lineBuffer.write(buffer, pos, end - pos);

                // Mark unfilled
                end = -1;

                // Try to fill buffer
                int read = stream.read(buffer, 0, buffer.length);

                if (read == -1) {
                    throw new java.io.EOFException();
                }

                pos = 0;
                end = read;

                // Try to find LF else repeat the loop and copy the data into lineBuffer
                for (int i = 0; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // When the '\n' is at index 0, nothing more is appended.
                        if (i != pos) {
                            lineBuffer.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }
}
