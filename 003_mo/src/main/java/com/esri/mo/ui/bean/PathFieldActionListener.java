package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes Enter in the path field to FilePathPanel.onAction.
 */
class PathFieldActionListener
  implements ActionListener
{
  private final FilePathPanel panel;
  
  PathFieldActionListener(FilePathPanel paramFilePathPanel)
  {
    this.panel = paramFilePathPanel;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.panel.onAction(paramActionEvent);
  }
}
