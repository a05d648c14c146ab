/*
 * Subscribes a downstream to a stored source, with kind selecting how. Kind 0 wraps the downstream
 * in an emitter handed to an EmitterSource, 1 iterates an array, 2 iterates a ProtobufList, 3
 * forwards from an UpstreamSource, and any other kind observes an e70 source.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.util.Iterator;

/**
 * Source that subscribes a downstream to the given object, in the way selected by {@code kind}.
 */
public final class SourceEmitter extends Constants {

  public final Object source;
  public final int kind;

  public SourceEmitter(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final void subscribeActual(LM downStream) {
    switch (kind) {
      case 0:
        PublisherEmitter emitter;
          // The emitter type follows the ordinal from ErrorReporter.ordinalOf(3); the value 2 and
          // any unlisted value give a BufferingEmitter sized by Constants.DEFAULT_BUFFER_SIZE.
          int choice3 = ErrorReporter.ordinalOf(3);
          switch(choice3) {
            case 0:
              emitter = new UncheckedEmitter(downStream);
              break;
            case 1:
              emitter = new UL(downStream);
              break;
            case 2:
            default:
              emitter = new BufferingEmitter(downStream, Constants.DEFAULT_BUFFER_SIZE);
              break;
            case 3:
              emitter = new DroppingEmitter(downStream);
              break;
            case 4:
              emitter = new LatestValueEmitter(downStream);
          }

          // The downstream already holds the emitter when subscribe runs, and any subscribe
          // failure is passed to emitter.onError.
          downStream.f(emitter);

          try {
            EmitterSource create = (EmitterSource)this.source;
            create.subscribe(emitter);
          } catch (Throwable e) {
            NW0.m(e);
            emitter.onError(e);
          }
          return;
      case 1:
        // A downstream that is also an ObjectPredicate gets the conditional array subscriber; any
        // other downstream gets the plain one.
        if (downStream instanceof ObjectPredicate) {
          FromArrayConditionalSubscriber downStream2 = new FromArrayConditionalSubscriber((ObjectPredicate)downStream, (Object[])this.source);
          downStream.f(downStream2);
        } else {
          FromArraySubscriber downStream3 = new FromArraySubscriber(downStream, (Object[])this.source);
          downStream.f(downStream3);
        }
        return;
      case 2:
        Internal.ProtobufList next = (Internal.ProtobufList)this.source;
        Iterator obj;
        // If iterator() fails, the error goes to KD.b with the downstream and nothing is
        // subscribed.
        try {
            obj = next.iterator();
        } catch (Throwable e) {
            NW0.m(e);
          KD.b(e, downStream);
          return;
        }

        subscribeIterator(downStream, obj);
        return;
      case 3:
          ForwardingSubscriber subscriber = new ForwardingSubscriber(downStream);
          ((UpstreamSource)this.source).subscribe(subscriber);
          return;
    }

    // Reached only for kinds other than 0 to 3, since each of those cases returns.
    DownstreamObserver observer = new DownstreamObserver(downStream);
    e70 maybeSource = (e70)this.source;
    maybeSource.b(observer);
  }

  /**
   * Calls hasNext once up front: a throwing hasNext goes to KD.b, and an empty iterator goes to
   * KD.a. Otherwise a conditional or plain iterator subscriber is passed to f, as in the array
   * case.
   */
  public static void subscribeIterator(LM v, Iterator it) {
    boolean b;
    try {
      b = it.hasNext();
    } catch (Throwable e) {
      NW0.m(e);
      KD.b(e, v);
      return;
    }

    if (!b) {
      KD.a(v);
    } else {
      if (v instanceof ObjectPredicate) {
        v.f(new FromIteratorConditionalSubscriber((ObjectPredicate) v, it));
      } else {
        v.f(new FromIteratorSubscriber(v, it));
      }
    }
  }

}
