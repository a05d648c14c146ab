package unnamed;

/**
 * Two shared LogMessageHandler markers, NULL and UNINITIALIZED, built with the same second
 * argument.
 */
public abstract class SentinelValues {
    public static final LogMessageHandler NULL_STATE = new LogMessageHandler("NULL", 6);
    public static final LogMessageHandler UNINITIALIZED_STATE = new LogMessageHandler("UNINITIALIZED", 6);
}
