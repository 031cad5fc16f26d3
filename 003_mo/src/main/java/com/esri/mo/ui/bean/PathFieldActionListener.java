/*
 * Forwards the path field's action events, which JTextField fires on Enter, to
 * FilePathPanel.onAction, which commits the typed path.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PathFieldActionListener
  implements ActionListener
{
  private final FilePathPanel panel;
  
  PathFieldActionListener(FilePathPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.panel.onAction(e);
  }
}
