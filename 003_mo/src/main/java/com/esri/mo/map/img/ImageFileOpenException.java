/*
 * Image exception whose text comes from Resource, using the key ImageFileOpenException, with or
 * without the caller's string.
 */
package com.esri.mo.map.img;

import com.esri.mo.util.Resource;

public class ImageFileOpenException extends com.esri.mo.map.img.ImageException {

   public ImageFileOpenException( java.lang.String s )
   {
      super( com.esri.mo.util.Resource.formatMessage1( "ImageFileOpenException", s ) );
   }

   public ImageFileOpenException()
   {
      super( com.esri.mo.util.Resource.formatMessage0( "ImageFileOpenException" ) );
   }

}
