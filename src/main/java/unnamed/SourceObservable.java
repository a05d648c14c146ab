/*
 * Subscribes a downstream observer in one of two ways chosen by kind. Kind 0 wraps a single source
 * with a filtering observer driven by the predicate in mapper; any other kind zips an array of
 * MaybeSources, subscribing each to its slot in an ArrayZipCoordinator that combines them with
 * mapper.
 */
package unnamed;

public final class SourceObservable extends MaybeSource {

    public final int kind;
    public final Object sources;
    public final Object mapper;

    public SourceObservable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.sources = obj;
        this.mapper = obj2;
    }

    @Override
    public final void subscribeActual(ResultObserver2 observer) {
        switch (this.kind) {
            case 0:
                ((BaseSource) this.sources).subscribe(new FilterObserver(observer, (ObjectPredicate2) this.mapper, 1));
                return;
            default:
                MaybeSource[] maybeSourceArr = (MaybeSource[]) this.sources;
                int length = maybeSourceArr.length;
                // A single source skips the coordinator and is only mapped.
                if (length == 1) {
                    maybeSourceArr[0].subscribe(new MappingObserver(observer, new TypedWrapper((SourceObservable) this, 25), 1));
                    return;
                }
                ArrayZipCoordinator coordinator = new ArrayZipCoordinator(observer, length, (SettingsLogger) this.mapper);
                // onSubscribe comes before any source is subscribed so downstream can dispose
                // early; the loop stops once the coordinator's counter has dropped to zero.
                observer.onSubscribe(coordinator);
                int i = 0;
                while (i < length && coordinator.get() > 0) {
                    MaybeSource maybeSource = maybeSourceArr[i];
                    if (maybeSource == null) {
                        // A null slot ends the zip: if getAndSet(0) wins the counter, the other
                        // slots are disposed and downstream gets the error, otherwise it is
                        // reported as undeliverable.
                        NullPointerException nullPointerException = new NullPointerException("One of the sources is null");
                        // Only the first error reaches the observer; later ones are reported globally
                        if (coordinator.getAndSet(0) > 0) {
                            coordinator.disposeExcept(i);
                            coordinator.downstream.onError(nullPointerException);
                            return;
                        }
                        DrawableUtils.reportUndeliverable(nullPointerException);
                        return;
                    }
                    maybeSource.subscribe(coordinator.observers[i]);
                    i++;
                }
                return;
        }
    }
}
