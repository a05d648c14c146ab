/*
 * Small static helpers that join strings or finish a StringBuilder by appending and returning its
 * text; nothing is kept between calls.
 */
package unnamed;

/**
 * String builders shared by callers.
 */
public class StringUtils {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(int value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * For example, build("lap ", 2, " of ", 5, "") yields a builder holding "lap 2 of 5".
     */
    public static StringBuilder build(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startMessage(String a, int b, String c, int d, String e) {
        return build(a, b, c, d, e);
    }

    public static String finishMessage(int value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * text without fromEnd characters at its end and fromStart at its start.
     */
    public static String trimChars(int fromEnd, int fromStart, String text) {
        // For example, trimChars(1, 2, "[[abc]") gives "abc"; it throws if text is null or
        // fromStart + fromEnd exceeds its length.
        return text.substring(fromStart, text.length() - fromEnd);
    }

    /**
     * At most max characters of text.
     */
    public static String truncate(int max, String text) {
        // null is returned as is; truncate(3, "abcdef") gives "abc".
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }
}
