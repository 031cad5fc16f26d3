/*
 * Stand-in for the SDE client SDK's exception for a stored value that cannot be read
 * (com.esri.sde.sdk.client.SeInvalidValueException); thrown for a malformed shape value.
 */
package com.esri.sde.sdk.client;

public class SeInvalidValueException extends SeException {

    public SeInvalidValueException(String description) {
        super(SeError.INVALID_VALUE, description);
    }
}
