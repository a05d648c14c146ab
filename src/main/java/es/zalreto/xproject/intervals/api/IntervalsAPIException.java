/*
 * Unchecked exception for Intervals API errors, optionally tagged with a prefix that toString puts
 * before the message.
 */
package es.zalreto.xproject.intervals.api;

public class IntervalsAPIException extends RuntimeException {
	public String prefix;

    public IntervalsAPIException(String prefix, String errMsg) {
        super(errMsg);
        this.prefix = prefix;
    }

    @Override
    public final String toString() {
        // The cause constructor leaves prefix null, so toString then gives just the message.
        if (this.prefix != null) {
            return this.prefix + ": " + getMessage();
        }
        return getMessage();
    }

    public IntervalsAPIException(String errMsg, Throwable cause) {
        super(errMsg, cause);
    }
}
