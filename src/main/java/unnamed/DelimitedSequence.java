/*
 * Lazy sequence over a character input that stores the start index, the limit and the next-match
 * function, and leaves all splitting to an iterator built for each traversal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class DelimitedSequence implements LazySequence {
    public final CharSequence input;
    public final int limit;
    public final BiInvoker nextMatcher;
    public final int startIndex;

    public DelimitedSequence(CharSequence input, int startIndex, int limit, BiInvoker nextMatcher) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextMatcher = nextMatcher;
    }

    /**
     * Each call builds a new iterator from the final fields, so every traversal starts from the
     * same stored state.
     */
    @Override
    public final Iterator iterator() {
        return new DelimitedIterator(this);
    }
}
