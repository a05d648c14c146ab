/*
 * Static helpers around the app's ObjectBox store and a rotating file log, plus small platform
 * utilities. Most lookups build a query on ObjectBoxManager.database, run find, close the query,
 * and return the first row, a list or null. The find-for-Intervals and find-for-Strava methods
 * chain those lookups, from the most specific id down to start times and external ids. Removal
 * cascades from the activity row to its power profile rows, its zones and its cloud file. Every
 * log call goes through writeLog, which relies on initFileLog having set the shared static path,
 * level, size limit, file and writer. Other helpers resolve theme easing interpolators, parse
 * Storage URLs, fetch auth and App Check tokens, resolve database server values and wrap coroutine
 * builders.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import es.zalreto.xproject.intervals.model.IntervalsActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.ActivityBox_;
import es.zalreto.xproject.objectbox.model.ActivityPowerProfileBox;
import es.zalreto.xproject.objectbox.model.ActivityPowerProfileBox_;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.objectbox.model.AltimetryBox_;
import es.zalreto.xproject.objectbox.model.LineDataBox;
import es.zalreto.xproject.objectbox.model.LineDataBox_;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.RecordBox_;
import es.zalreto.xproject.objectbox.model.RecordsBeanBox;
import es.zalreto.xproject.objectbox.model.RecordsBeanBox_;
import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.objectbox.model.WorkoutBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.strava.activity.model.Activity;

import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox_;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.objectbox.model.UserBox_;

import io.objectbox.Cursor;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * Subclasses supply the three abstract instance methods. Every other member is static and is
 * called on the class itself, so the storage, logging and utility helpers need no instance.
 */
public abstract class ActivityBoxHelper {
    /**
     * Null until isWatchDevice first asks the PackageManager; from then on the stored answer is
     * reused for the life of the process.
     */
    public static Boolean hasWatchFeature = null;
    /**
     * Filled on the first isCnGoogleDevice call and reused afterwards, so the Contexts of later
     * calls are never consulted.
     */
    public static Boolean hasCnGoogleFeature = null;
    /**
     * Filled on the first checkServicesUpdater call; it is true only when both system features are
     * present.
     */
    public static Boolean hasServicesUpdater = null;
    public static Boolean cachedFlagF = null;
    public static Boolean cachedFlagG = null;
    public static Boolean cachedFlagH = null;
    /**
     * Shared parser that putAltimetry uses to turn a GPX data file into ActivityStats.
     */
    public static final ProfileFormatter converter = new ProfileFormatter();
    public static final SharedDefaults defaults = new SharedDefaults();


    /**
     * Parses entry i of the split cubic-bezier arguments. Float.parseFloat trims surrounding
     * whitespace, so " 0.2" gives 0.2f. The range check rejects "1.2" or "-0.1", and a non-number
     * throws NumberFormatException. All four control points are held to 0..1, the y values
     * included.
     */
    public static float parseControlPoint(int i, String[] split) {
        float parseFloat = Float.parseFloat(split[i]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
        }
        return parseFloat;
    }
    // Full path of the log base, including its trailing separator
    public static String getParentPath() {
        String basePath = logBasePath;
        // Before initFileLog has run, the base path is null and the result is the empty string.
        if (basePath == null) {
            return "";
        }
        String path = null;
        // A negative prefix length skips every branch below, so the method returns null rather
        // than an empty string.
        int prefixLength = FileNames.getPrefixLength(basePath);
        if (prefixLength >= 0) {
            // Reached when the base path is nothing but its prefix, so there is no file-name part
            // to strip.
            if (prefixLength >= basePath.length()) {
                int prefixLength2 = FileNames.getPrefixLength(basePath);
                if (prefixLength2 >= 0) {
                    // A prefix reported as longer than the text gets a "/" appended, so the result
                    // still ends in a separator.
                    if (prefixLength2 > basePath.length()) {
                        FileNames.requireNoNullByte(basePath.concat("/"));
                        path = basePath.concat("/");
                    } else {
                        path = basePath.substring(0, prefixLength2);
                        FileNames.requireNoNullByte(path);
                    }
                }
            } else {
                // Otherwise everything up to and including the last separator is kept. With the
                // last separator at index 10 the result is the first 11 characters; with no
                // separator only the prefix remains.
                int lastSeparator = FileNames.indexOfLastSeparator(basePath);
                if (lastSeparator < 0) {
                    path = basePath.substring(0, prefixLength);
                } else {
                    int end = lastSeparator + 1;
                    path = basePath.substring(0, end == 0 ? lastSeparator + 2 : end);
                }
            }
        }
        return path;
    }
    /**
     * Rebuilds one activity's power profile as RecordBox values. Each ActivityPowerProfileBox row
     * whose parentId is the activity id becomes a record of its value and elapsed time, stamped
     * with the activity's own timestamp. The list is empty when no rows match. When rows do exist,
     * the activity with that id must exist too, because its timestamp is read for each row.
     */
    public static ArrayList findPowerProfileRecords(long id){
        final ArrayList powerRecords = new ArrayList();
        io.objectbox.Box activityBoxBox = ObjectBoxManager.database.boxFor(ActivityBox.class);
        ActivityBox activityBox;
        activityBox = (ActivityBox) activityBoxBox.get(id);

        io.objectbox.Box store = ObjectBoxManager.database.boxFor(ActivityPowerProfileBox.class);
        QueryBuilder builder = store.query();
        builder.equal(ActivityPowerProfileBox_.parentId, id);
        io.objectbox.query.Query query = builder.build();
        final List<ActivityPowerProfileBox> zones = query.find();
        // Closing releases the query's native resources, and the list returned by find stays
        // usable afterwards. The other lookups here follow the same find-then-close order.
        query.close();
        for (ActivityPowerProfileBox zone : zones) {
            RecordBox recordBox = new RecordBox(zone.value, zone.elapsed);
            recordBox.setTimestamp( activityBox.timestamp );
            powerRecords.add(recordBox);

        }
        return powerRecords;
    }
    /**
     * Returns null when no activity matches the file name (ignoring case) for that uuid. Otherwise
     * the ZonesBean is keyed by the stored activity id together with the given userSettings.
     */
    public static ZonesBean getZonesBean(String currentSummary, String uuid, long userSettings) {
        logDebug("ActivityBoxDao", "getZonesBean " + currentSummary);
        ZonesBean result = null;
        ActivityBox activityBox = findActivityByFileNameAndUuid(currentSummary, uuid);
        if(activityBox != null) {
            ZonesBean zonesBean = new ZonesBean(activityBox.id, userSettings);
            result = zonesBean;
        }
        return result;

    }

    public static boolean isOreoOrLater() {
        // API 26 is Android 8.0, the first Oreo release.
        if(Build.VERSION.SDK_INT <26){
            return false;
        }
        return true;
    }
    public static boolean isAndroid11OrLater() {
        // API 30 is Android 11.
        if(Build.VERSION.SDK_INT <30){
            return false;
        }
        return true;
    }

    public static boolean isCnGoogleDevice(Context ctx) {
        if (hasCnGoogleFeature == null) {
            // Only the first call reaches the PackageManager; later calls return the stored flag
            // whatever Context they pass.
            PackageManager pm = ctx.getPackageManager();
            hasCnGoogleFeature = pm.hasSystemFeature("cn.google");
        }
        return (hasCnGoogleFeature == null ? false : hasCnGoogleFeature.booleanValue());
    }
    public static boolean checkServicesUpdater(Context ctx) {
        if (hasServicesUpdater == null) {
            PackageManager pm = ctx.getPackageManager();
            hasServicesUpdater = pm.hasSystemFeature("com.google.android.feature.services_updater") && pm.hasSystemFeature("cn.google.services");
        }
        return (hasServicesUpdater == null ? false : hasServicesUpdater.booleanValue());
    }

    /**
     * Calls Kotlin launch with defaults chosen by bits of res. Bit 1 replaces the context with
     * EmptyCoroutineContext and bit 2 replaces the start mode with DEFAULT. So res 3 uses both
     * defaults, res 2 keeps the given context, and res 0 passes both arguments through unchanged.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart coroutineStart, Function2 block, int res) {
        CoroutineContext coroutineContext = context;
        if ((res & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((res & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, coroutineContext, coroutineStart, block);
    }
    /**
     * Puts the row in a transaction that ends before the caller goes on (FitBean.save then writes the
     * JSON file, which clears the bean's power profile). Failures are reported, not thrown.
     */
    public static void putFitBean(final FitBean fitBean) {
        try {
            // runInTx runs the runnable inside a write transaction on this thread and commits when
            // it returns. The current user's uid is read once here and handed to the runnable.
            ObjectBoxManager.database.runInTx(new DispatchRunnable(3, fitBean, AuthHelper.getCurrentUserUid()));
        } catch (Exception e) {
            // Anything thrown, including from inside the transaction, is recorded and swallowed,
            // so the caller gets no sign of whether the row was written.
            ErrorReporter2.getInstance().recordException(e);
        }
    }
    /**
     * A box whose id is 0 is inserted; any other id updates that row. ObjectBox writes the
     * assigned id back into the entity, which is why activityBox.id can be logged and returned
     * right after put.
     */
    public static long putActivity(ActivityBox activityBox) {
        logDebug("ActivityBoxDao", "put activity " + activityBox.fileName);
        ObjectBoxManager.database.boxFor(ActivityBox.class).put(activityBox );
        logDebug("ActivityBoxDao", "ID: " + activityBox.id);
        return activityBox.id;
    }

    public static AltimetryBox putAltimetry(final String altimetryFileName) {
        AltimetryBox altimetryBox;
        try {
            final io.objectbox.Box altimetryBoxBox = ObjectBoxManager.database.boxFor(AltimetryBox.class);
            // The data file path is the GPX directory plus the given name, and the parsed stats
            // seed the new AltimetryBox.
            ActivityStats activityStats = converter.parse(new DataFile(FileHandler.getInstance().getGpxDirPath() + altimetryFileName));
            altimetryBox = new AltimetryBox(activityStats);
            altimetryBox.id = altimetryBoxBox.put(altimetryBox);
        } catch (Exception ex) {
            // Any parse or write failure is reported and turns the result into null, so callers
            // must handle a null box.
            ErrorLogger.report(ex, ex, "put Altimetry ", "AltimetryBoxDao");
            altimetryBox = null;
        }
        return altimetryBox;
    }

    /**
     * Attaches the record to a parent and stores it as a new row. parentType 3 is the type
     * findRecordsOfCurrentBean filters on, so passing a RecordsBeanBox id as id makes the record
     * show up there.
     */
    public static void putRecord(long id, int elapsed ,RecordBox activityRecord){

        activityRecord.parentId = id;
        activityRecord.setElapsed(elapsed);
        activityRecord.parentType = 3;

        io.objectbox.Box recordBox =
                ObjectBoxManager.database.boxFor(RecordBox.class);

        // Zeroing the id makes put insert a new row, even when this RecordBox object was stored
        // before, instead of overwriting its earlier row.
        activityRecord.id = 0L;
        activityRecord.id = recordBox.put(activityRecord);
    }




    /**
     * Removes, in one query, every RecordBox row with this parent id and parent type. As the
     * lookups here read them, parentType 3 rows belong to a records bean and parentType 1 rows to
     * an FTP history.
     */
    public static void deleteRecords( int type, long id){
        QueryBuilder builder = ObjectBoxManager.database.boxFor(RecordBox.class).query();
        builder.equal( RecordBox_.parentId, id);
        builder.equal( RecordBox_.parentType, type);
        Query query = builder.build();
        query.remove();
        query.close();
    }


    /**
     * Keeps the list free of duplicate names; deleteDuplicateFiles later walks the list and
     * empties it.
     */
    public static void addToDeleteList(final ArrayList arrayList, final String removeJsonLocalFileName) {
        logDebug("ActivityBoxDao", "add to delete " + removeJsonLocalFileName);
        if ( !arrayList.contains(removeJsonLocalFileName) ) {
            arrayList.add(removeJsonLocalFileName);
        }
    }
    public static WorkoutBox putWorkout(Context context, String workoutFileName) {
        WorkoutBox workoutBox = null;
        try {
            logDebug("WorkoutBoxDao", "putWorkout " + workoutFileName);
            io.objectbox.Box workoutBoxBox = ObjectBoxManager.database.boxFor(WorkoutBox.class);
            // loadScaledWorkout fills workoutChart.workout, and a file that leaves it null is
            // treated as corrupt.
            final WorkoutChart workoutChart = new WorkoutChart(workoutFileName);
            workoutChart.loadScaledWorkout(context);
            final Workout workout = workoutChart.workout;
            if (workout != null) {
                logDebug("WorkoutBoxDao", "file with name " + workoutFileName + " INSERTED in box");
                workoutBox = new WorkoutBox(workout);
                workoutBox.id = workoutBoxBox.put(workoutBox);
            } else {
                logDebug("WorkoutBoxDao", "file with name " + workoutFileName + " corrupted. DELETE");
                // The unreadable workout file is deleted from disk and no row is written, so the
                // method returns null.
                workoutChart.workoutFile.delete();
            }
        } catch (Exception e) {
            // Errors are recorded here rather than thrown to the caller.
            logDebug("WorkoutBoxDao", "error putWorkout " + workoutFileName);
            ErrorReporter2.getInstance().recordException(e);
        }
        return workoutBox;
    }
    /**
     * Looks up only the signed-in user's own custom workout with this name, so shared non-custom
     * workouts are never removed here. A missing row is a no-op, and errors are reported, not
     * thrown.
     */
    public static void deleteWorkout(final String fileName) {
        try {
            final WorkoutBox workoutByFileName = findWorkoutByFileName(fileName, true);
            if (workoutByFileName != null) {
                ObjectBoxManager.database.boxFor(WorkoutBox.class).remove(workoutByFileName.id);
            }
        } catch (Exception ex) {
            ErrorLogger2.report(ex, "UNABLE TO DELETE ", "WorkoutBoxDao");
        }
    }
    /**
     * Copies until read returns -1, using a 1024-byte buffer, and returns the sum of the counts
     * each read returned: a 2500-byte stream read in full chunks gives 1024 + 1024 + 452 = 2500.
     * Both streams are closed only when closeInput is true, and then even when copying fails.
     * Otherwise the caller keeps ownership of both.
     */
    public static long copyStream( InputStream inputStream, OutputStream outputStream, boolean closeInput) throws IOException {
        long totalRead = 0;
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                totalRead += bytesRead;
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            if (closeInput) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
        return totalRead;
    }
    /**
     * Replaces a Firebase database server-value placeholder, a map holding the key ".sv", with its
     * concrete value. {".sv": "timestamp"} becomes the "timestamp" entry of serverValues (see
     * buildTimestampMap). {".sv": {"increment": n}} becomes n added to the current numeric leaf at
     * node, or n itself when that value is not a numeric leaf. Anything else is returned
     * unchanged, including an unknown placeholder or a missing timestamp entry.
     */
    public static Object resolveServerValue( Object valuePlaceholder, ToolbarBehavior node , HashMap<String, Object> serverValues ) {
        Object orderedList = null;
        if (!(valuePlaceholder instanceof Map)) {
            return valuePlaceholder;
        }
        Map mapValuePlaceHolder = (Map)valuePlaceholder;
        if (!mapValuePlaceHolder.containsKey(".sv")) {
            return valuePlaceholder;
        }
        Object svValue = mapValuePlaceHolder.get(".sv");
        if ( svValue instanceof String ) {
            String svValueStr = (String)svValue;
            if ("timestamp".equals(svValueStr)) {
                if ( serverValues.containsKey(svValueStr) ) {
                    orderedList = serverValues.get(svValueStr);
                }
            }
        }
        else if( svValue instanceof Map ) {
            Map svValueMap = (Map)svValue;
            if (svValueMap.containsKey("increment")) {
                Object incrementObj = svValueMap.get("increment");
                if (incrementObj instanceof Number) {
                    Number delta = (Number)incrementObj;
                    orderedList = delta;
                    // The node's delegate holds the value currently stored at this location, which
                    // is what the increment is added to.
                    DataStore existing = (DataStore) (Object) node.getDelegate();
                    if ( existing.isLeafNode() && existing.getValue() instanceof Number) {
                        Number oldValue = (Number)existing.getValue();
                        // Any floating operand makes the sum a double: an increment of 1.5 on an
                        // existing 2 gives 3.5.
                        if (delta instanceof Double || delta instanceof Float || oldValue instanceof Double || oldValue instanceof Float) {
                            orderedList = Double.valueOf(delta.doubleValue() + oldValue.doubleValue());
                        }
                        else {
                            // In the integer case, an existing 5 plus an increment of 3 gives the
                            // long 8. Long.MAX_VALUE plus 1 overflows and falls back to the double
                            // sum, about 9.223372036854776E18.
                            long deltaLong = delta.longValue();
                            long oldLong = oldValue.longValue();
                            // Overflow gives the sum a sign opposite to both operands, which makes
                            // both XOR terms negative and so their AND negative. When either
                            // operand shares the sum's sign, the test below passes.
                            long sumLong = deltaLong + oldLong;
                            // keep the long sum unless the addition overflowed
                            if ((( deltaLong ^ sumLong ) & ( oldLong ^ sumLong )) >= 0L) {
                                orderedList = Long.valueOf(sumLong);
                            }
                            else {
                                orderedList = Double.valueOf(delta.doubleValue() + oldValue.doubleValue());
                            }
                        }
                    }
                }
            }
        }
        // Null here means no replacement applied, so the placeholder itself is returned.
        if (orderedList == null) {
            orderedList = valuePlaceholder;
        }
        return orderedList;
    }
    /**
     * Moves logging to the next numbered file once the current one exceeds maxLogFileSize bytes.
     * It flushes the writer, raises logFileIndex by one and creates basePath.<index>.log. It
     * returns true so that writeLog reopens its writer on the new file. Only one step is taken per
     * call. File.length is 0 for a missing file, so that case never rotates.
     */
    public static boolean rotateLogFileIfNeeded() {
        boolean res = false;
        try {
            if (logFile.length() > maxLogFileSize) {
                if (logWriter != null) {
                    logWriter.flush();
                }
                logFileIndex++;
                logFile = new File(logBasePath + "."+logFileIndex+".log");
                logFile.createNewFile();
                // This call goes through writeLog, which checks rotation again. The new file is
                // empty, so no second rotation happens, and the line lands in the previous file
                // through the writer still open there.
                logDebug("FileLog", "old renamed");
                res = true;
            }
        } catch (IOException ex) {
            Log.e("FileLog", Log.getStackTraceString(ex));
        }
        return res;
    }
    /**
     * Builds a TimeInterpolator from a theme attribute. An unresolved attribute gives
     * defaultInterpolator, and a "cubic-bezier(...)" or "path(...)" string becomes a
     * PathInterpolator. Any other string value is loaded as an interpolator resource by its
     * resourceId.
     */
    public static TimeInterpolator loadMotionEasing( Context context, int attr, Interpolator defaultInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return defaultInterpolator;
        }
        // Type 3 is TypedValue.TYPE_STRING. Resolving with references followed turns an
        // @interpolator reference into a string value (its file path) with resourceId set. Such
        // references therefore pass this check and reach the final loadInterpolator, while any
        // non-string value throws.
        if (typedValue.type != 3) {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
        String motionEasingValue = String.valueOf(typedValue.string);
        if (isFunctionFormat(motionEasingValue, "cubic-bezier") || isFunctionFormat(motionEasingValue, "path")) {
            PathInterpolator pathInterpolator;
            if (isFunctionFormat(motionEasingValue, "cubic-bezier")) {
                // "cubic-bezier(" is 13 characters long, so this strips the function name and the
                // closing parenthesis. "cubic-bezier(0.4,0,0.2,1)" yields the four parts "0.4",
                // "0", "0.2" and "1".
                String[] split = motionEasingValue.substring(13, motionEasingValue.length() - 1).split(",");
                if (split.length != 4) {
                    throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + split.length);
                }
                pathInterpolator = new PathInterpolator(parseControlPoint(0, split), parseControlPoint(1, split), parseControlPoint(2, split), parseControlPoint(3, split));
            } else if (isFunctionFormat(motionEasingValue, "path")) {
                // "path(" is 5 characters long; the remaining SVG-style path data is parsed into a
                // Path for the interpolator.
                pathInterpolator = new PathInterpolator(androidx.core.graphics.PathParser.createPathFromPathData(motionEasingValue.substring(5, motionEasingValue.length() - 1)));
            } else {
                throw new IllegalArgumentException("Invalid motion easing type: ".concat(motionEasingValue));
            }
            return pathInterpolator;
        }
        return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
    }
    /**
     * Prefixes the message with the current time and the tag, as in "<time>: FileLog - old
     * renamed". If time formatting throws, the line is still written: the timestamp stays null and
     * the line starts with "null: ".
     */
    public static String formatLogLine(String tag, String formattedMessage) {
        String timeStamp = null;
        try {
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
            timeStamp = DateUtils.formatTime(System.currentTimeMillis());
        } catch (Exception ex) {
            Log.e("FileLog", Log.getStackTraceString(ex));
        }
        formattedMessage = timeStamp + ": " + tag + " - " + formattedMessage;
        return formattedMessage;
    }

    /**
     * Supplies the "timestamp" entry that resolveServerValue substitutes for a timestamp
     * placeholder, taken from the given source's current time.
     */
    public static HashMap buildTimestampMap( TimestampSource user ) {
        HashMap map = new HashMap<>();
        map.put("timestamp", user.currentTimeMillis());
        return map;
    }

    /**
     * Type 16 is TypedValue.TYPE_INT_DEC, so only a plain decimal integer is returned. A missing
     * attribute, or a value of any other type (hex integers and colors included), gives the
     * default.
     */
    public static int getThemeInteger( Context context, int attr, int defaultColor ) {
        TypedValue typedValue = CoreUtils.resolveThemeAttribute(context, attr);
        return typedValue != null && typedValue.type == 16 ? typedValue.data : defaultColor;
    }

    public static void countLineDataByType( final String userUuid ) {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(LineDataBox.class).query();
        builder.equal(LineDataBox_.type, userUuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        final Query query = builder.build();
        query.count();
        query.close();
    }

    /**
     * Resolves server values in each child of a children map. Every child gets a DeferredValueNode
     * for its own path under defaultPriority and is resolved by resolveNode. It is then inserted
     * into a result that starts from SkuDetailsMap.empty, and the value insert returns is kept as
     * the running result each time.
     */
    public static SkuDetailsMap resolveAllValues( SkuDetailsMap children, PurchaseFlowHandler parent, LayoutNode defaultPriority, HashMap<String, Object> serverValues ) {
        SkuDetailsMap results = SkuDetailsMap.empty;
        Iterator iterator = children.entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ToolbarBehavior defaultNode = new DeferredValueNode( parent, defaultPriority.child((LayoutNode) entry.getKey()) );
            results = results.insert((LayoutNode) entry.getKey(), resolveNode((DataStore) entry.getValue(), defaultNode, serverValues));
        }
        return results;
    }

    /**
     * Looks up the current user's activity by file name and, when found, removes its rows and its
     * cloud file. With no match nothing happens. This differs from removeActivityByNameAndUuid,
     * which still removes the cloud file.
     */
    public static void removeActivityByName(final String filename) {
        logDebug("ActivityBoxDao", "removeActivity " + filename);
        ActivityBox activityBox = findActivityByFileNameAndUuid(filename, PreferencesHelper.getInstance().getUuid());
        if (activityBox != null) {
            removeActivityFiles(activityBox);
        }
    }

    /**
     * Deletes an activity and what hangs off it: the activity row, every ActivityPowerProfileBox
     * row whose parentId is its id, and the zones PowerProfileUtils keeps for that id. A null
     * argument does nothing. The dependent deletes run even when remove reports that no activity
     * row existed.
     */
    public static void removeActivityBox(ActivityBox activityBox) {
        if (activityBox != null) {
            logDebug("ActivityBoxDao", "removeActivityBox " + activityBox.fileName);
            logDebug("ActivityBoxDao", "ID " + activityBox.id);
            boolean removed = ObjectBoxManager.database.boxFor(ActivityBox.class).remove(activityBox.id);
            logDebug("ActivityBoxDao", "removed: " + removed);
            long activityId = activityBox.id;
            io.objectbox.Box zonesBoxBox = ObjectBoxManager.database.boxFor(ActivityPowerProfileBox.class);
            QueryBuilder builder = zonesBoxBox.query();
            builder.equal(ActivityPowerProfileBox_.parentId, activityId);
            final Query query = builder.build();
            query.remove();
            query.close();

            PowerProfileUtils.deleteZonesByParent( activityBox.id );

        }
    }

    /**
     * Removes the rows first, then the cloud file named by the box's fileName. The box must not be
     * null, since fileName is read after the row removal; both callers shown check for null first.
     */
    public static void removeActivityFiles(final ActivityBox activityBox) {
        removeActivityBox(activityBox);
        logDebug("ActivityBoxDao", "remove file " + activityBox.fileName);
        FileHandler.getInstance().removeFromCloud(activityBox.fileName);
    }

    /**
     * The async counterpart of launch. Bit 1 of flags swaps the dispatcher for
     * EmptyCoroutineContext, and the start mode is always DEFAULT whatever the flags.
     */
    public static Deferred startCoroutineWithContext(CoroutineScope scope,
                                                           CoroutineDispatcher dispatcher,
                                                           Function2 block,
                                                           int flags) {
        CoroutineContext context = (flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : dispatcher;
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        return BuildersKt.async(scope, context, coroutineStart, block);

    }

    /**
     * Throws any Throwable, checked ones included, without a throws clause: the cast to T is
     * erased, and T is inferred as an unchecked type at the call sites. It never returns. The
     * RuntimeException return type only lets callers write throw rethrowUnchecked(th), so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Returns node with every server-value placeholder in its value and priority resolved. A leaf
     * whose value changes is rebuilt with the new value and priority. An unchanged leaf is
     * returned as it is when its priority is also unchanged, and rebuilt otherwise. An empty
     * children node is returned untouched. Other children nodes are walked child by child and get
     * the new priority only when it differs. The map passed as childKey is what resolveServerValue
     * receives.
     */
    public static DataStore resolveNode( DataStore node, ToolbarBehavior serverValue, HashMap<String, Object> childKey ) {
        DataStore leaf;
        Object rawPriority = node.getPriority().getValue();
        // Increments in the priority are added to the value at the node's ".priority" child, not
        // to the node's own value.
        ToolbarBehavior parent = ((ToolbarBehavior) serverValue).withState(com.google.firebase.database.snapshot.ChildKey.fromString(".priority"));
        Object priority = resolveServerValue(rawPriority, parent, childKey);
        if ( node.isLeafNode() ) {
            Object value = resolveServerValue(node.getValue(), serverValue, childKey);
            if (!value.equals(node.getValue())) return DrawableUtils.parseNode(value, PriorityUtilities.parsePriority(null, priority));
            // The identity test also covers two nulls, which equals alone could not compare.
            if (priority == rawPriority || (priority != null && priority.equals(rawPriority))) {
                leaf = node;
            } else {
                leaf = DrawableUtils.parseNode(value, PriorityUtilities.parsePriority(null, priority));
            }
        }
        else {
            if ( node.isEmpty() ) {
                return (DataStore) node;
            }
            else {
                // The holder is handed to the visitor, and whatever holder.value holds after the
                // walk is taken as the resolved children node.
                HasField holder = new HasField((ChildrenNode) node, 21);
                ((ChildrenNode) node).forEachChild(new ServerValueVisitor(serverValue, childKey, holder), false);
                if (!((DataStore) holder.value).getPriority().equals(priority)) {
                    return ((DataStore)holder.value).withPriority(PriorityUtilities.parsePriority(null, priority));
                }
                else {
                    leaf = (DataStore) holder.value;
                }
            }
        }
        return leaf;
    }

    /**
     * True when the value starts with the name plus "(" and ends with ")". So "path(M0,0 L1,1)"
     * matches "path", but "path (M0,0)" does not, because of the space.
     */
    public static boolean isFunctionFormat(String motionEasingValue , String functionName ){
        return motionEasingValue.startsWith( functionName.concat("(") ) && motionEasingValue.endsWith(")");
    }

    /**
     * Removes an activity's rows and its cloud file when an activity exists for this name and
     * uuid. When none exists, the cloud file named fileName is still removed, so a file without a
     * row is cleaned up too.
     */
    public static void removeActivityByNameAndUuid(final String fileName, final String uuid) {
        ActivityBox activityBox;
        String removeJsonLocalFileName = fileName;
        logDebug("ActivityBoxDao", "removeActivity " + removeJsonLocalFileName + "...");
        String filename = removeJsonLocalFileName;
        // From here this variable holds the uuid, not a file name.
        removeJsonLocalFileName = uuid;
        ActivityBox activityBox2 = findActivityByFileNameAndUuid(filename, removeJsonLocalFileName);
        if (activityBox2 != null) {
            logDebug("ActivityBoxDao", "retrieved " + activityBox2.id);
            activityBox = activityBox2;
        } else {
            logDebug("ActivityBoxDao", "not exists ");
            activityBox = null;
        }
        if (activityBox != null) {
            removeActivityFiles(activityBox);
            return;
        }
        FileHandler.getInstance().removeFromCloud(fileName);
    }
    /**
     * Prefers the signed-in user's own custom workout, then falls back to a non-custom one with
     * the same exact name. An empty or null name gives null without querying.
     */
    public static WorkoutBox findWorkoutAnyUser(String workoutFileName) {
        WorkoutBox workoutBox = null;
        if (TextUtils.isEmpty(workoutFileName)) {
            return workoutBox;
        }
        workoutBox = findWorkoutByFileName(workoutFileName, true);
        if (workoutBox != null) {
            return workoutBox;
        }
        workoutBox = findWorkoutByFileName(workoutFileName, false);
        return workoutBox;
    }
    /**
     * The lookup is scoped to the uuid stored in preferences for the current user.
     */
    public static ActivityBox findActivityByFileName(final String filename) {
        return findActivityByFileNameAndUuid(filename, PreferencesHelper.getInstance().getUuid());
    }

    /**
     * Must run before file logging works, because writeLog writes nothing while logWriter is null.
     * It sets level 2 so every level is written, a limit of 20,000,000 bytes per file, and index
     * 1, so a fullPath of "/x/app" starts at "/x/app.1.log". The index restarts at 1 on each call.
     * The rotation check runs before the writer opens, so writing begins in the right file.
     */
    public static void initFileLog(String fullPath) {
        // The user setting read here decides whether anything reaches the file; with it off,
        // writeLog skips every line.
        logEnabled = PreferencesHelper.getInstance().getSettings().isLog();

        ActivityBoxHelper.logBasePath = fullPath;
        logLevel = 2;
        maxLogFileSize = 20000000;
        logFileIndex = 1;
        logFile = new File(logBasePath + "."+ logFileIndex +".log");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                // The writer is not open yet, so on the first call this warning reaches only
                // logcat.
                logWarning("FileLog", "new file " + logFile.getName());
            } catch (IOException ex) {
                Log.e("FileLog", Log.getStackTraceString(ex));
            }
        }
        rotateLogFileIfNeeded();
        try {
            // The file is opened in append mode, so earlier lines in it are kept.
            logWriter = new BufferedWriter(new FileWriter(logFile, true));
        } catch (IOException ex) {
            Log.e("FileLog", Log.getStackTraceString(ex));
        }

    }

    /**
     * File names match ignoring case and uuids match exactly. With several matches the first one
     * found is returned; with none the result is null.
     */
    public static ActivityBox findActivityByFileNameAndUuid(final String filename, final String uuid) {
        logDebug("ActivityBoxDao", "filename " + filename + " uuid " + uuid);
        List<ActivityBox> activities;
        io.objectbox.Box authorsBox = ObjectBoxManager.database.boxFor(ActivityBox.class);
        QueryBuilder builder = authorsBox.query();
        builder.equal(ActivityBox_.fileName, filename, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        builder.equal(ActivityBox_.userUuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        activities = query.find();
        query.close();

        if (activities.isEmpty()) {
            logDebug("ActivityBoxDao", "no results ");
            return null;
        }
        return activities.get(0);
    }

    /**
     * Walks the names gathered by addToDeleteList. Each name whose JSON file exists locally has
     * its activity rows and cloud file removed for the current user, and is counted. Names with no
     * local file are skipped, but they still leave the list, because it is cleared at the end in
     * every case. The return value is the number removed.
     */
    public static int deleteDuplicateFiles(ArrayList arrayList) {
        logInfo("ActivityBoxDao", "duplicates " + arrayList.size());
        int duplicates = 0;
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            String removeJsonLocalFileName = (String) iterator.next();
            logDebug("ActivityBoxDao", "BORRANDO " + removeJsonLocalFileName + "...");
            File jsonFile = FileHandler.getInstance().getJsonFileByName(removeJsonLocalFileName);
            if (jsonFile.exists()) {
                // The File's own name is passed on, so the lookup uses the name as the file
                // handler resolved it.
                removeActivityByNameAndUuid( jsonFile.getName(),PreferencesHelper.getInstance().getUuid() );
                duplicates++;
            }
        }
        arrayList.clear();
        return duplicates;
    }

    /**
     * Altimetry rows are keyed by the base name with ".xml" added: if getBaseName gives "ride" for
     * "ride.gpx", the row sought is "ride.xml", matched with exact case. An empty or null name
     * gives null.
     */
    public static AltimetryBox findAltimetryByFileName( final String myFileName) {
        AltimetryBox altimetryBox = null;
        if (TextUtils.isEmpty(myFileName)) {
            return altimetryBox;
        }
        io.objectbox.Box altimetryBoxBox = ObjectBoxManager.database.boxFor(AltimetryBox.class);
        QueryBuilder builder = altimetryBoxBox.query();
        builder.equal( AltimetryBox_.fileName, FileNames.getBaseName(myFileName)+".xml", QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<AltimetryBox> zones = query.find();
        query.close();
        zones.size();
        if (!zones.isEmpty()) {
            altimetryBox = zones.get(0);
        }
        return altimetryBox;
    }

    /**
     * An empty or null id gives null, not the empty list that the Garmin, Strava and external-id
     * lookups return, so callers must check for both.
     */
    public static List findActivitiesByIntervalsId(final String intervalsId) {
        if (TextUtils.isEmpty(intervalsId)) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.equal(ActivityBox_.intervalsId, intervalsId, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<ActivityBox> activityBox = query.find();
        query.close();
        return activityBox;
    }

    /**
     * A null id gives an empty list without querying.
     */
    public static List findActivitiesByGarminId(final Long garminId) {
        if (garminId == null) {
            return new ArrayList<ActivityBox>();
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.equal(ActivityBox_.garminID, garminId);
        final Query query = builder.build();
        final List<ActivityBox> activityBox = query.find();
        query.close();
        return activityBox;
    }

    /**
     * The value is matched against stravaID; null gives an empty list without querying.
     */
    public static List findActivitiesByStravaId(final Long userUuid) {
        if (userUuid == null) {
            return new ArrayList<ActivityBox>();
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.equal(ActivityBox_.stravaID, userUuid);
        final Query query = builder.build();
        final List<ActivityBox> activityBox = query.find();
        query.close();
        return activityBox;
    }

    /**
     * The stored user with this uuid, or null when there is none (or the uuid is null).
     */
    public static UserBox findUserBox(final String uuid) {
        if (uuid == null) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(UserBox.class).query();
        builder.equal(UserBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<UserBox> users = query.find();
        query.close();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * The FTP history stored for this user uuid with its records (parentType 1), oldest first; null
     * when there is none.
     */
    public static FtpHistoryBeanBox findFtpHistory(final String uuid) {
        if (uuid == null) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(FtpHistoryBeanBox.class).query();
        builder.equal(FtpHistoryBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<FtpHistoryBeanBox> found = query.find();
        query.close();
        if (found.isEmpty()) {
            return null;
        }
        Query<RecordBox> records = ObjectBoxManager.database.boxFor(RecordBox.class).query().equal(RecordBox_.parentId, found.get(0).id)
                .equal(RecordBox_.parentType, 1L).order(RecordBox_.timestamp, 0).build();
        // The matching records are added to the loaded history object before it is returned. If
        // several histories share the uuid, only the first gets the records and is returned.
        found.get(0).addAll(records.find());
        records.close();
        return found.get(0);
    }

    /**
     * The value is matched exactly against externalId; null gives an empty list.
     */
    public static List findActivitiesByExternalId(final String userUuid) {
        if( userUuid == null )
        { return new ArrayList<ActivityBox>(); }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.equal(ActivityBox_.externalId, userUuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<ActivityBox> activityBox = query.find();
        query.close();
        return activityBox;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, but runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {}
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * With isMine, the row must belong to the signed-in user and be custom. Without it, any
     * non-custom row with this exact name matches, whoever it belongs to. An empty or null name
     * gives null.
     */
    public static WorkoutBox findWorkoutByFileName(final String fileName, final boolean isMine) {
        WorkoutBox workoutBox = null;
        if (TextUtils.isEmpty(fileName)) {
            return workoutBox;
        }
        io.objectbox.Box workoutBoxBox =  ObjectBoxManager.database.boxFor(WorkoutBox.class);
        QueryBuilder builder = workoutBoxBox.query();
        builder.equal(WorkoutBox_.fileName, fileName, QueryBuilder.StringOrder.CASE_SENSITIVE);
        if (isMine) {
            builder.equal(WorkoutBox_.uuid, AuthHelper.getCurrentUserUid(), QueryBuilder.StringOrder.CASE_SENSITIVE);
            builder.equal(WorkoutBox_.custom, true);
        }
        else {
            builder.equal(WorkoutBox_.custom, false);
        }
        final Query query = builder.build();
        List<WorkoutBox> activitiesBoxes = query.find();
        query.close();
        if (!activitiesBoxes.isEmpty()) {
            workoutBox = activitiesBoxes.get(0);
        }
        return workoutBox;
    }

    /**
     * Returns the signed-in user's ID token. It returns null when there is no provider, no current
     * user, an empty token, or a failure. getIdToken(false) reuses a cached token unless it has
     * expired. Tasks.await blocks for up to 30 seconds and throws if called on the main thread.
     * The provider must be a FirebaseAuth instance, since it is cast to one.
     */
    public static String getAuthToken(com.google.firebase.auth.internal.InternalAuthProvider firebaseAuth) {
        try {
            String token = null;
            if (firebaseAuth != null && ((FirebaseAuth) firebaseAuth).getCurrentUser() != null) {
                FirebaseAuth auth = (FirebaseAuth) firebaseAuth;
                com.google.firebase.auth.GetTokenResult authResult = (com.google.firebase.auth.GetTokenResult) Tasks.await(auth.getCurrentUser().getIdToken(false), 30000L, TimeUnit.MILLISECONDS);
                token = authResult.getToken();
            }
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
            else {
                Log.w("StorageUtil", "no auth token for request");
                token = null;
                return token;
            }
        } catch (ExecutionException ex2) {
            // All three wait failures are reported and give null, so callers see the same result
            // as for a signed-out user.
            ErrorLogger2.report(ex2, "error getting token ", "StorageUtil");
            return null;
        }
        catch (InterruptedException ex3 ) {
            ErrorLogger2.report(ex3, "error getting token ", "StorageUtil");
        }
        catch (TimeoutException ex4) {
            ErrorLogger2.report(ex4, "error getting token ", "StorageUtil");
        }
        return null;
    }

    public static Uri parseStorageUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri baseUri = StorageEndpoints.baseUri;
        boolean isGsUrl = url.toLowerCase().startsWith("gs://");
        String objectName = "";
        if (isGsUrl) {
            String normalized = Slashes.normalizeSlashes(url.substring(5));
            if (!TextUtils.isEmpty(normalized)) {
                // Uri.encode escapes "/" too, so it is turned back: "bucket/a b.png" becomes
                // "bucket%2Fa%20b.png" and then "bucket/a%20b.png".
                String encoded = Uri.encode(normalized);
                Checks.checkNotNull(encoded);
                objectName = encoded.replace("%2F", "/");
            }
            return Uri.parse("gs://" + objectName);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || !java.util.Objects.equals(scheme.toLowerCase(), "http") && !java.util.Objects.equals(scheme.toLowerCase(), "https")) {
            Log.w("StorageUtil", "FirebaseStorage is unable to support the scheme:" + scheme);
            throw new IllegalArgumentException("Uri scheme");
        }
        // Position of the base authority inside the URL's authority. 0 means the URL is on the
        // base host itself, a larger index means a bucket prefix comes first, and -1 means the
        // base authority is absent.
        int authorityIndex = uri.getAuthority().toLowerCase().indexOf(baseUri.getAuthority());
        String encodedPath = uri.getEncodedPath();
        Checks.checkNotNull(encodedPath);
        // Encoded slashes are turned into plain ones before the path is split on "/b/" and "/o/".
        String path = encodedPath.replace("%2F", "/");
        String bucket;
        if (authorityIndex == 0 && path.startsWith("/")) {
            // For "/v0/b/my-bucket/o/images/a.png", "/b/" is at index 3, so the bucket starts at 6
            // and ends at the slash at 15, giving "my-bucket". "/o/" is at 15, so the object is
            // "images/a.png", taken from index 18. Without "/o/", the object path is empty.
            int bucketIndex = path.indexOf("/b/", 0);
            int bucketStart = bucketIndex + 3;
            int bucketEnd = path.indexOf("/", bucketStart);
            int objectIndex = path.indexOf("/o/", 0);
            if (bucketIndex == -1 || bucketEnd == -1) {
                Log.w("StorageUtil",
                        "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
            }
            bucket = path.substring(bucketStart, bucketEnd);
            if (objectIndex != -1) {
                objectIndex += 3;
                objectName = path.substring(objectIndex);
            }
            path = objectName;
        } else {
            // Indexes -1, 0 and 1 are rejected here. They mean, in turn, an absent base authority,
            // the base host with a path not starting with "/", and a one-character prefix.
            if (authorityIndex <= 1) {
                Log.w("StorageUtil",
                        "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
            }
            // The bucket is the prefix in front of the base authority; authorityIndex - 1 drops
            // the one character that separates the two.
            bucket = uri.getAuthority().substring(0, authorityIndex - 1);
        }
        Checks.checkNotEmpty(bucket, "No bucket specified");
        return new Uri.Builder().scheme("gs").authority(bucket).encodedPath(path).build();
    }

    /**
     * Writes build and OS details to the file log at info level only, which does not echo to
     * logcat. Any Throwable is logged and reported, so a field the device refuses to give cannot
     * break the caller.
     */
    public static void logDeviceInfo() {
        try {
            logInfo("DeviceInfo"," OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")");
            logInfo("DeviceInfo"," OS API Level: " + Build.VERSION.SDK_INT);
            logInfo("DeviceInfo"," Device: " + Build.DEVICE);
            logInfo("DeviceInfo"," Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")");
            logInfo("DeviceInfo"," RELEASE: " + Build.VERSION.RELEASE);
            logInfo("DeviceInfo"," MANUFACTURER: " + Build.MANUFACTURER);
            logInfo("DeviceInfo"," BRAND: " + Build.BRAND);
            logInfo("DeviceInfo"," DISPLAY: " + Build.DISPLAY);
            logInfo("DeviceInfo"," CPU_ABI: " + Build.CPU_ABI);
            logInfo("DeviceInfo"," CPU_ABI2: " + Build.CPU_ABI2);
            logInfo("DeviceInfo"," HARDWARE: " + Build.HARDWARE);
            logInfo("DeviceInfo"," Build ID: " + Build.ID);
            logInfo("DeviceInfo"," SERIAL: " + Build.SERIAL);
            logInfo("DeviceInfo"," USER: " + Build.USER);
            logInfo("DeviceInfo"," HOST: " + Build.HOST);
        }
        catch (Throwable e ) {
            logError("DeviceInfo", "Error getting Device INFO "+e);
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Finds the local activity matching an Intervals activity. It tries, in turn: the Intervals
     * id, the Garmin id, a non-zero Strava id, the local then the UTC start time in milliseconds,
     * the external id against the fit field, and the external id against externalId. Each step
     * runs only while nothing has been found. The first match with no Intervals id yet gets this
     * one saved, so later lookups succeed at the first step. Returns the first match or null.
     */
    public static ActivityBox findActivityForIntervals( IntervalsActivity intervalsActivity) {
        String externalId = null;
        List activitiesFound = findActivitiesByIntervalsId(intervalsActivity.getId());
        if (activitiesFound == null || activitiesFound.isEmpty()) {
            // From here the list is never null, because the Garmin lookup returns an empty list
            // for a null id.
            activitiesFound = findActivitiesByGarminId(intervalsActivity.getGarminIdNullSafe());
        }
        // A missing Strava id is 0, which every activity without one holds too.
        if (activitiesFound.isEmpty() && intervalsActivity.getStravaIdNullSafe() != 0L) {
            activitiesFound = findActivitiesByStravaId(intervalsActivity.getStravaIdNullSafe());
        }
        if (activitiesFound.isEmpty() && intervalsActivity.getStart_date_local()!=null) {
            // Time matches are exact to the millisecond and limited to the current user's
            // activities.
            activitiesFound = findActivitiesByTime(intervalsActivity.getStart_date_local().getTimeInMillis());
        }
        if (activitiesFound.isEmpty() && intervalsActivity.getStart_date()!=null) {
            activitiesFound = findActivitiesByTime(intervalsActivity.getStart_date().getTimeInMillis());
        }
        if (activitiesFound.isEmpty()) {
            externalId = intervalsActivity.getExternal_id();
            if (externalId == null) {
                activitiesFound = new ArrayList();
            }
            else {
                QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
                // Here the external id is compared with the fit field, ignoring case, before the
                // exact externalId lookup below.
                builder.equal(ActivityBox_.fit, externalId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                final Query query = builder.build();
                activitiesFound = query.find();
                query.close();
            }
        }
        if (activitiesFound.isEmpty()) {
            activitiesFound = findActivitiesByExternalId(intervalsActivity.getExternal_id());
        }
        // Only an empty intervalsId is filled, so an activity already linked to another Intervals
        // id keeps that link.
        if ( !activitiesFound.isEmpty() && TextUtils.isEmpty(((ActivityBox)activitiesFound.get(0)).intervalsId)) {
            final ActivityBox activityBox = (ActivityBox) activitiesFound.get(0);
            final String id = intervalsActivity.getId();
            if (activityBox != null) {
                try {
                    activityBox.intervalsId = id;
                    putActivity(activityBox);
                } catch (Exception ex) {
                    ErrorReporter2.getInstance().recordException(ex);
                }
            }
        }
        if (activitiesFound.isEmpty()) {
            return null;
        }
        return (ActivityBox) activitiesFound.get(0);
    }

    /**
     * Both bounds are inclusive and are compared with timeCreated; only the current user's
     * activities are returned.
     */
    public static List findActivitiesBetween(final long n, final long n2) {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.greaterOrEqual( ActivityBox_.timeCreated, n);
        builder.lessOrEqual( ActivityBox_.timeCreated, n2);
        builder.equal( ActivityBox_.userUuid, PreferencesHelper.getInstance().getUuid(), QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<ActivityBox> activityBoxes = query.find();
        query.close();
        return activityBoxes;
    }

    /**
     * Calls withContext from Java with the caller's continuation. As with any suspend call made
     * this way, the result may be the coroutine-suspended marker rather than a value. Throwables
     * pass through unchanged.
     */
    public static final Object withContextCoroutine(CoroutineContext extraContext,
                                                    Function2 block,
                                                    Continuation continuation) {
        try {
        return BuildersKt.withContext(extraContext, block, continuation);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Blocks the calling thread until block completes. BuildersKt.runBlocking declares
     * InterruptedException, and the catch passes it, and anything else, on unchanged without a
     * throws clause here.
     */
    public static final Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Exact millisecond match on timeCreated, limited to the current user.
     */
    public static List findActivitiesByTime(final long n) {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.equal( ActivityBox_.timeCreated, n);
        builder.equal( ActivityBox_.userUuid, PreferencesHelper.getInstance().getUuid(), QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<ActivityBox> activityBoxes = query.find();
        query.close();
        return activityBoxes;
    }

    /**
     * Both bounds are exclusive and there is no user filter: seconds 60 and time T match
     * timeCreated strictly between T - 60000 and T + 60000. The multiplication is done in long, so
     * large second counts do not overflow int.
     */
    public static List findActivitiesAround(int seconds, long time) {
        long margin = seconds * 1000L;
        QueryBuilder builder = ObjectBoxManager.database.boxFor(ActivityBox.class).query();
        builder.greater( ActivityBox_.timeCreated, time - margin);
        builder.less( ActivityBox_.timeCreated, time + margin);
        final Query query = builder.build();
        final List<ActivityBox> activityBoxes = query.find();
        query.close();
        return activityBoxes;
    }

    /**
     * True for a watch-feature device below API 24, or for a cn.google device that is either below
     * Oreo or on Android 11 or later. The watch flag is read once and cached for later calls.
     */
    public static boolean isWatchDevice(Context context) {
        final PackageManager packageManager = context.getPackageManager();

        if (hasWatchFeature == null)  {
            hasWatchFeature = Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
        }

            return    (hasWatchFeature.booleanValue() && Build.VERSION.SDK_INT < 24 )
                    || ( isCnGoogleDevice( context )
                         &&
                        ( !isOreoOrLater() ||
                          isAndroid11OrLater() ) );
    }

    /**
     * Matches a Strava activity by, in turn: Strava id, UTC start time, local start time, the
     * Garmin id parsed from the external id, and the external id itself. It stops at the first
     * step that finds anything. Unlike findActivityForIntervals, it returns the whole list,
     * possibly empty, and writes no id back.
     */
    public static List findActivityForStrava(Activity stravaActivity) {
        List activitiesFound = findActivitiesByStravaId(stravaActivity.getID());
        if (activitiesFound.isEmpty()) {
            activitiesFound = findActivitiesByTime(stravaActivity.getStartDate().getTime() );
        }
        if (activitiesFound.isEmpty()) {
            activitiesFound = findActivitiesByTime(stravaActivity.getStartDateLocal().getTime() );
        }
        if (activitiesFound.isEmpty()) {
            StravaHelper.getSharedInstance();
            String externalID = stravaActivity.getExternalID();
            activitiesFound = findActivitiesByGarminId(StravaHelper.parseGarminId(externalID));
        }
        if (activitiesFound.isEmpty()) {
            activitiesFound = findActivitiesByExternalId(stravaActivity.getExternalID());
        }
        return activitiesFound;
    }
    /**
     * Levels follow android.util.Log: 2 verbose, 3 debug, 4 info, 5 warn, 6 error. Errors and
     * warnings go both to the file and to logcat; info, debug and verbose lines go only to the
     * file.
     */
    public static void logError(String str, String message) {
        writeLog(6, str, message, null);
        Log.e(str, message);
    }

    /**
     * Queues the work in a background write transaction. With a null callback, the caller is not
     * told when the work finishes or whether it failed.
     */
    public static void runOnDatabase(ChartSeries runnable, final String s) {
        ObjectBoxManager.database.runInTxAsync( new TaskDispatcher(4, runnable, s), null);
    }
    /**
     * False until initFileLog reads the user setting; while it is false, writeLog writes nothing.
     */
    public static boolean logEnabled = false;
    /**
     * Lowest level written to the file; initFileLog sets 2, which admits every level used here.
     */
    public static int logLevel;
    /**
     * Prefix of every log file name, as set by initFileLog; the index and ".log" are appended to
     * it.
     */
    public static String logBasePath;
    public static File logFile;
    /**
     * Appending writer on logFile. Null turns file logging off, and writeLog replaces the writer
     * after each rotation.
     */
    public static BufferedWriter logWriter;
    /**
     * Size limit, in bytes, that triggers rotation.
     */
    public static int maxLogFileSize;
    /**
     * Number of the current file, starting at 1 and raised by each rotation.
     */
    public static int logFileIndex;


    /**
     * Debug line made of the prefix followed by the value (a step, a power, a cadence ...).
     */
    public static void appendLog(Object value, String tag, StringBuilder prefix) {
        // The prefix builder is changed in place, so a caller that reuses it sees the value still
        // appended.
        prefix.append(value);
        logDebug(tag, prefix.toString());
    }

    public static void logInfo(String str, String message) {
        writeLog(4, str, message, null);
    }

    public static void logWarning(String str, String message) {
        writeLog(5, str, message, null);
        Log.w(str, message);
    }

    /**
     * Writes a line only when logging is enabled, the level is at least logLevel, and a writer
     * exists. With logLevel 2 a debug line (3) passes; with logLevel 4 it would be skipped. A
     * rotation first reopens the writer on the new file. Each line, and the stack trace when an
     * exception is given, is flushed at once, so nothing waits in the buffer.
     */
    public static void writeLog(int level, String str, String message, Exception exception) {
        if ( logEnabled && (level >= logLevel) && logWriter != null ) {
            try {
                if (rotateLogFileIfNeeded()) {
                    closeQuietly(logWriter);
                    logWriter = new BufferedWriter(new FileWriter(logFile, true));
                }
                logWriter.write(formatLogLine(str, message));
                logWriter.newLine();
                if (exception != null) {
                    logWriter.write(Log.getStackTraceString(exception));
                    logWriter.newLine();
                }
                logWriter.flush();
            } catch (IOException ex) {
                try {
                    Log.e("FileLog", Log.getStackTraceString(ex));
                    // A closed stream gets a fresh appending writer, so later lines are written
                    // again. The line that failed is not retried, and other write errors only
                    // reach logcat.
                    if (ex.toString().contains("Stream closed")) {
                        logWriter = new BufferedWriter(new FileWriter(logFile, true));
                    }
                } catch (IOException ex2) {}
            }
        }
    }

    public static void logDebug(String str, String message) {
        writeLog(3, str, message, null);
    }

    /**
     * Plain log line of the workers and helpers, at the verbose level (2, below debug), so it is
     * written only when the file log level admits everything.
     */
    public static void log(String str, String message) {
        writeLog(2, str, message, null);
    }

    /**
     * Records of the current user's records bean: rows with parentType 3 whose parent is that
     * bean, the same pairing putRecord writes. Returns null, not an empty list, when the user has
     * no bean.
     */
    public static List findRecordsOfCurrentBean() {
        RecordsBeanBox recordsBeanBox = findRecordsBeanByUuid(PreferencesHelper.getInstance().getUuid());
        List records = null;
        if (recordsBeanBox != null) {
            QueryBuilder builder = ObjectBoxManager.database.boxFor(RecordBox.class).query();
            builder.equal(RecordBox_.parentId, recordsBeanBox.id);
            builder.equal( RecordBox_.parentType, 3L);
            final Query query = builder.build();
            records = query.find();
            query.close();

        }
        return records;
    }


    /**
     * An empty or null uuid gives null without querying. Otherwise the first bean with exactly
     * this uuid is returned, or null when there is none.
     */
    public static RecordsBeanBox findRecordsBeanByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(RecordsBeanBox.class).query();
        builder.equal(RecordsBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<RecordsBeanBox> zones = query.find();
        query.close();
        RecordsBeanBox recordsBeanBox = null;
        if (!zones.isEmpty()) {
            recordsBeanBox = zones.get(0);
        }
        return recordsBeanBox;
    }

    /**
     * Fetches an App Check token with getToken(false), waiting up to 30 seconds. A result that
     * carries an error is still used: a warning is logged and its key is returned. A null
     * provider, or a failed, interrupted or timed-out wait, gives null. The provider must also be
     * an AppCheckTokenSource, since it is cast to one.
     */
    public static String getAppCheckToken( AppCheckProvider appCheckProviderFactory ) {
        if (appCheckProviderFactory == null) {
            return null;
        }
        Exception ex;

        try {
            ErrorResult tokenResult = (ErrorResult) Tasks.await(((AppCheckTokenSource) appCheckProviderFactory).getToken(false), 30000L, TimeUnit.MILLISECONDS);
            if (tokenResult.error != null) {
                Log.w("StorageUtil", "Error getting App Check token; using placeholder token instead. Error: " + tokenResult.error);
            }
            return tokenResult.key;
        } catch (ExecutionException ex2) {
            ex = ex2;
        } catch (InterruptedException ex3) {
            ex = ex3;
        }
        catch (TimeoutException ex4) {
            ex = ex4;
        }

        ErrorLogger2.report(ex, "Unexpected error getting App Check token: ", "StorageUtil");
        return null;
    }

    /**
     * Instance logging hooks for subclasses; the static log(String, String) above writes to the
     * file log instead.
     */
    public abstract void log(int priority, String message);

    public abstract void logFormatted(int priority, String message, Object... args);

    public abstract ActivityBoxHelper with(Serializable value);

    /**
     * The power profile stored for this user uuid, or null when there is none.
     */
    public static es.zalreto.xproject.objectbox.model.PowerProfileBeanBox findProfileByUuid(final String uuid) {
        // A null uuid returns null without querying. The uuid is compared with exact case, and
        // with several rows the first one found is returned.
        if (uuid == null) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(es.zalreto.xproject.objectbox.model.PowerProfileBeanBox.class).query();
        builder.equal(es.zalreto.xproject.objectbox.model.PowerProfileBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<es.zalreto.xproject.objectbox.model.PowerProfileBeanBox> found = query.find();
        query.close();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The week history stored for this user uuid, or null when there is none.
     */
    public static es.zalreto.xproject.objectbox.model.UserWeekHistoryBox findWeekHistoryByUuid(final String uuid) {
        if (uuid == null) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(es.zalreto.xproject.objectbox.model.UserWeekHistoryBox.class).query();
        builder.equal(es.zalreto.xproject.objectbox.model.UserWeekHistoryBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<es.zalreto.xproject.objectbox.model.UserWeekHistoryBox> found = query.find();
        query.close();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The stored coach view (the coached athlete being looked at), kept under id 1 as TypedHolder.saveUser puts
     * it; null when none is stored.
     */
    public static es.zalreto.xproject.objectbox.model.CoachViewBox findCoachView() {
        return (es.zalreto.xproject.objectbox.model.CoachViewBox) ObjectBoxManager.database.boxFor(es.zalreto.xproject.objectbox.model.CoachViewBox.class).get(1L);
    }

    /**
     * The premium record stored for this user uuid, or null when there is none.
     */
    public static es.zalreto.xproject.objectbox.model.PremiumBox getPremiumBox(final String uuid) {
        if (uuid == null) {
            return null;
        }
        QueryBuilder builder = ObjectBoxManager.database.boxFor(es.zalreto.xproject.objectbox.model.PremiumBox.class).query();
        builder.equal(es.zalreto.xproject.objectbox.model.PremiumBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        final Query query = builder.build();
        final List<es.zalreto.xproject.objectbox.model.PremiumBox> boxes = query.find();
        query.close();
        return boxes.isEmpty() ? null : boxes.get(0);
    }
}
