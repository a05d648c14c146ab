package unnamed;

/**
 * Static error logging for the app's screens and helpers, and a few string builders that the
 * callers share.
 */
public class ErrorLogger2 {

    public static void log(Exception e, String message, String tag) {
        ActivityBoxHelper.writeLog(6, tag, message + e, e);
    }

    public static void logError(Exception e, String message, String tag) {
        ActivityBoxHelper.logError(tag, message + e);
    }

    public static void logException(Exception e, String message, String tag) {
        ErrorLogger.logException(e, message, tag);
    }

    /**
     * Logs and sends to the crash reporter.
     */
    public static void report(Exception e, String message, String tag) {
        ErrorLogger.report(e, e, message, tag);
    }

    public static String append(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String format(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendWithUnit(StringBuilder sb, long value, String unit) {
        return sb.append(value).append(unit).toString();
    }

    public static String concat(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** A builder holding first then second. */
    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
