/*
 * Bundles several unrelated background jobs into one Callable: kind picks the job, and first and
 * second carry its inputs, cast to the expected types inside each branch. Kind 0 writes a config
 * container's JSON text to its file, 1 hands a messaging Intent to the app's service, and 2 and 3
 * read and write a protobuf file. Kind 4 attaches a query to a tree of subscribers and returns the
 * resulting events, and any other kind settles a work item after its worker reports back. The file
 * jobs hold the storage object's lock, so reads and writes of the same file do not interleave.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.ProtoStorageClient;
import com.google.firebase.inappmessaging.internal.Logging;
import androidx.legacy.content.WakefulBroadcastReceiver;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkInfo.State;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.view.CacheNode;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.EmptyNode;
import com.google.firebase.database.snapshot.Index;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.util.Objects;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

// Runs one of several tasks, selected by kind, on the two given arguments.
public final class MultiTaskCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;


    public MultiTaskCallable(int kind, Object option, Object memento) {
        this.kind = kind;
        this.first = option;
        this.second = memento;
    }

    /**
     * Queues the incoming intent on the holder's deque, then starts the app's messaging service
     * with a fresh MESSAGING_EVENT intent. It returns a status code: -1 when started, 404 when no
     * service matched, 401 on a security error, and 402 when starting is refused with an
     * IllegalStateException.
     */
    private final Object deliverToService() {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        ServiceStarter dispatchHolder = ServiceStarter.getInstance();
        dispatchHolder.getClass();
        if (Log.isLoggable("FirebaseMessaging", 3)) {
        }
        ((ArrayDeque) dispatchHolder.fourth).offer(intent);
        // The service intent carries only an action, a package and possibly a class; the message
        // itself reaches the service through the holder's queue.
        Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
        serviceIntent.setPackage(context.getPackageName());
        String serviceClassName;
        // The resolved class name is cached in the holder's first field under its lock, so the
        // package manager is asked only until a name is found. Failures are not cached, so later
        // calls try again.
        synchronized (dispatchHolder) {
            serviceClassName = (String) dispatchHolder.first;
            if (serviceClassName == null) {
                ResolveInfo resolveService = context.getPackageManager().resolveService(serviceIntent, 0);
                if (resolveService == null || resolveService.serviceInfo == null) {
                    Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                    serviceClassName = null;
                } else {
                    ServiceInfo serviceInfo = resolveService.serviceInfo;
                    // A service from another package, or one with no name, is not targeted
                    // explicitly, and the intent then stays scoped to this package only.
                    if (!context.getPackageName().equals(serviceInfo.packageName) || (serviceClassName = serviceInfo.name) == null) {
                        Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                        serviceClassName = null;
                    } else if (serviceClassName.startsWith(".")) {
                        serviceClassName = String.valueOf(context.getPackageName()) + serviceInfo.name;
                        dispatchHolder.first = serviceClassName;
                    } else {
                        dispatchHolder.first = serviceClassName;
                    }
                }
            }
        }
        if (serviceClassName != null) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
            }
            serviceIntent.setClassName(context.getPackageName(), serviceClassName);
        }
        try {
            // With the wake lock permission the service starts under a wake lock. Either path
            // returns null when no matching service exists, which becomes 404.
            if ((dispatchHolder.hasWakeLockPermission(context) ? WakefulBroadcastReceiver.startWakefulService(context, serviceIntent) : context.startService(serviceIntent)) == null) {
                Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                return 404;
            }
            return -1;
        } catch (SecurityException e) {
            Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
            return 401;
        } catch (IllegalStateException e2) {
            Log.e("FirebaseMessaging", "Failed to start service while in background: " + e2);
            return 402;
        }
    }

    /**
     * Parses the whole file with the given parser while holding the storage object's lock. A
     * missing file or unparsable bytes are logged and yield null, while other I/O errors propagate
     * to the caller.
     */
    private final Object readProto() throws IOException {
        Parser parser;
        ProtoStorageClient fileStore = (ProtoStorageClient) this.first;
        Object memento = this.second;
        parser = (Parser) memento;
        AbstractMessageLite abstractMessageLitemakeProto = null;
        synchronized (fileStore) {
            try (FileInputStream fileInputStreamOpenFileInput = fileStore.context.openFileInput(fileStore.fileName)) {
                abstractMessageLitemakeProto = (AbstractMessageLite) parser.parseFrom(fileInputStreamOpenFileInput);
            } catch (InvalidProtocolBufferException | FileNotFoundException e2) {
                e2.getMessage();
                Logging.logError();
            }
        }
        return abstractMessageLitemakeProto;
    }

    /**
     * Replaces the file with the message's serialized bytes under the same lock readProto uses;
     * mode 0 is private and overwrites existing content. Returns the message that was written.
     */
    private final Object writeProto() throws IOException {
        ProtoStorageClient fileStore = (ProtoStorageClient) this.first;
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) this.second;
        synchronized (fileStore) {
            try (FileOutputStream fileOutputStream = fileStore.context.openFileOutput(fileStore.fileName, 0)) {
                fileOutputStream.write(generatedMessageLite.toByteArray());
            }
        }

        return generatedMessageLite;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                ConfigCacheClient fileWriteRequest = (ConfigCacheClient) this.first;
                ConfigContainer fileContent = (ConfigContainer) this.second;
                ConfigStorageClient fileHandle = fileWriteRequest.fileHandle;
                synchronized (fileHandle) {
                    // Kind 0 writes the container's data as UTF-8 text, replacing the previous
                    // file. The finally block closes the stream even if the write fails, and the
                    // task yields null.
                    FileOutputStream fileOutStream = fileHandle.context.openFileOutput(fileHandle.fileName, 0);
                    try {
                        fileOutStream.write(fileContent.data.toString().getBytes("UTF-8"));
                    } finally {
                        fileOutStream.close();
                    }
                }
                return null;
            }
            case 1:
                return deliverToService();
            case 2:
                return readProto();
            case 3:
                return writeProto();
            case 4: {
                PurchaseFlowHandler purchaseFlowHandler = (PurchaseFlowHandler) this.first;
                purchaseFlowHandler.getClass();
                Preconditions2 preconditions2 = (Preconditions2) this.second;
                TrieNode trieNode = purchaseFlowHandler.tree;
                Path layoutNode = preconditions2.location;
                // hasCompleteView collects a flag from every subscriber met on the way down, while
                // data comes only from the first one found, asked for the part of the path still
                // below it.
                boolean hasCompleteView = false;
                Node dataStoreC = null;
                Path remainingPath = layoutNode;
                // Walk down the tree along the location, taking the first data found on the way.
                while (!trieNode.isEmpty()) {
                    Subscriber3 subscriber3 = (Subscriber3) trieNode.value;
                    if (subscriber3 != null) {
                        if (dataStoreC == null) {
                            dataStoreC = subscriber3.getCompleteData(remainingPath);
                        }
                        hasCompleteView = hasCompleteView || subscriber3.hasCompleteView();
                    }
                    trieNode = trieNode.getChild(remainingPath.isEmpty() ? ChildKey.fromString("") : remainingPath.getFront());
                    remainingPath = remainingPath.popFront();
                }
                // When the location has no subscriber, a new one is built from clientBuilder and
                // stored, replacing tree with the updated trie. An existing subscriber supplies
                // its own root data when no ancestor had any.
                Subscriber3 locationSubscriber = (Subscriber3) purchaseFlowHandler.tree.get(layoutNode);
                if (locationSubscriber == null) {
                    Object clientBuilder = purchaseFlowHandler.clientBuilder;
                    locationSubscriber = new Subscriber3(clientBuilder);
                    purchaseFlowHandler.tree = purchaseFlowHandler.tree.set(layoutNode, locationSubscriber);
                } else if (dataStoreC == null) {
                    dataStoreC = locationSubscriber.getCompleteData(Path.getEmptyPath());
                }
                Node dataStore = dataStoreC != null ? dataStoreC : EmptyNode.INSTANCE;
                Index sortIndex = preconditions2.params.index;
                IndexedNode viewCache = new IndexedNode(dataStore, sortIndex, null);
                // The cache counts as fully initialized only when some data was found; otherwise
                // EmptyNode is used with that flag false.
                CacheNode writeTreeRef = new CacheNode(viewCache, dataStoreC != null, false);
                Settings3 settings3 = (Settings3) purchaseFlowHandler.settings;
                settings3.getClass();
                WriteTreeRef query = new WriteTreeRef(layoutNode, settings3, 9, false);
                // Returns the events produced by the view that this attach call creates for the
                // query.
                return locationSubscriber.attach(preconditions2, query, writeTreeRef).view.getEvents();
            }
            // Settles a work item after its worker finishes and returns true only when the item
            // was rescheduled. ParentHolder carries the worker's Result, SettingsHolder a result
            // to finish with directly, and ResetWorkerStatus a stop reason; any other type throws
            // NoWhenBranchMatchedException.
            default: {
                boolean rescheduled = true;
                boolean result = false;
                WorkResult workResult = (WorkResult) this.first;
                boolean hasResult = workResult instanceof ParentHolder;
                WorkerJob job = (WorkerJob) this.second;
                Lock mLock = job.lock;
                String workId = job.id;
                Store store = job.store;
                if (hasResult) {
                    Result mResult = ((ParentHolder) workResult).parent;
                    // The state is read before the DAO step below, and that step runs whatever the
                    // state turns out to be.
                    State workSpec_State = store.getState(workId);
                    Store workSpecDao = job.database.workSpecDao();
                    workSpecDao.getClass();
                    Mapper withdraw = new Mapper(workId, 6);
                    DbRunner.run(workSpecDao.database, false, true, withdraw);
                    if (workSpec_State != null) {
                        // Only a RUNNING item acts on the worker's result. An unfinished item in
                        // another state is rescheduled with -512, and a finished or missing item
                        // is left alone and returns false.
                        if (workSpec_State == State.RUNNING) {
                            if (mResult instanceof ListenableWorker.Result.Success) {
                                String TAG = Tags.TAG;
                                UserSyncListener.getInstance().getClass();
                                // A successful periodic item is reset for its next period instead
                                // of being marked SUCCEEDED.
                                if (mLock.isPeriodic()) {
                                    job.resetPeriodic();
                                } else {
                                    store.setState(State.SUCCEEDED, workId);
                                    Data data = ((ListenableWorker.Result.Success) mResult).getOutputData();
                                    // The output data is stored for this id, and all dependents
                                    // checked below share one timestamp taken afterwards.
                                    Event2 event2 = new Event2(11, data, workId);
                                    DbRunner.run(store.database, false, true, event2);
                                    job.clock.getClass();
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Dependencies dependencies = job.dependencies;
                                    // Release dependents that were only waiting on this one.
                                    for (String dependentId : (List<String>) dependencies.getDependents(workId)) {
                                        if (store.getState(dependentId) == State.BLOCKED) {
                                            Mapper accountProvider = new Mapper(dependentId, 2);
                                            // A BLOCKED dependent moves to ENQUEUED only when this
                                            // check returns true, and it gets the shared enqueue
                                            // time.
                                            if ((Boolean) DbRunner.run(dependencies.database, true, false, accountProvider)) {
                                                String TAG2 = Tags.TAG;
                                                UserSyncListener.getInstance().getClass();
                                                store.setState(State.ENQUEUED, dependentId);
                                                store.setLastEnqueueTime(currentTimeMillis, dependentId);
                                            }
                                        }
                                    }
                                }
                                rescheduled = false;
                            } else if (mResult instanceof ListenableWorker.Result.Retry) {
                                String TAG = Tags.TAG;
                                UserSyncListener.getInstance().getClass();
                                // A Retry result reschedules with -256 and leaves the return value
                                // true.
                                job.reschedule(-256);
                            } else {
                                String TAG = Tags.TAG;
                                UserSyncListener.getInstance().getClass();
                                if (mLock.isPeriodic()) {
                                    job.resetPeriodic();
                                } else {
                                    // Any other result on a one-off item ends it through finish; a
                                    // periodic item is reset instead.
                                    job.finish(mResult);
                                }
                                rescheduled = false;
                            }
                        } else if (!workSpec_State.isFinished()) {
                            job.reschedule(-512);
                        } else {
                            rescheduled = false;
                        }
                    } else {
                        rescheduled = false;
                    }
                    result = rescheduled;
                } else if (workResult instanceof SettingsHolder) {
                    // A direct result finishes the item, and the task returns false.
                    job.finish(((SettingsHolder) workResult).get);
                } else {
                    if (!(workResult instanceof ResetWorkerStatus)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    int stopReason = ((ResetWorkerStatus) workResult).reason;
                    // With rescheduleOnStop true, the item is rescheduled with the stop reason.
                    // Otherwise an unfinished item goes back to ENQUEUED with its stop reason and
                    // a schedule time of -1, still returning true, while a finished or missing
                    // item returns false.
                    if (Intrinsics.areEqual(mLock.rescheduleOnStop, Boolean.TRUE)) {
                        String TAG = Tags.TAG;
                        UserSyncListener.getInstance().getClass();
                        job.reschedule(stopReason);
                    } else {
                        State workSpec_State2 = store.getState(workId);
                        if (workSpec_State2 != null && !workSpec_State2.isFinished()) {
                            String TAG = Tags.TAG;
                            UserSyncListener logger = UserSyncListener.getInstance();
                            workSpec_State2.toString();
                            logger.getClass();
                            store.setState(State.ENQUEUED, workId);
                            store.setStopReason(stopReason, workId);
                            store.setScheduleRequestedAt(-1L, workId);
                        } else {
                            String TAG = Tags.TAG;
                            UserSyncListener logger = UserSyncListener.getInstance();
                            Objects.toString(workSpec_State2);
                            logger.getClass();
                            rescheduled = false;
                        }
                    }
                    result = rescheduled;
                }
                return result;
            }
        }
    }

}
