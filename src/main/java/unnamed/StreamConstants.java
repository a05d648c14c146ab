/*
 * Holds one shared LogMessageHandler constant, RESUME_TOKEN_TYPE.
 */
package unnamed;

public abstract class StreamConstants {
    public static final LogMessageHandler RESUME_TOKEN_TYPE = new LogMessageHandler("RESUME_TOKEN", 6);
}
