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

    /** The error for a non-empty list of failures, the iterator at the first: the first is the cause, the rest are suppressed. */
    public static RuntimeException newException(java.util.Iterator it) {
        Object first = it.next();
        RuntimeException e = first instanceof Throwable ? new RuntimeException((Throwable) first) : new RuntimeException(String.valueOf(first));
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof Throwable) {
                e.addSuppressed((Throwable) next);
            }
        }
        return e;
    }

    /** A builder holding first then second. */
    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
