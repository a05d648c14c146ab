package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for subscribers that immediately wants to consume items
 * from upstream and relay to a downstream consumer while respecting
 * request amounts and possible fusion.
 *
 */
public abstract class AbstractQueueSubscriber extends AtomicInteger
implements Subscriber, Emitter, Subscription {

	private static final long serialVersionUID = -3511336836796789179L;
	/**
	 * The downstream subscriber.
	 */
	public final RuleEvaluator downstream;

	/**
	 * The emitter queue
	 */
	public SimpleQueue2 queue;

	public final Worker worker;

	public final CompositeError errors;

	/**
	 * The amount requested from upstream.
	 */
	public final int prefetch;

	/**
	 * Set to the prefetch amount.
	 */
	public final int limit;

	public int consumed;

	/**
	 * Indicates the fusion mode of the queue.
	 */
	public int fusionMode;

	/**
	 * The active subscription to the upstream source.
	 */
	public Subscription upstream;

	public volatile boolean terminated;

	/**
	 * Indicates no further items will be offered to the queue.
	 */
	public volatile boolean done;

	public volatile boolean cancelled;

	/**
	 * Construct a base queue manager.
	 *
	 * @param downstream the downstream's subscriber instance
	 * @param prefetch   initial request amount
	 */
	public AbstractQueueSubscriber(RuleEvaluator downstream, int prefetch) {
		this.downstream = downstream;
		this.prefetch = prefetch;
		this.limit = prefetch;
		this.worker = new Worker(this);
		this.errors = new CompositeError();
	}

	/**
	 * Consumes the queue; called after every change of state.
	 */
	public abstract void drain();

	/**
	 * Called once the queue is set up, before the first request.
	 */
	public abstract void start();

	@Override
	public final void onComplete() {
		// done is set before drain so that the drain sees the completion.
		done = true;
		drain();
	}

	@Override
	public final void onNext(Object value) {
		// in async fusion mode the item is already in the queue
		if (fusionMode == 2
				|| queue.offer(value)) {
			drain();
		} else {
			upstream.cancel();
			onError(new IllegalStateException("Queue full?!"));
		}
	}

	@Override
	public final void onSubscribe(Subscription subscription) {
		if (SubscriptionHelper.validate(upstream, subscription)) {
			this.upstream = subscription;

			if (subscription instanceof Subscription2) {
				@SuppressWarnings("unchecked")
				QueueSubscription f = (Subscription2) subscription;

				int m = f.requestFusion(3);
				// In mode 1 the subscription itself is the queue and already holds every item, so
				// done is set and the queue is drained without any request.
				if (m == 1) {
					fusionMode = m;
					queue = f;
					done = true;

					start();

					drain();
					return;
				}
				// In mode 2 the subscription is the queue but items arrive later, so prefetch is
				// still requested.
				if (m == 2) {
					fusionMode = m;
					queue = f;

					start();

					subscription.request(prefetch);
					return;
				}
			}
			// Without fusion, a new queue sized by prefetch holds the items offered by onNext.
			queue = new SpscLinkedQueue(prefetch);

			// start runs before the request so the subclass is ready before the first item
			// arrives.
			start();

			subscription.request(prefetch);
		}
	}
}
