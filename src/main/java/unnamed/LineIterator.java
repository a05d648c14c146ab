/*
 * Iterates the lines of a string, splitting on \n, \r or \r\n and returning each line without its
 * separator. hasNext scans ahead once and caches the line end and separator length. next then
 * returns that cached line and moves position past its separator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator {

    /**
     * 0 means the next line has not been scanned, 1 that a line is cached, and 2 that iteration
     * has ended.
     */
    public int state;
    public int position;
    public int lineEnd;
    // Length of the separator after the current line; -1 once the last line has been found
    public int separatorLength;
    public final String text;

    public LineIterator(String input) {
        super();
        Checks.requireParameter(input, "string");
        this.text = input;
    }

    @Override
    public boolean hasNext() {
        if (this.state == 0) {
            int separator = this.separatorLength;
            // Overwritten on every path below: -1 when the text ends, 1 for a lone \n or \r, and 2
            // for \r\n.
            byte state = 2;
            if (separator < 0) {
                this.state = 2;
                return false;
            }

            String rawInput = this.text;
            int length = rawInput.length();
            int index = this.position;

            while (true) {
                if (index >= rawInput.length()) {
                    // Reaching the end keeps length as the line end, so text after the last
                    // separator becomes a final line. For example, "a\n" gives "a" then "", and ""
                    // gives one empty line.
                    state = -1;
                    break;
                }

                char ch = rawInput.charAt(index);
                if (ch == 10 || ch == 13) {
                    state = 1;
                    if (ch == 13) {
                        separator = index + 1;
                        if (separator < rawInput.length() && rawInput.charAt(separator) == '\n') {
                            state = 2;
                        }
                    }

                    length = index;
                    break;
                }

                ++index;
            }

            this.state = 1;
            this.separatorLength = state;
            this.lineEnd = length;
        }

        return this.state == 1;
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.state = 0;
            int startIndex = this.position;
            this.position = this.lineEnd + this.separatorLength;
            return this.text.subSequence(startIndex, this.lineEnd).toString();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
