/*
 * An instance is handed the read of the favourites document and turns it into a single write: an
 * array union, a create, or an array remove. The static methods pass errors on to ErrorLogger
 * (logging plus facade) or straight to ErrorReporter2. The Activity forms also build a user
 * message from a string resource and show it through DialogHelper. The remaining statics are join
 * helpers and int comparisons of unboxed enum kinds.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Static error reporting: the report forms log and send to the crash reporter; the forms taking
 * an activity also tell the user in a dialog. Also holds small string builders shared by callers,
 * and the int comparisons of unboxed enum kinds (value = ordinal + 1).
 * <p>
 * An instance is the completion of reading the user's favourite workouts document
 * (users/{uid}/files/workouts, a "workouts" array of file names): kind 1 adds fileName to it,
 * creating the document when missing, kind 0 removes it.
 */
public class ErrorReporter implements OnCompleteListener<DocumentSnapshot> {

    private static final String TAG = "ErrorReporter";
    /**
     * The array field name, used by both the update and the create so they write the same field.
     */
    private static final String WORKOUTS = "workouts";

    public final FavoritesDao dao;
    public final String fileName;
    public final DocumentReference document;
    /**
     * Only 1 adds; every other value takes the remove path.
     */
    public final int kind;

    public ErrorReporter(FavoritesDao dao, String fileName, DocumentReference document, int kind) {
        this.dao = dao;
        this.fileName = fileName;
        this.document = document;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Exceptions thrown while issuing the writes are reported here instead of escaping the
        // task callback. The update and set tasks are not listened to, so a failure inside those
        // writes does not reach this catch.
        try {
            // On a failed read nothing is written, so the favourite is neither added nor removed.
            if (!task.isSuccessful()) {
                ErrorLogger.logError(task.getException(), "favourite workouts not read ", "FirestoreFavoritesDAO");
                return;
            }
            DocumentSnapshot snapshot = task.getResult();
            if (kind == 1) {
                // Firestore's update fails on a missing document, so a missing one is created with
                // a one-element array. arrayUnion leaves the array unchanged when fileName is
                // already present.
                if (snapshot != null && snapshot.exists())
                    document.update(WORKOUTS, FieldValue.arrayUnion(fileName));
                else
                    document.set(Collections.singletonMap(WORKOUTS, Collections.singletonList(fileName)));
            } else if (snapshot != null && snapshot.exists()) {
                // A missing document has nothing to remove, so it is skipped; arrayRemove drops
                // every copy of fileName.
                document.update(WORKOUTS, FieldValue.arrayRemove(fileName));
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public static void report(Exception e) {
        // Goes straight to the facade with no message and no app-log line.
        ErrorReporter2.getInstance().report(e);
    }

    public static void report(Exception e, String message, String tag) {
        // e serves as both the logged text and the recorded exception.
        ErrorLogger.report(e, e, message, tag);
    }

    public static void report(Exception e, Exception cause, String message, String tag) {
        // cause gives the logged text and e is recorded.
        ErrorLogger.report(e, cause, message, tag);
    }

    public static void reportNested(Exception e, Exception cause, String message, String tag) {
        ErrorLogger.report(e, cause, message, tag);
    }

    public static void recordException(Exception e) {
        ErrorReporter2.getInstance().recordException(e);
    }

    public static void reportError(Exception e, String message, String tag) {
        ErrorLogger.report(e, e, message, tag);
    }

    public static void logError(Exception e, String message, String tag) {
        ErrorLogger.logError(e, message, tag);
    }

    public static void logError(Exception e, Exception cause, String message, String tag) {
        ErrorLogger.logError(e, cause, message, tag);
    }

    public static void logException(Exception e, String message, String tag) {
        ErrorLogger.logException(e, message, tag);
    }

    public static void logException(Exception e, Exception cause, String message, String tag) {
        ErrorLogger.logException(e, cause, message, tag);
    }

    /**
     * Logs the message of the string resId with the error, records the error and shows the
     * message to the user.
     */
    public static void reportError(Activity activity, int resId, StringBuilder builder, Exception e, Activity context) {
        // builder is changed in place. context supplies the resource text and activity supplies
        // the tag and the dialog's host. A builder holding "Upload: " with resource text "failed"
        // gives "Upload: failed".
        String message = builder.append(context.getString(resId)).toString();
        // The added space separates the message from the exception text that ErrorLogger appends;
        // the tag is the activity's simple class name.
        ErrorLogger.report(e, e, message + " ", activity.getClass().getSimpleName());
        // The user sees only the message, without the exception's text.
        DialogHelper.showMessage(activity, message);
    }

    public static void reportFailure(Activity activity, int resId, StringBuilder builder, Exception e, Activity context) {
        reportError(activity, resId, builder, e, context);
    }

    public static void reportErrorWithDialog(Activity activity, int resId, StringBuilder builder, Exception e, Activity context) {
        reportError(activity, resId, builder, e, context);
    }

    public static void reportDetailed(Activity activity, int resId, StringBuilder builder, Exception e, Activity context) {
        reportError(activity, resId, builder, e, context);
    }

    public static void show(Activity activity, int resId, StringBuilder builder, Exception e, Activity context) {
        reportError(activity, resId, builder, e, context);
    }

    /**
     * Debug logs of a builder that ends with a value.
     */
    public static void report(int value, String tag, StringBuilder builder) {
        // The value is appended to the caller's builder, changing it, before the debug line is
        // written.
        ActivityBoxHelper.logDebug(tag, builder.append(value).toString());
    }

    public static void reportStatus(int value, String tag, StringBuilder builder) {
        report(value, tag, builder);
    }

    public static void appendAndLog(int value, String tag, StringBuilder builder) {
        report(value, tag, builder);
    }

    // ---- string builders

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(int a, int b, String first, String second) {
        // The parts interleave; concat(3, 7, "lap ", " of ") gives "lap 3 of 7".
        return first + a + second + b;
    }

    public static String format(int a, int b, String first, String second) {
        return first + a + second + b;
    }

    public static String format(String value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(int value, String prefix, String suffix) {
        // Prefix, then value, then suffix; builderOf(2, "zone ", ":") holds "zone 2:".
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildStatusMessage(int value, String prefix, String suffix) {
        return builderOf(value, prefix, suffix);
    }

    public static StringBuilder prefixedBuilder(int value, String prefix, String suffix) {
        return builderOf(value, prefix, suffix);
    }

    public static StringBuilder buildMessage(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder begin(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String describeResult(int a, int b, String prefix, String separator) {
        return prefix + a + separator + b;
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendField(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String joinParts(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String describePermission(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String joinPath(StringBuilder sb, String separator, String name) {
        // separator goes before name, so sb should not already end with one.
        return sb.append(separator).append(name).toString();
    }

    public static String joinPath(String dir, String name) {
        // On Android File.separator is "/", so joinPath("plans", "a.zip") gives "plans/a.zip".
        return dir + File.separator + name;
    }

    public static String buildString(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendLine(String text, String line) {
        return text + line;
    }

    public static String appendRacerStatus(String text, String label, String status) {
        return text + label + status;
    }

    /**
     * getFromEnd(list, 1) is the last element.
     */
    public static Object getFromEnd(ArrayList list, int fromEnd) {
        // fromEnd must be from 1 to size; with size 4, fromEnd 1 reads index 3, while 0 or 5
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    // ---- unboxed enum kinds

    public static boolean ordinalEquals(int a, int b) {
        // Both kinds are in the same value = ordinal + 1 form, so equal ints mean the same
        // constant.
        return a == b;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }

    public static boolean isSameKind(int a, int b) {
        return a == b;
    }

    public static boolean isEnabled(int a, int b) {
        return a == b;
    }

    public static int ordinal(int kind) {
        // Kind 3 gives ordinal 2; kind 0 gives -1, which is no constant.
        return kind - 1;
    }

    public static int ordinalOf(int kind) {
        return kind - 1;
    }

    /** The heartbeat header's code for a heartbeat (0: none, left out of the headers). */
    public static int toHeaderCode(Object heartbeat) {
        // Null and non-numbers give 0; intValue truncates, so a Double 2.7 gives 2 and a large
        // Long wraps.
        return heartbeat instanceof Number ? ((Number) heartbeat).intValue() : 0;
    }
}
