/*
 * Holds one regex match over an input string and can find the match after it. nextMatch runs a
 * fresh matcher of the same pattern from the end of this match. It returns null when no further
 * match exists or the start passes the input's end. Group values are built on first request and
 * cached.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatchResult implements TextMatch {
    public final MatchGroups groups;
    public GroupList groupValues;
    public final String input;
    public final Matcher matcher;

    public RegexMatchResult(Matcher matcher, String input) {
        Checks.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
        this.groups = new MatchGroups(this);
    }

    public final List getGroupValues() {
        if (this.groupValues == null) {
            this.groupValues = new GroupList(this);
        }
        GroupList groupValues = this.groupValues;
        Checks.checkNotNull(groupValues);
        return groupValues;
    }

    public final RegexMatchResult nextMatch() {
        Matcher matcher = this.matcher;
        int end = matcher.end();
        // For an empty match at 3 the search restarts at 4, since searching from 3 again would
        // return the same empty match forever.
        if (matcher.end() == matcher.start()) {
            end++;
        }
        // A start equal to the length is allowed so an empty match at the very end can still be
        // found; Matcher.find throws for any start beyond it.
        if (end <= this.input.length()) {
            Matcher matcher2 = matcher.pattern().matcher(this.input);
            Checks.checkNotNullExpressionValue(matcher2, "matcher(...)");
            if (matcher2.find(end)) {
                return new RegexMatchResult(matcher2, this.input);
            }
            return null;
        }
        return null;
    }
}
