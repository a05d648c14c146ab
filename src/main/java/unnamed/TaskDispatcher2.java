/*
 * One small class serves many callback interfaces: the constructor stores a target object and an
 * int kind, and each interface method casts target to the type that method needs. provide() and
 * then() also switch on kind to pick an action; the other methods ignore kind. Creator and caller
 * must therefore agree on the target's type, since any other target fails with ClassCastException
 * at the cast. The actions cover transport event-store upkeep, committing keyboard content into an
 * edit text, matching campaign triggers, backfilling collection-group indexes, opening a no-backup
 * SQLite helper, Firebase Storage component creation, crash-report cleanup, latch release and
 * calendar day queries.
 */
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
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.storage.StorageRegistrar;

import com.p_v.flexiblecalendar.FlexibleCalendarView;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class TaskDispatcher2 implements ObjectPredicate2, SupportSQLiteOpenHelper.Factory, Deferred.DeferredHandler, ResultSupplier, Continuation, ComponentFactory, ValueSupplier, io.reactivex.functions.Predicate, FlexibleCalendarView.EventDataProvider {
    /**
     * Read only by provide() and then(); for example, provide() with kind 10 cleans the event
     * store and then() with kind 6 handles a crash report.
     */
    public final int kind;
    /**
     * Receiver of every action; its required type depends on the method called and, for provide()
     * and then(), on kind.
     */
    public final Object target;

    public TaskDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object provide() {
        // Kinds 9, 10 and 11 have their own branches; any other kind treats the target as a
        // PendingWorkRescheduler.
        switch (this.kind) {
            case 9: {
                // The event store's client metrics: the dropped-event counts by log source and
                // reason, read in one transaction (SQLiteEventStore's own transaction helpers are
                // package-private; loadClientMetrics runs this read).
                SQLiteEventStore scheduler = (SQLiteEventStore) this.target;
                return scheduler.loadClientMetrics();
            }
            case 10: {
                // Events older than the store's maximum age are counted as dropped (MESSAGE_TOO_OLD)
                // per transport and then deleted, in one transaction; the number deleted is returned.
                SQLiteEventStore scheduler2 = (SQLiteEventStore) this.target;
                return Integer.valueOf(scheduler2.cleanUp());
            }
            case 11: {
                ((UploadJob) this.target).store.resetClientMetrics();
                return null;
            }
            default:
                // Every transport context the store reports as active is passed back to the work
                // scheduler with 1 and false.
                PendingWorkRescheduler rescheduler = (PendingWorkRescheduler) this.target;
                Iterator it = rescheduler.store.loadActiveContexts().iterator();
                while (it.hasNext()) {
                    rescheduler.workScheduler.schedule((TransportContext) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * The bytes become a data Event on the target Transport; the result is only acted on when the
     * lambda receives a non-null exception.
     */
    public void enqueueBytes(byte[] bArr) {
        Event encodedPayload = Event.ofData(bArr);
        MultiRoleCallback multiRoleCallback = new MultiRoleCallback(10);
        // A failed schedule goes to the callback's failure role.
        ((Transport) this.target).schedule(encodedPayload, e -> {
            if (e != null) {
                multiRoleCallback.onFailure(e);
            }
        });
    }

    @Override
    public void handle(Provider dispatcher) {
        ((DelegatingAnalyticsProxy) this.target).delegate = dispatcher.get();
    }

    /**
     * Returns true only when the target edit text consumed all of the content, and false when the
     * permission request fails or some content is left over.
     */
    public boolean commitContent(InputContentInfoCompat inputContent, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up with flag bit 1 set, read permission on the content URI is requested
        // first, and the platform input-content object travels in the extras.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The extras are copied so the caller's bundle is never modified.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip carries the content's description and one item with its content URI; the link
        // URI and extras go on the builder.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        InputContentInfoCompat contentInfoHolder = inputContent;
        ContentInfoCompat.Builder customTabIntentBuilder;
        // API 31 and higher use one builder type and older levels use the legacy builder (the
        // public Builder picks it). Both mark the source as 2.
        customTabIntentBuilder = new ContentInfoCompat.Builder(clipData, 2);
        customTabIntentBuilder.setLinkUri(contentInfoHolder.getLinkUri());
        customTabIntentBuilder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume, so null means
        // everything was accepted.
        if (ViewCompat.performReceiveContent((AppCompatEditText) this.target, customTabIntentBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean test(Object value) {
        // The target is the trigger name being checked.
        CampaignContent content = (CampaignContent) value;
        boolean equals = ((String) this.target).equals("ON_FOREGROUND");
        String trigger = (String) this.target;
        // A test campaign matches "ON_FOREGROUND" right away, without the trigger-matched call;
        // every other case has to find a triggering condition.
        if (!equals || !content.isTestCampaign()) {
            Iterator<TriggerCondition> it = content.getTriggeringConditions().iterator();
            while (true) {
                if (it.hasNext()) {
                    TriggerCondition next = it.next();
                    // A condition matches when either its trigger's string form or its event's
                    // name equals the target; for "app_open", a condition whose event is named
                    // "app_open" matches. The first match fires onTriggerMatched and ends the
                    // loop, and running out of conditions returns false.
                    if (next.getTrigger().toString().equals(trigger) || next.getEvent().getName().equals(trigger)) {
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

    /**
     * Backfills indexes one collection group at a time and returns how many documents it
     * processed. With a budget of 50, group A yielding 20 and group B yielding 30, processed
     * reaches 50 and the loop stops. Overlay batches are read whole, so the total can pass the
     * budget.
     */
    @Override
    public Object get() {
        BackfillJob backfillJob = (BackfillJob) this.target;
        LocalStore localStore = backfillJob.localStore;
        IndexManager indexManager = localStore.store.indexManager;
        // Groups handled in this call; if the queue head is a group already seen, the loop stops
        // instead of processing it twice.
        HashSet hashSet = new HashSet();
        int maxDocuments = backfillJob.maxDocuments;
        int processed = 0;
        // Backfills one collection group at a time until the document budget is used up
        while (maxDocuments - processed > 0) {
            Checks.hardAssert(indexManager.started, "IndexManager not started");
            // The queue head is only peeked here; an empty queue ends the backfill.
            IndexEntry indexEntry = (IndexEntry) indexManager.collectionQueue.peek();
            String group = indexEntry != null ? indexEntry.collectionGroup : null;
            if (group == null || hashSet.contains(group)) {
                break;
            }
            DateUtils.log(1, "IndexBackfiller", "Processing collection: %s", group);
            int remaining = maxDocuments - processed;
            IndexManager indexManager2 = localStore.store.indexManager;
            Persistence persistence = backfillJob.documentsHolder.engine.persistence;
            Collection indexes = indexManager2.getIndexes(group);
            Checks.hardAssert(!indexes.isEmpty(), "minOffset was called for collection without indexes");
            // Scanning starts from the offset minOffset computes over all of the group's indexes;
            // the assert above requires that the group has indexes.
            IndexOffset offset = IndexManager.minOffset(indexes);
            RemoteDocumentCache dispatchHolder = (RemoteDocumentCache) persistence.remoteDocuments;
            IndexManager indexManager3 = (IndexManager) dispatchHolder.second;
            Checks.hardAssert(indexManager3.started, "IndexManager not started");
            ArrayList parents = new ArrayList();
            // Every parent path recorded for this collection id, with the group name appended,
            // gives one collection path to scan.
            SqlQuery parentQuery = indexManager3.db.prepare("SELECT parent FROM collection_parents WHERE collection_id = ?");
            parentQuery.bind(group);
            Cursor cursor = parentQuery.query();
            try {
                while (cursor.moveToNext()) {
                    parents.add(EncodedPath.decode(cursor.getString(0)));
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
            int size = parents.size();
            ArrayList collectionPaths = new ArrayList(size);
            Iterator it = parents.iterator();
            while (it.hasNext()) {
                collectionPaths.add((CollectionPath) ((CollectionPath) it.next()).append(group));
            }
            Map documents;
            if (collectionPaths.isEmpty()) {
                documents = Collections.emptyMap();
            } else if (collectionPaths.size() * 9 < 900) {
                documents = dispatchHolder.queryDocuments(collectionPaths, offset, remaining, null, null, null);
            } else {
                // Too many collection paths for one query: fetch in chunks and keep the first results by offset
                HashMap fetched = new HashMap();
                int end;
                for (int start = 0; start < collectionPaths.size(); start = end) {
                    int total = collectionPaths.size();
                    end = start + 100;
                    fetched.putAll(dispatchHolder.queryDocuments(collectionPaths.subList(start, Math.min(total, end)), offset, remaining, null, null, null));
                }
                OffsetComparator comparator = IndexOffset.COMPARATOR;
                SecureRandom random = RandomSource.random;
                // Each chunk may return up to the full budget, so the merged map can exceed it. In
                // that case the entries are sorted by offset and only the first remaining are kept.
                if (fetched.size() <= remaining) {
                    documents = fetched;
                } else {
                    Set entrySet = fetched.entrySet();
                    ArrayList entries = new ArrayList(entrySet);
                    Collections.sort(entries, new EntryComparator(comparator, 2));
                    HashMap limited = new HashMap();
                    documents = limited;
                    // fetched holds more than remaining entries here, so indexes 0 to remaining -
                    // 1 are all in range.
                    for (int k = 0; k < remaining; k++) {
                        limited.put(((Map.Entry) entries.get(k)).getKey(), ((Map.Entry) entries.get(k)).getValue());
                    }
                }
            }
            HashMap overlays;
            // Overlays are read only with budget left over; for example, a remaining of 50 with 30
            // documents allows up to 20 overlay rows whose largest_batch_id is above the offset's.
            if (remaining - documents.size() > 0) {
                int largestBatchId = offset.largestBatchId;
                int limit = remaining - documents.size();
                OverlayCache overlayCache = (OverlayCache) persistence.overlays;
                overlayCache.getClass();
                overlays = new HashMap();
                // One-element arrays let the row callback report the last row's collection path,
                // document id and batch id back to this method.
                String[] lastCollection = new String[1];
                String[] lastDocument = new String[1];
                int[] lastBatchId = new int[1];
                BackgroundQueue backgroundQueue = new BackgroundQueue();
                SqlDatabase db = (SqlDatabase) overlayCache.db;
                SqlQuery overlayQuery = db.prepare("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                Integer batchIdArg = largestBatchId;
                Integer limitArg = limit;
                overlayQuery.bind((String) overlayCache.uid, group, batchIdArg, limitArg);
                overlayQuery.forEach(new OverlayRowCallback(overlayCache, lastBatchId, lastCollection, lastDocument, backgroundQueue, overlays));
                if (lastCollection[0] != null) {
                    // Also read the rest of the last batch so that no batch is split
                    SqlQuery batchQuery = db.prepare("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                    String collectionPath = lastCollection[0];
                    String documentId = lastDocument[0];
                    Integer batchId = lastBatchId[0];
                    // The collection path is bound twice, once for each comparison, so the query
                    // selects the rows of the same batch that sort after the last row read.
                    batchQuery.bind((String) overlayCache.uid, group, collectionPath, collectionPath, documentId, batchId);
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
                    backgroundQueue.drain();
                }
            } else {
                overlays = new HashMap();
            }
            int maxBatchId = -1;
            // Documents that only overlays mention are added: patches read the stored document to
            // patch it, and other mutations get an invalid placeholder. maxBatchId stays at -1
            // when there are no overlays.
            for (EventEntry eventEntry : (Collection<EventEntry>) overlays.values()) {
                if (!documents.containsKey(eventEntry.mutation.key)) {
                    Mutation mutation = eventEntry.mutation;
                    boolean isPatch = mutation instanceof PatchChange;
                    PathHolder2 key = mutation.key;
                    documents.put(key, isPatch ? ((RemoteDocumentCache) persistence.remoteDocuments).readDocument(key) : DocumentValue.newInvalid(key));
                }
                maxBatchId = Math.max(maxBatchId, eventEntry.largestBatchId);
            }
            persistence.populateOverlays(overlays, documents.keySet());
            MergeResult result = MergeResult.of(maxBatchId, persistence.computeViews(documents, overlays, Collections.emptySet()));
            ChildMap childMap = result.documents;
            indexManager2.updateIndexEntries(childMap);
            Iterator it2 = childMap.iterator();
            // The new offset is the largest offset among the computed documents, seeded with the
            // old offset so that it never moves backwards.
            IndexOffset indexOffset = offset;
            while (it2.hasNext()) {
                IndexOffset candidate = IndexOffset.fromDocument((DocumentValue) ((Map.Entry) it2.next()).getValue());
                if (candidate.compareWith(indexOffset) > 0) {
                    indexOffset = candidate;
                }
            }
            BatchPosition batchPosition = indexOffset.readTime;
            int oldBatchId = offset.largestBatchId;
            // The batch id keeps the larger of the overlays' maximum and the old offset's batch
            // id; -1 from no overlays never lowers it.
            int max = Math.max(result.batchId, oldBatchId);
            Object none = IndexOffset.NONE;
            PathHolder2 path = indexOffset.documentKey;
            IndexOffset indexOffset2 = new IndexOffset(batchPosition, path, max);
            DateUtils.log(1, "IndexBackfiller", "Updating offset: %s", indexOffset2);
            Checks.hardAssert(indexManager2.started, "IndexManager not started");
            // Incremented once per group, so every index of the group is stored with the same
            // sequence number.
            indexManager2.sequenceNumber++;
            for (IndexEntry indexEntry2 : (Collection<IndexEntry>) indexManager2.getIndexes(group)) {
                int indexId = indexEntry2.indexId;
                long j = indexManager2.sequenceNumber;
                IndexOffsetRecord indexOffsetRecord = new IndexOffsetRecord(j, indexOffset2);
                Object empty = IndexEntry.EMPTY;
                ArrayList segments = indexEntry2.segments;
                String collectionGroup = indexEntry2.collectionGroup;
                IndexEntry indexEntry3 = new IndexEntry(indexId, collectionGroup, segments, indexOffsetRecord);
                Integer valueOf = Integer.valueOf(indexEntry2.indexId);
                Long valueOf2 = Long.valueOf(indexManager2.sequenceNumber);
                BatchPosition readTime = indexOffset2.readTime;
                Long l = readTime.timestamp.seconds;
                Integer num = readTime.timestamp.nanos;
                String p = EncodedPath.encode(indexOffset2.documentKey.path);
                Integer valueOf3 = Integer.valueOf(indexOffset2.largestBatchId);
                Object[] objArr = {valueOf, indexManager2.uid, valueOf2, l, num, p, valueOf3};
                // Each of the group's indexes gets its state row replaced with the new offset and
                // sequence number, then updateIndex receives the rebuilt entry.
                indexManager2.db.execute("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)", objArr);
                indexManager2.updateIndex(indexEntry3);
            }
            // Counts the computed documents, overlay-only documents included, against the budget.
            processed += childMap.size();
            hashSet.add(group);
        }
        return Integer.valueOf(processed);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration databaseConfig) {
        Context context = (Context) this.target;
        Objects.requireNonNull(databaseConfig.callback, "callback");
        String databaseName = databaseConfig.name;
        if (databaseName == null || databaseName.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The framework helper, in the no-backup directory and allowed to lose data on recovery.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseName)
                .callback(databaseConfig.callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build());
    }

    @Override
    public Object create(ComponentContainer container) {
        // Component creation is handed straight to the target StorageRegistrar.
        return ((StorageRegistrar) this.target).create(container);
    }

    @Override
    public Object then(Task task) {
        // Kind 6 handles a crash-report send result; every other kind counts down the target latch
        // and returns null, whatever the task's outcome.
        switch (this.kind) {
            case 6:
                ((CrashReportSender) this.target).getClass();
                // A successful send deletes the report file and returns TRUE even if the delete
                // fails, which is only logged as a warning; a failed send returns FALSE.
                if (task.isSuccessful()) {
                    ReportWithSessionId reportWithSessionId = (ReportWithSessionId) task.getResult();
                    String sessionId = reportWithSessionId.sessionId;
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

    /**
     * Kind 3: the main calendar's events (DocumentCache) on one day; month is zero-based, as
     * Calendar's.
     */
    @Override
    public List getEventsForTheDay(int year, int month, int day) {
        ArrayList result = new ArrayList();
        List events = ((DocumentCache) this.target).events;
        // The loop holds the list's lock, so code that locks the same list cannot change it during
        // the scan.
        synchronized (events) {
            for (Object event : events) {
                Calendar date = ((CalendarEvent) event).item.date;
                // Events with no date are skipped; a match needs year, month and day of month all
                // equal.
                if (date != null && date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) == month
                        && date.get(Calendar.DAY_OF_MONTH) == day) {
                    result.add(event);
                }
            }
        }
        return result;
    }
}
