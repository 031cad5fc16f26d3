/*
 * Checked exception whose message comes from the resource key SymbolNotFoundException.
 */
package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

public class SymbolNotFoundException extends Exception
{  
  public SymbolNotFoundException() {super(Resource.formatMessage0("SymbolNotFoundException"));}
  
}
