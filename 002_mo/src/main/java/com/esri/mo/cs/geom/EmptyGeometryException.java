/*
 * Checked IOException whose message is formatMessage0 of the resource key EmptyGeometryException.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class EmptyGeometryException extends IOException
{
    public EmptyGeometryException()
    {
     	super(Resource.formatMessage0("EmptyGeometryException"));
    }    
}
