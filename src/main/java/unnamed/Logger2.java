/*
 * Declares a named logger with an enabled check for each level and one method per message level.
 * Some of these methods take an exception or a detail string alongside the message.
 */
package unnamed;

public interface Logger2 {
    String getName();

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isLoggable(int level);

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void logDebug(Object value, String message);

    void logError(String message, Exception exc);

    void logException(String message, Exception exc);

    void logInfo(String message);

    void logMessage(String message, String detail);

    void logNotice(String message);

    void logTrace(String message);

    void logVerbose(String message);

    void logWarning(String message);
}
