/*
 * Builds and subscribes a stream pipeline in its constructor. Three shared streams from the
 * DependencyHolder are merged, and each item is mapped by a DispatchingCallback. Items then move
 * onto the network client's work scheduler, are expanded through a RuleEvaluator, and move onto
 * the result scheduler before reaching a StreamSubscriber bound to this object. The constructor
 * also starts the provider's load, with a SuccessHandler attached on the given executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CombinedStreamSubscriber{
    public CombinedState state;
    public final StreamHandler handler;
    public final StreamConverter converter;
    public final Executor executor;

    public CombinedStreamSubscriber(DependencyHolder dependencyHolder, PipelineOwner pipelineOwner, StreamHandler handler, StreamConverter converter, Executor executor) {
        // Any Throwable raised while building the pipeline, checked or not, is rethrown unchanged
        // through rethrow rather than wrapped.
        try {
            // The fields are assigned before anything else, so they are already set when the
            // StreamSubscriber, which receives this, is subscribed at the end.
            this.handler = handler;
            this.converter = converter;
            this.executor = executor;
            // The PipelineOwner must be a FirebaseProvider, or this cast throws
            // ClassCastException.
            FirebaseProvider firebaseService = (FirebaseProvider) pipelineOwner;
            firebaseService.load()
                    .addOnSuccessListener(executor, new SuccessHandler(1));
            SharedStream invalidationCallback = dependencyHolder.requestFactory.updates;
            SharedStream uploadCallback = dependencyHolder.primaryExecutor;
            RuntimeChecks.requireNonNull(uploadCallback, "source1 is null");
            RuntimeChecks.requireNonNull(invalidationCallback, "source2 is null");
            SharedStream autoUpdateProvider = dependencyHolder.secondaryExecutor;
            RuntimeChecks.requireNonNull(autoUpdateProvider, "source3 is null");
            // Merges the three sources, maps the result and delivers it on the result scheduler
            StreamSource[] sources = {uploadCallback, invalidationCallback, autoUpdateProvider};
            ArrayStream src = new ArrayStream(sources, 1);
            Mapper identity = Mappers.identity;
            RuntimeChecks.verifyPositive(3, "maxConcurrency");
            int bufferSize = Stream.bufferSize;
            RuntimeChecks.verifyPositive(bufferSize, "bufferSize");
            Stream merged;
            // A single-value source skips merging: a null value yields the empty stream, and any
            // other value is mapped directly. The same shortcut is applied after the
            // work-scheduler hop, this time with the RuleEvaluator.
            if ((Object) src instanceof ValueSupplier) {
                Object value = ((ValueSupplier) (Object) src).call();
                merged = value == null ? EmptyStream.INSTANCE : new ScalarMappedStream(value, identity);
            } else {
                merged = new FlatMappedStream(src, bufferSize);
            }
            DispatchingCallback dispatchingCallback = new DispatchingCallback(14);
            MappedStream userCallback = new MappedStream(merged, dispatchingCallback);
            ExtendedWorkoutTreeBuilder extendedWorkoutTreeBuilder = dependencyHolder.networkClient;
            TaskScheduler workScheduler = extendedWorkoutTreeBuilder.workScheduler;
            RuntimeChecks.requireNonNull(workScheduler, "scheduler is null");
            RuntimeChecks.verifyPositive(bufferSize, "bufferSize");
            ObserveOnStream observed = new ObserveOnStream(userCallback, workScheduler, bufferSize);
            RuleEvaluator ruleEvaluator = new RuleEvaluator(dependencyHolder, 1);
            RuntimeChecks.verifyPositive(2, "prefetch");
            Stream newValue;
            if ((Object) observed instanceof ValueSupplier) {
                Object value = ((ValueSupplier) (Object) observed).call();
                newValue = value == null ? EmptyStream.INSTANCE : new ScalarMappedStream(value, ruleEvaluator);
            } else {
                newValue = new FlatMappedStream(observed, ruleEvaluator);
            }
            TaskScheduler resultScheduler = extendedWorkoutTreeBuilder.resultScheduler;
            RuntimeChecks.requireNonNull(resultScheduler, "scheduler is null");
            RuntimeChecks.verifyPositive(bufferSize, "bufferSize");
            Stream arrayObservable = new ObserveOnStream(newValue, resultScheduler, bufferSize);
            StreamSubscriber streamSubscriber = new StreamSubscriber(this, 24);
            arrayObservable.subscribe(new ConsumerObserver(streamSubscriber));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The type parameter T lets the compiler treat the throw as unchecked. The method never
     * returns, and its RuntimeException return type exists only so callers can write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
