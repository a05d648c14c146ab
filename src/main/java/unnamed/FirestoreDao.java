/*
 * Keeps a user's activities in step between local JSON files, a local object store and Cloud
 * Firestore, and sends Firestore reads and writes for Garmin files, Lambert values, appreciations,
 * statistics, schedules, shared workouts and rollers. The static helpers updateActivities,
 * addActivities and deleteFiles take lists of FitBean that were already fetched, compare them with
 * the files on disk, and return whether anything changed. The instance methods build a Firestore
 * path, usually under the signed-in user's uid, start an asynchronous get, set or delete, and pass
 * the result to listener objects tagged with an int code. They return before the task finishes.
 * Static accessors create FirestoreDao(2) instances on first call and keep them in static fields.
 * Most methods catch exceptions and report them to ErrorReporter2 rather than throw.
 */
package unnamed;

import static unnamed.ActivityBoxHelper.findActivitiesAround;
import static unnamed.ActivityBoxHelper.findActivitiesByGarminId;
import static unnamed.ActivityBoxHelper.findActivitiesByStravaId;
import static unnamed.ActivityBoxHelper.findActivityByFileNameAndUuid;
import static unnamed.ActivityBoxHelper.findPowerProfileRecords;
import static unnamed.ActivityBoxHelper.logDebug;
import static unnamed.ActivityBoxHelper.logError;
import static unnamed.ActivityBoxHelper.logWarning;
import static unnamed.ActivityBoxHelper.removeActivityByName;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.GarminSchedule;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.model.VinLocation;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends BatchWriter, which receives the constructor's type. The firestore field used throughout
 * is inherited, and every use casts it to FirebaseFirestore.
 */
public final class FirestoreDao extends BatchWriter
{
    /**
     * Filled in by getLambertInstance on first call. It is public, so other code can read or
     * replace it directly.
     */
    public static FirestoreDao lambertInstance;

    /**
     * Compares each bean with the local JSON file of the same name and saves the bean when that
     * file is missing, unreadable or has a different timestamp. Returns true if at least one bean
     * was saved, and false for an empty list.
     */
    public static boolean updateActivities(ArrayList<FitBean> databaseList)
    {
        boolean changes = false;

        for (final FitBean databaseBean : databaseList)
        {
            logDebug( "FirestoreActivitiesDAO", "update "+ databaseBean.getName() +" into " + databaseBean.getFileName());
            // The outer try covers save() and the logging, so a failure on one bean is reported
            // and the loop goes on with the next.
            try
            {
                boolean update;
                try
                {
                    // Any exception while finding or parsing the file falls to the inner catch and
                    // forces an update, just as a null parse result does.
                    FitBean fitBean = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(databaseBean.getFileName()), true);

                    if (fitBean == null)
                    {
                        logDebug( "FirestoreActivitiesDAO", "file is null");
                        update = true;
                    }
                    else if (fitBean.getTimestamp() != databaseBean.getTimestamp())
                    {
                        // Timestamps are in seconds, so they are multiplied by 1000 before
                        // formatting. Any difference triggers an update, whichever side is newer.
                        logWarning( "FirestoreActivitiesDAO", "fitBean.timestamp "+DateUtils.formatMillis("yyyy/MM/dd HH:mm:ss", fitBean.getTimestamp() * 1000L));
                        logWarning( "FirestoreActivitiesDAO", "databaseBean.timestamp "+DateUtils.formatMillis("yyyy/MM/dd HH:mm:ss", databaseBean.getTimestamp() * 1000L));
                        // Lambert values held only by the local copy are moved onto the incoming
                        // bean, so the save below keeps them. If both sides have values, the
                        // incoming bean's values win.
                        if ((!TextUtils.isEmpty(fitBean.getLambertValues()))&&(TextUtils.isEmpty(databaseBean.getLambertValues()))){
                            logWarning( "FirestoreActivitiesDAO", "copy lambertValues ");
                            databaseBean.setLambertValues(fitBean.getLambertValues());
                        }
                        update = true;
                    }
                    else
                    {
                        logDebug( "FirestoreActivitiesDAO", "same timestamp: skip update");
                        update = false;
                    }
                }
                catch (Exception ex)
                {
                    update = true;
                    logDebug( "FirestoreActivitiesDAO", "file not found");
                }

                if (update)
                {
                    // The sync-error flag is cleared before saving, so the stored copy is not
                    // marked as failed.
                    databaseBean.setErrorSync(false);
                    databaseBean.save();
                    changes = true;
                    logDebug( "FirestoreActivitiesDAO", databaseBean.getFileName() + " updated");
                }
                else
                {
                    logDebug( "FirestoreActivitiesDAO", databaseBean.getName() + " is up to date ");
                }
            }
            catch (Exception e)
            {
                // Only the outer failures are reported. A missing file was already turned into an
                // update by the inner catch.
                ErrorReporter2.getInstance().report(e);
            }
        }

        return changes;
    }

    /**
     * Clears the sync-error flag and writes the bean into the given file. addActivities calls it
     * for missing files, corrupt files and files that match no local record, and the warning is
     * logged in every one of these cases.
     */
    public static void saveToFile(FitBean fitBean, File renameFile)
    {
        logWarning( "FirestoreActivitiesDAO", "corrupt or missing file. Saving new version "+fitBean.getName());

        fitBean.setErrorSync(false);
        fitBean.save(renameFile);
        logDebug( "FirestoreActivitiesDAO", "saved "+fitBean.getName()+" into "+renameFile.getName());

    }

    /**
     * For each bean, resolves its local JSON file and writes the bean there in three cases: the
     * file is absent, the file parses to null, or the file exists but no local record matches the
     * bean. Returns true if any file was written.
     */
    public static boolean addActivities(ArrayList<FitBean> databaseList)
    {
        boolean changes = false;
        logDebug( "FirestoreActivitiesDAO", "add "+databaseList.size()+" activities ");
        for (FitBean databaseBean : databaseList)
        {
            try
            {
                String fileName = databaseBean.getFileName();
                // A bean with no file name is stored under the decimal text of its creation time.
                // For example, a timeCreated of 1700000000000 gives the name "1700000000000".
                if (TextUtils.isEmpty(fileName))
                {
                    StravaHelper.getSharedInstance();
                    fileName = String.valueOf(databaseBean.getTimeCreated());
                }
                File renameFile = FileHandler.getInstance().getJsonFileByName(fileName);
                if (renameFile.exists())
                {
                    // This parse is only a validity check; a null result means the local file is
                    // corrupt and is overwritten.
                    if (FitParser.getInstance().parse(renameFile, false) == null)
                    {
                        logDebug( "FirestoreActivitiesDAO", "activity "+databaseBean.getName()+" corrupt locally");
                        saveToFile(databaseBean, renameFile);
                        changes = true;
                    }
                    else
                    {
                        // The checks run in this order: Garmin id, then Strava id, then creation
                        // time within a window of 30. The first match leaves the file untouched. A
                        // null id skips its check, so the bean is written only when every
                        // applicable check fails.
                        if ((databaseBean.getGarminID() != null) && (findActivitiesByGarminId(databaseBean.getGarminID()).size() > 0))
                        {
                            logDebug( "FirestoreActivitiesDAO", "activity "+databaseBean.getName()+" exists with garminId "+databaseBean.getGarminID());
                        }
                        else if ((databaseBean.getActivityID() != null) && (findActivitiesByStravaId(databaseBean.getActivityID()).size() > 0))
                        {
                            logDebug( "FirestoreActivitiesDAO", "activity "+databaseBean.getName()+" exists with stravaId "+databaseBean.getActivityID());
                        }
                        else if ((databaseBean.getTimeCreated() != null) && (findActivitiesAround(30, databaseBean.getTimeCreated()).size() > 0))
                        {
                            logDebug( "FirestoreActivitiesDAO", "activity "+databaseBean.getName() +" exists with timeCreated "+DateUtils.formatMillis("yyyyMMddHHmmss", databaseBean.getTimeCreated()));
                        }
                        else
                        {
                            logDebug( "FirestoreActivitiesDAO", "activity exists in unknown state "+databaseBean.getName());
                            saveToFile(databaseBean, renameFile);
                            changes = true;
                        }
                    }
                }
                else
                {
                    logDebug( "FirestoreActivitiesDAO", "activity "+databaseBean.getName()+" not exist locally");
                    saveToFile(databaseBean, renameFile);
                    changes = true;
                }
            }
            catch (Exception e)
            {
                // Errors are logged and reported per bean, and the remaining beans are still
                // processed.
                logError( "FirestoreActivitiesDAO", "error saving "+databaseBean.getName()+" "+e);
                ErrorReporter2.getInstance().report(e);
            }
        }
        return changes;
    }

    /**
     * Deletes each bean's local JSON file and, when the delete succeeds, removes the matching
     * local record. Returns true if at least one file was deleted. A delete that fails, for
     * example because the file does not exist, is only logged and leaves the record in place.
     */
    public static boolean deleteFiles(ArrayList<FitBean> trashList )
    {

        boolean result = false;
        for (final FitBean fitbean : trashList)
        {

            File renameFile = FileHandler.getInstance().getJsonFileByName(fitbean.getFileName());
            if (renameFile.delete())
            {
                logDebug("FirestoreActivitiesDAO", "file " + fitbean.getFileName() + " deleted: " + fitbean.getName());
                // The record is looked up by the resolved file's own name rather than by the
                // bean's raw file name.
                removeActivityByName(renameFile.getName());
                result = true;
            }
            else
            {
                logDebug("FirestoreActivitiesDAO", "file " + fitbean.getFileName() + " NOT DETELED ");
            }

        }
        return result;
    }

    /**
     * With no signed-in user it returns at once and the listener is never called. Otherwise it
     * reads the single document garmin_files/<garminUserId> and gives TaskSuccessHandler (code 3)
     * an empty list to fill, together with the caller's listener.
     */
    public synchronized void getGarminFilesByGarminId(final String garminUserId, final TaskResultHandler2 garminUserIdListener)
    {
        final ArrayList garminFileArrayList = new ArrayList();
        if (TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
            return;
        }
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "getGarminFiles " + NumberFormats.abbreviate(5, AuthHelper.getCurrentUserUid()) + " with garminID " + garminUserId);

        ((FirebaseFirestore) firestore).collection("garmin_files").document(garminUserId).get().addOnSuccessListener(new TaskSuccessHandler(3, garminFileArrayList,garminUserIdListener));
    }

    /**
     * Asks for the current user's Garmin files whose startTimeInSeconds is at or after the stored
     * last Garmin file time, oldest first, at most 31 per read. With no signed-in user it returns
     * without calling the listener.
     */
    public synchronized void getGarminFilesSince(final TaskResultHandler2 garminListener)
    {
        final ArrayList garminFileArrayList = new ArrayList();
        if (TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
            return;
        }

        long timestamp = DefaultHelper.getInstance().getLastGarminFileTime();
        String uuid = AuthHelper.getCurrentUserUid();
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "getGarminFiles " + NumberFormats.abbreviate(5, uuid) + " with timestamp " + DateUtils.formatTimestamp(timestamp));

        // The callback receives this bare collection query, without the filters added below, along
        // with this DAO, the list and the listener.
        final Query firestoreQuery = ((FirebaseFirestore) firestore).collection("garmin_files");

        firestoreQuery
                .whereEqualTo("uuid", uuid)
                .whereGreaterThanOrEqualTo("startTimeInSeconds", timestamp)
                .orderBy("startTimeInSeconds", Query.Direction.ASCENDING)
                .limit(31L)
                .get()
                .addOnSuccessListener(new ResultCallback3(this, garminFileArrayList, false, firestoreQuery,garminListener, 0));
    }

    /**
     * Chooses one of three modes, in order. With a calendar it fetches that day's files. Without a
     * calendar but with an activity id it fetches that one document. With neither it fetches the
     * earliest file since the last Garmin refresh. Each mode shows a failure dialog and dismisses
     * the progress when the task completes. With no signed-in user it returns before any progress
     * is shown.
     */
    public void getGarminFilesByDate(final BaseActivity activity, final Calendar calendar, final Long activityID)
    {
        final TaggedValue3 taggedValue = new TaggedValue3(activity, 5);
        if (TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
            return;
        }
        taggedValue.showDefaultProgress();

        String uuid = AuthHelper.getCurrentUserUid();
        CollectionReference garminFiles = ((FirebaseFirestore) firestore).collection("garmin_files");
        CollectionReference hicoGarminFiles = ((FirebaseFirestore) firestore).collection("hico_garmin_files");
        if ((calendar != null))
        {
            // Adding one day in local time gives a 24-hour window on most days, or 23 or 25 hours
            // across a daylight-saving change. For example, a start of 86400000 ms gives the
            // seconds range [86400, 172800) on a plain day.
            Calendar firstHour = DateUtils.startOfDay(calendar);
            Calendar lastHour = (Calendar)firstHour.clone();
            // The window is one calendar day. It runs from the start
            // of the day up to, but not including, the next day's start. Both bounds are divided
            // by 1000 because startTimeInSeconds is compared in seconds.
            lastHour.add(Calendar.DAY_OF_MONTH, 1);

            logDebug( "FirestoreActivitiesDAO", "getGarminFilesByDate with dates "+DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(firstHour.getTimeInMillis())) + "-" +DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(lastHour.getTimeInMillis())));
            garminFiles
                    .whereEqualTo("uuid", uuid)
                    .whereGreaterThanOrEqualTo("startTimeInSeconds", firstHour.getTimeInMillis() / 1000L)
                    .whereLessThan(FieldPath.of("startTimeInSeconds"), lastHour.getTimeInMillis() / 1000L)
                    .orderBy("startTimeInSeconds", Query.Direction.ASCENDING)
                    .get()
                    .addOnSuccessListener(new ActivityFileSuccessListener(activity,0)).addOnFailureListener(new ErrorDialogListener(activity, 0)).addOnCompleteListener(new DismissProgressListener(taggedValue, 1));
            // The return makes the calendar take precedence, so activityID is ignored whenever a
            // calendar is given.
            return;
        }
        if (activityID != null)
        {
            // The document id is the decimal text of the activity id. The hico_garmin_files
            // collection and the id are passed to the handler (code 1).
            garminFiles
                    .document(String.valueOf(activityID))
                    .get()
                    .addOnSuccessListener(new TaskResultHandler(hicoGarminFiles, activityID,activity,1)).addOnFailureListener(new ErrorDialogListener(activity, 1)).addOnCompleteListener(new DismissProgressListener(taggedValue, 2));
        }
        else
        {
            // Copies the last Garmin file time into the favourites refresh stamp and then reads it
            // back as the lower bound. With limit 1, only the earliest file at or after that stamp
            // is returned.
            FavoritesHelper.getInstance().setGarminLastRefresh(DefaultHelper.getInstance().getLastGarminFileTime());

            garminFiles
                    .whereEqualTo("uuid", uuid)
                    .whereGreaterThanOrEqualTo("startTimeInSeconds", FavoritesHelper.getInstance().getGarminLastRefresh())
                    .orderBy("startTimeInSeconds", Query.Direction.ASCENDING)
                    .limit(1L)
                    .get()
                    .addOnSuccessListener(new TaskResultHandler(hicoGarminFiles, uuid,activity,2)).addOnFailureListener(new ErrorDialogListener(activity, 2)).addOnCompleteListener(new DismissProgressListener(taggedValue, 3));
        }
    }




    /**
     * Reads the users/<currentUser> document. The listener (code 2) receives this DAO, the screen,
     * a progress helper and the document reference, which is the kind of reference
     * fetchLambertList expects. Failures are only logged, with code 12.
     */
    public void queryLambertList(final Activity_LambertList activity, String currentUser)
    {
        logDebug("FirestoreLambertDAO", "queryList");
        try
        {
            final TaggedValue3 helper = new TaggedValue3(activity,10);

            logDebug( "FirestoreLambertDAO", "lambert last refreshFromPowerProfile is "+ DateUtils.formatDate(FavoritesHelper.getInstance().getLastRefresh("lambert")));

            final DocumentReference firestoreRef = ((FirebaseFirestore) firestore).collection("users").document(currentUser);
            firestoreRef.get().addOnSuccessListener(new TaskSuccessListener(this, activity, helper,firestoreRef,2)).addOnFailureListener(new FailureLogger(12));
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /**
     * Reads the same users/<currentUser> document as queryLambertList, but hands it to
     * TaskResultHandler (code 8) along with the activities screen. Failures are logged with code
     * 15.
     */
    public void queryPerceivedEffort(final Activity_Activities activity, String currentUser)
    {
        logDebug( "FirestorePerceivedEffortDAO", "queryPerceivedEffort");
        try
        {
            final DocumentReference firestoreRef = ((FirebaseFirestore) firestore).collection("users").document(currentUser);
            firestoreRef.get().addOnSuccessListener(new TaskResultHandler(this, activity, firestoreRef, 8)).addOnFailureListener(new FailureLogger(15));
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /**
     * Reads the lambert subcollection of the given user document, keeping only entries whose
     * timeCreated is at or after the "lambert" refresh stamp; a stamp of 0 returns them all. The
     * failure listener and the success listener are attached to the same task.
     */
    public static void fetchLambertList(TaggedValue3 helper, final Activity_LambertList activity, final DocumentReference lambertRef,boolean lambertForDownload)
    {
        lambertRef
                .collection("lambert")
                .whereGreaterThanOrEqualTo("timeCreated", FavoritesHelper.getInstance().getLastRefresh("lambert"))
                .get()
                .addOnFailureListener(new FailureListener(0,activity, helper))
                .addOnSuccessListener(new LambertSuccessListener(lambertForDownload,activity, helper));

    }

    /**
     * Fetches every plan average only when the last refresh is older than one calendar day,
     * compared in milliseconds. For example, a refresh 30 hours ago triggers a fetch, while one 2
     * hours ago does not. The completion listener runs on ThreadPools.dispatcher.
     */
    public void updateAppreciationsAverages()
    {
        try
        {
            Calendar dayAgo = Calendar.getInstance();
            dayAgo.add(Calendar.DAY_OF_MONTH, -1);

            if (dayAgo.getTimeInMillis() > FavoritesHelper.getInstance().getAppreciationsLastRefresh())
            {
                final Query firestoreQuery = ((FirebaseFirestore) firestore).collection("appreciations").document("averages").collection("plans");
                logDebug( "AppreciationDAO", "updateApreciationsAverages");
                firestoreQuery
                        .get().addOnCompleteListener(ThreadPools.dispatcher, new CompleteListener(3));
            }
        }
        catch (Exception e)
        {
            // The report call gets its own try, so a failure while reporting is itself reported
            // instead of leaving the method.
            try
            {
                ErrorReporter2.getInstance().report(e);
            }
            catch (Exception e2)
            {
                ErrorReporter2.getInstance().report(e2);
            }
        }
    }

    /**
     * Reads the single document users/<uuid>/files/statistics, the path that uploadStatistics
     * writes for the signed-in user. Success goes to StatisticsListener (code 0), and failures are
     * logged with code 8.
     */
    public void getStatistics(final String uuid)
    {
        try
        {
            logDebug( "FirestoreCoachedDAO", "getStatistics ");
            ((FirebaseFirestore) firestore).collection("users").document(uuid).collection("files").document("statistics").get().addOnSuccessListener(new StatisticsListener(0)).addOnFailureListener(new FailureLogger(8));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Queries trash entries of type "activities" owned by the current user with a timestamp at or
     * after the deleted-activities sync stamp. SuccessHandler (code 4) handles the result, and no
     * failure listener is attached.
     */
    public void loadTrash()
    {
        try
        {
            logDebug( "FirestoreActivitiesDAO", "trash from "+DateUtils.formatTimestamp(FavoritesHelper.getInstance().getActivitiesDeletedSync()));

            ((FirebaseFirestore) firestore).collection("trash").whereEqualTo("ownerUuid", AuthHelper.getCurrentUserUid()).whereEqualTo("type", "activities").whereGreaterThanOrEqualTo("timestamp", FavoritesHelper.getInstance().getActivitiesDeletedSync()).get().addOnSuccessListener(new SuccessHandler(4));
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /**
     * With no signed-in user it returns after logging. Otherwise it queries the user's activities
     * whose timestamp is at or after the new-activities sync stamp. The log line prints the
     * deleted-activities stamp instead.
     */
    public void loadNewOldies()
    {
        try
        {
            logDebug( "FirestoreActivitiesDAO", "newOldies from "+DateUtils.formatTimestamp(FavoritesHelper.getInstance().getActivitiesDeletedSync()));
            if (TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
                return;
            }
            final Query firestoreQuery = ((FirebaseFirestore) firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("activities");
            final ArrayList activitiesList = new ArrayList();
            // The calendar for 14 days ago is not part of the query. It is only passed to the
            // success handler along with the empty list.
            Calendar daysAgo = Calendar.getInstance();
            daysAgo.add(Calendar.DAY_OF_MONTH, -14);
            firestoreQuery
                    .whereGreaterThanOrEqualTo("timestamp", FavoritesHelper.getInstance().getNewActivitiesSync())
                    .get()
                    .addOnSuccessListener(new TaskSuccessHandler(daysAgo, activitiesList));
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    // Uploads every local activity file, committing a batch every 50 documents
    public void massiveUpload(final Activity_Activities activity)
    {
        FirebaseFirestore db = (FirebaseFirestore) firestore;
        TaggedValue3 progress;
        ArrayList<File> files;
        int total;
        try
        {
            logDebug( "FirestoreActivitiesDAO", "massiveUpload ");
            progress = new TaggedValue3(activity, 10);
            files = FileHandler.getInstance().listCacheFiles();
            progress.showSpinnerDialog(activity.getString(R.string.firestore_dao_progress));
            total = files.size();
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
            return;
        }
        try
        {
            // The dialog is reached through progress.extra. Any failure while setting its maximum
            // is ignored, because the maximum only affects the display.
            ProgressDialog dialog = (ProgressDialog) progress.extra;
            if (dialog != null)
            {
                dialog.setMax(total);
            }
        }
        catch (Throwable ignored)
        {
        }

        CollectionReference activitiesRef;
        try
        {
            // If the path cannot be built, for example because no user is signed in, the progress
            // is dismissed and nothing is uploaded.
            activitiesRef = db.collection("users").document(AuthHelper.getCurrentUserUid()).collection("activities");
            logDebug( "FirestoreActivitiesDAO", "validateSession loop 0");
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
            progress.dismissProgress();
            return;
        }
        int errors = 0;
        int uploaded = 0;
        WriteBatch batchWriter = null;
        int count = 0;
        try
        {
            for (File file : files)
            {
                try
                {
                    // A batch is created at the start of the first iteration and again after each
                    // commit, so batchWriter is never null once a file has been seen.
                    if (batchWriter == null)
                    {
                        logDebug( "FirestoreActivitiesDAO", "batch ");
                        batchWriter = db.batch();
                    }
                    // If the parse throws or returns null, the first use of bean throws. The file
                    // is then counted in errors and left out of the batch.
                    FitBean bean = FitParser.getInstance().parse(file, true);
                    ActivityBox activityBox = findActivityByFileNameAndUuid(file.getName(), AuthHelper.getCurrentUserUid());
                    if (activityBox != null)
                    {
                        if (activityBox.powerProfile)
                            bean.setPowerProfile(findPowerProfileRecords(activityBox.id));

                        if (activityBox.zones)
                            bean.setZonesBean(new ZonesBean(activityBox.id, bean.getMovingTime()));
                    }
                    bean.setFileName(file.getName());
                    // A zero timestamp is derived from timeCreated in milliseconds. For example,
                    // 1700000000123 ms gives 1700000000 seconds.
                    if (bean.getTimestamp() == 0L)
                    {
                        bean.setTimestamp(bean.getTimeCreated() / 1000L);
                    }
                    batchWriter.set(activitiesRef.document(bean.getFileName()), bean);
                    logDebug( "FirestoreActivitiesDAO", "set " + file.getName());
                    // count grows only after a successful set. With 120 files and no errors,
                    // commits happen at 50 and 100, and the last 20 go in the final commit.
                    count++;
                    // Committing every 50 writes keeps each batch well under Firestore's limit of
                    // 500 operations per batch.
                    if (count % 50 == 0)
                    {
                        logDebug( "FirestoreActivitiesDAO", "commit " + count);
                        batchWriter.commit().addOnCompleteListener(new BatchCommitListener(progress, count));
                        batchWriter = db.batch();
                        logDebug( "FirestoreActivitiesDAO", "batch ");
                    }
                    // uploaded counts files placed in a batch, not writes the server has
                    // confirmed.
                    uploaded++;
                }
                catch (Exception e)
                {
                    errors++;
                    logDebug( "FirestoreActivitiesDAO", "error " + e);
                }
            }
            // When the count is an exact multiple of 50, the last batch is empty. It is still
            // committed, because that commit is what fires UploadCompleteListener with the totals.
            if (batchWriter != null)
            {
                batchWriter.commit().addOnCompleteListener(new UploadCompleteListener(progress, errors, activity, files, uploaded));
            }
            else
            {
                // This branch runs only when the file list is empty. No batch was ever created, so
                // only the progress dialog needs closing.
                progress.dismissProgress();
            }
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }



    /**
     * Creates the instance on the first call and returns the same object afterwards. Every
     * accessor here builds its instance with type 2.
     */
    public static FirestoreDao getLambertInstance()
    {
        if (lambertInstance == null) {
            lambertInstance = new FirestoreDao(2);
        }
        return lambertInstance;
    }

    /**
     * Set by getCoachInstance on first call.
     */
    public static FirestoreDao coachInstance;
    public static FirestoreDao getCoachInstance()
    {
        if (coachInstance == null) {
            coachInstance = new FirestoreDao(2);
        }
        return coachInstance;
    }

    public static FirestoreDao workoutsInstance;
    public static FirestoreDao votacionesInstance;

    /**
     * Set by getPerceivedEffortInstance.
     */
    public static FirestoreDao statisticsInstance;
    /**
     * Creates and returns workoutsInstance; votacionesInstance is not touched here.
     */
    public static FirestoreDao getVotacionesInstance()
    {
        if (workoutsInstance == null) {
            workoutsInstance = new FirestoreDao(2);
        }
        return workoutsInstance;
    }

    public static FirestoreDao appreciationInstance;
    public static FirestoreDao activitiesInstance;

    /**
     * Creates activitiesInstance on the first call and returns it afterwards.
     */
    public static FirestoreDao getActivitiesInstance()
    {
        if (activitiesInstance == null) {
            activitiesInstance = new FirestoreDao(2);
        }
        return activitiesInstance;
    }

    /**
     * Creates appreciationInstance on the first call and returns it afterwards.
     */
    public static FirestoreDao getAppreciationInstance()
    {
        if (appreciationInstance == null) {
            appreciationInstance = new FirestoreDao(2);
        }
        return appreciationInstance;
    }


    /**
     * Shows progress and reads the locations document keyed by the uuid from preferences, not the
     * auth uid. TaskSuccessHandler (code 6) receives the location and the reference. The progress
     * closes on completion, and there is no failure listener.
     */
    public void updateCoach(final TaggedValue3 helper, final VinLocation vinLocation)
    {

        try
        {
            logDebug( "FirestoreCoachedDAO", "updateCoach");
            helper.showDefaultProgress();
            final DocumentReference locationRef = ((FirebaseFirestore) firestore).collection("locations").document(PreferencesHelper.getInstance().getUuid());
            locationRef
                    .get()
                    .addOnSuccessListener(new TaskSuccessHandler(6,vinLocation,locationRef))
                    .addOnCompleteListener(new DismissProgressListener(helper,5));
        } catch (Exception e) {
            ErrorLogger.log(e, e, "ERROR: ","FirestoreCoachedDAO");
        }
    }

    /**
     * Runs the query limited to limit documents. Success goes to the caller's listener and failure
     * to TaskFailureHandler with the helper. Unlike runQuery, it does not dismiss progress when
     * the task completes.
     */
    public static void queryWithLimit(final Query query, final OnSuccessListener listener, final TaggedValue3 helper, final long limit)
    {
        query.limit(limit).get().addOnSuccessListener(listener).addOnFailureListener(new TaskFailureHandler(helper,4));
    }

    /**
     * Writes with merge, so fields the schedule leaves out stay in the stored document. The
     * document id is the schedule id converted to text.
     */
    public void createOrUpdateSchedule(final GarminSchedule schedule)
    {
        try {
            logDebug( "GarminScheduleDAO", "createOrUpdateSchedule "+schedule.getName());
            ((FirebaseFirestore) this.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("garmin_schedules").document(schedule.getScheduleId()+"").set(schedule, SetOptions.merge()).addOnSuccessListener(new SuccessHandler(14)).addOnFailureListener(new FailureLogger(10));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Static, so the caller supplies the DAO whose Firestore is used. It reads the plan's average
     * document and passes the rating, the add flag, the reference and the plan to
     * PlanAverageListener, which runs on ThreadPools.dispatcher.
     */
    public static void insertAppreciation(final FirestoreDao firestoreDao, final float rating, final String plan, final boolean add) {
        try {
            logDebug( "AppreciationDAO", "insertAppreciationScore");
            final DocumentReference reference = ((FirebaseFirestore) firestoreDao.firestore).collection("appreciations").document("averages").collection("plans").document(plan);
            reference.get().addOnSuccessListener(ThreadPools.dispatcher, new PlanAverageListener(rating,add,reference,plan));
        }
        catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }



    /**
     * Reads comunidad_vin/shared/<collection>/<fileName>. The caller's success listener is wrapped
     * in TaskCompleteDispatcher (code 4) and attached as a completion listener.
     */
    public void getSharedDocument(String collection, String fileName, OnSuccessListener listener)
    {
        ((FirebaseFirestore) firestore).collection("comunidad_vin").document("shared").collection(collection).document(fileName).get().addOnCompleteListener(new TaskCompleteDispatcher(listener,4));
    }

    /**
     * Queries shared workouts whose creatorUuid is the uuid from preferences and passes the
     * results to the listener through TaskResultHandler2 (code 10).
     */
    public void loadSharedWorkouts(SessionLimitHandler listener)
    {
        try {
            ((FirebaseFirestore) firestore).collection("comunidad_vin")
                    .document("shared")
                    .collection("workouts")
                    .whereEqualTo("creatorUuid", PreferencesHelper.getInstance().getUuid())
                    .get().addOnSuccessListener(new TaskResultHandler2(listener, 10));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Shows the uploading toast first, then a confirmation dialog. The dialog title depends on
     * whether the workout is locked, and ClickHandler (code 9) handles the answer.
     */
    public static void showConfirmDialog(final BaseActivity activity, final Workout workout)
    {
        try
        {
            ToastHelper.getInstance().show(activity.getApplicationContext(),R.string.workout_uploading);

            DialogHelper.showDialog(
                    activity
                    , workout.locked ? activity.getString(R.string.dialog_title_delete_favorite) : activity.getString(R.string.dialog_title_delete)
                    ,new ClickHandler(9,activity,workout),null);
        }
        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Looks up the shared workout document named from the workout's file name, using the Garmin
     * instance. TaskSuccessHandler (code 7) receives the result with the workout and the screen.
     */
    public static void uploadWorkouts(BaseActivity activity, Workout workout)
    {
        try
        {
            getGarminInstance().getSharedDocument("workouts",FileNames.toDocumentName(workout.getFileName()), new TaskSuccessHandler(7,workout,activity));
        }
        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public void createOrUpdateActivity(final FitBean bean, final TaggedValue3 progress)
    {
        try
        {
            logDebug("FirestoreActivitiesDAO", "createOrUpdateActivity "+bean.getName());
            logDebug("FirestoreActivitiesDAO", "build date "+DateUtils.formatMillis("yyyy/MM/dd HH:mm:ss",bean.getTimeCreated()));
            final CollectionReference activitiesRef = ((FirebaseFirestore) this.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("activities");
            ActivityBox activityBox = findActivityByFileNameAndUuid(bean.getFileName(), AuthHelper.getCurrentUserUid());
            if (activityBox!=null){
                if (activityBox.powerProfile)
                    bean.setPowerProfile(findPowerProfileRecords(activityBox.id));

                if (activityBox.zones)
                    bean.setZonesBean(new ZonesBean(activityBox.id,bean.getMovingTime()));
            }
            bean.setErrorSync(false);
            activitiesRef
                    .document(bean.getFileName())
                    .set(bean,SetOptions.merge())
                    .addOnSuccessListener(new TaskResultHandler(this,bean,progress,3))
                    .addOnCompleteListener(new DismissProgressListener(progress,4))
                    .addOnFailureListener(new FailureHandler2(bean,3));
        } catch (Exception e){
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * The document id is timeCreated as text, so a second bean with the same creation time merges
     * into the same document. The log line runs before the try, so a null bean throws out of the
     * method.
     */
    public void createOrUpdateLambert(final LambertValues bean)
    {
        logDebug("FirestoreLambertDAO", "createOrUpdateLambert "+DateUtils.formatMillis("yyyyMMddHHmmss", bean.getTimeCreated()));
        try {
            ((FirebaseFirestore) this.firestore)
                    .collection("users")
                    .document(AuthHelper.getCurrentUserUid())
                    .collection("lambert")
                    .document(bean.getTimeCreated()+"")
                    .set(bean,SetOptions.merge())
                    .addOnSuccessListener(new TaskResultHandler2(this,15))
                    .addOnFailureListener(new FailureLogger(13));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
    /**
     * Creates garminInstance on the first call and returns it afterwards. uploadWorkouts uses this
     * instance.
     */
    public static FirestoreDao getGarminInstance()
    {
        if (garminInstance == null) {
            garminInstance = new FirestoreDao(2);
        }
        return garminInstance;
    }
    public static FirestoreDao garminInstance;

    public static FirestoreDao perceivedEffortInstance;

    /**
     * Names that do not end in .json, in any letter case, are ignored. Both ids are deleted, for
     * example "a.json" and "a", each with its own DeleteListener. The path uses the signed-in uid,
     * and ownerUuid is only passed to the listeners.
     */
    public void deleteActivity(final String fileName, final String ownerUuid) {
        try {
            if (!fileName.toLowerCase().endsWith(".json")) {
                return;
            }
                final CollectionReference activitiesRef = ((FirebaseFirestore) this.firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("activities");
                logDebug("FirestoreActivitiesDAO", "delete activity");
                activitiesRef.document(fileName).delete().addOnSuccessListener(new DeleteListener(this,fileName,ownerUuid,0));
                activitiesRef.document(fileName.replace(".json", "")).delete().addOnSuccessListener(new DeleteListener(this, fileName,ownerUuid, 1));
        }
        catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Overwrites the whole statistics document for the signed-in user. No listener is attached, so
     * a failed write is not reported here.
     */
    public synchronized void uploadStatistics(StatisticsBean statistics) {
        try {
            logDebug("FirestoreCoachedDAO", "uploadStatistics ");
            ((FirebaseFirestore) firestore).collection("users").document(AuthHelper.getCurrentUserUid()).collection("files").document("statistics").set(statistics);
        } catch (Exception e){
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Queries the given user's activities created in the last 14 days, newest first; timeCreated
     * is compared in milliseconds. FirestoreSuccessListener handles the documents, and the
     * caller's listener runs when the task completes, whatever its result.
     */
    public synchronized void updateFromVinCloud(String currentUser,OnCompleteListener onCompleteListener)
    {
        try
        {
            logDebug( "FirestoreActivitiesDAO", " updateFromVinCloud");
            final Query firestoreQuery = ((FirebaseFirestore) firestore).collection("users").document(currentUser).collection("activities");

            Calendar daysAgo = Calendar.getInstance();
            daysAgo.add(Calendar.DAY_OF_MONTH, -14);
            logDebug("FirestoreActivitiesDAO", "retrieve snapshot from "+ DateUtils.formatCalendar("yyyy/MM/dd",daysAgo));

            firestoreQuery
                    .orderBy("timeCreated", Query.Direction.DESCENDING)
                    .whereGreaterThanOrEqualTo("timeCreated", daysAgo.getTimeInMillis())
                    .get()
                    .addOnSuccessListener(new FirestoreSuccessListener(currentUser, 0))
                    .addOnCompleteListener(onCompleteListener);
        }
        catch (Exception exception)
        {
            ErrorReporter2.getInstance().report(exception);
        }
    }

    /**
     * Fetches all rollers only when the local refresh stamp is older than the change stamp in
     * preferences. For example, 100 against 200 fetches, while 200 against 200 does not. The
     * completion listener runs on ThreadPools.dispatcher.
     */
    public void retrieveRollers()
    {
        try
        {
            logDebug("FirestoreDevicesDAO", "retrieveRollers");
            if (FavoritesHelper.getInstance().getRollersLastRefresh() < PreferencesHelper.getInstance().getRollersDBChanges())
            {
                logDebug("FirestoreDevicesDAO", "Rollers out of date");
                logDebug("FirestoreDevicesDAO", "updateRollers");
                ((FirebaseFirestore) firestore).collection("rollers").get().addOnCompleteListener(ThreadPools.dispatcher, new CompleteListener(4));
                return;
            }
            logDebug("FirestoreDevicesDAO", "Rollers is up to date");
        }
        catch (Exception e)
        {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * The type is passed straight to BatchWriter.
     */
    public FirestoreDao(int type)
    {
        super(type);
    }

    /**
     * The statistics (perceived effort) instance, through which statistics uploads go. Backed by
     * statisticsInstance.
     */
    public static FirestoreDao getPerceivedEffortInstance() {
        // Created on the first call with type 2, like the other accessors.
        if (statisticsInstance == null) {
            statisticsInstance = new FirestoreDao(2);
        }
        return statisticsInstance;
    }

    /** The Know More catalogue DAO (FirestoreKnowMoreDAO$KnowMoreWorker), made on first use. */
    public static FirestoreDao knowMoreInstance;

    /** The Intervals.icu events DAO, made on first use while Intervals is signed in. */
    public static FirestoreDao intervalsInstance;

    /** The snapshot listener this DAO holds on the user's document (Intervals events). */
    public com.google.firebase.firestore.ListenerRegistration registration;

    /**
     * Runs a page of query (at most limit documents): the documents go to handler and the progress
     * dialog closes when the query ends, whatever its result.
     */
    public static void runQuery(Query query, TaskResultHandler2 handler, TaggedValue3 progress, long limit) {
        query.limit(limit).get().addOnSuccessListener(handler).addOnCompleteListener(new DismissProgressListener(progress, 6));
    }

    /** The recent activities are read again in full: their last-refresh stamp goes back to 0. */
    public void resetActivities() {
        FavoritesHelper.getInstance().setLastRefresh("activities", 0L);
    }
}
