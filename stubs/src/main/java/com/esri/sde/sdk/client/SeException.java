/*
 * Stand-in for the SDE client SDK's checked exception (com.esri.sde.sdk.client.SeException),
 * carrying an SeError.
 */
package com.esri.sde.sdk.client;

import java.sql.SQLException;

public class SeException extends Exception {

    private final SeError error;

    public SeException(int code, String description) {
        super(description);
        error = new SeError(code, description);
    }

    /** A failure reported by the database through JDBC. */
    SeException(SQLException cause) {
        this(SeError.DB_ERROR, cause.getMessage());
        initCause(cause);
    }

    public SeError getSeError() {
        return error;
    }

    public String toString() {
        return "SeException: " + error;
    }
}
