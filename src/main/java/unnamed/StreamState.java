/*
 * Mutable holder for a stream's reading, writing and closed flags plus a count.
 */
package unnamed;

public final class StreamState {
    public boolean reading;
    public boolean writing;
    public int count;
    public boolean closed;
}
