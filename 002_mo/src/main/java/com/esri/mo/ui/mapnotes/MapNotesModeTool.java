/*
 * Hosts the MapNotes sub tools and passes mouse events on to whichever one is current.
 * ToolHost.setMode calls constructSubTool with a mode number, installs the result as the static
 * currentTool shared by every ToolHost, and lays it out over this component. A null result leaves
 * the previous tool in place. setMapNotesLayer must be called before any mouse event arrives,
 * because every handler except mouseMoved reads the layer.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.BaseRubberCircle;
import com.esri.mo.ui.bean.BaseRubberEnvelope;
import com.esri.mo.ui.bean.BaseRubberPoint;
import com.esri.mo.ui.bean.BaseRubberPolygon;
import com.esri.mo.ui.bean.BaseRubberPolyline;
import com.esri.mo.util.Resource;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * This module switches between the different modes of the MapNotes tool.
 */
class MapNotesModeTool extends ToolHost {

  /**
   * Created the first time mode 11 is chosen and kept afterwards. Events are forwarded to the sub
   * tool only while this dialog exists and is hidden.
   */
  private TextStyleDialog textDialog = null;

  private boolean moveSuppressed = false;

  private MapNotesLayer mapNotesLayer;

  private Frame frame;

  /**
   * Constructor.
   */
  public MapNotesModeTool() {
    // layoutSubTool sets the sub tool's bounds only when tools are switched, so this listener
    // keeps the sub tool filling the host after a resize.
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent event) {
        if (currentTool != null) {
          currentTool.setBounds(0, 0, getWidth(), getHeight());
        }
      }
    });
  }

	/**
	 * Set the MapNotesLayer for this module.
	 * @param mapNotesLayer the MapNotesLayer 
	 */
	public void setMapNotesLayer(MapNotesLayer mapNotesLayer) {
		this.mapNotesLayer = mapNotesLayer;
	}

	/**
	 * Return the MapNotesLayer for this module.
	 * @return the MapNotesLayer
	 */
	public MapNotesLayer getMapNotesLayer() {
		return this.mapNotesLayer;
	}

  /**
   * When currentTool already has the needed class it is reused and only given the layer again. For
   * example, switching from mode 7 to mode 9 keeps the same RubberTool and replaces just its
   * rubber band.
   */
  public SubTool constructSubTool(int mode) {
    SubTool st = null;
    switch (mode) {
      // Deletes the selected elements of the selected layer, which must not be null, records the
      // change in history, and then falls through so that the mode ends with a SelectionTool.
      case 14:
        mapNotesTool.getSelectedLayer().removeSelectedElements();
        mapNotesTool.addToHistory(mapNotesTool.getSelectedLayer());
        // after clearing, continue with the selection tool
      case 4:
      case 5:
        SelectionTool stool;
        if (currentTool instanceof SelectionTool)
          stool = (SelectionTool) currentTool;
        else
          stool = new SelectionTool();
        stool.setMapNotesLayer(getMapNotesLayer());
        st = stool;
        break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        RubberTool rtool;
        if (currentTool instanceof RubberTool) {
          rtool = (RubberTool) currentTool;
        } else {
          rtool = new RubberTool();
        }
        rtool.setMapNotesLayer(getMapNotesLayer());

        switch (mode) {
          case 6:
            rtool.setRubberBand(new BaseRubberPoint());
            st = rtool;
            break;
          case 7:
            rtool.setRubberBand(new BaseRubberPolyline());
            st = rtool;
            break;
          case 8:
            rtool.setRubberBand(new BaseRubberPolygon());
            st = rtool;
            break;
          case 9:
            rtool.setRubberBand(new BaseRubberEnvelope());
            st = rtool;
            break;
          case 10:
            rtool.setRubberBand(new BaseRubberCircle());
            st = rtool;
            break;
        }
        break;
      case 12:
        ImageTool itool;
        if (currentTool instanceof ImageTool) 
          itool = (ImageTool) currentTool;
        else
          itool = new ImageTool();
        itool.setMapNotesLayer(getMapNotesLayer());
        st = itool;
        break;
      case 13:
        PolylineTool pltool;
        if (currentTool instanceof PolylineTool) {
          pltool = (PolylineTool) currentTool;
        } else {
          pltool = new PolylineTool();
        }
        pltool.setMapNotesLayer(getMapNotesLayer());
        st = pltool;
        break;
      case 11:
        // A new TextTool is made every time. The dialog is modal, so setVisible blocks until the
        // user closes it, and the text, colour and font are read only afterwards.
        TextTool ttool = new TextTool();
        textDialog = new TextStyleDialog(ttool, Resource.getBundleText("ModifyMapNotesTool_MapNotes"), (Frame) SwingUtilities.getAncestorOfClass(Frame.class, _map));
        textDialog.setSize(200,100);
        textDialog.setLocationRelativeTo(this);
        textDialog.requestFocus();
        textDialog.setModal(true);
        textDialog.setVisible(true); 
        ttool.setMapNotesLayer(getMapNotesLayer());
        ttool.setText(textDialog.getText());
        ttool.setColor(textDialog.getColor());
        ttool.setFont(textDialog.getFont());
        st = ttool;
        break;
      case 15:
        st =  new PlaceholderTool();
        break;
      // Any other mode returns null, so setMode keeps the current tool and mode.
      default:
        return null;
    }   
    return st;
  }

  public void mouseClicked(MouseEvent e) {
    super.mouseClicked(e);

    // Right clicks are never forwarded to the sub tool. They open the context menu only when the
    // point lies on the layer's drawing.
    if (SwingUtilities.isRightMouseButton(e)) {
      if (mapNotesLayer.containsVisually(_map.getPixelToWorldTransform(), e.getPoint())) {
        ContextMenu ctx = new ContextMenu(mapNotesTool, mapNotesLayer);
        ctx.show(_map, e.getX(), e.getY());
      }
      return;
    }    
    if (!isEventAllowed(e)) {
      return;
    }
    if ((textDialog != null) && !textDialog.isVisible()) {
      currentTool.mouseClicked(e);
    }
  }

  /**
   * The sub tool gets the press before the superclass does; mouseReleased and mouseDragged call
   * the superclass first.
   */
  public void mousePressed(MouseEvent e) {
    if (!isEventAllowed(e)) {
      return;
    }
    if ((textDialog != null) && !textDialog.isVisible()) {
      currentTool.mousePressed(e);
    }
    super.mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (!isEventAllowed(e)) {
      return;
    }
    super.mouseReleased(e);
    if ((textDialog != null) && !textDialog.isVisible()) {
      currentTool.mouseReleased(e);
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (!isEventAllowed(e)) {
      return;
    }
    super.mouseDragged(e);

    if ((textDialog != null) && !textDialog.isVisible()) {
      currentTool.mouseDragged(e);
    }
  }

  public void mouseMoved(MouseEvent e) {
    // Moves are passed only to the superclass and never reach the sub tool.
    if (!moveSuppressed) {
      if (!isEventAllowed(e)) {
        return;
      }
      super.mouseMoved(e);
    }
  }

  /**
   * Returns true only for a button other than the right one while the layer is not minimized; a
   * minimized layer blocks all events.
   */
  private boolean isEventAllowed(MouseEvent e) {
    if (!SwingUtilities.isRightMouseButton(e) && !mapNotesLayer.isMinimized()) {
      return true;
    }    
    return false;
  } 
}
