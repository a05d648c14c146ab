// Stand-in for a library's event sink (library not identified: R8-merged into CompositeHandler's call()): events and terminal signals go nowhere.
package unnamed;

public class DefaultEventSink {
    public void onNext(SinkEvent event) {
    }

    public void onError(Throwable error) {
    }

    public void onComplete() {
    }
}
