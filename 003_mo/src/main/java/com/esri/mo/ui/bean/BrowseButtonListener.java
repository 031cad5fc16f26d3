/*
 * Sends each browse-button click to FilePathPanel.browse, which opens the file chooser and commits
 * the chosen path.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener
  implements ActionListener
{
  private final FilePathPanel panel;
  
  BrowseButtonListener(FilePathPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.panel.browse(e);
  }
}
