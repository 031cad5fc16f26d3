/*
 * A ValidationException whose message, at construction and from getMessageString, is the resource
 * text under the key SecondsOutOfRangeException.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class SecondsOutOfRangeException extends ValidationException 
{
   public String getMessageString()
   {
	   return Resource.formatMessage0("SecondsOutOfRangeException");
   }   
	   
   public SecondsOutOfRangeException()
   {
       super(Resource.formatMessage0("SecondsOutOfRangeException"));
   }
}
