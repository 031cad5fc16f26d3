/*
 * A checked exception that carries only a message string.
 */
package com.esri.mo.ui.gn;

public class GNBrowserException extends Exception {
  public GNBrowserException(String msg) {
    super(msg);
  }
}
