/*
 * Shows identify results when a pick on the selection toolbar's map finds data. On the first
 * result it creates the toolbar's Identify dialog, parented to the Frame that contains the map. On
 * every result it applies the identifiable fields stored for the picked layer's name, loads the
 * layer and cursor into the dialog, sets its title and shows it. The begin and end of a pick are
 * ignored.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.ui.bean.PickEvent;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.ui.qry.Identify;
import com.esri.mo.ui.tb.SelectionToolBar;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Strings;

import java.awt.Frame;

import javax.swing.SwingUtilities;

class SelectionToolBarPickListener implements PickListener {
  private final SelectionToolBar toolBar;

  // cached java.awt.Frame class, loaded on first use
  static Class frameClass;

  SelectionToolBarPickListener(SelectionToolBar toolBar, ConstructorMarker marker) {
    this(toolBar);
  }

  public void foundData(PickEvent pEvent) {
    if (SelectionToolBar.getIdentify(this.toolBar) == null) {
      if (frameClass == null) {
        frameClass = loadClass("java.awt.Frame");
      }
      // getAncestorOfClass returns null when the map is not inside a Frame, and that null is then
      // passed to the Identify constructor as its owner.
      SelectionToolBar.setIdentify(this.toolBar,
          new Identify((Frame) SwingUtilities.getAncestorOfClass(frameClass, this.toolBar.getMap())));
    }

    // The cast requires the picked layer to be a FeatureLayer; any other layer type fails here
    // with a ClassCastException.
    FeatureLayer fl = (FeatureLayer)pEvent.getLayer();
    if (SelectionToolBar.getIdentifiableFields(this.toolBar) != null) {
      try {
        Strings fs = (Strings)SelectionToolBar.getIdentifiableFields(this.toolBar).get(fl
          .getName());

        SelectionToolBar.getIdentify(this.toolBar).setIdentifiableFields(fs);
      } catch (Exception e) {
        System.err.println("Exception with setIdentifiableFields: " + 
          e.getMessage());
      }
    }

    SelectionToolBar.getIdentify(this.toolBar).setResults(fl, pEvent.getCursor());
    SelectionToolBar.getIdentify(this.toolBar).setTitle(Resource.getBundleText("Actions_Identify_Results"));
    SelectionToolBar.getIdentify(this.toolBar).setVisible(true);
  }

  public void endPick(PickEvent pEvent) {
  }

  public void beginPick(PickEvent pEvent) {
  }

  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so callers need
   * no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private SelectionToolBarPickListener(SelectionToolBar toolBar)
  {
    this.toolBar = toolBar;
  }
}
