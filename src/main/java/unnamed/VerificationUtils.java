/*
 * Holds one shared LogMessageHandler, created when the class loads, for verification code.
 */
package unnamed;

public abstract class VerificationUtils {
    public static final LogMessageHandler LOG = new LogMessageHandler("PhoneskyVerificationUtils");
}
