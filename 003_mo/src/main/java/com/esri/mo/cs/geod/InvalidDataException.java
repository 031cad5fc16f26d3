package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * Invalid numerical data exception.
 * This exception will be thrown if the numerical data passed in is invalid.
 */
public class InvalidDataException extends ValidationException
{
    public InvalidDataException()
    {
        // The message text comes from the resource key, so no detail about the bad value is
        // carried.
        super(Resource.formatMessage0("InvalidDataException"));
    }
    /**
     * Gets alternate readable message for user interface.
     * @return The readable message for this exception.
     */
    public String getMessageString()
    {
        return Resource.formatMessage0("InvalidDataException");
    }
}
