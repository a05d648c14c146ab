package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageRegistrar;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * One object serves many callback interfaces. `kind` picks the branch in provide() and then(), and
 * `target` is cast to the type that branch expects. A kind paired with the wrong target fails with
 * ClassCastException.
 */
public final class TaskDispatcher2 implements ObjectPredicate2, OpenHelperFactory, ResultHandler, ResultSupplier, Continuation, ComponentFactoryHolder, ValueSupplier, ObjectPredicate {
    public final int kind;
    public final Object target;

    public TaskDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object provide() {
        // Kinds 9, 10 and 11 are handled explicitly. Every other kind falls to the rescheduling
        // branch and expects a PendingWorkRescheduler target.
        switch (this.kind) {
            case 9:
                Scheduler scheduler = (Scheduler) ((Clock) this.target);
                scheduler.getClass();
                int emptyId = ScheduledTask.EMPTY_ID;
                DispatchHolder dispatchHolder = new DispatchHolder(7, false);
                dispatchHolder.first = null;
                dispatchHolder.second = new ArrayList();
                dispatchHolder.third = null;
                dispatchHolder.text = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase openDatabase = scheduler.openDatabase();
                openDatabase.beginTransaction();
                try {
                    // The read runs inside a transaction that is committed only after the cursor
                    // callback returns. If the callback throws, endTransaction rolls back.
                    ScheduledTask scheduledTask = (ScheduledTask) Scheduler.queryCursor(openDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new Settings3(scheduler, hashMap, dispatchHolder, 16));
                    openDatabase.setTransactionSuccessful();
                    return scheduledTask;
                } finally {
                    openDatabase.endTransaction();
                }
            case 10:
                Scheduler scheduler2 = (Scheduler) ((EventCleaner) this.target);
                // Cutoff is now minus the maximum age. For example, now 10,000 ms with a 3,000 ms
                // maximum age counts and deletes events stamped below 7,000.
                long now = scheduler2.wallClock.now() - scheduler2.config.maxAgeMs;
                SQLiteDatabase openDatabase2 = scheduler2.openDatabase();
                openDatabase2.beginTransaction();
                try {
                    String[] selectionArgs = {String.valueOf(now)};
                    // Counts per transport are recorded as dropped before the rows are deleted.
                    // The count and the delete use the same argument array in one transaction, so
                    // they cover the same rows.
                    Cursor rawQuery = openDatabase2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);
                    try {
                        while (rawQuery.moveToNext()) {
                            int i = rawQuery.getInt(0);
                            String string = rawQuery.getString(1);
                            scheduler2.recordDropped(i, DelayedSaveScheduler.MESSAGE_TOO_OLD, string);
                        }
                        // The cursor is closed before the delete. On an exception it is closed in
                        // the catch and rethrown, and the transaction is rolled back because it
                        // was never marked successful.
                        rawQuery.close();
                        int delete = openDatabase2.delete("events", "timestamp_ms < ?", selectionArgs);
                        openDatabase2.setTransactionSuccessful();
                        return Integer.valueOf(delete);
                    } catch (Throwable th) {
                        rawQuery.close();
                        throw th;
                    }
                } finally {
                    openDatabase2.endTransaction();
                }
            case 11:
                Scheduler scheduler3 = (Scheduler) ((UploadJob) this.target).store;
                SQLiteDatabase openDatabase3 = scheduler3.openDatabase();
                openDatabase3.beginTransaction();
                try {
                    // Clearing the dropped counters and stamping the upload time share one
                    // transaction, so either both happen or neither does.
                    openDatabase3.compileStatement("DELETE FROM log_event_dropped").execute();
                    openDatabase3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + scheduler3.wallClock.now()).execute();
                    openDatabase3.setTransactionSuccessful();
                    return null;
                } finally {
                    openDatabase3.endTransaction();
                }
            default:
                PendingWorkRescheduler rescheduler = (PendingWorkRescheduler) this.target;
                // Every loaded item is scheduled again with the fixed arguments 1 and false.
                Iterator it = ((Iterable) ((Scheduler) rescheduler.store).loadAll(new MultiRoleCallback(5))).iterator();
                while (it.hasNext()) {
                    rescheduler.workScheduler.schedule((EventPriority) it.next(), 1, false);
                }
                return null;
        }
    }

    public void enqueueBytes(byte[] bArr) {
        // Raw bytes are always sent with default priority and a null third argument.
        EncodedPayload encodedPayload = new EncodedPayload(bArr, Priority.DEFAULT, null);
        MultiRoleCallback multiRoleCallback = new MultiRoleCallback(10);
        ((EmailComposer) this.target).send(encodedPayload, multiRoleCallback);
    }

    @Override
    public void onResult(Dispatcher dispatcher) {
        ((DelegatingAnalyticsProxy) this.target).delegate = dispatcher.get();
    }

    /**
     * Returns false when the permission request fails, without inserting anything. Otherwise it
     * returns true only when performReceiveContent hands nothing back.
     */
    public boolean commitContent(InputContent inputContent, int i, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission request and the extra only apply on API 25 or higher, and only when bit 1
        // of the flags is set.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoHolder) inputContent.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoHolder) inputContent.impl).unwrap();
            // The caller's bundle is copied, not modified. A null bundle becomes a new empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(((ContentInfoHolder) inputContent.impl).getDescription(), new ClipData.Item(((ContentInfoHolder) inputContent.impl).getContentUri()));
        ContentInfoHolder contentInfoHolder = (ContentInfoHolder) inputContent.impl;
        CustomTabIntentBuilder customTabIntentBuilder;
        // API 31 and higher use one builder type and older levels use the legacy builder. Both
        // mark the source as 2.
        if (sdkInt >= 31) {
            customTabIntentBuilder = new FitParser(clipData, 2);
        } else {
            ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
            customTabIntentBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        customTabIntentBuilder.setUri(contentInfoHolder.getLinkUri());
        customTabIntentBuilder.setExtras(bundle);
        if (ViewContentHelper.performReceiveContent((AppCompatEditText) this.target, customTabIntentBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean test(Object obj) {
        CampaignContent content = (CampaignContent) obj;
        boolean equals = ((String) this.target).equals("ON_FOREGROUND");
        String str = (String) this.target;
        if (!equals || !content.isTestCampaign()) {
            Iterator<TriggerCondition> it = content.getTriggeringConditions().iterator();
            while (true) {
                if (it.hasNext()) {
                    TriggerCondition next = it.next();
                    if (next.getTrigger().toString().equals(str) || next.getEvent().getName().equals(str)) {
                        ActionDispatcher.onTriggerMatched();
                        break;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Object get() {
        BackfillJob backfillJob = (BackfillJob) this.target;
        LocalStore localStore = backfillJob.localStore;
        IndexManager indexManager = localStore.store.indexManager;
        HashSet hashSet = new HashSet();
        int i = backfillJob.maxDocuments;
        int i2 = 0;
        // Backfills one collection group at a time until the document budget is used up
        while (i - i2 > 0) {
            Checks.hardAssert(indexManager.started, "IndexManager not started");
            IndexEntry indexEntry = (IndexEntry) indexManager.collectionQueue.peek();
            String str = indexEntry != null ? indexEntry.collectionGroup : null;
            // Stops when the queue is empty or the head group was already handled in this call.
            // This keeps a group that is requeued at the head from being processed twice.
            if (str == null || hashSet.contains(str)) {
                break;
            }
            AppUtils.log(1, "IndexBackfiller", "Processing collection: %s", str);
            int i3 = i - i2;
            IndexManager indexManager2 = localStore.store.indexManager;
            Persistence persistence = backfillJob.documentsHolder.engine.persistence;
            Collection indexes = indexManager2.getIndexes(str);
            // minOffset needs at least one index; it starts from the earliest offset among the
            // group's indexes.
            Checks.hardAssert(!indexes.isEmpty(), "minOffset was called for collection without indexes");
            IndexOffset offset = IndexManager.minOffset(indexes);
            DispatchHolder dispatchHolder = (DispatchHolder) persistence.remoteDocuments;
            IndexManager indexManager3 = (IndexManager) dispatchHolder.second;
            Checks.hardAssert(indexManager3.started, "IndexManager not started");
            ArrayList arrayList = new ArrayList();
            SqlQuery parentQuery = indexManager3.db.prepare("SELECT parent FROM collection_parents WHERE collection_id = ?");
            parentQuery.bind(str);
            Cursor cursor = parentQuery.query();
            // The cursor is closed on both paths. A failure while closing is attached to the
            // original exception as suppressed.
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(DialogHelper.decodePath(cursor.getString(0)));
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
            int size = arrayList.size();
            ArrayList arrayList2 = new ArrayList(size);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((ResourcePath) ((ResourcePath) it.next()).append(str));
            }
            Map documents;
            if (arrayList2.isEmpty()) {
                documents = Collections.emptyMap();
            } else if (arrayList2.size() * 9 < 900) {
                documents = dispatchHolder.queryDocuments(arrayList2, offset, i3, null, null, null);
            } else {
                // Too many collection paths for one query: fetch in chunks and keep the first results by offset
                HashMap fetched = new HashMap();
                int end;
                // Chunks of 100 paths, with the last one clipped by Math.min. For example, 250
                // paths are split into [0,100), [100,200) and [200,250).
                for (int start = 0; start < arrayList2.size(); start = end) {
                    int total = arrayList2.size();
                    end = start + 100;
                    fetched.putAll(dispatchHolder.queryDocuments(arrayList2.subList(start, Math.min(total, end)), offset, i3, null, null, null));
                }
                OffsetComparator comparator = IndexOffset.COMPARATOR;
                SecureRandom random = RandomSource.random;
                // Each chunk may return up to the full budget, so the merged map can exceed it. In
                // that case the entries are sorted by offset and only the first i3 are kept.
                if (fetched.size() <= i3) {
                    documents = fetched;
                } else {
                    Set entrySet = fetched.entrySet();
                    ArrayList entries = new ArrayList(entrySet);
                    Collections.sort(entries, new EntryComparator(comparator, 2));
                    HashMap limited = new HashMap();
                    documents = limited;
                    for (int k = 0; k < i3; k++) {
                        limited.put(((Map.Entry) entries.get(k)).getKey(), ((Map.Entry) entries.get(k)).getValue());
                    }
                }
            }
            HashMap overlays;
            // Overlays are read only while budget remains after the documents, and at most that
            // many rows are read. Rows are ordered by batch id, collection path and document id,
            // so LIMIT cuts at a known position.
            if (i3 - documents.size() > 0) {
                int largestBatchId = offset.largestBatchId;
                int limit = i3 - documents.size();
                OverlayCache overlayCache = (OverlayCache) persistence.overlays;
                overlayCache.getClass();
                overlays = new HashMap();
                String[] lastCollection = new String[1];
                String[] lastDocument = new String[1];
                int[] lastBatchId = new int[1];
                BackgroundQueue backgroundQueue = new BackgroundQueue();
                SqlDatabase db = (SqlDatabase) overlayCache.db;
                SqlQuery overlayQuery = db.prepare("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                Integer batchIdArg = largestBatchId;
                Integer limitArg = limit;
                overlayQuery.bind((String) overlayCache.uid, str, batchIdArg, limitArg);
                overlayQuery.forEach(new OverlayRowCallback(overlayCache, lastBatchId, lastCollection, lastDocument, backgroundQueue, overlays));
                // When any row was read, the rest of the last batch is read too. The overlay count
                // can therefore exceed the limit.
                if (lastCollection[0] != null) {
                    // Also read the rest of the last batch so that no batch is split
                    SqlQuery batchQuery = db.prepare("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                    String collectionPath = lastCollection[0];
                    String documentId = lastDocument[0];
                    Integer batchId = lastBatchId[0];
                    batchQuery.bind((String) overlayCache.uid, str, collectionPath, collectionPath, documentId, batchId);
                    Cursor batchCursor = batchQuery.query();
                    try {
                        while (batchCursor.moveToNext()) {
                            overlayCache.processOverlayRow(backgroundQueue, overlays, batchCursor);
                        }
                    } catch (Throwable th) {
                        if (batchCursor != null) {
                            try {
                                batchCursor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    batchCursor.close();
                    // The background queue is drained only after both overlay reads.
                    backgroundQueue.drain();
                }
            } else {
                overlays = new HashMap();
            }
            int i4 = -1;
            for (EventEntry eventEntry : (Collection<EventEntry>) overlays.values()) {
                // Documents that are known only through an overlay are added. A patch reads the
                // stored document; any other mutation gets an invalid placeholder.
                if (!documents.containsKey(eventEntry.mutation.key)) {
                    Mutation mutation = eventEntry.mutation;
                    boolean isPatch = mutation instanceof PatchMutation;
                    PathHolder2 key = mutation.key;
                    documents.put(key, isPatch ? ((DispatchHolder) persistence.remoteDocuments).readDocument(key) : DocumentValue.newInvalid(key));
                }
                i4 = Math.max(i4, eventEntry.largestBatchId);
            }
            persistence.populateOverlays(overlays, documents.keySet());
            MergeResult result = MergeResult.of(i4, persistence.computeViews(documents, overlays, Collections.emptySet()));
            ChildMap childMap = result.documents;
            indexManager2.updateIndexEntries(childMap);
            Iterator it2 = childMap.iterator();
            // The new offset is the largest offset among the processed documents, starting from
            // the old minimum, so it never moves backwards.
            IndexOffset indexOffset = offset;
            while (it2.hasNext()) {
                IndexOffset candidate = IndexOffset.fromDocument((DocumentValue) ((Map.Entry) it2.next()).getValue());
                if (candidate.compareWith(indexOffset) > 0) {
                    indexOffset = candidate;
                }
            }
            BatchPosition batchPosition = indexOffset.readTime;
            int i6 = offset.largestBatchId;
            int max = Math.max(result.batchId, i6);
            Object none = IndexOffset.NONE;
            PathHolder2 path = indexOffset.documentKey;
            IndexOffset indexOffset2 = new IndexOffset(batchPosition, path, max);
            AppUtils.log(1, "IndexBackfiller", "Updating offset: %s", indexOffset2);
            Checks.hardAssert(indexManager2.started, "IndexManager not started");
            // The sequence number is incremented once per collection group, and all of that
            // group's indexes share the new value.
            indexManager2.sequenceNumber++;
            for (IndexEntry indexEntry2 : (Collection<IndexEntry>) indexManager2.getIndexes(str)) {
                int i7 = indexEntry2.indexId;
                long j = indexManager2.sequenceNumber;
                IndexOffsetRecord indexOffsetRecord = new IndexOffsetRecord(j, indexOffset2);
                Object empty = IndexEntry.EMPTY;
                ArrayList segments = indexEntry2.segments;
                String collectionGroup = indexEntry2.collectionGroup;
                IndexEntry indexEntry3 = new IndexEntry(i7, collectionGroup, segments, indexOffsetRecord);
                Integer valueOf = Integer.valueOf(indexEntry2.indexId);
                Long valueOf2 = Long.valueOf(indexManager2.sequenceNumber);
                BatchPosition readTime = indexOffset2.readTime;
                Long l = readTime.timestamp.seconds;
                Integer num = readTime.timestamp.nanos;
                String p = DialogHelper.encodePath(indexOffset2.documentKey.path);
                Integer valueOf3 = Integer.valueOf(indexOffset2.largestBatchId);
                Object[] objArr = {valueOf, indexManager2.uid, valueOf2, l, num, p, valueOf3};
                // REPLACE overwrites any existing state row for the same key with the new offset.
                indexManager2.db.execute("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)", objArr);
                indexManager2.updateIndex(indexEntry3);
            }
            // The budget is charged with the number of documents processed, not with the number
            // fetched.
            i2 += childMap.size();
            hashSet.add(str);
        }
        return Integer.valueOf(i - i2);
    }

    @Override
    public OpenHelper createOpenHelper(DatabaseConfig databaseConfig) {
        Context context = (Context) this.target;
        NullChecks.checkNotNull(databaseConfig.callback, "callback");
        String str = databaseConfig.name;
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new OpenHelperImpl(context, str, databaseConfig.callback, true, true);
    }

    @Override
    public Object createInstance(EmailComposer emailComposer) {
        return StorageRegistrar.a((StorageRegistrar) this.target, emailComposer);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 6:
                ((CrashReportSender) this.target).getClass();
                if (task.isSuccessful()) {
                    ReportWithSessionId reportWithSessionId = (ReportWithSessionId) task.getResult();
                    String str = reportWithSessionId.sessionId;
                    Log.isLoggable("FirebaseCrashlytics", 3);
                    File file = reportWithSessionId.reportFile;
                    if (file.delete()) {
                        file.getPath();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    return Boolean.TRUE;
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return Boolean.FALSE;
            default:
                ((CountDownLatch) this.target).countDown();
                return null;
        }
    }
}
