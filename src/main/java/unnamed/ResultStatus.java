/*
 * Outcome codes, each carrying a fixed int value from 0 to 3 in declaration order.
 */
package unnamed;

public enum ResultStatus {
    UNKNOWN(0), SUCCESS(1), FAILURE(2), BACKOFF(3);
    public final int value;

    ResultStatus(int i) {
        value = i;
    }
}
