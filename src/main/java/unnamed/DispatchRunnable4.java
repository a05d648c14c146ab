/*
 * Runs one of many unrelated background jobs, chosen by an integer task id, and casts the single
 * payload object to the type that job expects. Several jobs replace stored data in the ObjectBox
 * database for the current user: power profiles, records, statistics, week histories and WPM data.
 * Others run a one-time migration over a SQL mutation store, flush pending values to report files
 * or shared preferences, send lifecycle pause and stop events, settle a side sheet, or handle a
 * backend timeout. The id and the payload type must match, because a mismatched pair throws
 * ClassCastException when run() casts the payload.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.storage.FileDownloadTask;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.RecordBox_;
import es.zalreto.xproject.objectbox.model.RecordsBeanBox;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox_;
import es.zalreto.xproject.objectbox.model.UserRecordBase;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox_;
import es.zalreto.xproject.objectbox.model.WpmBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Picks the branch in run(). Ids 0 to 20 each have their own branch, and any other value falls
     * to the default, which resets a YouTube player seek bar.
     */
    public final int taskId;
    /**
     * Untyped input whose real class depends on taskId.
     */
    public final Object payload;

    public DispatchRunnable4(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Takes the pending string while holding the reference's lock and clears the mark so the same
     * value is not written twice, then writes it after the lock is released. Example: a marked
     * reference holding "a" becomes unmarked "a" and is written once, and a second call finds no
     * mark and writes nothing.
     */
    private final void flushPendingReference() {
        FileHandler notifier = (FileHandler) payload;
        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) notifier.pendingNames;
        String reference;
        boolean changed;
        // The check and the clear happen together under this lock, so code that locks the same
        // object sees them as one step.
        synchronized (atomicMarkableReference) {
            changed = ((AtomicMarkableReference) notifier.pendingNames).isMarked();
            if (changed) {
                reference = (String) ((AtomicMarkableReference) notifier.pendingNames).getReference();
                ((AtomicMarkableReference) notifier.pendingNames).set(reference, false);
            } else {
                reference = null;
            }
        }
        // The write runs outside the synchronized block, so the report I/O does not hold the lock.
        if (changed) {
            ReportWriter reportWriter = (ReportWriter) notifier.filesDir;
            reportWriter.write((String) notifier.context, reference);
        }
    }

    /**
     * Clears pendingRef, then, while holding the holder's lock, takes a snapshot of the marked map
     * source and unmarks it. Any snapshot is written afterwards, together with the extra value,
     * through the handler's report writer.
     */
    private final void flushPendingMap() {
        PendingMapHolder writer = (PendingMapHolder) payload;
        ((AtomicReference) writer.pendingRef).set(null);
        Map snapshot = null;
        synchronized (writer) {
            boolean changed = ((AtomicMarkableReference) writer.pendingMap).isMarked();
            if (changed) {
                MapSource source = (MapSource) ((AtomicMarkableReference) writer.pendingMap).getReference();
                // The snapshot is taken while the lock is held but written only after it is
                // released, and nothing is written when the map was not marked.
                snapshot = source.snapshot();
                ((AtomicMarkableReference) writer.pendingMap).set(source, false);
            }
        }
        if (snapshot != null) {
            FileHandler handler = (FileHandler) writer.handler;
            ((ReportWriter) handler.filesDir).writeMap((String) handler.context, snapshot, writer.extra);
        }
    }

    @Override
    public final void run() {
        // Starts as true and becomes false only in case 1, when the timer's phase is no longer 1;
        // it feeds the state check there.
        boolean z = true;
        switch (taskId) {
            case 0:
                ImportWorkoutHandler importWorkoutHandler = (ImportWorkoutHandler) payload;
                NavigationController navigationController = (NavigationController) importWorkoutHandler.backendName;
                // With no navigation controller the branch does nothing.
                if (navigationController != null) {
                    navigationController.apply((NavigationState) importWorkoutHandler.source, (NavigationView) importWorkoutHandler.target, true);
                    break;
                }
                break;
            case 1:
                // The timer has fired, so its reference is cleared first. The check throws unless
                // the phase is still 1, because any transition to another state should already
                // have cancelled the timer. After that the timeout is logged and the state moves
                // to 3.
                OnlineStateTimer retryState = (OnlineStateTimer) payload;
                retryState.timer = null;
                if (retryState.phase != 1) {
                    z = false;
                }
                Checks.checkState(z, "Timer should be canceled if we transitioned to a different state.");
                Locale locale = Locale.ENGLISH;
                retryState.logMessage("Backend didn't respond within 10 seconds\n");
                retryState.transitionTo(3);
                break;
            case 2:
                ((ConnectionBalancer) payload).reset();
                break;
            case 3:
                // Replaces the stored power profile for the current user's uuid. If one exists,
                // its child records with parentType 2 are deleted and its timestamp is updated.
                // Otherwise the payload is stored as a new profile under that uuid. The payload's
                // records are then linked to the stored profile's id and inserted.
                String uuid = PreferencesHelper.getInstance().getUuid();
                PowerProfileBeanBox existingBase = ActivityBoxHelper.findProfileByUuid(uuid);
                PowerProfileBeanBox userProfileBox = (PowerProfileBeanBox) payload;
                if (existingBase != null) {
                    long localId = existingBase.id;
                    QueryBuilder<RecordBox> queryBuilder = ObjectBoxManager.database.boxFor(RecordBox.class).query();
                    queryBuilder.equal(RecordBox_.parentId, localId);
                    queryBuilder.equal(RecordBox_.parentType, 2L);
                    Query query = queryBuilder.build();
                    // Deleting the old child records before the new ones are inserted keeps
                    // repeated saves from piling up duplicate records.
                    query.remove();
                    query.close();
                    existingBase.setTimestamp(userProfileBox.getTimestamp());
                    long updatedId = ObjectBoxManager.database.boxFor(PowerProfileBeanBox.class).put(existingBase);
                    existingBase.id = updatedId;
                } else {
                    existingBase = userProfileBox;
                    userProfileBox.uuid = uuid;
                    // An ObjectBox put with id 0 inserts a new object and returns the assigned id,
                    // which is written back so the loop below can link records to it.
                    userProfileBox.id = 0L;
                    long profileId = ObjectBoxManager.database.boxFor(PowerProfileBeanBox.class).put(userProfileBox);
                    userProfileBox.id = profileId;
                }
                Iterator iterator = userProfileBox.iterator();
                while (iterator.hasNext()) {
                    RecordBox currentRecordBox = (RecordBox) iterator.next();
                    currentRecordBox.parentId = existingBase.id;
                    Box recordBoxStore = ObjectBoxManager.database.boxFor(RecordBox.class);
                    currentRecordBox.parentType = 2;
                    // Resetting each record's id to 0 makes every record an insert rather than an
                    // overwrite of a row with the same id.
                    currentRecordBox.id = 0L;
                    long newId = recordBoxStore.put(currentRecordBox);
                    currentRecordBox.id = newId;
                }
                break;
            case 4:
                // ON_PAUSE is sent only when pauseDepth is 0. ON_STOP needs stopDepth to be 0 and
                // paused to be set, so in this branch a stop is sent only after a pause.
                ProcessLifecycleState lifecycleState = (ProcessLifecycleState) payload;
                if (lifecycleState.pauseDepth == 0) {
                    lifecycleState.paused = true;
                    lifecycleState.dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleState.stopDepth == 0 && lifecycleState.paused) {
                    lifecycleState.dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleState.stopped = true;
                }
                break;
            case 5:
                // Works like case 3, but for the records bean of the current uuid and its child
                // records with parentType 3. The timestamp comes from the payload, and one record
                // is then stored for each integer key paired with a payload getter.
                String activityUuid = PreferencesHelper.getInstance().getUuid();
                RecordsBeanBox existingRecords = ActivityBoxHelper.findRecordsBeanByUuid(activityUuid);
                RecordsBeanBox recordsBox = null;
                if (existingRecords != null) {
                    long recordsId = existingRecords.id;
                    QueryBuilder<RecordBox> queryBuilder2 = ObjectBoxManager.database.boxFor(RecordBox.class).query();
                    queryBuilder2.equal(RecordBox_.parentType, 3L);
                    queryBuilder2.equal(RecordBox_.parentId, recordsId);
                    Query query2 = queryBuilder2.build();
                    query2.remove();
                    query2.close();
                    recordsBox = existingRecords;
                } else {
                    // When no records bean exists, a fresh one is created for the uuid; the
                    // payload itself is not stored.
                    RecordsBeanBox newRecordsBox = new RecordsBeanBox();
                    newRecordsBox.uuid = activityUuid;
                    newRecordsBox.id = 0L;
                    recordsBox = newRecordsBox;
                }
                RecordsBean recordsData = (RecordsBean) payload;
                recordsBox.timestamp = recordsData.getTimestamp();
                // This put must come before the putRecord calls, because they use the returned id
                // as their parent id.
                long recordsIdNew = ObjectBoxManager.database.boxFor(RecordsBeanBox.class).put(recordsBox);
                recordsBox.id = recordsIdNew;
                ActivityBoxHelper.putRecord(recordsBox.id, 6, recordsData.getB6se());
                ActivityBoxHelper.putRecord(recordsBox.id, 30, recordsData.getB30se());
                ActivityBoxHelper.putRecord(recordsBox.id, 60, recordsData.getBme());
                ActivityBoxHelper.putRecord(recordsBox.id, 300, recordsData.getB5me());
                ActivityBoxHelper.putRecord(recordsBox.id, 1200, recordsData.getB20me());
                ActivityBoxHelper.putRecord(recordsBox.id, 3600, recordsData.getB60me());
                ActivityBoxHelper.putRecord(recordsBox.id, 7200, recordsData.getB120me());
                ActivityBoxHelper.putRecord(recordsBox.id, 10800, recordsData.getB180me());
                ActivityBoxHelper.putRecord(recordsBox.id, 14400, recordsData.getB240me());
                ActivityBoxHelper.putRecord(recordsBox.id, 18000, recordsData.getB300me());
                ActivityBoxHelper.putRecord(recordsBox.id, 360, recordsData.getVomax());
                break;
            case 6:
                // Hands the follow-up work to the owner's executor instead of running it on this
                // thread.
                ResolverDelegate delegate = ((ResolverRetryTask) payload).owner;
                delegate.executor.execute(new ListenerRunnable(delegate, 13));
                break;
            case 7:
                // The one-element array lets the row callback pass a result back to this method.
                // When it ends up true, each distinct uid in mutation_queues is handled in turn:
                // all document ids referenced by that user's queued mutations are gathered, those
                // documents are loaded, and a MigrationExecutor runs over them.
                Boolean[] hasLegacyMigrations = {false};
                LocalSqlStore store = (LocalSqlStore) ((SqliteSchema) payload).argBinder;
                store.rawQuery("SELECT migration_name FROM data_migrations").forEachRow(new LegacyMigrationCheck(hasLegacyMigrations, 1));
                if (hasLegacyMigrations[0]) {
                    HashSet users = new HashSet();
                    Cursor userCursor = store.rawQuery("SELECT DISTINCT uid FROM mutation_queues").openCursor();
                    try {
                        while (userCursor.moveToNext()) {
                            users.add(userCursor.getString(0));
                        }
                    } catch (Throwable th) {
                        if (userCursor != null) {
                            try {
                                userCursor.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    userCursor.close();
                    for (String uid : (HashSet<String>) users) {
                        MigrationKey user = new MigrationKey(uid);
                        UserMutationQueue queue = store.bind(user, store.schema(user));
                        // A set merges ids that appear in several mutations, so each document is
                        // fetched once.
                        Set keySet = new HashSet();
                        for (MutationItem mutationItem : (ArrayList<MutationItem>) queue.getItems()) {
                            keySet.addAll(mutationItem.getIds());
                        }
                        AccessProxy jobScheduler = store.resolver(user);
                        SchemaInfo valueEncoder = store.schema(user);
                        DocumentCacheReader dataStore = store.holder;
                        new MigrationExecutor(dataStore, queue, jobScheduler, valueEncoder).execute(dataStore.getDocumentsByKeys(keySet));
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user is processed. An
                    // exception partway through leaves the row in place, so the migration runs
                    // again later.
                    store.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                }
                break;
            case 8:
                // Joins the queued strings, each followed by the separator, so the result ends
                // with a separator. Example: queue [a, b] with separator "," gives "a,b,". The
                // string is saved with commit() while the queue lock is held, so the stored value
                // matches the queue at that moment.
                PrefsQueue remote = (PrefsQueue) payload;
                ArrayDeque queue2 = (ArrayDeque) remote.queue;
                synchronized (queue2) {
                    StringBuilder sb = new StringBuilder();
                    Iterator keys = ((ArrayDeque) remote.queue).iterator();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        sb.append(key);
                        sb.append((String) remote.separator);
                    }
                    SharedPreferences.Editor editor = ((SharedPreferences) remote.preferences).edit();
                    String str = (String) remote.key;
                    String sb2 = sb.toString();
                    editor.putString(str, sb2).commit();
                }
                break;
            case 9:
                // Clears pending first, so another settle can be posted. While the drag helper is
                // still settling, settling is started again toward the same target. Otherwise, if
                // the sheet's state is 2, the target state is set directly.
                SheetSettleTask settleRunnable = (SheetSettleTask) payload;
                settleRunnable.pending = false;
                SideSheetBehavior side = (SideSheetBehavior) settleRunnable.behavior;
                ViewDragHelper viewDragHelper = SideSheetAccess.viewDragHelper(side);
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    settleRunnable.startSettling(settleRunnable.targetState);
                } else {
                    int state = side.getState();
                    if (state == 2) {
                        SideSheetAccess.setStateInternal(side, settleRunnable.targetState);
                    }
                }
                break;
            case 10:
                // Does nothing when the uuid is null or empty. Otherwise it deletes every
                // statistics row whose uuid matches exactly, case-sensitively, and inserts one new
                // row for each bean in the payload list, so the stored rows follow the list.
                String uuid2 = PreferencesHelper.getInstance().getUuid();
                if (!TextUtils.isEmpty(uuid2)) {
                    QueryBuilder<StatisticsBeanBox> queryBuilder3 = ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).query();
                    queryBuilder3.equal(StatisticsBeanBox_.uuid, uuid2, QueryBuilder.StringOrder.CASE_SENSITIVE);
                    Query query3 = queryBuilder3.build();
                    query3.remove();
                    query3.close();
                    ArrayList<StatisticsBean> statistics = (ArrayList) payload;
                    Iterator it = statistics.iterator();
                    while (it.hasNext()) {
                        StatisticsBean statisticsBean = (StatisticsBean) it.next();
                        StatisticsBeanBox statsBox = new StatisticsBeanBox(uuid2, statisticsBean);
                        long statsId = ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).put(statsBox);
                        statsBox.id = statsId;
                    }
                    break;
                }
                break;
            case 11:
                // finish() runs even when execute() throws, and the break inside try still passes
                // through finally.
                StorageTaskRunner task = (StorageTaskRunner) payload;
                try {
                    task.execute();
                    break;
                } finally {
                    task.finish();
                }
            case 12:
                ((TrainerHandler) payload).setUserData();
                break;
            case 13:
                // Builds a HookRunnable from a hook, a settings task and a completion callback,
                // then submits it to the hook's executor instead of running it here.
                Settings3 settings = (Settings3) payload;
                Hook requestIfNotSet = new Hook(7);
                TaskRunner setSaveSettings = new TaskRunner(settings, 9);
                MultiRoleCallback onComplete = new MultiRoleCallback(14);
                ((ExecutorService) requestIfNotSet.executor).execute(new HookRunnable(requestIfNotSet, setSaveSettings, onComplete, 14));
                break;
            case 14:
                flushPendingReference();
                break;
            case 15:
                flushPendingMap();
                break;
            case 16:
                // Week history is matched by the payload's own uuid, not the preference uuid. An
                // existing entry loses its child beans and takes the payload's timestamp.
                // Otherwise the payload itself is stored. The payload's beans are then linked to
                // the stored entry and put.
                UserWeekHistoryBox weekUserWeekHistory = (UserWeekHistoryBox) payload;
                String activityUuid2 = weekUserWeekHistory.uuid;
                UserWeekHistoryBox existingWeek = ActivityBoxHelper.findWeekHistoryByUuid(activityUuid2);
                UserWeekHistoryBox weekBox = null;
                if (existingWeek != null) {
                    long weekId = existingWeek.id;
                    QueryBuilder<WeekHistoryBeanBox> queryBuilder4 = ObjectBoxManager.database.boxFor(WeekHistoryBeanBox.class).query();
                    queryBuilder4.equal(WeekHistoryBeanBox_.userWeekHistoryId, weekId);
                    Query query4 = queryBuilder4.build();
                    query4.remove();
                    query4.close();
                    existingWeek.setTimestamp(weekUserWeekHistory.getTimestamp());
                    long updatedId2 = ObjectBoxManager.database.boxFor(UserWeekHistoryBox.class).put(existingWeek);
                    existingWeek.id = updatedId2;
                    weekBox = existingWeek;
                } else {
                    // weekBox must carry its assigned id before the loop, because each bean's
                    // userWeekHistoryId is taken from it.
                    long newId2 = ObjectBoxManager.database.boxFor(UserWeekHistoryBox.class).put(weekUserWeekHistory);
                    weekUserWeekHistory.id = newId2;
                    weekBox = weekUserWeekHistory;
                }
                Iterator iterator3 = weekUserWeekHistory.iterator();
                while (iterator3.hasNext()) {
                    WeekHistoryBeanBox weekBean = (WeekHistoryBeanBox) iterator3.next();
                    weekBean.userWeekHistoryId = weekBox.id;
                    long newId3 = ObjectBoxManager.database.boxFor(WeekHistoryBeanBox.class).put(weekBean);
                    weekBean.id = newId3;
                }
                break;
            case 17:
                ((PendingStart) payload).execute();
                break;
            case 18:
                // Logs that the intent took too long and completes the task with a null result;
                // trySetResult does not throw if the task has already completed.
                IntentTaskHolder holder = (IntentTaskHolder) payload;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + holder.intent.getAction() + " finishing.");
                holder.completionSource.trySetResult(null);
                break;
            case 19:
                DispatchTask dispatchTask = (DispatchTask) payload;
                // Wraps the dispatch task and schedules it through its transport scheduler instead
                // of running it here.
                TaskDispatcher2 updateModel = new TaskDispatcher2(dispatchTask, 14);
                ((TransportScheduler) dispatchTask.scheduler).schedule(updateModel);
                break;
            case 20:
                // Existing WPM boxes are removed before the new one is put, so only the latest is
                // kept. A failing put is reported to ErrorReporter2 and is not rethrown.
                ValueWriter.removeWpmBoxes();
                ActivityFileSaver callback = (ActivityFileSaver) payload;
                WpmBox wpmBox = new WpmBox(callback);
                try {
                    ObjectBoxManager.database.boxFor(WpmBox.class).put(wpmBox);
                } catch (Exception ex) {
                    ErrorReporter2.getInstance().recordException(ex);
                }
                ActivityBoxHelper.logDebug("WpmBoxDao", "wpmBox saved ");
                break;
            default:
                ((YouTubePlayerSeekBar) payload).reset();
                break;
        }
    }
}
