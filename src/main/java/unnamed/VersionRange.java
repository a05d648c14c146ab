/*
 * Orders by major, then by minor; from and to are ignored when ordering. For example, 2.5 compared
 * with 2.3 gives 2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VersionRange implements Comparable<VersionRange> {

    public final int major;

    public final int minor;

    public final String from;

    public final String to;

    public VersionRange(int major, int minor, String from, String to) {
        this.major = major;
        this.minor = minor;

        // A null string throws at construction, with the parameter named in the message.
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.from = from;
        this.to = to;
    }

    @Override
    public int compareTo(VersionRange versionRange) {
        // A null argument throws, naming it "other".
        Intrinsics.checkNotNullParameter(versionRange, "other");
        int majorDiff = this.major - versionRange.major;
        if (majorDiff == 0) {
            return this.minor - versionRange.minor;
        }
        return majorDiff;
    }
}
