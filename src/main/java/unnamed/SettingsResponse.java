package unnamed;

/**
 * The answer of a GET made by ImportWorkoutHandler.fetchUrlResponse: the HTTP status code and the
 * body read as text (null when the connection gave no stream).
 */
public final class SettingsResponse {
    public int code;
    public String body;
}
