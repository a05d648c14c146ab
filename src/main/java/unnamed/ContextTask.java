/*
 * Callable that fetches fonts through FontFetcher.fetch with the stored key, context and count,
 * using mode to decide how the argument becomes the list passed in.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** This class is used to represent a Future Task based on Context. */
public final class ContextTask implements Callable {

  public final int mode;
  public final String key;
  public final Context context;
  public final Object argument;
  public final int count;

  public ContextTask(String key, Context context, Object argument, int count, int mode) {
    this.mode = mode;
    this.key = key;
    this.context = context;
    this.argument = argument;
    this.count = count;
  }

  @Override
  public final Object call() {
    int count = this.count;
    Object argument = this.argument;
    Context context = this.context;
    String key = this.key;
    // Mode 0 wraps a single Settings2 in a one-element unmodifiable list; a null argument throws
    // NullPointerException, and errors from fetch reach the caller.
    switch (mode) {
      case 0:
        final Settings2 entry = (Settings2) argument;
        final Object[] builder = new Object[] {entry};
        ArrayList list = new ArrayList(1);
        for (Object element : builder) {
          Objects.requireNonNull(element);
          list.add(element);
        }
        List immutableList = Collections.unmodifiableList(list);
        return FontFetcher.fetch(key, context, immutableList, count);
      default:
        // Any other mode casts the argument to a List and turns any Throwable from fetch into
        // FontResult(-3).
        FontResult result;
        try {
          result = FontFetcher.fetch(key, context, (List) argument, count);
        } catch (Throwable t) {
          result = new FontResult(-3);
        }
        return result;
    }
  }
}
