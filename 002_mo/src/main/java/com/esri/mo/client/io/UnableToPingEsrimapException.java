package com.esri.mo.client.io;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * An exception which gets thrown if JavaMapObjects classes are unable to ping the Esrimap successfully.
 */
public class UnableToPingEsrimapException extends IOException {

    /**
     * Constructs the exception with its localized message.
     */
    public UnableToPingEsrimapException() {
        // The text comes from the resource key, so it holds no detail about the failed ping.
        super(Resource.formatMessage0("UnableToPingEsrimapException"));
    }
}
