/*
 * Unchecked exception for Garmin API failures, with a message and an optional underlying cause.
 */
package es.zalreto.xproject.garmin.api.exception;

public class GarminAPIException extends RuntimeException {

    public GarminAPIException(String message) {
		super(message);
	}

	public GarminAPIException(String message, Throwable cause) {
		super(message, cause);
	}
}
