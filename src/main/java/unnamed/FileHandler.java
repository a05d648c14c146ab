/*
 * Builds and resolves the app's folders, one shared tree and per-user trees under the
 * application's files directory, and the per-activity JSON summary files named after activity
 * start times in milliseconds. createCacheFitFile turns a parsed FIT session into a FitBean,
 * removes other local records that share its Garmin or Strava id, saves the bean, and uploads
 * Lambert values. filterDuplicates and resolveDuplicate match a Strava activity against local
 * summaries: first by id, then by start time through ObjectBox records and file-name patterns.
 * updateStravaSync and updateIntervalsSync write upload results back. getInstance hands out one
 * shared instance whose MIME lists come from the no-argument constructor, and init must run on it
 * before any path method, because those methods read context and filesDir. The other constructors
 * fill the same Object fields with crash-report folders or metadata stores instead.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;

import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.strava.activity.model.Activity;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import com.google.gson.Gson;

/**
 * A utility class to handle operations on files.
 */
public final class FileHandler {

    /**
     * Removes a leading timestamp segment from a file name. For a name like "<14
     * digits>.ride.fit", where the digits parse as a number and as a yyyyMMddHHmmss date, it
     * returns "ride.fit". Any other name comes back unchanged after FileNames.getName.
     */
    public static String extractName(String s) {
        s = FileNames.getName(s);
        // The dot is escaped because split takes a regular expression. A name without a dot gives
        // one element, which is the whole name.
        String[] strings = s.split("\\.");
        String t = strings[0];
        // Strip a leading yyyyMMddHHmmss timestamp prefix when present
        try {
            DecimalFormat format = NumberFormats.decimalFormat;
            boolean numeric = false;
            try {
                // Rejects non-numeric first segments cheaply before the date parse is tried.
                Double.valueOf(t);
                numeric = true;
            } catch (NumberFormatException ignored) {}
            if (!numeric) {
                return s;
            }
            // Any exception from the date parse sends control to the catch below, so the name is
            // kept as it is.
            DateUtils.parseDate(t, "yyyyMMddHHmmss");
        } catch (Exception ignored) {
            return s;
        }
        // Removes the segment together with its trailing dot, so no leading dot is left behind.
        s = s.replace(t + ".", "");
        return s;
    }

    /**
     * Sorts the list in place by descending string comparison of names. This matches numeric
     * newest-first order only while all names have the same number of digits.
     */
    public static void sortList(ArrayList<File> asList) {
        // Newest first: the files are named after their creation time in ms.
        Collections.sort(asList, (a, b) -> b.getName().compareTo(a.getName()));
    }

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static FileHandler _this;

    /**
     * The fields are typed Object, and each constructor stores a different kind of value in them,
     * which use sites cast back. Here: a HashMap of MIME types (no-argument constructor), the
     * crash-report root folder (Context constructor), or the WorkerGroup whose diskWorker
     * updateMetadata submits to (session constructor).
     */
    public final Object mimeTypeMap;
    /**
     * The MIME types isAllowedType accepts for activity imports, or the open-sessions folder that
     * getSubFile builds on, or a MetadataStore created with false.
     */
    public final Object gpxMimeTypes;
    /**
     * The MIME types listed for workout XML, or the reports folder, or the MetadataStore created
     * with true, which updateMetadata changes.
     */
    public final Object xmlMimeTypes;
    /**
     * The zip MIME types, or the priority-reports folder, or a LimitedList capped at 128 items.
     */
    public final Object zipMimeTypes;
    /**
     * After init, the application Context that getDir, getMimeType, getFileName, copyAsset and
     * getStorageDir cast and use. The Context and session constructors store a String here
     * instead.
     */
    public Object context;
    /**
     * Base folder for every getDir, getUserDir and getLocalUserDir path. While it is null, those
     * paths start with the text "null". isReady tests that it holds a File.
     */
    public Object filesDir;
    /**
     * Names collected by addPendingName in a lazily created list. The other constructors store the
     * native-reports folder or an AtomicMarkableReference here.
     */
    public Object pendingNames;

    /**
     * Stores each argument into a field without checks. Which argument lands in which field
     * follows the assignments below, not the field names.
     */
    public FileHandler(ReportConfig config, ReportSource source, ReportSource secondarySource, ReportRegistry registry,
                       String id, String version, String label) {
        this.xmlMimeTypes = config;
        this.mimeTypeMap = source;
        this.gpxMimeTypes = secondarySource;
        this.filesDir = registry;
        this.context = id;
        this.zipMimeTypes = version;
        this.pendingNames = label;
    }

    /**
     * Builds the crash-report folder tree for the current process id and creates every folder
     * before it is stored, so later writers can assume the folders exist.
     */
    public FileHandler(Context context) {
        String id = ((IdentifierResult) ProcessNameProvider.instance.load(context)).value;
        this.context = id;
        File filesDir = context.getFilesDir();
        this.filesDir = filesDir;
        // An empty id selects a fixed folder name. Otherwise the id becomes a child of
        // ".crashlytics.v3": ids over 40 characters go through Lazy.hash, and shorter ones have
        // every character other than letters, digits and dots turned into "_". For example, "my
        // app:1" becomes ".crashlytics.v3/my_app_1".
        File rootDir = new File(filesDir, id.isEmpty() ? ".com.google.firebase.crashlytics.files.v1" : ".crashlytics.v3" + File.separator + (id.length() > 40 ? Lazy.hash(id) : id.replaceAll("[^a-zA-Z0-9.]", "_")));
        ensureDirectory(rootDir);
        this.mimeTypeMap = rootDir;

        // Each subfolder goes through ensureDirectory, which replaces a plain file of the same
        // name with a folder.
        File openSessionsDir = new File((File) this.mimeTypeMap, "open-sessions");
        ensureDirectory(openSessionsDir);
        this.gpxMimeTypes = openSessionsDir;

        File reportsDir = new File((File) this.mimeTypeMap, "reports");
        ensureDirectory(reportsDir);
        this.xmlMimeTypes = reportsDir;

        File priorityReportsDir = new File((File) this.mimeTypeMap, "priority-reports");
        ensureDirectory(priorityReportsDir);
        this.zipMimeTypes = priorityReportsDir;

        File nativeReportsDir = new File((File) this.mimeTypeMap, "native-reports");
        ensureDirectory(nativeReportsDir);
        this.pendingNames = nativeReportsDir;
    }

    /**
     * Used by getInstance. It fills the accepted MIME type lists, which isAllowedType reads.
     */
    public FileHandler() {
        mimeTypeMap = new HashMap<>();
        gpxMimeTypes = new ArrayList<>();
        xmlMimeTypes = new ArrayList<>();
        zipMimeTypes = new ArrayList<>();
        ((ArrayList) zipMimeTypes).add("application/zip");
        ((ArrayList) zipMimeTypes).add("application/octet-stream");
        ((ArrayList) gpxMimeTypes).add("application/gxp");
        ((ArrayList) gpxMimeTypes).add("application/gpx+xml");
        ((ArrayList) gpxMimeTypes).add("text/xml");
        ((ArrayList) gpxMimeTypes).add("text/plain");
        ((ArrayList) gpxMimeTypes).add("application/octet-stream");
        // what Android's MIME map gives a .fit name (a picker reports it so for a FIT activity)
        ((ArrayList) gpxMimeTypes).add("image/fits");
        ((ArrayList) xmlMimeTypes).add("text/xml");
        ((ArrayList) xmlMimeTypes).add("text/plain");
        ((ArrayList) xmlMimeTypes).add("application/octet-stream");
        ((ArrayList) xmlMimeTypes).add("application/mrc");
        ((ArrayList) xmlMimeTypes).add("application/marc");
        // Both loops read gpxMimeTypes. The first runs zipMimeTypes.size() times, which is two,
        // and the second covers every entry, so mimeTypeMap ends with the six gpx types, each
        // mapped to itself.
        int i = 0;
        for (int j = 0; j < ((ArrayList) zipMimeTypes).size(); j++) {
            ((HashMap) mimeTypeMap).put((String) ((ArrayList) gpxMimeTypes).get(j), (String) ((ArrayList) gpxMimeTypes).get(j));
        }
        for (; i < ((ArrayList) gpxMimeTypes).size(); i++) {
            ((HashMap) mimeTypeMap).put((String) ((ArrayList) gpxMimeTypes).get(i), (String) ((ArrayList) gpxMimeTypes).get(i));
        }
    }

    /**
     * Builds the metadata variant. updateMetadata depends on it, because it casts xmlMimeTypes to
     * MetadataStore and the owner's mimeTypeMap to WorkerGroup; on an instance from another
     * constructor those casts fail.
     */
    public FileHandler(String sessionId, FileHandler fileStore, WorkerGroup workers) {
        gpxMimeTypes = new MetadataStore(this, false);
        xmlMimeTypes = new MetadataStore(this, true);
        LimitedList list = new LimitedList();
        list.items = new ArrayList<>();
        list.maxSize = 128;
        zipMimeTypes = list;
        pendingNames = new AtomicMarkableReference<>(null, false);
        this.context = sessionId;
        filesDir = new MetadataFileStore(fileStore);
        this.mimeTypeMap = workers;
    }

    /**
     * Deletes depth first, because File.delete removes only empty folders. listFiles gives null
     * for a plain file, so files are deleted directly. Failures on children are not reported, but
     * they leave the parent non-empty, and then the returned false shows it.
     */
    public static boolean deleteRecursively(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * A null array gives the immutable empty list. Otherwise the result is Arrays.asList's
     * fixed-size view backed by the array.
     */
    public static List asList(Object[] arrayList) {
        if(arrayList == null){
            return Collections.emptyList();
        }else{
            return Arrays.asList(arrayList);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers do not race between the exists test, the
     * delete and mkdirs. Failure is only logged; callers still get no exception.
     */
    public static synchronized void ensureDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            }
            dir.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            // A plain file occupying the path is removed so that mkdirs can create the folder
            // there.
            dir.delete();
        }
        // mkdirs also creates missing parents. Its false result is logged and not thrown.
        if (!dir.mkdirs()) {
            Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + dir, null);
        }
    }

    /**
     * Resolves name under filesDir, so init must have run on the singleton first. mkdir does not
     * create parents, so name can add only one new level below existing directories.
     */
    public File getDir(String name) {
        File dir = new File((((File) filesDir) + File.separator + name));
        // On failure the File is still returned, so callers must tolerate a folder that does not
        // exist. The permission message is shown only when context is an Activity; otherwise the
        // failure is silent.
        if (!dir.exists() && !dir.mkdir()) {
            Context context = (Context) this.context;
            if (context instanceof android.app.Activity) {
                DialogHelper.showMessage((android.app.Activity) context, String.format(((Context) this.context).getString(R.string.mkdir_perms), dir.getAbsolutePath()));
            }
        }
        return dir;
    }

    /**
     * The path is relative to filesDir. A missing path does nothing, and a failed delete is not
     * reported.
     */
    public void deleteFile(String path) {
        File file = new File(((File) filesDir), path);
        if (file.exists() && deleteRecursively(file)) {
            file.getPath();
            Log.isLoggable("FirebaseCrashlytics", 3);
        }
    }

    /**
     * Shared plans folder. The trailing separator lets callers append a file name directly.
     */
    public String getExportDirPath() {
        return getDir(AppConstants.plansDir) + File.separator;
    }

    /**
     * The name passed through FileNames.getName, with ".gpx" appended, inside the shared gpx
     * folder.
     */
    public File getGpxFile(String s) {
        return new File(getGpxDirPath() + FileNames.getName(s) + ".gpx");
    }

    /**
     * Per-user messages folder for the signed-in account, with a trailing separator.
     */
    public String getJsonDirPath() {
        return getUserDir(AppConstants.messagesDir) + File.separator;
    }

    /**
     * Shared vincom folder, with a trailing separator.
     */
    public String getRecordsDirPath() {
        return getDir(AppConstants.vincomDir) + File.separator;
    }

    /**
     * Creates the user folder and then subdir, one mkdir each, so filesDir must already exist. If
     * the user folder cannot be created, the user folder itself is returned instead of subdir. A
     * subdir failure is only logged, and subdir is still returned.
     */
    public File getUserDir(String subdir) {
        // Signed-out users fall back to the shared "Annonymous" folder. The auth uid is read
        // twice.
        String uid = AuthHelper.getCurrentUserUid() != null ? AuthHelper.getCurrentUserUid() : "Annonymous";
        File rootDir = new File(filesDir + File.separator + uid);
        if (rootDir.exists() || rootDir.mkdir()) {
            File dir = new File(filesDir + File.separator + uid + File.separator + subdir);
            if (!dir.exists()) {
                if (!dir.mkdir())
                    ActivityBoxHelper.logWarning("FileHandler", "unable to create dir " + dir);
            }
            return dir;
        }
        return rootDir;
    }

    /**
     * Same layout as getUserDir, but keyed by the uuid of the User stored in preferences rather
     * than the auth uid. Both fall back to "Annonymous", so a missing user shares one folder under
     * either scheme.
     */
    public File getLocalUserDir(String subdir) {
        String uuid;
        if (PreferencesHelper.getInstance().getUser() != null && (PreferencesHelper.getInstance().getUser()).getUuid() != null) {
            uuid = (PreferencesHelper.getInstance().getUser()).getUuid();
        } else {
            uuid = "Annonymous";
        }
        File rootDir = new File(filesDir + File.separator + uuid);
        if (rootDir.exists() || rootDir.mkdir()) {
            File dir = new File(filesDir + File.separator + uuid + File.separator + subdir);
            if (!dir.exists()) {
                if (!dir.mkdir())
                    ActivityBoxHelper.logWarning("FileHandler", "unable to create dir " + dir);
            }
            return dir;
        }
        return rootDir;
    }

    /**
     * Plans folder of the signed-in user, where the shared plans folder of getExportDirPath has
     * the same name.
     */
    public String getUserTrainingDirPath() {
        return getUserDir(AppConstants.plansDir) + File.separator;
    }

    /**
     * Plans folder keyed by the stored user's uuid.
     */
    public String getLocalExportDirPath() {
        return getLocalUserDir(AppConstants.plansDir) + File.separator;
    }

    /**
     * Shared workouts folder, the standard library beside each user's own.
     */
    public String getVinDirPath() {
        return getDir(AppConstants.workoutsDir) + File.separator;
    }

    /**
     * The signed-in user's own workouts and routes (created, imported or downloaded), beside the
     * standard library of getVinDirPath.
     */
    public String getUserVinDirPath() {
        return getUserDir(AppConstants.workoutsDir) + File.separator;
    }

    /**
     * Normalises the name to ".xml": "plan" and "plan.mrc" both become "plan.xml". The file lives
     * in the user's workout directory (getUserVinDirPath), where WorkoutChart loads it and the
     * vault download restores it.
     */
    public File getXmlFile(String name) {
        // Lower-casing is used only for the tests; the name keeps its own case, so "Plan.XML" is
        // used unchanged.
        if (!name.toLowerCase().endsWith(".mrc")) {
            if (!name.toLowerCase().endsWith(".xml")) {
                name = name + ".xml";
            }
        } else {
            name = name.replace(".mrc", ".xml");
        }
        return new File(getUserVinDirPath() + name);
    }

    /**
     * Shared tmp folder, with a trailing separator.
     */
    public String getXmlDirPath() {
        return getDir(AppConstants.tmpDir) + File.separator;
    }

    /**
     * The signed-in user's tmp folder.
     */
    public String getUserXmlDirPath() {
        return getUserDir(AppConstants.tmpDir) + File.separator;
    }

    /**
     * "weekHistory.json" inside the signed-in user's statistics folder.
     */
    public String getWeekHistoryPath() {
        return ErrorReporter.concat(new StringBuilder().append(getUserDir(AppConstants.statisticsDir)), File.separator, "weekHistory.json");
    }

    /**
     * Reads gpxMimeTypes as a File, so it is meant for the Context-constructed instance, where
     * that field is the open-sessions folder. mkdirs creates the session folder, and its result is
     * ignored. The file itself is not created.
     */
    public File getSubFile(String sessionId, String name) {
        File directory = new File((File) this.gpxMimeTypes,  sessionId);
        directory.mkdirs();
        File file = new File(directory, name);
        return file;
    }

    /**
     * The discarded getFitDirPath call creates the user folder and activities folder first.
     * getUserDir creates only one level, so this order matters if the cache name nests below
     * activitiesDir. The cache folder name is activitiesDir followed directly by "cache".
     */
    public String getCacheDirPath() {
        getFitDirPath();
        return getUserDir(AppConstants.activitiesDir + "cache") + File.separator;
    }

    /**
     * Shared activities folder as an absolute path ending in a separator.
     */
    public String getCacheRootPath() {
        return getDir(AppConstants.activitiesDir).getAbsolutePath() + File.separator;
    }

    /**
     * The signed-in user's activities folder, where FIT files and their summaries sit.
     */
    public String getFitDirPath() {
        return getUserDir(AppConstants.activitiesDir) + File.separator;
    }

    /**
     * Activities folder keyed by the stored user's uuid.
     */
    public String getLocalFitDirPath() {
        return getLocalUserDir(AppConstants.activitiesDir) + File.separator;
    }

    /**
     * The instance uses the MIME-list constructor and has no context until init is called.
     */
    public static final FileHandler getInstance() {
        if (_this == null) {
            _this = new FileHandler();
        }
        return _this;
    }

    /**
     * "gpx" inside the shared vincom folder. It is distinct from getGpxDirPath, which uses
     * AppConstants.gpxDir directly. The mkdir result is ignored.
     */
    public File getGpxDir() {
        File vincomDir = getDir(AppConstants.vincomDir);
        File gpxDir = new File(ErrorReporter.concat(new StringBuilder().append(vincomDir), File.separator, "gpx"));
        if (!gpxDir.exists()) {
            gpxDir.mkdir();
        }
        return gpxDir;
    }

    /**
     * Shared gpx folder that getGpxFile writes into.
     */
    public String getGpxDirPath() {
        return getDir(AppConstants.gpxDir) + File.separator;
    }

    /**
     * The fixed name "statistics" always gains ".json", placed in the signed-in user's statistics
     * folder.
     */
    public File getStatisticsFile() {
        String s = "statistics";
        if (!s.toLowerCase().endsWith(".json")) {
            s += ".json";
        }
        return new File(getUserDir(AppConstants.statisticsDir) + File.separator + s);
    }

    /**
     * Only the first call has any effect. Keeping the application context means the long-lived
     * singleton does not reference a short-lived Activity.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            filesDir = ((Context) this.context).getFilesDir();
        }
    }

    /**
     * Creates the list on first use. Duplicates are kept in the order they were added.
     */
    public void addPendingName(String name) {
        if (pendingNames == null) {
            pendingNames = new ArrayList<>();
        }
        ((ArrayList) pendingNames).add(name);
    }

    /**
     * Changes the metadata map and queues at most one persist task at a time. Call it only on an
     * instance from the session constructor.
     */
    public void updateMetadata(String value) {
        MetadataStore store = (MetadataStore) this.xmlMimeTypes;
        synchronized (store) {
            // When update returns false, nothing is marked and nothing is queued.
            if (!((KeyValueMap) ((AtomicMarkableReference) store.valueRef).getReference()).update(value)) {
                return;
            }
            AtomicMarkableReference reference = (AtomicMarkableReference) store.valueRef;
            // Keeps the same map but sets the mark to true, flagging it as changed for the pending
            // write. This happens inside the lock so that the change and the mark stay together.
            reference.set((KeyValueMap) reference.getReference(), true);
        }
        // Queue a single persist task unless one is already pending
        IndexedTask task = new IndexedTask(store, 15);
        // If compareAndSet fails because another task is pending, get() is non-null and the loop
        // ends without submitting, because that task will write the latest map. The loop retries
        // only if the slot has become null again in between.
        AtomicReference pending = (AtomicReference) store.pendingTask;
        do {
            if (pending.compareAndSet(null, task)) {
                ((SerialWorker) ((WorkerGroup) ((FileHandler) store.owner).mimeTypeMap).diskWorker).submit(task);
                break;
            }
        } while (pending.get() == null);
    }

    /**
     * Streams are closed by try-with-resources. The destination is created or truncated by
     * FileOutputStream. One transferTo call moves the source's current size, and any exception,
     * such as a missing source, yields false.
     */
    public static boolean copyFile(File src, File dst) {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only from the direct copy into the Documents subfolder used when SAF is
     * disabled. The SAF branch returns false both without permission and after handing the copy to
     * copyAndroid11File as "application/zip". A missing source also gives false. Any Throwable is
     * recorded, not thrown.
     */
    public static boolean copyToShared(File src) {
        try {
            ActivityBoxHelper.logDebug("FileHandler", "copyFileToShared " + src.getName());
            if (src.exists()) {
                ActivityBoxHelper.logDebug("FileHandler", "SAFDisabled " + SAFHelper.getInstance().SAFDisabled());
                if (SAFHelper.getInstance().SAFDisabled()) {
                    // getExternalDir can throw IOException when no storage folder is available;
                    // the catch below records it.
                    String path = FileHandler.getInstance().getExternalDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + src.getName();
                    File fit = new File(path);
                    ActivityBoxHelper.logDebug("FileHandler", "copy ");
                    return copyFile(src, fit);
                } else {
                    ActivityBoxHelper.logDebug("FileHandler", "copyAndroid11File " + src.getName());
                    if (!SAFHelper.getInstance().hasPermission()) {
                        return false;
                    }
                    SAFHelper.getInstance().copyAndroid11File(src, "application/zip", Environment.DIRECTORY_DOCUMENTS);
                }
            }

        } catch (Throwable throwable) {
            ErrorReporter2.getInstance().recordException(throwable);
        }
        return false;
    }

    /**
     * Builds the summary bean, preferring values from the FIT session message and otherwise
     * falling back to values the session computed. It then removes other local records for the
     * same activity, saves the bean under the start-time name, and uploads Lambert values.
     * Duplicate cleanup runs before bean.save, so the saved file carries any inherited Strava id.
     */
    public static FitBean createCacheFitFile(FitHandler session, Context context, boolean errorSync) {
        ActivityBoxHelper.logDebug("FileHandler", "createCacheFitFile " + DateUtils.formatDate(session.getStartMillis()));
        FitBean bean = new FitBean();
        bean.setGarminID(session.markerTime);
        bean.setIntervalsId(session.sourceLabel);
        bean.setSource(session.label);
        bean.setFileName(session.fileName);
        SessionMesg sessionMesg = session.sessionMesg;
        // A session message that lacks total ascent falls back to the ascent accumulated from
        // records.
        bean.setTotalAscent(sessionMesg != null && sessionMesg.getTotalAscent() != null ? session.sessionMesg.getTotalAscent() : session.totalAscent);
        bean.setCalories(session.totalCalories);
        // The int casts drop fractions of grams.
        bean.setFatCalories((int) session.fatGrams);
        bean.setProtCalories((int) session.proteinGrams);
        bean.setChCalories((int) session.carbGrams);
        bean.setFatCaloriesHr((int) session.fatTotal);
        bean.setProtCaloriesHr((int) session.proteinTotal);
        bean.setChCaloriesHr((int) session.carbTotal);
        bean.setActivityID(session.importType);
        bean.setStravaExternalID(session.sourceName);
        bean.setAvgHeartRate(session.getAvgHeartRate());
        sessionMesg = session.sessionMesg;
        float elapsedTime;
        if (sessionMesg != null && sessionMesg.getTotalElapsedTime() != null) {
            elapsedTime = session.sessionMesg.getTotalElapsedTime();
        } else {
            elapsedTime = 0.0F;
        }
        // A missing or zero elapsed time from the message falls back to the session's own elapsed
        // seconds.
        bean.setTotalElapsedTime(elapsedTime == 0.0F ? (float) session.elapsedSeconds : elapsedTime);
        bean.setTotalMovingTime(session.getMovingTime());
        bean.setAvgPower(session.getAvgPower());
        bean.setAvgSpeed(session.getAvgSpeedKmh());
        bean.setDistance(session.getTotalDistance());
        bean.setEstimatedTss(session.computeTss());
        bean.setLambertValues(session.lambertValues);
        bean.setIntensityFactor(session.getIntensityFactor());
        if (session.mixedSports) {
            // Files mixing sports get the sport appended to their name, for example "Morning
            // RUNNING".
            bean.setName(session.baseName + " " + session.sport);
        } else {
            bean.setName(session.baseName);
        }
        float weightedTime = session.getMovingTime() * session.getNormalizedPower();
        // This equals movingTime × NP × IF / (FTP × 3600) × 100. Example: 3600 s, NP 200, IF 0.8
        // and FTP 250 give 576000 / 9000 = 64. A zero FTP makes the floating quotient infinite,
        // which intValue clamps to Integer.MAX_VALUE.
        bean.setPowerTss(Double.valueOf(session.getIntensityFactor() * weightedTime / (session.ftp.intValue() * 36)).intValue());
        bean.setHrTss(session.computeTssFromIf().intValue());
        sessionMesg = session.sessionMesg;
        int cadence;
        // Cadence falls back through three sources: the session message average, then
        // cadenceTracker, then lapCadence. A zero from one source moves on to the next, and the
        // final default is 0.
        if (sessionMesg != null && sessionMesg.getAvgCadence() != null) {
            cadence = session.sessionMesg.getAvgCadence().shortValue();
        } else {
            cadence = 0;
        }
        if (cadence == 0) {
            Tss cadenceStats = session.cadenceTracker;
            if (cadenceStats != null) {
                cadence = cadenceStats.value.intValue();
            } else {
                cadence = 0;
            }
        }
        if (cadence == 0) {
            Tss altCadenceStats = session.lapCadence;
            cadence = altCadenceStats != null ? altCadenceStats.value.intValue() : 0;
        }
        bean.setAvgCadence(cadence);
        sessionMesg = session.sessionMesg;
        // Max heart rate and max power (below) prefer the message value and otherwise use the
        // maximum seen in the records.
        bean.setMaxHr(sessionMesg != null && sessionMesg.getMaxHeartRate() != null ? (int) session.sessionMesg.getMaxHeartRate().shortValue() : session.maxHeartRateSeen);
        bean.setSport(session.sport.name());
        bean.setGps(session.gps);
        bean.setTrainer(session.trainer);
        sessionMesg = session.sessionMesg;
        bean.setMaxPower(sessionMesg != null && sessionMesg.getMaxPower() != null ? session.sessionMesg.getMaxPower().intValue() : session.maxPower);
        bean.setZonesBean(session.zonesBean);
        bean.setNormalizedPower(session.getNormalizedPower());
        bean.setStravaSynchronized(session.isSessionOnly);
        bean.setTimeCreated(session.getStartMillis());
        sessionMesg = session.sessionMesg;
        // Timer time has no session fallback and is 0 when the message lacks it.
        bean.setTotalTimerTime(sessionMesg != null && sessionMesg.getTotalTimerTime() != null ? session.sessionMesg.getTotalTimerTime().floatValue() : 0.0F);
        // sport is fixed to CYCLING, so cycling is true only for cycling sessions. The power block
        // below also needs some recorded power.
        Sport sport = Sport.CYCLING;
        boolean cycling = sport.equals(session.sport);
        Long stravaId = null;
        if (cycling && session.maxPower > 0) {
            ActivityBoxHelper.logDebug("FileHandler", "power data...");
            PowerBalanceBean powerBalance;
            // Without balance data the bean's power balance is set to null explicitly.
            if (session.hasPowerBalanceData) {
                powerBalance = new PowerBalanceBean();
                powerBalance.setLeftTorqueEffectiveness(session.leftTorqueTracker.value.floatValue());
                powerBalance.setRightTorqueEffectiveness(session.rightTorqueTracker.value.floatValue());
                powerBalance.setRightPedalSmoothness(session.rightPedalSmoothnessTracker.value.floatValue());
                powerBalance.setLeftOrCombinedPedalSmoothness(session.leftPedalSmoothnessTracker.value.floatValue());
                powerBalance.setRightPedalPowerPercentage(session.rightPedalPowerTracker.value.floatValue());
                powerBalance.setLeftPedalPowerPercentage(session.leftPedalPowerTracker.value.floatValue());
            } else {
                powerBalance = null;
            }
            bean.setPowerBalance(powerBalance);
            bean.setBme(session.getBestMinutePower());
            bean.setB5me(session.getBestPowerOverSeconds(300));
            // The VO2max estimate comes from the best power over 360 seconds, that is six minutes.
            bean.setVomax(RecordsBean.getVo2MaxEstimation(session.getBestPowerOverSeconds(360)));
            bean.setB20me(session.getBestPowerOverMinutes(20));
            bean.setB60me(session.getBestPowerOverMinutes(60));
            bean.setB120me(session.getBestPowerOverMinutes(120));
            bean.setB180me(session.getBestPowerOverMinutes(180));
            bean.setB240me(session.getBestPowerOverMinutes(240));
            bean.setB300me(session.getBestPowerOverMinutes(300));
        }
        // When no TSS source gave anything, a rough estimate of 0.45 per minute of moving time is
        // used. For example, 3600 s gives 1620 / 60 = 27.
        if (bean.getEstimatedTssNullSafe() == 0 && bean.getHrTssNullSafe() == 0 && bean.getPowerTssNullSafe() == 0) {
            bean.setEstimatedTss(Float.valueOf(session.getMovingTime() * 0.45F / 60.0F).intValue());
        }
        if (Sport.SWIMMING.equals(bean.getSport()) && bean.getCalories() == 0) {
            bean.setCalories((int) (bean.getEstimatedTssNullSafe() * 9.7F));
        }
        // Any bean that already has a Strava activity id counts as synchronized.
        if (bean.hasStravaActivityID()) {
            bean.setStravaSynchronized(true);
        }
        // The power profile update runs for cycling sessions with positive average power.
        if (session.getAvgPower() > 0 && sport.equals(session.sport)) {
            ActivityBoxHelper.logDebug("FileHandler", "CYCLING powerProfile");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -30);
            // Only activities from the last 30 days can raise the ftp
            if (calendar.getTimeInMillis() < session.getStartMillis()) {
                ActivityBoxHelper.logDebug("FileHandler", "evalEstimatedFtp");
                float estimatedFtp = bean.getEstimatedFtp();
                if (estimatedFtp > PreferencesHelper.getInstance().getFtp()) {
                    ActivityBoxHelper.logDebug("FileHandler", "new estimated ftp apply " + estimatedFtp);
                    Uri uri = StravaContentProvider.buildStravaUri(PreferencesHelper.getInstance().getContext());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("STATUS", "FINISHED");
                    contentValues.put("TYPE", Integer.valueOf(1));
                    contentValues.put("EFTP", Integer.valueOf((int) estimatedFtp));
                    contentValues.put("MESSAGE", bean.getName());
                    contentValues.put("TITLE", PreferencesHelper.getInstance().getContext().getString(R.string.file_handler_text));
                    contentValues.put("DIALOG", Boolean.TRUE);
                    PreferencesHelper.getInstance().getContext().getContentResolver().insert(uri, contentValues);
                }
            }
            bean.setPowerProfile(PowerProfileBeanBox.update(context, session));
        }
        bean.setErrorSync(errorSync);
        StravaHelper.getSharedInstance();
        String timeCreated = String.valueOf(bean.getTimeCreated());
        // The summary file is named after the start time in milliseconds, for example
        // "12345.json", in the signed-in user's cache folder.
        File file = getInstance().getJsonFileByName(timeCreated);
        if (ActivitySource.isGarmin(bean.getSource())) {
            Long garminID = bean.getGarminID();
            String name = file.getName();
            Long previousStravaId;
            if (garminID != null && name != null) {
                ActivityBoxHelper.logDebug("FileHandler", "find files with garminID " + garminID);
                previousStravaId = null;
                // Every other record with the same Garmin id and a different file name is removed.
                // The last non-null Strava id among the matches, including the record of this same
                // file, is kept so it can be inherited.
                for (ActivityBox box : (List<ActivityBox>) ActivityBoxHelper.findActivitiesByGarminId(garminID)) {
                    ActivityBoxHelper.logDebug("FileHandler", "matching file " + box.fileName);
                    Long boxStravaId = box.stravaID;
                    if (boxStravaId != null) {
                        previousStravaId = boxStravaId;
                    }
                    if (!name.equals(box.fileName)) {
                        ActivityBoxHelper.logDebug("FileHandler",
                                "deleteActivityFilesWithSameGarminID: deleting duplicate file " + box.fileName
                                + " replaced with " + name);
                        ActivityBoxHelper.removeActivityFiles(box);
                        continue;
                    }
                    ActivityBoxHelper.logDebug("FileHandler", "same file override it " + box.fileName);
                }
            } else {
                previousStravaId = null;
            }
            if (previousStravaId != null && !bean.hasStravaActivityID()) {
                bean.setActivityID(previousStravaId);
            }
            // Still without a Strava id, the Garmin id is parsed from the external id. Records for
            // that id under other file names are removed, and a positive Strava id found among
            // them is adopted. A parse failure is only logged. setActivityID runs even when no id
            // was found, leaving it null.
            if (!bean.hasStravaActivityID()) {
                String stravaExternalID = bean.getStravaExternalID();
                String fileName = file.getName();
                ActivityBoxHelper.logDebug("FileHandler", "new activity file " + fileName);
                try {
                    StravaHelper.getSharedInstance();
                    Long externalGarminId = StravaHelper.parseGarminId(stravaExternalID);
                    if (externalGarminId != null) {
                        ActivityBoxHelper.logError("FileHandler", "deleteActivityFilesWithSameExternalID " + externalGarminId);
                        for (ActivityBox box : (List<ActivityBox>) ActivityBoxHelper.findActivitiesByGarminId(externalGarminId)) {
                            if (box.stravaID != null && box.stravaID > 0L) {
                                stravaId = box.stravaID;
                            }
                            if (!fileName.equals(box.fileName)) {
                                ActivityBoxHelper.removeActivityFiles(box);
                            }
                        }
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logError("FileHandler", "invalid externaliD " + stravaExternalID);
                }
                bean.setActivityID(stravaId);
            } else {
                // With a Strava id already present, records for that id under other file names are
                // removed.
                deleteStravaActivityWithSameId(bean, file.getName());
            }
        } else if (bean.hasStravaActivityID()) {
            deleteStravaActivityWithSameId(bean, file.getName());
        }
        bean.save(file);
        if (session.lambertValues != null) {
            // Any failure here, for example a missing stored user, is recorded and does not stop
            // the bean from being returned.
            try {
                ActivityBoxHelper.logDebug("FileHandler", "creating lambertValues...");
                // lambertValues arrives as a JSON string and is parsed into an object, which is
                // then stamped with the session's TSS and the user's current profile.
                LambertValues lambertValues = ((Gson) FitParser.getInstance().gson).fromJson(session.lambertValues, LambertValues.class);
                User user = PreferencesHelper.getInstance().getUser();
                lambertValues.timeCreated = session.getStartMillis();
                lambertValues.tss = session.computeTss();
                lambertValues.hrTss = session.computeTssFromIf().intValue();
                lambertValues.userWeight = user.getWeight();
                lambertValues.userFtp = user.getFtp();
                lambertValues.userHrMax = user.getHrMax();
                lambertValues.userHrThreshold = user.getHrThreshold();
                LambertValuesHelper.prepare(lambertValues);
                if (FirestoreDao.lambertInstance == null) {
                    // The Firestore DAO for Lambert values is created on first use and then
                    // reused.
                    FirestoreDao.lambertInstance = new FirestoreDao(2);
                }
                FirestoreDao.lambertInstance.createOrUpdateLambert(lambertValues);
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
        }
        ActivityBoxHelper.logDebug("FileHandler", "CacheFitFile created");
        return bean;
    }

    /**
     * Empties the folder but keeps the folder itself. If recursive deletion throws, a second pass
     * deletes the direct children only, which leaves non-empty subfolders. A missing folder makes
     * listFiles return null; the exceptions this causes are caught, and the second one is
     * recorded.
     */
    public static void deleteFiles(File file) {
        try {
            ActivityBoxHelper.logDebug("FileHandler", "delete files " + file);
            for (File child : file.listFiles()) deleteRecursively(child);
        } catch (Throwable throwable) {
            try {
                ActivityBoxHelper.logDebug("FileHandler", "delete files manually " + file);
                File[] files = file.listFiles();
                for (File child : files) {
                    child.delete();
                }
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
                ActivityBoxHelper.logDebug("FileHandler", "delete files error " + e);
            }
        }
    }

    /**
     * Removes every record with the bean's activity id whose file name differs from fileName, so
     * only the current file survives. It does nothing when the bean has no activity id or no file
     * name.
     */
    public static void deleteStravaActivityWithSameId(FitBean fitBean, String fileName) {
        ActivityBoxHelper.logDebug("FileHandler", "new activity file " + fileName);
        if (fitBean.getActivityID() != null && fitBean.getFileName() != null) {
            for (ActivityBox box : (List<ActivityBox>) ActivityBoxHelper.findActivitiesByStravaId(fitBean.getActivityID())) {
                ActivityBoxHelper.logDebug("FileHandler", "matching file " + box.fileName);
                if (!fileName.equals(box.fileName)) {
                    ActivityBoxHelper.logDebug("FileHandler", "deleteStravaActivityWithSameId: deleting duplicate file " + box.fileName);
                    ActivityBoxHelper.removeActivityFiles(box);
                }
            }
        }
    }

    /**
     * An empty or null type is accepted, so callers with an unknown type do not reject the file.
     * Otherwise the type must exactly match an entry of the import list, with case counted, which
     * exists only on the getInstance instance.
     */
    public boolean isAllowedType(String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            return ((ArrayList) this.gpxMimeTypes).contains(mimeType);
        }
        return true;
    }

    /**
     * Returns 1 when the activity is taken to match the local file, else 0. Matching needs an
     * equal start time or an external id on the activity. That external id counts when it equals
     * the bean's, or when the bean's source is manual, Garmin or Vin, whatever the id. forceUpdate
     * turns a non-match into 1 without changing anything.
     */
    public static int resolveDuplicate(File fileName, FitBean fitBean, boolean forceUpdate, Activity activity) {
        ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates files -> fitBean name : " + fileName.getName());
        ActivityBoxHelper.logDebug("FileHandler", "activity NAME: " + activity.getName());
        ActivityBoxHelper.logDebug("FileHandler", "activity externalID: " + activity.getExternalID());
        ActivityBoxHelper.logDebug("FileHandler", "activity stravaID: " + activity.getID());
        ActivityBoxHelper.logDebug("FileHandler", "stravaProcess stravaExternalID: " + fitBean.getStravaExternalID());
        ActivityBoxHelper.logDebug("FileHandler", "stravaProcess intervalsId: " + fitBean.getIntervalsId());
        if ((activity.getStartDate() != null && activity.getStartDate().getTime() == fitBean.getTimeCreated())
                || (activity.getExternalID() != null && (
                activity.getExternalID().equals(fitBean.getStravaExternalID())
                        || ActivitySource.isManual(fitBean.getSource())
                        || (ActivitySource.isGarmin(fitBean.getSource()) && activity.getExternalID() != null)
                        || ActivitySource.isVin(fitBean.getSource())
        ))
        ) {
            ActivityBoxHelper.logInfo("FileHandler", "manual, vin or same externaid/time " + activity.getExternalID());
            // The Strava id is copied unless the bean is already synchronized and holds an id.
            if (!(fitBean.isStravaSynchronized() && fitBean.hasStravaActivityID())) {
                updateActivityId(fileName, activity, fitBean);
            }
            // The activity adopts the local start time so both sides agree afterwards.
            activity.getStartDate().setTime(fitBean.getTimeCreated());
        } else if (fitBean.getActivityID() != null && fitBean.getTimeCreated() != null && activity.getID() == fitBean.getActivityID()) {
            fitBean.getActivityID();
            activity.getStartDateLocal().setTime(fitBean.getTimeCreated());
            activity.getStartDate().setTime(fitBean.getTimeCreated());
        } else if (!forceUpdate) {
            return 0;
        }
        return 1;
    }

    /**
     * Acts only when the bean has no Strava id. It copies the id and name, marks the bean
     * synchronized, rewrites the local file, and pushes it to Firestore. A bean with an id is left
     * untouched.
     */
    public static void updateActivityId(File fitFile, Activity activity, FitBean fitBean) {
        ActivityBoxHelper.logInfo("FileHandler", "updateActivityId " + activity.getID());
        if (!fitBean.hasStravaActivityID()) {
            fitBean.setActivityID(activity.getID());
            fitBean.setName(activity.getName());
            fitBean.setStravaSynchronized(true);
            fitBean.createOrUpdateFile(fitFile);
            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
            ActivityBoxHelper.logInfo("FileHandler", "updated ");
        }
    }


    /**
     * Searches in stages, and each later stage runs only while nothing has been found. The stages
     * are: records already linked to the activity, then records around the UTC start, then records
     * around the local start, then file-name patterns around each of the two starts. It returns
     * true when any stage counted a duplicate.
     */
    public boolean filterDuplicates(Activity activity, boolean forceUpdate) {
        activity.trace();
        ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates by stravaId " + activity.getID());
        int sum = 0;
        List<ActivityBox> boxes = ActivityBoxHelper.findActivityForStrava(activity);
        for (ActivityBox box : boxes) {
            try {
                box.trace();
                File fileName = getJsonFileByName(box.fileName);
                FitBean fitBean = FitParser.getInstance().parse(fileName, false);
                if (fitBean != null) {
                    // Every parsed file linked by id counts as a duplicate, whatever forceUpdate
                    // says.
                    sum += 1;
                    ActivityBoxHelper.logDebug("FileHandler", "found fitBean.name: " + fitBean.getName());
                    updateActivityId(fileName, activity, fitBean);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e, "error existsFilesWithSameExternalID ", "FileHandler");
            }
        }

        if (sum == 0) {
            ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates by timecreated objectbox " + DateUtils.formatDate(activity.getStartDate().getTime()));
            // 180 is passed as the threshold around the start time. Each match goes through
            // resolveDuplicate, so forceUpdate can count it.
            List<ActivityBox> duplicates = ActivityBoxHelper.findActivitiesAround(180, activity.getStartDate().getTime());
            for (ActivityBox activityBox : duplicates) {
                File file = getJsonFileByName(activityBox.fileName);
                FitBean fitBean = FitParser.getInstance().parse(file, true);
                if (fitBean != null) {
                    sum += resolveDuplicate(file, fitBean, forceUpdate, activity);
                } else {
                    ActivityBoxHelper.logError("FileHandler", activityBox.fileName + " parse error");
                }
            }
        }
        if (sum == 0) {
            ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates by getStartDateLocal objectbox " + DateUtils.formatDate(activity.getStartDateLocal().getTime()));
            List<ActivityBox> duplicates = ActivityBoxHelper.findActivitiesAround(180, activity.getStartDateLocal().getTime());
            for (ActivityBox activityBox : duplicates) {
                File file = getJsonFileByName(activityBox.fileName);
                FitBean fitBean = FitParser.getInstance().parse(file, true);
                if (fitBean != null) {
                    sum += resolveDuplicate(file, fitBean, forceUpdate, activity);
                } else {
                    ActivityBoxHelper.logError("FileHandler", activityBox.fileName + " parse error");
                }
            }
        }

        if (sum == 0) {
            ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates by getStartDate filename " + DateUtils.formatDate(activity.getStartDate().getTime()));
            // Falls back to file names in case a summary exists on disk without a matching
            // ObjectBox record.
            ArrayList<File> duplicates = findSimilarFiles(180, activity.getStartDate().getTime());
            for (File file : duplicates) {
                try {
                    FitBean fitBean = FitParser.getInstance().parse(getJsonFileByName(file.getName()), true);
                    if (fitBean != null) {
                        sum += resolveDuplicate(file, fitBean, forceUpdate, activity);
                    } else {
                        ActivityBoxHelper.logError("FileHandler", file.getName() + " parse error");
                    }
                } catch (Exception e) {
                    //descarto errores de ficheros
                    ErrorReporter2.getInstance().recordException(e);
                }
            }
        }

        if (sum == 0) {
            ActivityBoxHelper.logDebug("FileHandler", "filter for duplicates by getStartDateLocal filename " + activity.getStartDateLocal().getTime());
            ArrayList<File> duplicates = findSimilarFiles(180, activity.getStartDateLocal().getTime());
            for (File file : duplicates) {
                try {
                    FitBean fitBean = FitParser.getInstance().parse(getJsonFileByName(file.getName()), true);
                    if (fitBean != null) {
                        sum += resolveDuplicate(file, fitBean, forceUpdate, activity);
                    } else {
                        ActivityBoxHelper.logError("FileHandler", file.getName() + " parse error");
                    }
                } catch (Exception e) {
                    //descarto errores de ficheros
                    ErrorReporter2.getInstance().recordException(e);
                }
            }
        }
        ActivityBoxHelper.logWarning("FileHandler", sum + " activities duplicated");
        return sum != 0;
    }


    /**
     * The cloud record is deleted only when the local summary exists, because its name is read
     * from that file. The local file is deleted after the cloud call, and the result is just
     * logged.
     */
    public static void removeFromCloud(String externalID) {
        try {
            ActivityBoxHelper.logDebug("FileHandler", "Removing from Vin cloud..." + externalID);
            File fileName = getInstance().getJsonFileByName(externalID);
            if (fileName.exists()) {
                FitBean fitBean = FitParser.getInstance().parse(fileName, true);
                ActivityBoxHelper.logDebug("FileHandler", "name is " + fitBean.getName());
                FirestoreDao.getActivitiesInstance().deleteActivity(externalID, fitBean.getName());
                boolean b = fileName.delete();
                if (b) {
                    ActivityBoxHelper.logDebug("FileHandler", "locally removed ");
                } else {
                    ActivityBoxHelper.logDebug("FileHandler", "failed to remove locally ");
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e, e, "error ", "FileHandler");
        }
    }

    /**
     * Lists the cache of the stored user's uuid folder, not the signed-in uid. The discarded
     * getLocalFitDirPath call creates the parent folders first. The ".json" suffix is matched
     * case-insensitively.
     */
    public ArrayList listCacheJsonFiles() {
        ArrayList ltJsonFiles = new ArrayList();
        getLocalFitDirPath();
        String dir = getLocalUserDir(AppConstants.activitiesDir + "cache") + File.separator;
        File file = new File(dir);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File fitFile : files) {
                if (fitFile.getName().toLowerCase().endsWith(".json")) {
                    ltJsonFiles.add(fitFile);
                }
            }
        }
        return ltJsonFiles;
    }

    /**
     * Same filter as listCacheJsonFiles, but over the signed-in user's cache folder.
     */
    public ArrayList listCacheFiles() {
        ArrayList ltFiles = new ArrayList();
        String dir = getCacheDirPath();
        File file = new File(dir);
        if (file.exists()) {
            ActivityBoxHelper.logDebug("FileHandler", "dir " + file.getAbsoluteFile() + " exists");
            File[] files = file.listFiles();
            for (File fitFile : files) {
                if (fitFile.getName().toLowerCase().endsWith(".json")) {
                    ltFiles.add(fitFile);
                }
            }
        }
        return ltFiles;
    }

    /**
     * Appends ".json" unless present, in any case, and places the file in the per-user messages
     * folder.
     */
    public File getJsonFile(String name) {
        if (!name.toLowerCase().endsWith(".json")) {
            name += ".json";
        }
        String dir = getJsonDirPath() + name;
        return new File(dir);
    }

    /**
     * Cache summary file in the stored user's uuid folder. The discarded call creates the parent
     * folders.
     */
    public File getCacheJsonFile(String name) {
        if (!name.toLowerCase().endsWith(".json")) {
            name += ".json";
        }
        getLocalFitDirPath();
        return new File(ErrorReporter.concat(new StringBuilder().append(getLocalUserDir(AppConstants.activitiesDir + "cache")), File.separator, name));
    }

    /**
     * A name ending in AppConstants.fitFileName has that ending swapped for ".json". One already
     * ending in ".json", in any case, is kept. Any other gets ".json" appended, so "12345" becomes
     * "12345.json" in the signed-in user's cache folder.
     */
    public File getJsonFileByName(String externalID) {
        String ext = externalID.toLowerCase();
        if (ext.endsWith(AppConstants.fitFileName))
            externalID = externalID.replace(AppConstants.fitFileName, ".json");
        else if (!externalID.toLowerCase().endsWith(".json"))
            externalID += ".json";
        String dir = getCacheDirPath();
        return new File(dir + externalID);
    }

    /**
     * external=true gives a public folder named after the app; false gives the app's own external
     * files folder. A null folder throws IOException. If the public folder cannot be created, this
     * recurses once with false. A missing private folder is returned anyway.
     */
    public File getStorageDir(boolean external) throws IOException {
        File pictureDirectory;
        if (external) {
            pictureDirectory = Environment.getExternalStoragePublicDirectory(((Context) this.context).getString(R.string.app_name));
        } else {
            pictureDirectory = ((Context) this.context).getApplicationContext().getExternalFilesDir("");
        }
        if (pictureDirectory == null) {
            throw new IOException("External storage permission denied");
        }
        if (!pictureDirectory.exists()) {
            try {
                pictureDirectory.mkdir();
            } catch (Exception e) {
                // Ignore
            }
            if (!pictureDirectory.exists()) {
                if (external) {
                    return getStorageDir(false);
                }
            }
        }

        return pictureDirectory;
    }

    /**
     * Subfolder of the public app folder, or of the private fallback. The mkdir result is ignored,
     * and IOException from getStorageDir propagates.
     */
    public File getExternalDir(String path) throws IOException {
        File directory = new File(ErrorReporter.concat(new StringBuilder().append(getStorageDir(true).getAbsolutePath()), File.separator, path));
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory;
    }

    /**
     * Writes an upload result into the summary and its record. The last-updated marker advances
     * only on success and only forward in time. An exception anywhere, for example a missing
     * record, falls back to storing stravaId on the record found under the raw filename.
     */
    public void updateStravaSync(String filename, Long uploadID, Long stravaId, String error) {
        try {
            File fileName = getJsonFileByName(filename);
            if (fileName.exists()) {
                FitBean fitBean = FitParser.getInstance().parse(fileName, true);
                fitBean.setStravaSynchronized(true);
                fitBean.setUploadID(uploadID);
                fitBean.setUploadError(error);
                if (TextUtils.isEmpty(error) && fitBean.getTimeCreated() > FavoritesHelper.getInstance().getStravaLastActivityUpdated()) {
                    FavoritesHelper.getInstance().setStravaLastActivityUpdated(fitBean.getTimeCreated());
                }
                if (stravaId != null) {
                    fitBean.setActivityID(stravaId);
                    ActivityBoxHelper.logDebug("FileHandler", "updateStravaSync " + fitBean.getFileName());
                    ActivityBox box = ActivityBoxHelper.findActivityByFileName(fileName.getName());
                    box.stravaID = stravaId;
                    //delete previous when stravaid is the same
                    for (ActivityBox activityBox : (List<ActivityBox>) ActivityBoxHelper.findActivitiesByStravaId(fitBean.getActivityID())) {
                        if (activityBox.id != box.id) {
                            if (!fitBean.getFileName().equals(activityBox.fileName)) {
                                ActivityBoxHelper.logWarning("FileHandler", "activitybox with same strava id " + activityBox.fileName);
                                ActivityBoxHelper.removeActivityFiles(activityBox);
                            }
                        }
                    }
                    // The record is saved after the cleanup, so it is not among the removed ones,
                    // which are compared by id.
                    ActivityBoxHelper.putActivity(box);
                }
                fitBean.createOrUpdateFile();
                FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
            try {
                if (stravaId != null) {
                    ActivityBox box = ActivityBoxHelper.findActivityByFileName(filename);
                    if (box != null) {
                        box.stravaID = stravaId;
                        ActivityBoxHelper.putActivity(box);
                    }
                }
            } catch (Exception e2) {
                ErrorReporter2.getInstance().recordException(e2);
            }
        }
    }

    /**
     * Stores the external id and intervals id on both the summary and its record. A missing record
     * throws; the exception is recorded and the rest is skipped, with no fallback.
     */
    public void updateIntervalsSync(String filename, String stravaExternalID, String intervalsId, String error) {
        try {
            File fileName = getJsonFileByName(filename);
            if (fileName.exists()) {
                FitBean fitBean = FitParser.getInstance().parse(fileName, true);
                fitBean.setUploadError(error);
                fitBean.setStravaExternalID(stravaExternalID);
                fitBean.setIntervalsId(intervalsId);
                ActivityBoxHelper.logDebug("FileHandler", "updateIntervalsSync " + fitBean.getFileName());
                ActivityBox box = ActivityBoxHelper.findActivityByFileName(fileName.getName());
                box.intervalsId = intervalsId;
                box.fit = stravaExternalID;
                ActivityBoxHelper.putActivity(box);
                fitBean.createOrUpdateFile();
                FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = ((Context) context).getContentResolver();
            mimeType = cr.getType(uri);
        }
        if (mimeType == null) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        if (mimeType == null) {
            String name = FileNames.getExtension(getFileName(uri));
            if ("vin".equals(name)) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip".toLowerCase());
            } else if ("gpx".equalsIgnoreCase(name)) {
                mimeType = "application/gxp";
            }
        }
        return mimeType;
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            try (Cursor cursor = ((Context) context).getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies assetsDir/assetFileName into the folder fileName under the same name, 1 KB at a time.
     * It then sets the copy's modified time to 0. Errors are swallowed, so a failed copy can leave
     * a partial file. Both streams are closed in finally, the output first.
     */
    public void copyAsset(String assetFileName, String assetsDir, String fileName) {
        AssetManager assetManager = ((Context) context).getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetsDir + File.separator + assetFileName);
            out = new FileOutputStream(fileName + File.separator + assetFileName);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            new File(fileName + File.separator + assetFileName).setLastModified(0);
        } catch (Exception e) {
            //ignore
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Returns true at the first ".json" entry in the signed-in user's cache folder. Any exception
     * yields false.
     */
    public boolean hasCachedJsonFiles() {
        try {
            String dir = getCacheDirPath();
            File file = new File(dir);
            if (file.exists()) {
                File[] files = file.listFiles();
                for (File fitFile : files) {
                    if (fitFile.getName().toLowerCase().endsWith(".json")) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Removing the last five digits of a millisecond time gives 100000 ms buckets. For
     * 1234567890123, the patterns run from "12345675*.json" to "12345681*.json", seven buckets. If
     * no file matches, records within threshold of startDate are mapped to their summary files
     * instead.
     */
    public ArrayList findSimilarFiles(int threshold, long startDate) {
        File folder = new File(getCacheDirPath());
        // Match files sharing the timestamp prefix, also five minutes before and after
        String startDateStr = String.valueOf(startDate);
        String fileFilter = startDateStr.substring(0, startDateStr.length() - 5) + "*.json";
        startDateStr = String.valueOf(startDate + 300000L);
        String valid1Filter = startDateStr.substring(0, startDateStr.length() - 5) + "*.json";
        startDateStr = String.valueOf(startDate - 300000L);
        String valid2Filter = startDateStr.substring(0, startDateStr.length() - 5) + "*.json";

        WildcardFilter filter = new WildcardFilter(fileFilter);
        ArrayList<File> duplicates = new ArrayList<>(Arrays.asList(folder.listFiles((FileFilter) filter)));
        // Every 100000 ms bucket from valid2Filter (three earlier) to valid1Filter (three later)
        // is searched besides the base.
        for (long shift = -300000L; shift <= 300000L; shift += 100000L) {
            startDateStr = String.valueOf(startDate + shift);
            String shiftedFilter = startDateStr.substring(0, startDateStr.length() - 5) + "*.json";
            if (!fileFilter.equals(shiftedFilter)) {
                WildcardFilter filter2 = new WildcardFilter(shiftedFilter);
                duplicates.addAll(Arrays.asList(folder.listFiles((FileFilter) filter2)));
            }
        }

        if (duplicates.isEmpty()) {
            ActivityBoxHelper.logDebug("FileHandler", "no duplicates for filesystem wilcard ");
            List<ActivityBox> duplicateBoxes = ActivityBoxHelper.findActivitiesAround(threshold, startDate);
            if (!duplicateBoxes.isEmpty()) {
                for (ActivityBox activityBox : duplicateBoxes) {
                    ActivityBoxHelper.logDebug("FileHandler", "file from activityBox " + activityBox.fileName);
                    duplicates.add(FileHandler.getInstance().getJsonFileByName(activityBox.fileName));
                }
            } else {
                ActivityBoxHelper.logDebug("FileHandler", "no duplicates for activityBox ");
            }
        }
        return duplicates;
    }

    /**
     * The files of the user's activities folder (the FIT files and their json summaries); empty
     * when the folder is missing.
     */
    public ArrayList<File> getActivityFiles() {
        ArrayList<File> files = new ArrayList<>();
        File[] list = new File(getFitDirPath()).listFiles();
        if (list != null) {
            for (File file : list) {
                // Only plain files are returned; subfolders are skipped and not searched.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** Crashlytics' workers, whose disk executor writes the user metadata (UserMetadata role). */
    public Object crashlyticsDir;

    /** Set up by init (the application's files directory is known). */
    public boolean isReady() {
        // True when filesDir holds a File, as after init or the Context constructor. False while
        // it is null or holds a MetadataFileStore.
        return this.filesDir instanceof java.io.File;
    }

    /** Whether the user has linked Garmin (its training authorization), so Garmin files are taken in. */
    public boolean isGarminEnabled() {
        // Read from the stored user on every call; nothing is cached here.
        return es.zalreto.xproject.preferences.PreferencesHelper.getInstance().getUser().isGarminTrainingAuth();
    }

    /** The user's cached derived data: the week history of getWeekHistoryPath. */
    public String getUserCacheFilePath() {
        return getWeekHistoryPath();
    }

    /** The user's data file: the statistics of getStatisticsFile. */
    public String getUserDataFilePath() {
        // Each call goes through getUserDir, so the folders are created on demand.
        return getStatisticsFile().getPath();
    }
}
