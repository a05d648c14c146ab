/*
 * Holds two untyped slots, primary and secondary, and each method casts them to the types it
 * needs. A given instance therefore works only with the methods that match how it was built, and
 * any other call fails with a ClassCastException. The uses are unrelated: RecyclerView holder
 * bookkeeping, WorkManager token lookup, Rx single forwarding, Glide fetch callbacks, Firebase
 * cache nodes, Maps binder calls, resource lookup, XML workout parsing, a Play services status
 * cache, billing logging and window-insets forwarding. Only parseWorkout writes the slots after
 * construction. The token methods share secondary as their lock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.StartStopTokens;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.internal.ViewUtils;
import com.google.firebase.database.tubesock.WebSocketException;
import com.google.firebase.database.tubesock.WebSocket;

import io.reactivex.exceptions.CompositeException;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.firebase.database.core.view.CacheNode;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

import java.util.Objects;

import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements several callback interfaces at once; only the one whose slot types match the
 * constructor used will work.
 */
public final class CompositeHandler implements OnApplyWindowInsetsListener, SingleObserver, CallAction, DataFetcher.DataCallback, zzo {
    /**
     * First slot. Depending on use it holds the holder-record map, the StartStopTokens, the
     * downstream SingleObserver, a Glide LoadData, a CacheNode, the status cache, or the Workout
     * being built.
     */
    public Object primary;
    /**
     * Second slot. It serves as the lock for the token methods, the error Consumer, the
     * DataSourceLoader, or the holder list, and parseWorkout uses it for the text of the last
     * event.
     */
    public Object secondary;

    /**
     * Reuses the holder's existing record or takes a pooled one, then stores info as postInfo and
     * sets bit 8, which takePendingInfo(holder, 8) later reads and clears.
     */
    public void recordPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap map = (SimpleArrayMap) primary;
        HolderRecord info2 = (HolderRecord) map.get(holder);
        if (info2 == null) {
            info2 = HolderRecord.obtain();
            map.put(holder, info2);
        }
        info2.postInfo = info;
        info2.flags |= 8;
    }

    public boolean containsWorkSpec(WorkGenerationalId id) {
        boolean containsKey;
        // Locks on secondary, the same monitor getWorkSpec and findWorkSpec use, so a lookup never
        // runs halfway through a removal done through this handler.
        synchronized (this.secondary) {
            containsKey = ((StartStopTokens) this.primary).contains(id);
        }
        return containsKey;
    }

    @Override
    public void onSubscribe(Disposable d) {
        ((SingleObserver) this.primary).onSubscribe(d);
    }

    /**
     * Delivers the single secondary event and then completes; if onNext throws, the sink gets
     * onError and the early return skips onComplete, so it sees exactly one terminal signal.
     */
    @Override
    public void call() {
        DefaultEventSink sink = (DefaultEventSink) this.primary;
        try {
            sink.onNext((SinkEvent) this.secondary);
        } catch (Throwable th) {
            sink.onError(th);
            return;
        }
        sink.onComplete();
    }

    @Override
    public void onLoadFailed(Exception exc) {
        DataSourceLoader loader = (DataSourceLoader) this.secondary;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.primary;
        ModelLoader.LoadData current = loader.currentLoad;
        // Compares by identity with the loader's currentLoad, so a callback from a load that has
        // since been replaced or cleared is dropped.
        if (current == null || current != request) {
            return;
        }
        DataSourceLoader loader2 = (DataSourceLoader) this.secondary;
        ModelLoader.LoadData request2 = (ModelLoader.LoadData) this.primary;
        // Reports the failure under the loader's originalKey rather than the request's sourceKey.
        loader2.callback.onFetchFailed(loader2.originalKey, exc, request2.fetcher, request2.fetcher.getDataSource());
    }

    public Node getResult() {
        CacheNode options = (CacheNode) this.primary;
        // Yields the indexed node only when the primary cache node is enabled; otherwise null.
        return options.enabled ? ((IndexedNode) options.bundle).node : null;
    }

    @Override
    public void onDataReady(Object data) {
        DataSourceLoader loader = (DataSourceLoader) this.secondary;
        ModelLoader.LoadData request = (ModelLoader.LoadData) this.primary;
        ModelLoader.LoadData current = loader.currentLoad;
        // Same staleness check as onLoadFailed: only the load the loader still tracks may deliver.
        if (current == null || current != request) {
            return;
        }
        DiskCacheStrategy diskCacheStrategy = ((DataSourceLoader) this.secondary).helper.diskCacheStrategy;
        // Non-null data from a source the disk strategy accepts is parked on the loader and the
        // job rescheduled, so it is written to cache before use; null data always takes the direct
        // path below.
        if (data != null && diskCacheStrategy.isDataCacheable(((ModelLoader.LoadData) this.primary).fetcher.getDataSource())) {
            DataSourceLoader loader2 = (DataSourceLoader) this.secondary;
            loader2.dataToCache = data;
            loader2.callback.reschedule(2);
            return;
        }
        FetchCallback callback = ((DataSourceLoader) this.secondary).callback;
        Key cacheKey = ((ModelLoader.LoadData) this.primary).sourceKey;
        ModelLoader.LoadData request2 = (ModelLoader.LoadData) this.primary;
        // Direct delivery passes both the request's sourceKey and the loader's originalKey.
        callback.onFetchReady(cacheKey, data, request2.fetcher, request2.fetcher.getDataSource(), ((DataSourceLoader) this.secondary).originalKey);
    }

    public Node getFallbackResult() {
        CacheNode options = (CacheNode) this.secondary;
        // Same as getResult but reads the secondary cache node.
        return options.enabled ? ((IndexedNode) options.bundle).node : null;
    }

    public void sendRequest(MapCallback request) {
        try {
            MapDelegateProxy stub = (MapDelegateProxy) secondary;
            MapCallbackStub wrapper = new MapCallbackStub(request);
            Parcel parcel = stub.obtainParcel();
            // Writes the callback wrapper into the parcel before the transaction; a
            // RemoteException from the binder becomes the unchecked RuntimeRemoteException.
            zzc.zzg(parcel, wrapper);
            stub.transact(12, parcel);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public String lookupStringResource(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        // getIdentifier returns 0 when the package has no string resource with this name;
        // returning null then avoids the exception getString would throw.
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    public void notifyError(WebSocketException e) {
        ((SocketConnection) secondary).executor.execute(new SocketEventTask(2, this, e));
    }

    /**
     * Streams the XML with a pull parser. A "work" start tag puts a new Workout in primary. Each
     * end tag copies the last captured text from secondary into the matching field. i counts how
     * deeply steps are nested, workoutStep is the open step, and block is the section opened by
     * warn, main or cold.
     */
    public Workout parseWorkout(InputStream inputStream) {
        try {
            XmlPullParserFactory instance = XmlPullParserFactory.newInstance();
            instance.setNamespaceAware(true);
            XmlPullParser newPullParser = instance.newPullParser();
            BlockList block = null;
            newPullParser.setInput(inputStream, null);
            // XmlPullParser event codes: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
            int eventType = newPullParser.getEventType();
            int i = 0;
            WorkoutStep workoutStep = null;
            for (; eventType != 1; eventType = newPullParser.next()) {
                // getName is null for text events, but names are only compared for start and end
                // tags.
                String name = newPullParser.getName();
                if (eventType != 2) {
                    if (eventType == 3) {
                        // Example: for <name>Run</name>, the start tag sets secondary to null, the
                        // text event sets it to "Run", and this end tag stores "Run". An empty
                        // <name></name> stores null.
                        if (name.equalsIgnoreCase("name")) {
                            ((Workout) primary).name = (String) secondary;
                        } else if (name.equalsIgnoreCase("tags")) {
                            ((Workout) primary).tags = (String) secondary;
                        } else if (name.equalsIgnoreCase("fileName")) {
                            ((Workout) primary).fileName = (String) secondary;
                        } else if (name.equalsIgnoreCase("author")) {
                            ((Workout) primary).subtitle = (String) secondary;
                        } else if (name.equalsIgnoreCase("authorUuid")) {
                            ((Workout) primary).owner = (String) secondary;
                        } else if (name.equalsIgnoreCase("description")) {
                            ((Workout) primary).description = (String) secondary;
                        } else if (name.equalsIgnoreCase("timestamp")) {
                            ((Workout) primary).id = Long.parseLong((String) secondary);
                        } else if (name.equalsIgnoreCase("imported")) {
                            ((Workout) primary).enabled = Boolean.parseBoolean((String) secondary);
                        } else if (name.equalsIgnoreCase("shared")) {
                            ((Workout) primary).locked = Boolean.parseBoolean((String) secondary);
                        } else if (name.equalsIgnoreCase("custom")) {
                            ((Workout) primary).shared = Boolean.parseBoolean((String) secondary);
                        } else if (name.equalsIgnoreCase("type")) {
                            ((Workout) primary).type = WorkoutCategory.parse((String) secondary);
                        } else if (name.equalsIgnoreCase("sport")) {
                            Workout workout = (Workout) primary;
                            String value = (String) secondary;
                            SportMode mode;
                            try {
                                // valueOf throws for an unknown or null name, and such values fall
                                // back to SportMode.DEFAULT instead of aborting.
                                mode = Enum.valueOf(SportMode.class, value);
                            } catch (Exception e) {
                                mode = SportMode.DEFAULT;
                            }
                            workout.mode = mode;
                        } else if (name.equalsIgnoreCase("system")) {
                            Workout workout = (Workout) primary;
                            String value = (String) secondary;
                            // No fallback here: an unknown name throws, which ends the whole parse
                            // in the outer catch with the workout built so far.
                            workout.category = Enum.valueOf(WorkoutType.class, value);
                        } else if (name.equalsIgnoreCase("warn")) {
                            ((Workout) primary).mainBlocks = (ActivityRecords) block;
                        } else if (name.equalsIgnoreCase("main")) {
                            ((Workout) primary).warmupBlocks = (ActivityRecords) block;
                        } else if (name.equalsIgnoreCase("cold")) {
                            ((Workout) primary).extraBlocks = (ActivityRecords) block;
                        } else if (name.equalsIgnoreCase("step")) {
                            // Closing a step lowers the depth; while still nested, the parent step
                            // becomes current again. At depth 0, workoutStep keeps pointing at the
                            // closed top-level step.
                            i--;
                            if (i > 0) {
                                // Only nested steps have a WorkoutStep parent; top-level steps
                                // have the block as parent, which is why this cast is guarded by i
                                // > 0.
                                workoutStep = (WorkoutStep) workoutStep.parent;
                            }
                        } else if (name.equalsIgnoreCase("power")) {
                            // Integer.valueOf throws on null or non-numeric text, and the outer
                            // catch then stops parsing.
                            workoutStep.power = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("comments")) {
                            workoutStep.text = (String) secondary;
                        } else if (name.equalsIgnoreCase("commentsOffset")) {
                            workoutStep.totalTime = Long.parseLong((String) secondary);
                        } else if (name.equalsIgnoreCase("range")) {
                            workoutStep.range = Boolean.parseBoolean((String) secondary);
                        } else if (name.equalsIgnoreCase("units")) {
                            workoutStep.units = (String) secondary;
                        } else if (name.equalsIgnoreCase("rampLoop")) {
                            workoutStep.inRange = Boolean.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("recoveryTime")) {
                            workoutStep.recoveryTime = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("recoveryPower")) {
                            workoutStep.recoveryPower = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("repeat")) {
                            workoutStep.repeat = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("time")) {
                            workoutStep.time = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("raisePower")) {
                            workoutStep.powerEnd = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("raiseHr")) {
                            workoutStep.heartRateEnd = Integer.valueOf((String) secondary);
                        } else if (name.equalsIgnoreCase("hr")) {
                            workoutStep.heartRate = Integer.valueOf((String) secondary);
                        }
                        // End tags keep the last collected text untouched
                        continue;
                    } else if (eventType != 4) {
                        // Only TEXT events reach the text capture below; other event types are
                        // skipped.
                        continue;
                    }
                } else {
                    if (name.equalsIgnoreCase("work")) {
                        primary = new Workout();
                    } else if (name.equalsIgnoreCase("step")) {
                        // Example: <main><step><step/></step></main>. The first step arrives at
                        // depth 0 and joins the block, giving depth 1. The inner step arrives at
                        // depth 1 and becomes a child, giving depth 2. The two end tags bring the
                        // depth back to 0.
                        if (i > 0) {
                            WorkoutStep workoutStep2 = new WorkoutStep();
                            workoutStep2.parent = workoutStep;
                            workoutStep.add(workoutStep2);
                            workoutStep = workoutStep2;
                        } else {
                            WorkoutStep workoutStep3 = new WorkoutStep();
                            // A top-level step needs a section opened first; if none is open,
                            // block is null and the resulting exception ends the parse.
                            block.add(workoutStep3);
                            workoutStep3.parent = block;
                            workoutStep = workoutStep3;
                        }
                        i++;
                    } else if (name.equalsIgnoreCase("warn")) {
                        block = new ActivityRecords();
                    } else if (name.equalsIgnoreCase("main")) {
                        block = new ActivityRecords();
                    } else if (name.equalsIgnoreCase("cold")) {
                        block = new ActivityRecords();
                    }
                }
                // For a start tag getText returns null, which clears old text so an empty element
                // ends with null rather than the previous element's text.
                secondary = newPullParser.getText();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and the method still returns whatever primary
            // holds at that point.
            ErrorLogger.log(e, "error parsing workout ", "XmlPullParserWorkoutHandler");
        }
        return (Workout) primary;
    }

    /**
     * Returns and clears one pending info for the holder. Flag 4 selects preInfo and flag 8
     * selects postInfo. If the record lacks that bit, the result is null, and the flag is only
     * checked after this match.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo takePendingInfo(RecyclerView.ViewHolder holder, int flag) {
        RecyclerView.ItemAnimator.ItemHolderInfo info;
        SimpleArrayMap map = (SimpleArrayMap) primary;
        int indexOfKey = map.indexOfKey(holder);
        if (indexOfKey < 0) {
            return null;
        }
        HolderRecord info2 = (HolderRecord) map.valueAt(indexOfKey);
        if (info2 != null && (info2.flags & flag) != 0) {
            int i = info2.flags & (~flag);
            info2.flags = i;
            if (flag == 4) {
                info = info2.preInfo;
            } else if (flag == 8) {
                info = info2.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // The record is dropped once neither bit 4 nor bit 8 remains, whatever other bits it
            // has. Example: flags 12, take 4 leaves 8 and keeps the record; take 8 leaves 0 and
            // the record is recycled.
            if ((i & 12) == 0) {
                // The record is reset before going back to the pool so a later obtain starts
                // empty.
                map.removeAt(indexOfKey);
                info2.flags = 0;
                info2.preInfo = null;
                info2.postInfo = null;
                HolderRecord.pool.release(info2);
            }
            return info;
        }
        return null;
    }

    public StartStopToken getWorkSpec(WorkGenerationalId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        StartStopToken token;
        synchronized (secondary) {
            // Reads the token for id under the shared lock without removing it; a null id is
            // rejected first.
            token = ((StartStopTokens) primary).tokenFor(id);
        }
        return token;
    }

    public void clearPreFlag(RecyclerView.ViewHolder holder) {
        HolderRecord info = (HolderRecord) ((SimpleArrayMap) primary).get(holder);
        if (info == null) {
            return;
        }
        // Clears only bit 1 and keeps all other bits; the record stays in the map even if its
        // flags become 0.
        info.flags &= -2;
    }

    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        Object[] objArr;
        LongSparseArray list = (LongSparseArray) secondary;
        // Scans from the end and removes at most one entry, the first whose value is this exact
        // holder.
        int l = list.size() - 1;
        while (true) {
            if (l < 0) {
                break;
            }
            if (holder == list.valueAt(l)) {
                list.removeAt(l);
                break;
            } else {
                l--;
            }
        }
        // The holder's record is removed and reset before being returned to the pool.
        HolderRecord info = (HolderRecord) ((SimpleArrayMap) primary).remove(holder);
        if (info != null) {
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            HolderRecord.pool.release(info);
        }
    }

    @Override
    public void onError(Throwable error) {
        // The side-effect consumer sees the error before downstream does.
        try {
            ((Consumer) this.secondary).accept(error);
        } catch (Throwable callbackError) {
            // Fatal throwables propagate from here. Any other consumer failure is combined with
            // the original error, so downstream receives a CompositeException of both.
            Exceptions.throwIfFatal(callbackError);
            error = new CompositeException(error, callbackError);
        }
        ((SingleObserver) this.primary).onError(error);
    }

    @Override
    public void onSuccess(Object value) {
        ((SingleObserver) this.primary).onSuccess(value);
    }

    public void writeString(String str) {
        WebSocket session = (WebSocket) primary;
        // Locking on the socket keeps concurrent writers from interleaving their frames; opcode 1
        // is the WebSocket text frame.
        synchronized (session) {
            session.send((byte) 1, str.getBytes(WebSocket.CHARSET));
        }
    }

    public void startWork(StartStopToken workSpecId, int startId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        // Queued on the serial executor rather than run on the calling thread: the launcher stops the
        // work for that token with startId as the stop reason.
        new WorkLauncherImpl((Processor) primary, (TaskExecutor) secondary).stopWork(workSpecId, startId);
    }

    public StartStopToken findWorkSpec(WorkGenerationalId id) {
        StartStopToken token;
        synchronized (secondary) {
            // Unlike getWorkSpec, this removes the token under the lock and returns what remove
            // yields.
            token = ((StartStopTokens) primary).remove(id);
        }
        return token;
    }

    public CompositeHandler createWithOptions(IndexedNode bundle, boolean z, boolean z2) {
        // Builds a separate handler with a fresh primary cache node and this handler's secondary
        // node; this instance is left unchanged.
        return new CompositeHandler(new CacheNode(bundle, z, z2), (CacheNode) secondary);
    }

    /**
     * Caches the availability result per minimum APK version in primary, where -1 means no entry.
     * Clients that do not need Play services get 0 without touching the cache.
     */
    public int getGooglePlayServicesStatus(Context context, Api.Client client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        int result = 0;
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        SparseIntArray sparseIntArray = (SparseIntArray) primary;
        int status = sparseIntArray.get(minApkVersion, -1);
        if (status == -1) {
            // A higher cached version that reported 0 answers for this one too
            int i = 0;
            while (true) {
                if (i >= sparseIntArray.size()) {
                    result = -1;
                    break;
                }
                int keyAt = sparseIntArray.keyAt(i);
                // Example: with the cache holding {20: 0}, a request for 15 finds 20 and reuses 0,
                // while a request for 25 finds nothing higher and asks the checker.
                if (keyAt > minApkVersion && sparseIntArray.get(keyAt) == 0) {
                    break;
                }
                i++;
            }
            if (result == -1) {
                status = ((GoogleApiAvailabilityLight) secondary).isGooglePlayServicesAvailable(context, minApkVersion);
            } else {
                status = result;
            }
            // A hit taken from a higher version is stored under this version too, so the next call
            // finds it directly.
            sparseIntArray.put(minApkVersion, status);
        }
        return status;
    }

    /**
     * Each call builds a new message from the primary base plus the event; a null event is
     * ignored, and any failure in building or sending is logged instead of thrown.
     */
    public void logBillingEvent(zzjz event) {
        if (event == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) primary);
            builder.zza(event);
            ((StateHolder) secondary).logEvent((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ViewUtils.OnApplyWindowInsetsListener listener = (ViewUtils.OnApplyWindowInsetsListener) primary;
        ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) secondary;
        // The listener gets a copy, so changes it makes do not alter the stored padding used as
        // the starting point for later inset passes.
        ViewUtils.RelativePadding paddingCopy = new ViewUtils.RelativePadding(padding);
        return listener.onApplyWindowInsets(v, insets, paddingCopy);
    }

    public void logBillingMetric(zzkd metric) {
        if (metric == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) primary);
            builder.zzm(metric);
            ((StateHolder) secondary).logEvent((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Unlike the two siblings, the detail is passed on without a null check; failures are still
     * only logged.
     */
    public void logBillingDetail(zzlq detail) {
        try {
            StateHolder stateHolder = (StateHolder) secondary;
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) primary);
            builder.zzp(detail);
            stateHolder.logEvent((zzlk) builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    @Override
    public String zza(String str) {
        Map map = (Map) ((FlagConfigs) secondary).configs.get((String) primary);
        // Returns null when the named config or the key is absent, and also when the key maps to
        // null.
        if (map != null && map.containsKey(str)) {
            return (String) map.get(str);
        }
        return null;
    }

    /**
     * Starts with an empty status cache; the checker must not be null.
     */
    public CompositeHandler(GoogleApiAvailabilityLight checker) {
        this.primary = new SparseIntArray();
        Checks.checkNotNull(checker);
        this.secondary = checker;
    }

    public CompositeHandler(IBinder iBinder) throws RemoteException {
        Messenger messenger;
        // Exactly one slot is filled, chosen by the binder's descriptor. A plain messenger goes in
        // primary and the compat wrapper in secondary; any other descriptor is logged and rejected
        // with RemoteException.
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            messenger = new Messenger(iBinder);
            this.primary = messenger;
            this.secondary = null;
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new zzd(iBinder);
            this.primary = null;
        } else {
            String valueOf = String.valueOf(interfaceDescriptor);
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(valueOf));
            throw new RemoteException();
        }
    }

    public CompositeHandler(Processor processor, TaskExecutor workTaskExecutor) {
        Intrinsics.checkNotNullParameter(processor, "processor");
        Intrinsics.checkNotNullParameter(workTaskExecutor, "workTaskExecutor");
        this.primary = processor;
        this.secondary = workTaskExecutor;
    }

    public CompositeHandler(Context context, zzku bc) {
        StateHolder sh = new StateHolder(12);
        // A failure while setting up the transport marks the holder busy instead of throwing, so
        // construction always succeeds.
        try {
            TransportRuntime.initialize(context);
            sh.value = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", zzlk.class, Encoding.of("proto"), zzlk::zzh);
        } catch (Throwable th) {
            sh.busy = true;
        }
        this.secondary = sh;
        this.primary = bc;
    }

    /**
     * Arguments come in reverse order, and the boolean is not used.
     */
    public CompositeHandler(Object secondary, Object primary, boolean z) {
        this.secondary = secondary;
        this.primary = primary;
    }

    public CompositeHandler(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both slots start null.
     */
    public CompositeHandler() {
    }
}
