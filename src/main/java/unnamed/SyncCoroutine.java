/*
 * Suspend lambda that takes stored session data and returns the data to keep. It checks whether
 * the recorded processes still run, rebuilds the per-process map when needed, and makes a new
 * session when the old one expired or a restart was found. A new session is saved by a
 * SessionUpdateTask launched on the repository's scope, and this lambda does not wait for it. Once
 * the tracker's initialized flag is set, later calls skip the scan of running processes.
 */
package unnamed;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class SyncCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final FlowHolder this$0;

    public SyncCoroutine(FlowHolder flowHolder, Continuation continuation3) {
        super(2, continuation3);
        this.this$0 = flowHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation3) {
        // Each call gets its own instance, with the argument stored in L$0 for invokeSuspend to
        // read.
        SyncCoroutine syncCoroutine = new SyncCoroutine(this.this$0, continuation3);
        syncCoroutine.L$0 = obj;
        return syncCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke is the entry point: it casts the first argument to ExceptionWrapper and runs the
        // body at once with Unit.
        return ((SyncCoroutine) create((ExceptionWrapper) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point and returns its result directly.
        ResultKt.throwOnFailure(obj);
        ExceptionWrapper data = (ExceptionWrapper) this.L$0;
        FlowHolder flowHolder = this.this$0;
        boolean expired = flowHolder.isExpired(data);
        ProcessTracker tracker = flowHolder.tracker;
        Map map = data.processMap;
        // A restart is needed unless some running process still matches its record
        // (same pid, and for the current process also the same uuid)
        boolean restart = true;
        // A null map means nothing was recorded, so restart stays true.
        if (map != null) {
            restart = false;
            // Once tracker.initialized is set, as happens below when a new session is made, the
            // stored map is trusted and restart stays false.
            if (!tracker.initialized) {
                ArrayList processes = FileSaver.listProcesses(tracker.appContext);
                ArrayList arrayList = new ArrayList();
                Iterator it = processes.iterator();
                while (it.hasNext()) {
                    ProcessDetails processDetails = (ProcessDetails) it.next();
                    ProcessRecord record = (ProcessRecord) map.get(processDetails.processName);
                    // Running processes without a record are dropped; with A and B running and
                    // only A recorded, one pair is left.
                    Pair pair2 = record != null ? new Pair(processDetails, record) : null;
                    if (pair2 != null) {
                        arrayList.add(pair2);
                    }
                }
                boolean noMatch = true;
                if (!arrayList.isEmpty()) {
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next = it2.next();
                        ProcessDetails processDetails2 = (ProcessDetails) ((Pair) next).getFirst();
                        ProcessRecord record2 = (ProcessRecord) ((Pair) next).getSecond();
                        // The current process must match on both pid and uuid, and any other
                        // process on pid alone; one match is enough to rule out a restart.
                        if (Intrinsics.areEqual(tracker.currentProcessName(), processDetails2.processName)) {
                            if (processDetails2.pid == record2.pid && Intrinsics.areEqual((String) tracker.uuid.getValue(), record2.uuid)) {
                                noMatch = false;
                                break;
                            }
                        } else {
                            if (processDetails2.pid == record2.pid) {
                                noMatch = false;
                                break;
                            }
                        }
                    }
                }
                restart = noMatch;
            }
        }
        boolean needsUpdate = flowHolder.needsProcessUpdate(data);
        if (restart) {
            // On restart the old entries are discarded and the map is rebuilt from empty.
            map = tracker.buildProcessMap(EmptyMap.INSTANCE);
        } else if (needsUpdate) {
            map = tracker.buildProcessMap(map);
        }
        // On restart the old session is not passed on, so the generator gets null.
        SessionInfo session = restart ? null : data.session;
        if (expired || restart) {
            SessionInfo newSession = flowHolder.sessionGenerator.generate(session);
            ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(((SessionRepository) flowHolder.repository).scope), null, null, new SessionUpdateTask((SessionRepository) flowHolder.repository, newSession, null), 3);
            tracker.initialized = true;
            return new ExceptionWrapper(newSession, null, map);
        } else if (!needsUpdate) {
            // When the data is neither expired, restarted nor stale, the same object is returned.
            return data;
        } else {
            return ExceptionWrapper.copy(data, null, null, tracker.buildProcessMap(map), 3);
        }
    }
}
