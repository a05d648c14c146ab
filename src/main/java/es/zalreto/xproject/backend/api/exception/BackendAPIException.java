/*
 * An unchecked exception that carries a message and, optionally, the cause it wraps.
 */
package es.zalreto.xproject.backend.api.exception;

public class BackendAPIException extends RuntimeException {

    public BackendAPIException(String message) {
        super(message);
    }

    public BackendAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
