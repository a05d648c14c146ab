/*
 * A named logger whose calls are all forwarded to a target chosen at call time by resolveDelegate.
 * That target is the delegate once one is assigned; before that it is the single no-op logger when
 * built with useNoOp, or else a QueueLogger created on first use that carries this name and the
 * given queue. Equality and hashing use only the name, so two instances with the same name are
 * interchangeable as map keys whatever their targets. probeLogMethod checks once, by reflection,
 * whether the delegate's class has a public log(LogRecord) method, and caches the answer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class LazyLogger implements Logger2 {
    /**
     * Volatile, so an assignment made on one thread is visible to calls on other threads.
     */
    public volatile Logger2 delegate;
    /**
     * Null until probeLogMethod runs and then fixed at TRUE or FALSE, so the reflective lookup
     * happens only once.
     */
    public Boolean hasLogMethod;
    public Method logMethod;
    /**
     * Created lazily and then reused, so messages logged before a delegate exists all go through
     * one QueueLogger.
     */
    public QueueLogger fallbackLogger;
    public final String name;
    public final LinkedBlockingQueue logQueue;
    public final boolean useNoOp;

    public LazyLogger(String name, LinkedBlockingQueue logQueue, boolean useNoOp) {
        this.name = name;
        this.logQueue = logQueue;
        this.useNoOp = useNoOp;
    }

    @Override
    public final boolean isEnabled() {
        return this.resolveDelegate().isEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return this.resolveDelegate().isDebugEnabled();
    }

    @Override
    public final boolean isTraceEnabled() {
        return this.resolveDelegate().isTraceEnabled();
    }

    @Override
    public final void logDebug(Object arg, String message) {
        this.resolveDelegate().logDebug(arg, message);
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.resolveDelegate().isInfoEnabled();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class type = o.getClass();
            // An exact class comparison, so only another LazyLogger can be equal.
            if (LazyLogger.class == type) {
                LazyLogger other = (LazyLogger) o;
                if (!this.name.equals(other.name)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void logInfo(String message) {
        this.resolveDelegate().logInfo(message);
    }

    @Override
    public final void logWarning(String message) {
        this.resolveDelegate().logWarning(message);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.resolveDelegate().isWarnEnabled();
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final void logMessage(String message, String arg) {
        this.resolveDelegate().logMessage(message, arg);
    }

    @Override
    public final void logVerbose(String message) {
        this.resolveDelegate().logVerbose(message);
    }

    @Override
    public final void logTrace(String message) {
        this.resolveDelegate().logTrace(message);
    }

    @Override
    public final void logNotice(String message) {
        this.resolveDelegate().logNotice(message);
    }

    @Override
    public final boolean isLoggable(int level) {
        return this.resolveDelegate().isLoggable(level);
    }

    @Override
    public final void logError(String message, Exception e) {
        this.resolveDelegate().logError(message, e);
    }

    @Override
    public final void logException(String message, Exception e) {
        this.resolveDelegate().logException(message, e);
    }

    public final Logger2 resolveDelegate() {
        // An assigned delegate takes priority even over useNoOp.
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.useNoOp) {
            return NoOpLogger.INSTANCE;
        }
        if (this.fallbackLogger == null) {
            QueueLogger queueLogger = new QueueLogger();
            queueLogger.owner = this;
            queueLogger.name = this.name;
            queueLogger.queue = this.logQueue;
            this.fallbackLogger = queueLogger;
        }
        return this.fallbackLogger;
    }

    public final boolean probeLogMethod() {
        Boolean hasLogMethod = this.hasLogMethod;
        if (hasLogMethod != null) {
            return hasLogMethod;
        }
        try {
            // Needs a non-null delegate; getMethod finds only public methods, including inherited
            // ones.
            this.logMethod = this.delegate.getClass().getMethod("log", LogRecord.class);
            this.hasLogMethod = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            this.hasLogMethod = Boolean.FALSE;
        }
        return this.hasLogMethod;
    }
}
