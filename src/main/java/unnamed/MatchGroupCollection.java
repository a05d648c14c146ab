/*
 * Read-only collection over the capturing groups of the match held by RegexMatchResult, where
 * index 0 is the whole match. Its size is the group count plus one. get builds a RegexGroup from a
 * group's text and its start-to-end range. Iteration lazily walks every index from 0 up to the
 * last group.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends ReadOnlyCollection {
    public final RegexMatchResult matcher;
    
    public MatchGroupCollection(RegexMatchResult matcher) {
        this.matcher = matcher;
    }
    
    @Override
    public final int getSize() {
        return this.matcher.matcher.groupCount() + 1;
    }
    
    public final RegexGroup get(int index) {
        Matcher javaMatcher = this.matcher.matcher;
        // For a group that took no part in the match, Matcher reports start -1. range.first is
        // then negative and get returns null instead of a group.
        NumberRange range = Assert.until(javaMatcher.start(index), javaMatcher.end(index));
        RegexGroup group;
        if (range.first >= 0) {
            String value = this.matcher.matcher.group(index);
            Intrinsics.checkNotNullExpressionValue(value, "group(...)");
            group = new RegexGroup(value, range);
        } else {
            group = null;
        }
        return group;
    }
    
    @Override
    public final boolean contains(Object element) {
        boolean result;
        if (element == null || element instanceof RegexGroup) {
            // Null is still passed to the superclass check. Objects of any other type can never be
            // members.
            result = super.contains((RegexGroup) element);
        } else {
            result = false;
        }
        return result;
    }
    
    @Override
    public final boolean isEmpty() {
        // Never empty, because group 0 always exists.
        return false;
    }
    
    // Maps every group index to its group.
    @Override
    public final Iterator iterator() {
        // Indices run from 0 to getSize() - 1 inclusive, for example 0..2 for a pattern with two
        // groups.
        NumberRange range = new NumberRange(0, this.getSize() - 1, 1);
        IterableSequence indices = new IterableSequence(range, 0);
        ElementMapper mapper = new ElementMapper(this, 6);
        MappedSequence groups = new MappedSequence(indices, mapper);
        return new SequenceIterator(groups);
    }
}
