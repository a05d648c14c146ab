/*
 * Packages one deferred action as a Runnable. The constructor stores a kind number with a receiver
 * and an argument. run switches on the kind, casts both objects to the types that branch expects
 * and performs one action, such as reacting to a credential or connectivity change, completing a
 * task source, releasing a semaphore after a task, storing chart points, running a sync job or
 * forwarding a player event. Instances share no state of their own, and a kind paired with objects
 * of other types fails with a ClassCastException when run.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.SerialExecutorImpl;

import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.protobuf.ByteString;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;
import es.zalreto.xproject.objectbox.model.LineDataBox;
import es.zalreto.xproject.objectbox.model.LineDataBox_;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.strava.datasync.StravaMassiveDownloadService;
import es.zalreto.xproject.strava.datasync.StravaUpdaterService;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

public final class TaskDispatcher implements Runnable {
   /**
    * Fixed at construction; it picks the branch of run and so the types receiver and argument are
    * cast to, so each kind must come with the objects its branch expects.
    */
   public final int kind;
   public final Object receiver;
   public final Object argument;

   public TaskDispatcher(int kind, Object receiver, Object argument) {
      this.kind = kind;
      this.receiver = receiver;
      this.argument = argument;
   }

   /**
    * Kind 14 drops the argument key from the holder's entry map, from its queue and from the
    * shared StorageRegistry instance, all inside one lock on holder.storage, so code synchronizing
    * on that object sees the three removals as one step.
    */
   private final void removeFromCaches() {
      TaskListenerSet holder = (TaskListenerSet)this.receiver;
      Object key = this.argument;
      Checks.requireNonNull(key);
      synchronized(holder.storage) {
         ((HashMap)holder.entries).remove(key);
         ((ConcurrentLinkedQueue)holder.queue).remove(key);
         StorageRegistry.instance.remove(key);
         return;
      }
   }

   @Override
   public final void run() {
      switch(this.kind) {
      // Kind 0 reacts to a credential change. With a different user it fails every pending-writes
      // waiter, restarts the local store for the new user and re-applies the documents touched by
      // mutation batches read before and after the switch; with the same user only the stream
      // restart below can happen.
      case 0: {
         SyncEngineHolder holder = (SyncEngineHolder)this.receiver;
         // The engine must already exist; the check runs before any state changes.
         EmptyByteArrays.checkState(holder.engine != null, "SyncEngine not yet initialized");
         UserCredential user = (UserCredential)this.argument;
         DateUtils.log(1, "FirestoreClient", "Credential changed. Current user: %s", user.uid);
         SyncEngine engine = holder.engine;
         // Compared before currentUser is overwritten, since the comparison needs the previous
         // user.
         boolean sameUser = engine.currentUser.equals(user);
         engine.currentUser = user;
         if (!sameUser) {
            HashMap pendingWrites = engine.pendingWrites;
            Iterator entries = pendingWrites.entrySet().iterator();

            // Each waiter in every entry's list is failed with CANCELLED; the map is cleared
            // afterwards so none of them is completed again.
            while(entries.hasNext()) {
               for (TaskCompletionSource source : (List<TaskCompletionSource>)((Map.Entry)entries.next()).getValue()) {
                  FirebaseFirestoreException.Code code = FirebaseFirestoreException.Code.CANCELLED;
                  source.setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", code));
               }
            }

            pendingWrites.clear();
            LocalStore localStore = engine.localStore;
            // Read before start(user) and again after the two start transactions, so keys from
            // batches on both sides of the switch are collected.
            List oldBatches = localStore.mutationState.getTargetIds();
            localStore.start(user);
            StartTask startIndexManager = new StartTask(localStore, 0);
            Persistence persistence = localStore.persistence;
            // The index manager is started before the mutation queue, each in its own named
            // transaction.
            persistence.runTransaction("Start IndexManager", startIndexManager);
            persistence.runTransaction("Start MutationQueue", new StartTask(localStore, 1));
            List newBatches = localStore.mutationState.getTargetIds();
            DocumentSet changedKeys = DocumentKey.EMPTY_SET;

            // Every mutation key from the earlier list, then from the later one, is added to
            // changedKeys; add's result is assigned back, so each call builds on the previous one.
            for (Iterator lists = Arrays.asList(new List[]{oldBatches, newBatches}).iterator(); lists.hasNext();) {
               List batches = (List)lists.next();
               Iterator batchIterator = batches.iterator();

               while(batchIterator.hasNext()) {
                  for (Mutation mutation : (List<Mutation>)((MutationBatchInfo)batchIterator.next()).mutations) {
                     changedKeys = changedKeys.add(mutation.key);
                  }
               }
            }

            // The documents for all collected keys are read through the mutation queue and handed
            // to applyChanges with a null second argument.
            engine.applyChanges(localStore.mutationQueue.getDocuments(changedKeys), null);
         }

         // Runs for both a same and a new user; streams restart only while the remote store is
         // enabled.
         RenderErrorSink remoteStore = engine.remoteStore;
         if (remoteStore.enabled) {
            DateUtils.log(1, "RemoteStore", "Restarting streams for new credential.");
            remoteStore.restart();
         }

         return;
      }
      // Kind 1 runs the supplier on this thread and completes the source with its value or the
      // thrown Exception; an Error is not caught and leaves the source uncompleted.
      case 1: {
         TaskCompletionSource source = (TaskCompletionSource)this.argument;
         TaskSupplier supplier = (TaskSupplier)this.receiver;

         try {
            source.setResult(supplier.invoke());
         } catch (Exception e) {
            source.setException(e);
         }

         return;
      }
      // Kind 2 tells the scheduler service its job is done, with false so the system does not
      // reschedule it.
      case 2: {
         ((JobInfoSchedulerService)this.receiver).jobFinished((JobParameters)this.argument, false);
         return;
      }
      // Kind 3 runs the task, then in finally releases one semaphore permit and drains the
      // executor, so both happen even when the task throws; the permit is returned before drain is
      // called.
      case 3: {
         Runnable task = (Runnable)this.argument;
         LimitedExecutor executor = (LimitedExecutor)this.receiver;
         Semaphore semaphore = (Semaphore)executor.semaphore;

         try {
            task.run();
         } finally {
            semaphore.release();
            executor.drain();
         }

         return;
      }
      // Kind 4 replaces the stored line points of one type with the series' points, then counts
      // them. For three points with type "hr", existing rows of type "hr" (exact case) are deleted
      // and three new rows are put. A null series does nothing.
      case 4: {
         String type = (String)this.argument;
         ChartSeries series = (ChartSeries)this.receiver;
         if (series != null) {
            try {
               series.size();
               // A null or empty type skips the delete, yet the points are still stored with that
               // type.
               if (!TextUtils.isEmpty(type)) {
                  QueryBuilder builder = ObjectBoxManager.database.boxFor(LineDataBox.class).query();
                  builder.equal(LineDataBox_.type, type, QueryBuilder.StringOrder.CASE_SENSITIVE);
                  builder.build().remove();
               }

               for(int i = 0; i < series.size(); ++i) {
                  SeriesPoint point = (SeriesPoint)series.get(i);
                  LineDataBox box = new LineDataBox(point.xValue.floatValue(), point.yValue.floatValue(), point.zValue.floatValue(), type);
                  // Each point is put on its own, so an exception part-way leaves the earlier
                  // points stored; the exception is only recorded to Crashlytics.
                  ObjectBoxManager.database.boxFor(LineDataBox.class).put(box);
               }

               ActivityBoxHelper.countLineDataByType(type);
            } catch (Exception e) {
               FirebaseCrashlytics.getInstance().recordException(e);
            }
         }

         return;
      }
      // Kind 5 applies a list of view changes to the local store's reference cache, one change at
      // a time, and may rebuild each change's target data.
      case 5: {
         LocalStore localStore = (LocalStore)this.receiver;

         for (ViewChangeEntry change : (ArrayList<ViewChangeEntry>)this.argument) {
            int targetId = change.code;
            DocumentSet added = change.first;
            ReferenceSet cache = localStore.cache;
            Iterator addedIterator = added.iterator();

            // Each added key gets a (key, targetId) reference in both keysSet and valuesSet; the
            // sets returned by add are stored back.
            while(true) {
               IteratorHolder holder = (IteratorHolder)addedIterator;
               if (!((Iterator)holder.delegate).hasNext()) {
                  break;
               }

               DocumentKey key = (DocumentKey)holder.next();
               KeyReference reference = new KeyReference(key, targetId);
               cache.keysSet = ((DocumentSet)cache.keysSet).add(reference);
               cache.valuesSet = ((DocumentSet)cache.valuesSet).add(reference);
            }

            DocumentSet removed = change.second;
            Iterator removedIterator = removed.iterator();

            // Removed keys go to the reference delegate first; a second pass over the same set
            // then drops their (key, targetId) references from both sets.
            while(true) {
               IteratorHolder holder = (IteratorHolder)removedIterator;
               if (!((Iterator)holder.delegate).hasNext()) {
                  break;
               }

               DocumentKey key = (DocumentKey)holder.next();
               localStore.persistence.getReferenceDelegate().removeReference(key);
            }

            Iterator releasedIterator = removed.iterator();

            while(true) {
               IteratorHolder holder = (IteratorHolder)releasedIterator;
               if (!((Iterator)holder.delegate).hasNext()) {
                  break;
               }

               DocumentKey key = (DocumentKey)holder.next();
               KeyReference reference = new KeyReference(key, targetId);
               cache.keysSet = ((DocumentSet)cache.keysSet).remove(reference);
               cache.valuesSet = ((DocumentSet)cache.valuesSet).remove(reference);
            }

            // When change.enabled is false the target's data is rebuilt; a target id missing from
            // targets fails the state check.
            if (!change.enabled) {
               SparseArray targets = localStore.targets;
               TargetData oldData = (TargetData)targets.get(targetId);
               EmptyByteArrays.checkState(oldData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
               SnapshotVersion version = oldData.resumeToken;
               long sequenceNumber = oldData.sequenceNumber;
               QueryPurpose purpose = oldData.purpose;
               QueryTarget query = oldData.query;
               int dataTargetId = oldData.targetId;
               ByteString resumeBytes = oldData.resumeByteString;
               Integer expectedCount = oldData.expectedCount;
               // The new entry copies query, target id, sequence number, purpose, resume bytes and
               // expected count from the old one, and passes the old resumeToken version for both
               // version arguments.
               TargetData newData = new TargetData(query, dataTargetId, sequenceNumber, purpose, version, version, resumeBytes, expectedCount);
               targets.put(targetId, newData);
               // The in-memory map is always updated; the target cache only when
               // shouldPersistTargetData accepts the old and new data.
               if (LocalStore.shouldPersistTargetData(oldData, newData, null)) {
                  localStore.targetCache.updateTargetData(newData);
               }
            }
         }

         return;
      }
      // Kind 6 stores the stream token before commit is called, so the commit happens with the new
      // token already set.
      case 6: {
         MutationState mutationState = ((LocalStore)this.receiver).mutationState;
         ByteString token = (ByteString)this.argument;
         mutationState.lastStreamToken = token;
         mutationState.commit();
         return;
      }
      // Kind 7 reports the work id as executed, with no reschedule, to each registered listener
      // while holding registry.lock, so code that changes the list under that lock cannot do so
      // during the loop.
      case 7: {
         ListenerRegistry registry = (ListenerRegistry)this.receiver;
         WorkGenerationalId workSpecId = (WorkGenerationalId)this.argument;
         synchronized(registry.lock) {
            for (ExecutionListener listener : (ArrayList<ExecutionListener>)registry.listeners) {
               listener.onExecuted(workSpecId, false);
            }
         }

         return;
      }
      // Kind 8 may restart the remote store's streams on a connectivity change. It skips the
      // restart when the state is REACHABLE and ErrorReporter.isEnabled(mode, 2) holds, or
      // UNREACHABLE and isEnabled(mode, 3) holds. While the store is enabled, REACHABLE with check
      // 2 false restarts, as does any state other than these two.
      case 8: {
         RenderErrorSink remoteStore = (RenderErrorSink)this.receiver;
         ConnectivityState reachable = ConnectivityState.REACHABLE;
         ConnectivityState state = (ConnectivityState)this.argument;
         boolean isReachable = state.equals(reachable);
         ConnectivityHolder connectivity = (ConnectivityHolder)remoteStore.connectivity;
         if ((!isReachable || !ErrorReporter.isEnabled(connectivity.mode, 2)) && (!state.equals(ConnectivityState.UNREACHABLE) || !ErrorReporter.isEnabled(connectivity.mode, 3)) && remoteStore.enabled) {
            DateUtils.log(1, "RemoteStore", "Restarting streams for network reachability change.");
            remoteStore.restart();
         }

         return;
      }
      // Kind 9 completes the source with the snapshot result; trySetResult does nothing, rather
      // than throwing, if the source is already complete.
      case 9:
         ((TaskCompletionSource)this.receiver).trySetResult((SnapshotResult)this.argument);
         return;
      // Kind 10 forces a blocking send for the limiter's transport and then counts down the latch
      // passed as argument, so a thread waiting on it resumes after the attempt.
      case 10: {
         ReportQueue limiter = (ReportQueue)this.receiver;

         try {
            Transport transport = limiter.transport;
            Priority priority = Priority.HIGHEST;
            // Sends the transport's pending events at that priority, as the scheduler does for one attempt.
            ForcedSender.sendBlocking(transport, priority);
         } catch (Exception e) {
            // failures are ignored so that the latch is always released
         }

         ((CountDownLatch)this.argument).countDown();
         return;
      }
      // Kind 11 hands the loaded typeface to the font callback.
      case 11:
         ((ResourcesCompat.FontCallback)this.receiver).onFontRetrieved((Typeface)this.argument);
         return;
      // Kind 12 runs the StravaMassiveDownloadService job, reporting its status by inserts into
      // the Strava content provider. It then reports the job finished, without reschedule, after a
      // run, a skip or a caught exception.
      case 12: {
         JobParameters params = (JobParameters)this.argument;
         int initialCount = StravaMassiveDownloadService.INITIAL_COUNT;
         StravaMassiveDownloadService service = (StravaMassiveDownloadService)this.receiver;

         try {
            ContentValues values = new ContentValues();
            Uri uri = StravaContentProvider.buildStravaUri(service.getApplicationContext());
            long stravaUpdateDate = FavoritesHelper.getInstance().getStravaUpdateDate();
            Calendar threshold = Calendar.getInstance();
            // The threshold is 15 minutes ago. An update made 10
            // minutes ago is skipped, with FINISHED and a message written to the provider.
            threshold.add(Calendar.MINUTE, -15);
            ActivityBoxHelper.logDebug("StravaMassive", "last refresh is " + DateUtils.formatTime(stravaUpdateDate));
            if (stravaUpdateDate > threshold.getTimeInMillis()) {
               ActivityBoxHelper.logDebug("StravaMassive", "skip strava update ");
               values.put("STATUS", "FINISHED");
               values.put("MESSAGE", service.getString(R.string.task_dispatcher_text));
               service.getContentResolver().insert(uri, values);
               ActivityBoxHelper.logDebug("StravaMassive", "provider message inserted");
            } else {
               // The stored update date is set before the RUNNING status is written and the sync
               // task starts.
               FavoritesHelper.getInstance().setStravaUpdateDate();
               // timeAfter defaults to the current time; a STRAVASYNC_TIME_AFTER long in the job
               // extras replaces it before it is passed to the sync task.
               long timeAfter = Calendar.getInstance().getTimeInMillis();
               if (((BaseBundle)params.getExtras()).containsKey("STRAVASYNC_TIME_AFTER")) {
                  timeAfter = ((BaseBundle)params.getExtras()).getLong("STRAVASYNC_TIME_AFTER");
                  ActivityBoxHelper.logInfo("StravaMassive", " STRAVASYNC_TIME_AFTER " + DateUtils.formatTime(timeAfter));
               }

               // The same ContentValues, now holding STATUS RUNNING, is inserted and then given to
               // the sync task, which is prepared before it is launched.
               values.put("STATUS", "RUNNING");
               service.getContentResolver().insert(uri, values);
               ActivityBoxHelper.logDebug("StravaMassive", "provider status inserted");
               Context applicationContext = service.getApplicationContext();
               StravaSyncTask syncTask = new StravaSyncTask(applicationContext, values, timeAfter);
               syncTask.prepare();
               syncTask.launch();
               ActivityBoxHelper.logDebug("StravaMassive", "task launched");
            }
         } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }

         service.jobFinished(params, false);
         return;
      }
      // Kind 13 runs the StravaUpdaterService job. It downloads only when the older of the last
      // activity time and the stored update date is at least 15 minutes old. Errors from the work
      // and from jobFinished are logged separately, so a failed update still reaches jobFinished.
      case 13: {
         JobParameters params = (JobParameters)this.argument;
         int initialCount = StravaUpdaterService.INITIAL_COUNT;
         JobService service = (StravaUpdaterService)this.receiver;

         try {
            ActivityBoxHelper.logInfo("StravaUpdater", "Running StravaUpdater");
            long stravaUpdateDate = FavoritesHelper.getInstance().getStravaUpdateDate();
            ActivityBoxHelper.logDebug("StravaUpdater", "last refresh is " + DateUtils.formatTime(stravaUpdateDate));
            StravaHelper.getSharedInstance();
            long lastActivity = StravaHelper.getLastActivityUpdated();
            ActivityBoxHelper.logDebug("StravaUpdater", "lastActivity activity time is " + DateUtils.formatTime(lastActivity));
            // With an update date 5 minutes ago and a last activity 2 hours ago, the minimum is 2
            // hours ago, below the threshold, so the download runs.
            long oldest = Math.min(lastActivity, stravaUpdateDate);
            Calendar threshold = Calendar.getInstance();
            threshold.add(Calendar.MINUTE, -15);
            if (oldest > threshold.getTimeInMillis()) {
               ActivityBoxHelper.logDebug("StravaUpdater", "skip strava update ");
            } else {
               // After the download result is shown, the update date is stored and a statistics
               // update is started.
               StravaActivityDownloadTask downloadTask = new StravaActivityDownloadTask();
               ActivityBoxHelper.logDebug("StravaDownloadTask", "do work");
               downloadTask.showResult(downloadTask.download());
               ActivityBoxHelper.logDebug("StravaDownloadTask", "work finished");
               FavoritesHelper.getInstance().setStravaUpdateDate();
               ActivityBoxHelper.logDebug("StravaUpdater", "task executed " + DateUtils.formatTime(FavoritesHelper.getInstance().getStravaUpdateDate()));
               UpdateStatisticsTask.startUpdate();
            }
         } catch (Exception e) {
            ErrorLogger.logError(e, e, "thread error ", "StravaUpdater");
         }

         try {
            service.jobFinished(params, false);
         } catch (Exception e) {
            ErrorLogger.logError(e, e, "thread error ", "StravaUpdater");
         }

         return;
      }
      case 14:
         this.removeFromCaches();
         return;
      // Kind 15 runs the argument task and then releases one permit of the executor's pool
      // semaphore.
      case 15: {
         SemaphoreExecutor executor = (SemaphoreExecutor)this.receiver;
         ((Runnable)this.argument).run();
         ((Semaphore)executor.pool).release();
         return;
      }
      case 16:
         ((CompositeHandler)((QueryContext)this.receiver).processor).startWork((StartStopToken)this.argument, 3);
         return;
      // Kind 17 closes the release handle given as argument, counting the attempt in
      // handler.pendingCount.
      case 17: {
         TrainerHandler handler = (TrainerHandler)this.receiver;

         try {
            // pendingCount goes up before the close and down only if nothing throws. A null
            // handle still counts down.
            handler.pendingCount++;
            ActivityBoxHelper.logDebug("TrHandler", "closing " + handler.handlerId);
         } catch (Exception e) {
            // If the increment or the log throws, the method returns without touching the handle.
            ErrorLogger.logException(e, "error closeConnectionAsync ", "TrHandler");
            return;
         }

         PccReleaseHandle releaseHandle = (PccReleaseHandle)this.argument;

         try {
            if (releaseHandle != null) {
               releaseHandle.close();
               ActivityBoxHelper.logDebug("TrHandler", "closed");
            }

            handler.pendingCount--;
         } catch (Exception e) {
            ErrorLogger.logException(e, "error closeConnectionAsync ", "TrHandler");
         }

         return;
      }
      // Kind 18 takes the task from receiver and the queue from argument, the reverse of kind 3;
      // drain runs in finally, even when the task throws.
      case 18: {
         Runnable task = (Runnable)this.receiver;
         SerialQueue executor = (SerialQueue)this.argument;

         try {
            task.run();
         } finally {
            executor.drain();
         }

         return;
      }
      // Kind 19 passes the payload's two parts to dispatch as its two arguments.
      case 19: {
         EventDispatcher dispatcher = (EventDispatcher)this.receiver;
         EventPayload payload = (EventPayload)this.argument;
         dispatcher.dispatch(payload.first, payload.second);
         return;
      }
      // Kind 20 matches kind 15 but releases a permit of the executor's delegate semaphore
      // instead.
      case 20: {
         SemaphoreExecutor executor = (SemaphoreExecutor)this.receiver;
         ((Runnable)this.argument).run();
         ((Semaphore)executor.delegate).release();
         return;
      }
      // Kind 21 passes the argument unchanged to the holder's dispatch.
      case 21:
         ((CallbackHolder)this.receiver).dispatch(this.argument);
         return;
      // Kind 22 fills the workout editor's TSS and duration views from the adapter state. If the
      // special-type check throws, the views are left unchanged. A special type shows the ascent
      // and distance texts; any other shows "TSS: " with computeTss(100) and the formatted
      // duration.
      case 22: {
         AdapterHolder state = (AdapterHolder)this.receiver;
         boolean special;

         try {
            special = state.isSpecialType();
         } catch (Exception e) {
            return;
         }

         Activity_WorkoutEditor editor = (Activity_WorkoutEditor)this.argument;

         try {
            if (special) {
               editor.tssView.setText(state.getAscentText());
               editor.durationView.setText(state.getDistanceText());
            } else {
               editor.tssView.setText("TSS: " + state.getStats().computeTss(100));
               editor.durationView.setText(NumberFormats.formatDuration(state.getStats().getDuration().longValue()));
            }
         } catch (Exception e) {
            // display errors are ignored
         }

         return;
      }
      // Kinds 23 to 27: the player bridge's events handed to each listener of its owner (the
      // receiver), on the main thread.
      case 23:
         for (YouTubePlayerListener listener : ((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getListeners())
            listener.onPlaybackQualityChange(((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getInstance(), (PlayerConstants.PlaybackQuality)this.argument);
         return;
      case 24:
         for (YouTubePlayerListener listener : ((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getListeners())
            listener.onPlaybackRateChange(((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getInstance(), (PlayerConstants.PlaybackRate)this.argument);
         return;
      case 25:
         for (YouTubePlayerListener listener : ((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getListeners())
            listener.onVideoId(((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getInstance(), (String)this.argument);
         return;
      case 26:
         for (YouTubePlayerListener listener : ((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getListeners())
            listener.onError(((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getInstance(), (PlayerConstants.PlayerError)this.argument);
         return;
      // Reached by 27 and by every kind outside 0 to 26, all treated as a player state change.
      default:
         for (YouTubePlayerListener listener : ((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getListeners())
            listener.onStateChange(((YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)this.receiver).getInstance(), (PlayerConstants.PlayerState)this.argument);
         return;
      }
   }
}
