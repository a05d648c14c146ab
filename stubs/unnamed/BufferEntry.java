// Stand-in for facebook-core's AppEvent (facebook-core 5.15.3 is served, but its app-events queue and store are package-private).
package unnamed;

public class BufferEntry {
}
