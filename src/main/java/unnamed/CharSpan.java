/*
 * Abstract char range from first to a computed last with a fixed step of 1; iteration goes through
 * CharSpanIterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class CharSpan implements Iterable {
    public final char first;
    public final char last;
    public final int step;

    public CharSpan(char first, char endInclusive) {
        this.first = first;
        // last comes from KotlinUtils.progressionLastElement with step 1, not from endInclusive
        // directly.
        this.last = (char) KotlinUtils.progressionLastElement(first, endInclusive, 1);
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        return new CharSpanIterator(this.first, this.last, this.step);
    }
}
