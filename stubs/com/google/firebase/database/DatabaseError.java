// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served here).
package com.google.firebase.database;

public class DatabaseError {
    public static final int DISCONNECTED = -4;
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred: " + e.getMessage(), String.valueOf(e));
    }

    public static DatabaseError fromCode(int code) {
        return new DatabaseError(code, "Error code " + code, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }

    /** The error a server status gives (a null status is no error). */
    public static DatabaseError fromCode(String status, String reason) {
        // Only "datastale" gets its own code, -1; any other status, permission_denied included,
        // becomes UNKNOWN_ERROR, where Firebase gives each known status its own code.
        return new DatabaseError("datastale".equals(status) ? -1 : UNKNOWN_ERROR, status, reason);
    }
}
