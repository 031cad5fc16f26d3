/*
 * Checked exception whose text is the resource message GeometryException formatted with the given
 * message.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

public class GeometryException extends Exception
{
    public GeometryException(String message)
    {
        super(Resource.formatMessage1("GeometryException",
            message));
    }    
}
