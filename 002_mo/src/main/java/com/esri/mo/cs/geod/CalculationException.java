package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * The CalculationException class is used to report errors that
 * can occur during a geodetic calculation.
 */
public class CalculationException extends Exception
{
    /**
     * The CalculationException constructor.
     */
    public  CalculationException()
    {
        
    }
    
    /**
     * This method returns a description of the exception.
     * @return a detailed string describing the exception that occurred.
     */
    public String getMessageString()
    {
        // The message text is looked up by key from the resource bundle, so wording changes belong
        // in the resource files.
        return Resource.formatMessage0("CalculationException");
    }
}
