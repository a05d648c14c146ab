package unnamed;

import android.os.FileObserver;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches a path for files moved into it and forwards each event's file name
 * to all registered listeners.
 */
public final class FileEventObserver extends FileObserver {
  public static final Object lock = new Object();
  public static final LinkedHashMap<Object, Object> pathCache = new LinkedHashMap<>();
  public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

  public FileEventObserver(String path) {
    super(path, FileObserver.MOVED_TO);
  }

  @Override
  public void onEvent(int event, String path) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = iterator.next();
      ((Function1) listener).invoke(path);
    }
  }
}
