/*
 * Unchecked exception, so callers of the workout API are not forced to catch it.
 */
package es.zalreto.xproject.trainerday.api.exception;

public class TrainerdayAPIException extends RuntimeException {

    public TrainerdayAPIException(String message) {
        super(message);
    }

    public TrainerdayAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
