/*
 * Stand-in for the SDE client SDK's error record (com.esri.sde.sdk.client.SeError): an error code
 * and its description, as the stand-in's SeException carries them.
 */
package com.esri.sde.sdk.client;

public class SeError {

    /** The database refused or failed a statement (the description carries its message). */
    public static final int DB_ERROR = -1;
    /** A name, argument or call sequence the stand-in cannot use. */
    public static final int INVALID_ARGUMENT = -2;
    /** A stored value that cannot be read as its column's type (a malformed shape). */
    public static final int INVALID_VALUE = -3;
    /** A request the stand-in does not carry out (another filter method, list type, ...). */
    public static final int NOT_SUPPORTED = -4;

    private final int sdeError;
    private final String errDesc;

    public SeError(int sdeError, String errDesc) {
        this.sdeError = sdeError;
        this.errDesc = errDesc;
    }

    public int getSdeError() {
        return sdeError;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String toString() {
        return errDesc + " (" + sdeError + ")";
    }
}
