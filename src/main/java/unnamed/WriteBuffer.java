/*
 * Contract for a closable buffer that takes write requests, flushes, notifies a listener, can be
 * released and has a settable level.
 */
package unnamed;

public interface WriteBuffer {

    void write(WriteRequest writeRequest);

    boolean isClosed();

    void flush();

    void setListener(WriteListener listener);

    void release();

    void setLevel(int level);
}
