/*
 * A ValidationException whose message, at construction and from getMessageString, is the resource
 * text under the key RangeValidationException.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class RangeValidationException extends ValidationException 
{  
   public RangeValidationException() 
   {
      super(Resource.formatMessage0("RangeValidationException"));
   }
   
   public String getMessageString()
   {
	   return Resource.formatMessage0("RangeValidationException");
   }   
}
