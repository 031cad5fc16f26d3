/*
 * Commits the typed path when the path field loses focus, by forwarding the event to
 * FilePathPanel.onFocusLost.
 */
package com.esri.mo.ui.bean;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PathFieldFocusListener
  extends FocusAdapter
{
  private final FilePathPanel panel;
  
  PathFieldFocusListener(FilePathPanel panel)
  {
    this.panel = panel;
  }
  
  public void focusLost(FocusEvent e)
  {
    this.panel.onFocusLost(e);
  }
}
