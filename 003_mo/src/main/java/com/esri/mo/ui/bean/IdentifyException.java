/*
 * Unchecked exception that holds the Identify it concerns; the MarkerTypeTwo argument of its
 * package constructor is ignored.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.ui.qry.Identify;

final class IdentifyException
  extends RuntimeException
{
  private final Identify identify;
  
  IdentifyException(Identify identify, MarkerTypeTwo marker)
  {
    this(identify);
  }
  
  private IdentifyException(Identify identify)
  {
    this.identify = identify;
  }
}
