/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind given at construction,
 * against the payload object stored beside it. Each case casts payload to the type that case
 * expects, so kind and payload must match or run() throws ClassCastException. Both fields are
 * final, so one instance always performs the same action and can be posted or scheduled
 * repeatedly. Kind 26 schedules a new SwitchRunnable of its own kind, and the default branch
 * schedules kind 29, which lands in that same branch, so both form self-repeating timer loops. The
 * font-loading case takes its backend's lock around every read of that backend's registry.
 */
package unnamed;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.MetadataRepo;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.github.appintro.AppIntroBase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.utils.FadeViewHelper;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.Activity_WorkoutTest20;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.LineChartBaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.RecordBox_;
import es.zalreto.xproject.objectbox.model.UserRecordBase;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalCoordinates;

/**
 * Kinds 0 to 28 each have their own case; any other value, including the 29 the default branch
 * uses when it reschedules itself, runs the garbage-collection branch.
 */
public final class SwitchRunnable implements Runnable {

    /**
     * Selects the switch branch in run() and never changes after construction.
     */
    public final int kind;
    /**
     * Object the selected branch acts on; its runtime type must match what that branch casts to,
     * and most branches dereference it without a null check.
     */
    public final Object payload;

    /**
     * Argument order is payload first, then kind, the reverse of the field order.
     */
    public SwitchRunnable(Object extra, int kind) {
        this.kind = kind;
        this.payload = extra;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                // The stream arrives inside the extra field of a wrapper rather than as the
                // payload itself.
                StreamHandle stream = (StreamHandle) ((TaggedValue3)payload).extra;
                // The identity hash lets log lines from different streams of the same class be
                // told apart.
                com.google.firebase.firestore.util.Logger.log(1, stream.getClass().getSimpleName(), "(%x) Stream is open", System.identityHashCode(stream));
                // The state is set before onOpen so the listener already sees the stream as Open.
                stream.state = StreamPhase.Open;
                stream.listener.onOpen();
                // A health-check timer is created only when none exists, so a repeated open does
                // not schedule a second one; the scheduled action is a StreamAction of kind 1 on
                // the same stream.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.scheduler.schedule(TimerId.HEALTH_CHECK_TIMEOUT, StreamHandle.healthCheckDelay, new StreamAction(stream, 1));
                }
                break;
            }
            case 1:
            {
                // entrada
                FitBean fit = (FitBean)payload;
                ActivityBoxHelper.logDebug("ActivityBoxDao", "putActivity tx "+fit.getFileName());
                ActivityBoxHelper.logDebug("ActivityBoxDao", "mustTodeleteByFitBean "+fit.getName()+" "+fit.getFileName());
                try {
                    // Three lookups follow, by Garmin id, by Strava id and by creation time, and
                    // each only logs the stored rows whose file name differs from the incoming
                    // one, logging same-file rows as skipped.
                    if (fit.getGarminID()!=null) {
                        List<ActivityBox> dbs = ActivityBoxHelper.findActivitiesByGarminId(fit.getGarminID());
                        for (ActivityBox dba : dbs) {
                            ActivityBoxHelper.logWarning("ActivityBoxDao", "delete by Garmin Id "+ fit.getGarminID());
                            // A stored row with a null fileName makes this comparison throw; the
                            // catch below logs and reports it, and the insert still runs.
                            if (dba.fileName.equals(fit.getFileName())) {
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "same file: skip "+dba.id);
                                continue;
                            }
                            ActivityBoxHelper.logWarning("ActivityBoxDao", "must to delete "+dba.id);
                        }
                    }
                    if (fit.getActivityID()!=null) {
                        List<ActivityBox> dbs = ActivityBoxHelper.findActivitiesByStravaId(fit.getActivityID());
                        for (ActivityBox dba : dbs) {
                            ActivityBoxHelper.logWarning("ActivityBoxDao", "delete by Strava Id "+ fit.getActivityID());
                            if (dba.fileName!=null && dba.fileName.equals(fit.getFileName())) {
                                ActivityBoxHelper.logWarning("ActivityBoxDao", "same file: skip "+dba.id);
                                continue;
                            }
                            ActivityBoxHelper.logWarning("ActivityBoxDao", "must to delete "+dba.id);
                        }
                    }
                    // The time lookup runs for every activity, whether or not either id is set.
                    List<ActivityBox> dbs = ActivityBoxHelper.findActivitiesByTime(fit.getTimeCreated());
                    for (ActivityBox dba : dbs) {
                        ActivityBoxHelper.logWarning("ActivityBoxDao", "delete by timecreated "+ fit.getTimeCreated());
                        if (dba.fileName.equals(fit.getFileName())) {
                            ActivityBoxHelper.logWarning("ActivityBoxDao", "same file: skip "+dba.id);
                            continue;
                        }
                        ActivityBoxHelper.logWarning("ActivityBoxDao", "must to delete "+dba.id);
                    }

                } catch (Exception ex) {
                    ActivityBoxHelper.logWarning("ActivityBoxDao", "error processing "+ex);
                    ErrorReporter2.getInstance().report(ex);
                }

                // The insert runs whatever the lookups found; the id it returns keys the optional
                // power-profile and zone data, so those writes must come after putActivity.
                ActivityBox activityBox = new ActivityBox(fit);
                long id = ActivityBoxHelper.putActivity(activityBox);
                if (activityBox.powerProfile) {
                    ValueWriter.savePowerProfile(id, fit);
                }
                if (activityBox.zones) {
                    ZoneStore.save(id, fit);
                }
                break;
            }
            case 2: {
                // Recreates the activity unless it is finishing; from API 28 the platform
                // recreate() is used directly, while older levels may take a reflective path
                // prepared by RecreateCompat.
                Activity activity = (Activity)payload;
                if (activity.isFinishing()) {
                    break;
                } else if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    break;
                } else {
                    boolean api26To27 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                    Method recreateMethod = RecreateCompat.recreateMethod;
                    // On API 26 and 27 the reflective path needs recreateMethod; without it, or on
                    // any level when neither field is present, plain recreate() is the only
                    // option.
                    if (api26To27 && recreateMethod == null) {
                        activity.recreate();
                        break;
                    } else if (RecreateCompat.pendingField == null && RecreateCompat.fallbackField == null) {
                        activity.recreate();
                        break;
                    } else {
                        // any failure on the reflective path ends in a plain recreate() below
                        reflective: {
                            Object token;
                            Object delegate;
                            Application app;
                            LifecycleCallback callback;
                            try {
                                // A null token or delegate, or any reflection error, leaves the
                                // labelled block and falls through to plain recreate().
                                token = RecreateCompat.tokenField.get(activity);
                                if (token == null) {
                                    break reflective;
                                }
                                delegate = RecreateCompat.instanceField.get(activity);
                                if (delegate == null) {
                                    break reflective;
                                }
                                app = activity.getApplication();
                                callback = new LifecycleCallback(activity);
                                // The lifecycle callback is registered before recreation so that
                                // it can observe the activity being torn down.
                                app.registerActivityLifecycleCallbacks(callback);
                            } catch (Throwable ex) {
                                break reflective;
                            }
                            try {
                                // The first post (action 2) carries the callback and token and is
                                // queued before recreation; the second (action 3) is posted in
                                // finally with the application and callback, so it is queued even
                                // when the recreate call throws.
                                RecreateCompat.mainHandler.post(new ActionRunnable(callback, token, 2, false));
                                try {
                                    if (api26To27) {
                                        // Reflective call with the token and placeholder
                                        // arguments, used only on API 26 and 27; other levels call
                                        // recreate() here instead.
                                        recreateMethod.invoke(delegate, token, null, null, 0, false, null, null, false, false);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    RecreateCompat.mainHandler.post(new ActionRunnable(app, callback, 3, false));
                                }
                                // A successful reflective path ends here and skips the fallback
                                // recreate().
                                break;
                            } catch (Throwable ex) {
                                // handled by the recreate() below
                            }
                        }
                        // Reached when the reflective block is left early or its recreate step
                        // throws.
                        activity.recreate();
                        break;
                    }
                }
            }
            case 3: {
                // Samples the current power and position from the devices receiver each time it
                // runs.
                ActivityViewModelBase vm = (ActivityViewModelBase)payload;
                float potPower = Double.valueOf(vm.getDevicesReceiver().power).floatValue();
                // Until warmupSamples exceeds 2, each run only increments it and stores the latest
                // power; starting from 0, three runs pass before this branch is taken.
                if (vm.warmupSamples > 2) {
                    float delta = Math.abs(potPower - vm.normalizedPower);
                    // Changes of 1 or less are ignored. A rise adds the gap to wbalTime and a fall
                    // adds it to speedSum, and in both cases the new power becomes the reference.
                    // Example: with a reference of 200, a reading of 205 adds 5 to wbalTime, while
                    // 199.5 changes nothing.
                    if (vm.normalizedPower + 1f < potPower) {
                        vm.wbalTime += delta;
                        vm.normalizedPower = potPower;
                    } else if (vm.normalizedPower - 1f > potPower) {
                        vm.normalizedPower = potPower;
                        vm.speedSum += delta;
                    }
                    // The first position is stored once and kept as the fixed origin for later
                    // distance checks.
                    if (vm.position == null) {
                        vm.targetGradient = vm.getDevicesReceiver().latitude;
                        vm.position = new GlobalCoordinates(vm.targetGradient, vm.getDevicesReceiver().longitude);
                    } else {
                        GlobalCoordinates target = new GlobalCoordinates(vm.getDevicesReceiver().latitude, vm.getDevicesReceiver().longitude);
                        // targetMin and targetMax hold the previous run's latitude and longitude,
                        // which are set at the end of this branch.
                        GlobalCoordinates source = new GlobalCoordinates(vm.targetMin, vm.targetMax);
                        Ellipsoid ellipsoid = Ellipsoid.WGS84;
                        GeodeticCurve geoCurve = vm.geodeticCalculator.calculateGeodeticCurve(ellipsoid, source, target);
                        geoCurve.getEllipsoidalDistance();
                        // gradientAverage keeps the largest distance from the origin seen so far
                        // and stops growing once it reaches 50 or more.
                        if (vm.gradientAverage < 50.0) {
                            GeodeticCurve geoCurve2 = vm.geodeticCalculator.calculateGeodeticCurve(ellipsoid, vm.position, target);
                            double gradient = geoCurve2.getEllipsoidalDistance();
                            if (vm.gradientAverage < gradient) {
                                vm.gradientAverage = gradient;
                            }
                        }
                    }
                    vm.targetMin = vm.getDevicesReceiver().latitude;
                    vm.targetMax = vm.getDevicesReceiver().longitude;
                } else {
                    vm.warmupSamples++;
                    vm.normalizedPower = potPower;
                }
                break;
            }
            case 4: {
                // The payload is a dispatcher that wraps the activity in its target field.
                Activity_Beer activity = (Activity_Beer)((ActionDispatcher)payload).target;
                // The string resource is prepended to the fixed disconnection text.
                DialogHelper.showMessage(activity, activity.getString(R.string.empty_string)+"Google Play Billing Service disconnected");
                break;
            }
            case 5: {
                Activity_WeekHistory activity = (Activity_WeekHistory)payload;
                activity.minSeekBar.setProgress(1);
                // Sets the range selection to span every entry, from 1 up to the history size.
                activity.maxSeekBar.setProgress(activity.historyBox.size());
                break;
            }
            case 6: {
                ((Activity_WorkoutTest20)payload).sessionHelper.cancelCountdown();
                break;
            }
            case 7: {
                FilterFragment panel = (FilterFragment)((IntervalsPlanDownloadTask)payload).target;
                // Reports the number of selected items through the panel's context, which must be
                // a BaseActivity for the cast to succeed.
                DialogHelper.showMessage((BaseActivity)panel.getContext(), panel.selectedItems.size() + " resultados.");
                break;
            }
            case 8:
                ((AppIntroBase)payload).goToNextSlide();
                break;
            case 9: {
                Throwable cause = (Throwable)payload;
                // Rethrows the given cause on this runnable's thread. An out-of-memory error stays
                // an error, with an explanatory message and the original as its cause; anything
                // else is wrapped in a RuntimeException. Both paths throw, so no break is needed.
                if (cause instanceof OutOfMemoryError) {
                    OutOfMemoryError oom = new OutOfMemoryError("Firestore (26.0.2) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    oom.initCause(cause);
                    throw oom;
                } else {
                    throw new RuntimeException("Internal error in Cloud Firestore (26.0.2).", cause);
                }
            }
            case 10: {
                // Flushes the scheduler first. Then, if the task's timer is still pending, it
                // cancels the timer and runs the task at once instead of waiting for its delay.
                DelayedTask settings3 = (DelayedTask)payload;
                ((TaskScheduler)settings3.scheduler).flush();
                if ((ScheduledFuture)settings3.scheduledFuture != null) {
                    settings3.cancelTimer();
                    ((Runnable)settings3.task).run();
                }
                break;
            }
            case 11: {
                // The hook is released only when it is neither attached nor pending; the
                // subscription is cleared in every case, even when there is no hook.
                HookHolder hookHolder = (HookHolder)payload;
                HookRef hook = hookHolder.hook;
                if (hook != null) {
                    HookState hookState = (HookState)hook.state;
                    if (!hookState.attached && !hookState.pending) {
                        hook.release();
                    }
                }
                hookHolder.subscription = null;
                break;
            }
            case 12:
                ((BaldomeroHelper)payload).off();
                break;
            case 13:
                ((BleSensorConnection)payload).connectionInProgress = false;
                break;
            case 14: {
                BleDeviceConnection conn = (BleDeviceConnection)payload;
                // Post-increment: the counter rises on every run, but RSSI is read only while its
                // old value was below 2, that is on the first two runs.
                if (conn.attempts++ < 2) {
                    BluetoothGatt gatt = conn.gatt;
                    if (gatt != null) {
                        gatt.readRemoteRssi();
                    }
                }
                break;
            }
            case 15: {
                ((SearchFieldController)payload).setExpanded(true);
                break;
            }
            case 16:
                ((ComponentActivity)payload).invalidateMenu();
                break;
            case 17: {
                // Runs the stored callback at most once, then clears it so a later run does
                // nothing.
                FullyDrawnSlot state = (FullyDrawnSlot)payload;
                Runnable cb = state.runnable;
                if (cb != null) {
                    cb.run();
                    state.runnable = null;
                }
                break;
            }
            case 18:
                ViewStateCleaner.clean((ViewStateCleaner)payload);
                break;
            case 19: {
                EditText editText = (EditText)payload;
                // Focus is requested now, and the DeferredViewAction of kind 1 is posted to the
                // view's queue so that it runs after this pass.
                editText.requestFocus();
                editText.post(new DeferredViewAction(editText, 1));
                break;
            }
            case 20: {
                Refreshable ref = (Refreshable)payload;
                // The popup state is read once and passed to the callback before it is stored, so
                // onPopupStateChanged can still compare against the old popupShowing value.
                boolean showing = ref.dropdown.isPopupShowing();
                ref.onPopupStateChanged(showing);
                ref.popupShowing = showing;
                break;
            }
            case 21:
                ((FadeViewHelper)payload).fadeOut();
                break;
            case 22:
                FavoritesHelper.reloadMaps((FavoritesHelper)payload);
                break;
            case 23: {
                // Loads an emoji font. It fetches font info, builds a typeface and a memory-mapped
                // buffer, creates the metadata repository and hands it to the registry; on failure
                // it hands the error to the registry instead.
                final BackendImpl backend = (BackendImpl)payload;
                synchronized (backend.lock) {
                    // When the registry is already cleared, the return exits run() without
                    // fetching anything and without calling notifyDone.
                    if (backend.registry == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo result = backend.fetchFonts();
                    final int status = result.getResultCode();
                    if (status == 2) {
                        synchronized (backend.lock) {
                        }
                    }
                    // Any non-zero result code becomes an exception, which the catch below
                    // delivers through onFailed.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    } else {
                        Typeface typeface;
                        MetadataRepo loaded;
                        try {
                            // The trace sections nest: the outer build section stays open around
                            // both inner sections and is closed in the outer finally.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context inContext = backend.context;
                            FontsContractCompat.FontInfo[] items = {result};
                            Trace.beginSection("TypefaceCompat.createFromFontInfo");
                            try {
                                typeface = TypefaceCompat.createFromFontInfo(inContext, null, items, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = AuthHelper.mapUriToBuffer(backend.context, result.getUri());
                            // Either a missing mapped buffer or a null typeface fails the load.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            } else {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    loaded = MetadataRepo.create(typeface, buffer);
                                } finally {
                                    Trace.endSection();
                                }
                            }
                        } finally {
                            Trace.endSection();
                        }

                        // The registry is checked again under the lock because the fetch ran
                        // outside it.
                        synchronized (backend.lock) {
                            if (backend.registry != null) {
                                backend.registry.onLoaded(loaded);
                            }
                        }
                        // notifyDone is called on both the success and the failure path.
                        backend.notifyDone();
                    }
                } catch (Throwable error) {
                    synchronized (backend.lock) {
                        if (backend.registry != null) {
                            backend.registry.onFailed(error);
                        }
                    }
                    backend.notifyDone();
                }
                break;
            }
            case 24: {
                ToggleState state = (ToggleState)payload;
                boolean flag = state.enabled;
                // Clears enabled when locked is set and leaves it unchanged otherwise: true and
                // locked gives false, true and unlocked stays true, and false stays false.
                flag = (!flag || !state.locked) && flag;
                state.enabled = flag;
                break;
            }
            case 25: {
                // Saves an FTP history under the current user's uuid, reusing the existing parent
                // row when one is found.
                String uuid = PreferencesHelper.getInstance().getUuid();
                UserRecordBase existing = ActivityBoxHelper.findFtpHistory(uuid);
                FtpHistoryBeanBox ftpHistoryBox = (FtpHistoryBeanBox)payload;
                // An existing parent keeps its id: its child records with parentType 1 are
                // deleted, its timestamp is taken from the new box, and it is stored again.
                if (existing != null) {
                    long parentId = existing.id;
                    QueryBuilder builder = ObjectBoxManager.database.boxFor(RecordBox.class).query();
                    builder.equal(RecordBox_.parentId, parentId);
                    builder.equal(RecordBox_.parentType, 1L);
                    Query query = builder.build();
                    query.remove();
                    query.close();
                    existing.setTimestamp(ftpHistoryBox.getTimestamp());
                    existing.id = ObjectBoxManager.database.boxFor(FtpHistoryBeanBox.class).put((FtpHistoryBeanBox) existing);
                } else {
                    // An id of zero makes ObjectBox insert the box and assign a new id, which put
                    // returns.
                    ftpHistoryBox.id = 0L;
                    ftpHistoryBox.uuid = uuid;
                    ftpHistoryBox.id = ObjectBoxManager.database.boxFor(FtpHistoryBeanBox.class).put(ftpHistoryBox);
                    existing = ftpHistoryBox;
                }
                // The new box's records are attached to whichever parent was kept, and each is
                // reset to id 0 so it is inserted as a fresh row.
                for (RecordBox record : ftpHistoryBox) {
                    record.parentId = existing.id;
                    io.objectbox.Box recordStore = ObjectBoxManager.database.boxFor(RecordBox.class);
                    record.parentType = 1;
                    record.id = 0L;
                    record.id = recordStore.put(record);
                }
                break;
            }
            case 26: {
                BackfillScheduler loginResult = (BackfillScheduler)payload;
                // Runs the backfill task through the target's queue under the name shown and logs
                // the document count it returns. It then schedules another runnable of this same
                // kind after the backfill delay, so each run queues the next one.
                IndexBackfillTarget target = (IndexBackfillTarget)loginResult.target;
                TaskDispatcher2 dispatcher = new TaskDispatcher2(target, 1);
                String taskIdStr = "Backfill Indexes";
                Integer returned = (Integer)target.queue.runTask(taskIdStr, dispatcher);
                com.google.firebase.firestore.util.Logger.log(1, "IndexBackfiller", "Documents written: %s", returned);
                ((TaskScheduler)loginResult.scheduler).schedule(TimerId.INDEX_BACKFILL, IndexBackfillTarget.backfillDelay, new SwitchRunnable(loginResult, 26));
                break;
            }
            case 27: {
                ((LineChartBaseActivity)payload).refreshChart();
                break;
            }
            case 28:
                kotlinx.coroutines.Job watcher = (kotlinx.coroutines.Job)payload;
                // Cancels the job with no cause; a null payload is ignored.
                if (watcher != null) {
                    watcher.cancel((java.util.concurrent.CancellationException) null);
                }
                break;
            default: {
                // Runs garbage collection as a StoreTask of kind 28 through the store's
                // persistence task and then marks hasRun. It schedules kind 29, which also lands
                // in this branch, so collection repeats after each delay.
                GcScheduler gcScheduler = (GcScheduler)payload;
                DocumentStore store = (DocumentStore)gcScheduler.store;
                StoreTask task = new StoreTask(28, store, (GarbageCollector)gcScheduler.collector);
                store.persistence.runTask("Collect garbage", task);
                gcScheduler.hasRun = true;
                ((TaskScheduler)gcScheduler.scheduler).schedule(TimerId.GARBAGE_COLLECTION, GarbageCollector.gcDelay, new SwitchRunnable(gcScheduler, 29));
                break;
            }
        }
    }
}
