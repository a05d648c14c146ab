/*
 * Wraps a MaybeSource. On each subscription it subscribes an observer that wraps the downstream
 * observer together with the supplier. The wrapper depends on mode: 0 uses decoratedDefault, 1
 * uses a MapObserver, and any other value uses decoratedFallback.
 */
package unnamed;

public final class SubscribingForwarder extends ForwardingScheduler
{
    public final int mode;
    public final Supplier2 supplier;

    public SubscribingForwarder(MaybeSource source, Supplier2 supplier, int mode)
    {
        super(source);
        this.mode = mode;
        this.supplier = supplier;
    }

@Override
public final void subscribeActual(ResultObserver2 observer)
{
  switch (mode)
     {
       case 0:
       {
       decoratedDefault defaultObserver = new decoratedDefault(observer, supplier);
       source.subscribe(defaultObserver);
       return;
       }

       case 1:
       {
       MapObserver mapObserver = new MapObserver(observer, supplier, 1);
       source.subscribe(mapObserver);
       return;
       }

       default:
       {
       decoratedFallback fallback = new decoratedFallback(observer, supplier);
       source.subscribe(fallback);
       return;
       }
	 }
}

}
