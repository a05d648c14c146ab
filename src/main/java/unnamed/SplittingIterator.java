/*
 * Splits toSplit lazily at characters matched by the splitter's separator, and trims characters
 * matched by trimmer from both ends of each piece. When limit runs down, splitting stops and the
 * last piece takes the rest of the string. hasNext computes and caches the next piece, and next
 * hands it out and resets the state. Empty pieces are returned, not skipped.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplittingIterator implements Iterator {
    public final Notifier splitter;
    public String nextItem;
    public final String toSplit;

    // 1 = item ready, 2 = not computed, 3 = done, 4 = computing
    public int state;
    public int offset;
    public int limit;
    public final EmptyByteArrays trimmer;

    public SplittingIterator(Notifier notifier, DelegatingHandler handler, String str) {
        this.splitter = notifier;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (TrimMatcher) handler.target;
        this.limit = Integer.MAX_VALUE;
        this.toSplit = str;
    }

    @Override
    public final boolean hasNext() {
        boolean z = false;
        Intrinsics.checkState(this.state != 4);
        int C = ErrorReporter.ordinalOf(this.state);
        if (C == 0) {
            return true;
        }
        if (C == 2) {
            return false;
        }
        // The state is marked as computing while the scan below runs. offset is where the next
        // piece starts, and -1 means the input is used up.
        this.state = 4;
        int i3 = this.offset;
        String item;
        while (true) {
            int i4 = this.offset;
            if (i4 == -1) {
                this.state = 3;
                item = null;
                break;
            }
            SeparatorMatcher separator = (SeparatorMatcher) this.splitter.matcher;
            int length = this.toSplit.length();
            Intrinsics.checkPositionIndex(i4, length);
            while (true) {
                if (i4 < length) {
                    if (separator.matches(this.toSplit.charAt(i4))) {
                        break;
                    }
                    i4++;
                } else {
                    i4 = -1;
                    break;
                }
            }
            // No separator remains, so the piece runs to the end of the string; offset -1 makes
            // the following call finish.
            if (i4 == -1) {
                this.offset = -1;
                i4 = this.toSplit.length();
            } else {
                this.offset = i4 + 1;
            }
            int i5 = this.offset;
            if (i5 == i3) {
                int i6 = i5 + 1;
                this.offset = i6;
                if (i6 > this.toSplit.length()) {
                    this.offset = -1;
                }
                continue;
            }
            while (i3 < i4 && this.trimmer.matches(this.toSplit.charAt(i3))) {
                i3++;
            }
            while (i4 > i3 && this.trimmer.matches(this.toSplit.charAt(i4 - 1))) {
                i4--;
            }
            int i7 = this.limit;
            // When limit reaches 1, the current piece is widened to the end of the string,
            // separators included, and only its tail is trimmed again. With limit 2 and a trimmer
            // matching nothing, "a,b,c" gives "a", then "b,c".
            if (i7 == 1) {
                i4 = this.toSplit.length();
                this.offset = -1;
                while (i4 > i3 && this.trimmer.matches(this.toSplit.charAt(i4 - 1))) {
                    i4--;
                }
            } else {
                this.limit = i7 - 1;
            }
            item = this.toSplit.subSequence(i3, i4).toString();
            break;
        }
        // When the input is exhausted, nextItem is null and hasNext returns false without setting
        // the ready state.
        this.nextItem = item;
        if (this.state != 3) {
            this.state = 1;
            z = true;
        }
        return z;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // State 2 forces the next hasNext to compute a fresh piece instead of returning this
            // one again.
            this.state = 2;
            String str = this.nextItem;
            this.nextItem = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
