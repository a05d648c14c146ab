/*
 * Exceptions are logged at three reaches, each wider form calling a narrower one and adding one
 * destination. log and logError write only to the app log. logException also writes to logcat.
 * report also records the exception with the ErrorReporter2 facade. The remaining methods are
 * same-bodied aliases and one-line builders that only join their arguments, so callers may pick
 * any name without changing the output.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

/**
 * Static error logging to the app's log (ActivityBoxHelper); the report and failure forms also go
 * to the crash reporter. The forms with two exceptions log the second one (the cause) in the
 * message and record the first. Also holds small string and hash builders shared by callers.
 */
public class ErrorLogger {

    public static void log(Exception e, String message, String tag) {
        // Level 6 with the exception both appended as text and passed as the throwable; message
        // "save failed " with an IOException gives "save failed java.io.IOException: …", and a
        // null e appends "null".
        ActivityBoxHelper.writeLog(6, tag, message + e, e);
    }

    public static void log(Exception e, Exception cause, String message, String tag) {
        // Only cause's text goes into the message while e is the throwable handed on, so the
        // logged text and the stack trace can belong to different exceptions.
        ActivityBoxHelper.writeLog(6, tag, message + cause, e);
    }

    public static void logError(Exception e, String message, String tag) {
        // No throwable is passed on, only the joined text.
        ActivityBoxHelper.logError(tag, message + e);
    }

    public static void logError(Exception e, Exception cause, String message, String tag) {
        // Only cause's text reaches the log.
        ActivityBoxHelper.logError(tag, message + cause);
    }

    public static void logErrorWithCause(Exception e, Exception cause, String message, String tag) {
        logError(e, cause, message, tag);
    }

    public static void logWarning(Exception e, String message, String tag) {
        ActivityBoxHelper.logWarning(tag, message + e);
    }

    public static void logException(Exception e, String message, String tag) {
        // The app log line carries the exception's text.
        ActivityBoxHelper.writeLog(6, tag, message + e, e);
        // The logcat line carries only the bare message, with e given separately.
        Log.e(tag, message, e);
    }

    public static void logException(Exception e, Exception cause, String message, String tag) {
        // cause supplies the text of the app log line, while e is the throwable in both the app
        // log and logcat.
        ActivityBoxHelper.writeLog(6, tag, message + cause, e);
        Log.e(tag, message, e);
    }

    public static void logExceptionWithCause(Exception e, Exception cause, String message, String tag) {
        logException(e, cause, message, tag);
    }

    public static void logThrowable(Exception e, Exception cause, String message, String tag) {
        logException(e, cause, message, tag);
    }

    public static void report(Exception e, Exception cause, String message, String tag) {
        logException(e, cause, message, tag);
        // Logging comes first, then the facade, which ignores a null e.
        ErrorReporter2.getInstance().recordException(e);
    }

    public static void logFailure(Exception e, String message, String tag) {
        // e is passed twice, so it is both the text in the message and the recorded throwable.
        report(e, e, message, tag);
    }

    public static void logFailure(Exception e, Exception cause, String message, String tag) {
        report(e, cause, message, tag);
    }

    // ---- string builders

    public static String concat(int value, String prefix) {
        // The prefix comes first despite the parameter order; concat(5, "zone ") gives "zone 5".
        return prefix + value;
    }

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String describe(int value, String prefix) {
        return prefix + value;
    }

    public static String describeStatus(int status, String prefix) {
        return prefix + status;
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String format(long value, String prefix) {
        return prefix + value;
    }

    public static String formatMessage(int value, String prefix) {
        return prefix + value;
    }

    public static String formatPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String withNumber(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }

    public static String zoneLabel(int zone, String prefix) {
        return prefix + zone;
    }

    public static String appendAndBuild(StringBuilder sb, String value, char end) {
        // sb is changed in place and its whole content is returned, not just the added part.
        return sb.append(value).append(end).toString();
    }

    public static String appendField(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String closeWith(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        // The same builder is returned for further chaining, not a String.
        return sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder appendParts(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder createBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * One step of a 31-based hash: (hash + value's hash) times the multiplier.
     */
    public static int mixHash(int hash, int multiplier, String value) {
        // Overflow wraps by int rules and a null value throws; hash 1, multiplier 31, "a"
        // (hashCode 97) gives (1 + 97) * 31 = 3038.
        return (hash + value.hashCode()) * multiplier;
    }

    public static int combineHash(int hash, int multiplier, String value) {
        return mixHash(hash, multiplier, value);
    }

    public static int computeCapacity(int extra, int length, String value) {
        // Plain sum, e.g. 16 + 10 + "abc".length() = 29.
        return extra + length + value.length();
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The int keys are boxed to Integer; when key1 equals key2 the second value replaces the
     * first.
     */
    public static void putEntries(int key1, HashMap map, String value1, int key2, String value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
