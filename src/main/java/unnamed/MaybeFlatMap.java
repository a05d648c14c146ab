/*
 * Applies mapper to the stored value once per subscription and subscribes the observer to the
 * resulting source. Mapper errors, including a null result, reach the observer through
 * EmptySubscription.error. A source that is also a Callable is short-circuited: its call() result
 * is delivered through a ScalarSubscription, or the observer is completed at once when that result
 * is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class MaybeFlatMap extends Maybe {

    public final Object value;
    public final Supplier2 mapper;

    public MaybeFlatMap(Object value, Supplier2 mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(Subscriber observer) {
        ObservableItem source;
        try {
            Object mapped = mapper.apply(value);
            Intrinsics.checkNotNull(mapped, "The mapper returned a null Publisher");
            source = (ObservableItem) mapped;
        } catch (Throwable thr) {
            EmptySubscription.error(thr, observer);
            return;
        }

        if (source instanceof Callable) {
            Object item;
            try {
                item = ((Callable)source).call();
            } catch (Throwable thr) {
                BackpressureHelper.throwIfFatal(thr);
                EmptySubscription.error(thr, observer);
                return;
            }

            if (item == null) {
                EmptySubscription.complete(observer);
                return;
            }

            ScalarSubscription value2= new ScalarSubscription(observer, item);
            observer.onSubscribe(value2);
        } else {
            source.subscribe(observer);
        }
    }
}
