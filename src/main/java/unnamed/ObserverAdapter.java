package unnamed;

/**
 * Wraps each observed ResultObserver2 in a kind-1 ObserverTask and hands it to the delegate's
 * schedule.
 */
public final class ObserverAdapter extends ForwardingScheduler {
    protected ObserverAdapter() {
        super(null);
    }

    @Override
    public final void onObserved(ResultObserver2 observer) {
        ObserverTask task = new ObserverTask(observer, 1);
        delegate.schedule(task);
    }
}
