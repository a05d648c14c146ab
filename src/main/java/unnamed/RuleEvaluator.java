/*
 * Serves as consumer, function and predicate over event data, with the branch chosen by kind and
 * every collaborator (token storage, session store, schedulers, flags, clock) taken from one
 * shared DependencyHolder. accept starts its subscription at once. apply only assembles reactive
 * sources and returns them without starting anything. test filters events by their active time
 * window and ignores kind. Kind 1 of apply builds further instances with kinds 3 and 4. The kind-3
 * instance is used where a consumer is expected, so its accept default branch runs.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * One class implements all three interfaces, so a single instance type can stand in as consumer,
 * supplier or predicate inside the pipelines below.
 */
public final class RuleEvaluator implements Consumer2, Supplier2, ObjectPredicate2 {
    public final int kind;
    /**
     * Shared source of stores, schedulers, executors, flags and the clock for every branch.
     */
    public final DependencyHolder host;

    public RuleEvaluator(DependencyHolder tracker, int kind) {
        this.kind = kind;
        this.host = tracker;
    }

    @Override
    public void accept(Object obj) {
        EventBatch rawData = (EventBatch) obj;
        switch (this.kind) {
            // Collects the ids of every record in the batch into a set, taking the primary or
            // secondary payload id according to the payload case, so duplicates collapse. Stored
            // tokens are then read, with EMPTY_RESPONSE standing in when nothing is stored, and a
            // subscription applying PairAction 22 with those ids starts immediately.
            case 0: {
                TokenStorage tokens = this.host.tokenProvider;
                tokens.getClass();
                HashSet ids = new HashSet<>();
                for (EventRecord record : (Internal.ProtobufList<EventRecord>) rawData.getItemsList()) {
                    ids.add(ErrorReporter.matches(record.getPayloadCase(), 1)
                            ? record.getPrimaryPayload().getId()
                            : record.getSecondaryPayload().getId());
                }
                ids.toString();
                Logging.trace();
                AsyncMaybe stored = tokens.read();
                CachedResponse empty = TokenStorage.EMPTY_RESPONSE;
                Require.requireNonNull(empty, "item is null");
                AsyncMaybe storedOrEmpty = stored.orElse(AsyncMaybe.of(empty));
                PairAction update = new PairAction(22, tokens, ids);
                new SourceSubscription(storedOrEmpty, update, 1).start();
                return;
            }
            // Persists the batch. The file write (StoreCallable 3) runs first, then PairAction 7
            // on the session store, then step 21. Errors go to step 22, and step 23 runs at the
            // end. The subscription starts here, so the write begins during accept.
            default: {
                RemoteStore remoteStore = this.host.sessionStore;
                FileStore repository = remoteStore.repository;
                repository.getClass();
                StoreCallable write = new StoreCallable(3, repository, rawData);
                Completion chain = new CallableCompletion(write, 2)
                        .then(new PairAction(7, remoteStore, rawData))
                        .then(new StepFunction(21));
                StepFunction onError = new StepFunction(22);
                EmptyAction noAction = NoOps.ACTION;
                Completion peeked = new Completion(chain, onError, noAction);
                StepFunction onDone = new StepFunction(23);
                new SourceSubscription(peeked, onDone, 0).start();
                return;
            }
        }
    }

    /**
     * Throwables raised while assembling the sources are rethrown unchanged.
     */
    @Override
    public Object apply(Object obj) {
        try {
            switch (this.kind) {
                // Builds the pipeline for one trigger name. Cached data is read from memory first,
                // falling back to the file copy, which ProfileLoader 0 receives when loaded.
                // ProfileLoader 1 checks validity, and cache errors go to ProfileLoader 2. Success
                // and error are both logged.
                case 1: {
                    String trigger = (String) obj;
                    DependencyHolder tracker = this.host;
                    RemoteStore store = tracker.sessionStore;
                    store.getClass();
                    BackgroundTask memoryRead = new BackgroundTask(store, 7);
                    AsyncMaybe memoryCache = new CallableMaybe(memoryRead);
                    Parser parser = EventBatch.parser();
                    FileStore repository = store.repository;
                    repository.getClass();
                    StoreCallable fileRead = new StoreCallable(2, repository, parser);
                    CallableMaybe fileCache = new CallableMaybe(fileRead);
                    ProfileLoader onFileLoaded = new ProfileLoader(store, 0);
                    EmptyConsumer ignore;
                    AsyncMaybe cached = memoryCache.orElse(new PeekMaybe(fileCache, onFileLoaded, ignore = NoOps.CONSUMER));
                    ProfileLoader validCheck = new ProfileLoader(store, 1);
                    MaybeOperator valid = new MaybeOperator(cached, validCheck, 0);
                    ProfileLoader onCacheError = new ProfileLoader(store, 2);
                    PeekMaybe checked = new PeekMaybe(valid, ignore, onCacheError);
                    StepFunction onSuccessLog = new StepFunction(26);
                    PeekMaybe logged = new PeekMaybe(checked, onSuccessLog, ignore);
                    StepFunction onErrorLog = new StepFunction(27);
                    PeekMaybe loggedErrors = new PeekMaybe(logged, ignore, onErrorLog);
                    EmptySource emptySource = EmptySource.INSTANCE;
                    ConstantFunction toEmpty = new ConstantFunction(emptySource, 5);
                    // Any error left in the cache chain becomes an empty result here, so the fetch
                    // fallback below can still run.
                    AsyncMaybe cachedCampaigns = new ChainedMaybe(loggedErrors, toEmpty, 2);
                    RuleEvaluator cacheWriter = new RuleEvaluator(tracker, 3);
                    RuleEvaluator evaluator = new RuleEvaluator(tracker, 4);
                    TriggerAction triggerAction = new TriggerAction(tracker, trigger, 1);
                    StepFunction selector = new StepFunction(28);
                    ItemProcessor processor = new ItemProcessor(tracker, trigger, evaluator, triggerAction, selector);
                    AsyncMaybe storedTokens = tracker.tokenProvider.read();
                    StepFunction onTokenError = new StepFunction(29);
                    AsyncMaybe tokens = new PeekMaybe(storedTokens, ignore, onTokenError);
                    CachedResponse defaultResponse = CachedResponse.getDefaultInstance();
                    Require.requireNonNull(defaultResponse, "item is null");
                    // Tokens fall back to the default response twice: orElse covers an empty read,
                    // and toFallback covers an error.
                    AsyncMaybe tokensOrDefault = tokens.orElse(AsyncMaybe.of(defaultResponse));
                    AsyncMaybe fallback = AsyncMaybe.of(CachedResponse.getDefaultInstance());
                    ConstantFunction toFallback = new ConstantFunction(fallback, 5);
                    ChainedMaybe safeTokens = new ChainedMaybe(tokensOrDefault, toFallback, 2);
                    TaskSource taskSource = (TaskSource) tracker.taskSource;
                    Task primary = taskSource.primaryTask();
                    Executor executor;
                    PairAction primaryListener = new PairAction(24, primary, executor = tracker.workerExecutor);
                    TaskMaybe primaryMaybe = new TaskMaybe(primaryListener, 0);
                    Task secondary = taskSource.secondaryTask();
                    PairAction secondaryListener = new PairAction(24, secondary, executor);
                    TaskMaybe secondaryMaybe = new TaskMaybe(secondaryListener, 0);
                    StepFunction zipper = new StepFunction(15);
                    ArrayCombiner combiner = new ArrayCombiner(zipper);
                    AsyncMaybe[] sources = {primaryMaybe, secondaryMaybe};
                    // Both task-backed sources are zipped into one value by step 15, then observed
                    // on the background scheduler before PairAction 23 fetches with it.
                    CombinedMaybe combined = new CombinedMaybe(1, sources, combiner);
                    TaskScheduler scheduler = tracker.schedulers.background;
                    Require.requireNonNull(scheduler, "scheduler is null");
                    MaybeOperator observed = new MaybeOperator(combined, scheduler, 1);
                    PairAction fetch = new PairAction(23, tracker, observed);
                    DeviceModeFlags flags = tracker.dataMapper;
                    MaybeAdapter result;
                    // With foregroundOnly set, only the 'ON_FOREGROUND' trigger skips the cache;
                    // otherwise bypassWindow decides. For example, foregroundOnly false with
                    // bypassWindow true fetches fresh for every trigger.
                    if (flags.foregroundOnly ? trigger.equals("ON_FOREGROUND") : flags.bypassWindow) {
                        Logging.traceForeground();
                        ChainedMaybe fetched = new ChainedMaybe(safeTokens, fetch, 0);
                        ChainedMaybe processed = new ChainedMaybe(fetched, processor, 0);
                        result = new MaybeAdapter(processed, 4);
                    } else {
                        Logging.trace();
                        ChainedMaybe fetched = new ChainedMaybe(safeTokens, fetch, 0);
                        // On the cached path, a fetch happens only when the cache yields nothing,
                        // and the fetched value passes through cacheWriter (kind 3) before
                        // processing.
                        AsyncMaybe campaigns = cachedCampaigns.orElse(new PeekMaybe(fetched, cacheWriter, ignore));
                        ChainedMaybe processed = new ChainedMaybe(campaigns, processor, 0);
                        result = new MaybeAdapter(processed, 4);
                    }
                    return result;
                }
                // Decides whether a stored event survives. A preview event passes as-is. For any
                // other event, its id is searched for among the ids derived from the stored
                // tokens, and the mapped outcome is filtered by step 25 before being mapped to the
                // result.
                default: {
                    EventRecord storedEvent = (EventRecord) obj;
                    DependencyHolder dependencies = this.host;
                    dependencies.getClass();
                    AsyncMaybe fetchEvents;
                    if (storedEvent.isPreview()) {
                        fetchEvents = AsyncMaybe.of(storedEvent);
                    } else {
                        TokenStorage purchases = dependencies.tokenProvider;
                        purchases.getClass();
                        String sessionId;
                        if (ErrorReporter.matches(storedEvent.getPayloadCase(), 1)) {
                            sessionId = storedEvent.getPrimaryPayload().getId();
                        } else {
                            sessionId = storedEvent.getSecondaryPayload().getId();
                        }
                        AsyncMaybe sessionInfo = purchases.read();
                        StepFunction toEntries = new StepFunction(11);
                        ChainedMaybe magicChain = new ChainedMaybe(sessionInfo, toEntries, 1);
                        StepFunction flatten = new StepFunction(12);
                        StreamSource currentSource;
                        // A chain that can already act as a stream is used directly; any other
                        // chain is wrapped in MaybeStream.
                        if ((Object) magicChain instanceof StreamConvertible) {
                            currentSource = ((StreamConvertible) (Object) magicChain).toStream();
                        } else {
                            currentSource = new MaybeStream(magicChain, 0);
                        }
                        int bufferSize = Streams.BUFFER_SIZE;
                        // Integer.MAX_VALUE as the concurrency leaves the flat map unbounded; both
                        // checks throw on values that are not positive.
                        Require.requirePositive(Integer.MAX_VALUE, "maxConcurrency");
                        Require.requirePositive(bufferSize, "bufferSize");
                        StreamSource flattened;
                        // A scalar source is flattened without subscribing: a null value gives the
                        // empty stream, and any other value has flatten applied to it alone.
                        if (currentSource instanceof ScalarSupplier) {
                            Object value = ((ScalarSupplier) currentSource).call();
                            flattened = value == null ? EmptyStream.INSTANCE : new ScalarMapStream(value, flatten);
                        } else {
                            flattened = new FlatMapStream(currentSource, flatten, bufferSize);
                        }
                        StepFunction toId = new StepFunction(13);
                        StreamOperator ids = new StreamOperator(flattened, toId, 3);
                        Require.requireNonNull(sessionId, "element is null");
                        ValuePredicate sameId = new ValuePredicate(sessionId, 2);
                        ContainsStream contains = new ContainsStream(ids, sameId);
                        StepFunction onContainsError = new StepFunction(24);
                        // Errors in the contains check go to step 24 and are then replaced by
                        // FallbackSingle, so a failed token read does not fail the whole chain.
                        SingleOperator checked = new SingleOperator(contains, onContainsError, 0);
                        FallbackSingle fallbackSingle = new FallbackSingle();
                        ConstantFunction toFallback = new ConstantFunction(fallbackSingle, 5);
                        SingleOperator recovered = new SingleOperator(checked, toFallback, 2);
                        ItemMapper mapper = new ItemMapper(storedEvent);
                        SingleOperator mapped = new SingleOperator(recovered, mapper, 1);
                        StepFunction keepMatches = new StepFunction(25);
                        CombinedMaybe filtered = new CombinedMaybe(0, mapped, keepMatches);
                        ItemMapper resultMapper = new ItemMapper(storedEvent);
                        fetchEvents = new ChainedMaybe(filtered, resultMapper, 1);
                    }
                    return fetchEvents;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns true whenever bypassWindow is set. An event with neither payload case is rejected.
     * Both bounds are exclusive: with startTime 1000 and endTime 2000, now 1500 passes, but now
     * 1000 or now 2000 does not.
     */
    @Override
    public boolean test(Object obj) {
        EventRecord event = (EventRecord) obj;
        DependencyHolder holder = this.host;

        boolean bypass = holder.dataMapper.bypassWindow;

        if (bypass) {
            return true;
        }

        long startTime;
        long endTime;
        if (ErrorReporter.matches(event.getPayloadCase(), 1)) {
            startTime = event.getPrimaryPayload().getStartTime();
            endTime = event.getPrimaryPayload().getEndTime();
        } else if (ErrorReporter.matches(event.getPayloadCase(), 2)) {
            startTime = event.getSecondaryPayload().getStartTime();
            endTime = event.getSecondaryPayload().getEndTime();
        } else {
            return false;
        }
        holder.clock.getClass();
        // Only events whose active window contains the current time pass.
        long now = System.currentTimeMillis();
        return now > startTime && now < endTime;
    }

    /**
     * The same unchecked rethrow as in ActionRunnable, letting apply propagate checked throwables
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
