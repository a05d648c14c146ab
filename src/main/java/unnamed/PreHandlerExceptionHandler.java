/*
 * Forwards an exception to the thread's uncaught-exception pre-handler, found by reflection on
 * Thread.getUncaughtExceptionPreHandler and called with the current thread. The reflected Method
 * is looked up once and cached in a volatile field.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ContextElement implements ws {
    /**
     * Holding this marks that no lookup has run yet. Afterwards it holds the Method, or null when
     * none is public and static, so a failed lookup is not repeated.
     */
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(SettingsLogger.key);
    }

    public void dispatchUncaught(ys context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // the thread's pre-handler is only looked up on API levels 26 and 27
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return;
        Object cached = _preHandler;
        Method preHandlerGetter = null;
        if (cached != this) {
            preHandlerGetter = (Method) cached;
        } else {
            try {
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                if (Modifier.isPublic(method.getModifiers())) {
                    if (Modifier.isStatic(method.getModifiers())) {
                        preHandlerGetter = method;
                    }
                }
            } catch (Throwable th) {
            }
            _preHandler = preHandlerGetter;
        }
        // Exceptions from invoke go to the caller, while a null or non-handler return value is
        // silently ignored.
        Object preHandler = preHandlerGetter == null ? null : preHandlerGetter.invoke(null, new Object[0]);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
