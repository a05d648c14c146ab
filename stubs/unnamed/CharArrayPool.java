// Stand-in for kotlinx-serialization's internal CharArrayPool (its fields are private): plain data, the pooled arrays and their total size.
package unnamed;

import kotlin.collections.ArrayDeque;

public class CharArrayPool {
    public int size;
    public final ArrayDeque<char[]> arrays = new ArrayDeque<>();
}
