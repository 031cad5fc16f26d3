/*
 * Unchecked exception for image errors, with or without a message.
 */
package com.esri.mo.map.img;

public class ImageException extends java.lang.RuntimeException {

   public ImageException( java.lang.String s )
   {
      super( s );
   }

   public ImageException()
   {
      super();
   }
}
