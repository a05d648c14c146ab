/*
 * Holds two shared results, one disabled and one enabled, and each instance may carry a runtime
 * exception.
 */
package unnamed;

public final class CheckResult {
    public static CheckResult sDisabled;
    public static CheckResult sEnabled;
    public final RuntimeException mThrowable;

    static {
        // When causes are used, both shared instances stay null, so any code reading them must
        // handle null.
        if (CheckConfig.useCauses) {
            sDisabled = null;
            sEnabled = null;
        } else {
            sDisabled = new CheckResult(false, null);
            sEnabled = new CheckResult(true, null);
        }
    }

    public CheckResult(boolean enabled, RuntimeException runtimeException) {
        this.mThrowable = runtimeException;
    }
}
