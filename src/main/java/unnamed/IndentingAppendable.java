/*
 * Appendable wrapper that writes two spaces to the delegate before the text of each line. The
 * atLineStart flag carries state between calls. When a line ends one append, its indent is written
 * only once the next append arrives, so no trailing indent follows the final newline.
 */
package unnamed;

import java.io.IOException;

/** Writes to the delegate, prefixing every line with two spaces. */
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;

    /**
     * True before anything is written and after a newline, meaning an indent is still owed.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Appendable append(CharSequence csq) throws IOException {
        // A null argument becomes an empty sequence, but it still flushes an owed indent.
        if (csq == null) {
            csq = "";
        }
        return append(csq, 0, csq.length());
    }

    @Override
    public Appendable append(CharSequence csq, int start, int end) throws IOException {
        if (csq == null) {
            csq = "";
        }
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        int segmentStart = start;
        // The loop stops before the last character, so a newline that ends the range is deferred
        // through atLineStart. For example, "a\nb\n" writes "  a\n  b\n" and leaves the flag true.
        for (int i = start; i < end - 1; i++) {
            if (csq.charAt(i) == '\n') {
                delegate.append(csq, segmentStart, i + 1);
                delegate.append("  ");
                segmentStart = i + 1;
            }
        }
        // An empty range leaves the flag false, because any owed indent was already written above.
        atLineStart = (end > start) && (csq.charAt(end - 1) == '\n');
        delegate.append(csq, segmentStart, end);
        return this;
    }

    @Override
    public Appendable append(char c) throws IOException {
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        atLineStart = (c == '\n');
        delegate.append(c);
        return this;
    }
}
