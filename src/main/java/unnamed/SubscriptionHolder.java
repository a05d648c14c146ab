/*
 * Keeps the given bridge and, during construction, builds an event stream from an Emitter bound to
 * this holder with code 4, then starts it at once. The subscription field starts out null.
 */
package unnamed;

public final class SubscriptionHolder {

    public final EventStream observable;

    public final MediaSessionBridge source;

    public HashSetCollector subscription;

    public SubscriptionHolder(MediaSessionBridge r) {

        this.source = r;

        Emitter emitter = new Emitter(this, 4);

        final int backpressureBufferSize = Constants.bufferSize;
        ErrorLogger2.check(3, "mode is null");

        observable = new SourceEmitter(emitter, 0).create();
        observable.start();
    }

}
