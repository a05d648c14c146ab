/*
 * Flow operator whose subscription behaviour is picked by kind, which each constructor fixes: 0
 * merges through a supplier with unlimited concurrency, 1 flattens iterables, and 2 moves delivery
 * onto a scheduler worker. source2 holds the supplier, the default flattening source or the
 * scheduler to match, and parallelism sizes the inner subscriber.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class SourceOperator extends WrappedSource {
    public final Object source2;
    public final int parallelism;
    public final int kind;

    @Override
    public final void subscribeActual(DataSubscriber subscriber) {
        switch (this.kind) {
            case 0: {
                MergeCoordinator mapMerger = new MergeCoordinator(subscriber, (Supplier2) this.source2, this.parallelism);
                this.source.subscribe(mapMerger);
                break;
            }
            case 1: {
                // A Callable upstream is evaluated synchronously at subscribe time instead of
                // being subscribed to, and its Iterable result is emitted directly.
                if (this.source instanceof Callable) {
                    Object obj;
                    Iterator iterator = null;
                    // A thrown call, a non-Iterable result failing the cast, or a failing
                    // iterator() all end in an error signal to the subscriber.
                    try {
                        obj = ((Callable) this.source).call();
                        if (obj != null) {
                            iterator = ((Iterable) obj).iterator();
                        }
                    } catch (Throwable error) {
                        ErrorChecks.throwIfFatal(error);
                        EmptySource.error(error, subscriber);
                        return;
                    }
                    // A null result completes the subscriber with no items.
                    if (obj != null) {
                        SourceEmitter.subscribeIterator(subscriber, iterator);
                    } else {
                        EmptySource.complete(subscriber);
                    }
                } else {
                    this.source.subscribe(
                            new FlattenSubscriber(
                                    subscriber,
                                    (PreferencesSerializer) this.source2,
                                    this.parallelism
                            )
                    );
                }
                break;
            }
            // Kind 2 and any other value reach this branch.
            default: {
                SchedulerWorker worker = ((Scheduler2) this.source2).createWorker();
                // Predicate-capable subscribers get the conditional buffer variant.
                if (subscriber instanceof ObjectPredicate) {
                    this.source.subscribe(
                            new ConditionalBufferSubscriber(
                                    (ObjectPredicate) subscriber,
                                    worker,
                                    this.parallelism
                            )
                    );
                } else {
                    this.source.subscribe(
                            new BufferSubscriber(
                                    subscriber,
                                    worker,
                                    this.parallelism
                            )
                    );
                }
            }
        }
    }

    public SourceOperator(SourceFlowable source, int i) {
        super(source);
        this.kind = 1;
        // This constructor uses the default flattening source as source2.
        PreferencesSerializer defaultSource = ImmediateScheduler.DEFAULT;
        this.source2 = defaultSource;
        this.parallelism = i;
    }

    public SourceOperator(Constants source, Scheduler2 scheduler, int i) {
        super(source);
        this.kind = 2;
        this.source2 = scheduler;
        this.parallelism = i;
    }

    public SourceOperator(Constants source, Supplier2 supplier) {
        super(source);
        this.kind = 0;
        this.source2 = supplier;
        // Integer.MAX_VALUE means the merge is not bounded by this operator.
        this.parallelism = Integer.MAX_VALUE;
    }

}
