/*
 * Routes mouse events on the map to a sub-tool built for the current map notes mode. Right-button
 * events and events on a minimized layer are blocked, except for the right-click context menu.
 * constructSubTool maps each mode to a tool, reusing the current one when it is already the needed
 * type and giving it the current layer. Text mode first asks for text, color and font in a modal
 * dialog. Events reach the sub-tool only after that dialog has been created and while it is
 * hidden.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.BaseRubberCircle;
import com.esri.mo.ui.bean.BaseRubberEnvelope;
import com.esri.mo.ui.bean.BaseRubberPoint;
import com.esri.mo.ui.bean.BaseRubberPolygon;
import com.esri.mo.ui.bean.BaseRubberPolyline;
import com.esri.mo.util.Resource;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class MapNotesDispatchTool extends MapNotesDragTool {
	private MapNotesLayer mapNotesLayer;

	private boolean moveDisabled;

	private Frame frame;

	private TextInputDialog textDialog;

	/**
	 * Caches the Frame class, filled on first text-mode use so later calls skip the lookup.
	 */
	static Class frameClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into an error so callers need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private boolean isEventAccepted(MouseEvent ev) {
		// The move, drag, press and release handlers all use this gate. Clicks test the right
		// button first, so the context menu still opens.
		if (SwingUtilities.isRightMouseButton(ev) || mapNotesLayer.isMinimized())
			return false;
		return true;
	}

	public void mouseMoved(MouseEvent ev) {
		if (moveDisabled)
			return;
		if (! isEventAccepted(ev))
			return;
		super.mouseMoved(ev);
	}

	public void mouseDragged(MouseEvent ev) {
		if (! isEventAccepted(ev))
			return;
		super.mouseDragged(ev);
		if (textDialog == null)
			return;
		if (textDialog.isVisible())
			return;
		currentTool.mouseDragged(ev);
	}

	public void mousePressed(MouseEvent ev) {
		if (! isEventAccepted(ev))
			return;
		// Here the sub-tool sees the press before the inherited handler, while drag and release
		// run the inherited handler first.
		if (textDialog != null && ! textDialog.isVisible())
			currentTool.mousePressed(ev);
		super.mousePressed(ev);
	}

	public void mouseReleased(MouseEvent ev) {
		if (! isEventAccepted(ev))
			return;
		super.mouseReleased(ev);
		if (textDialog == null)
			return;
		if (textDialog.isVisible())
			return;
		currentTool.mouseReleased(ev);
	}

	public void mouseClicked(MouseEvent ev) {
		super.mouseClicked(ev);
		if (SwingUtilities.isRightMouseButton(ev)) {
			// The popup opens only when the layer reports the click point as visually inside it. A
			// new menu is built each time, so its toggle label matches the layer's current state.
			if (mapNotesLayer.containsVisually(_map.getPixelToWorldTransform(), ev.getPoint())) {
				ElementPopupMenu popUp = new ElementPopupMenu(mapNotesTool, mapNotesLayer);
				popUp.show(_map, ev.getX(), ev.getY());
			}
			return;
		}
		if (! isEventAccepted(ev))
			return;
		if (textDialog == null)
			return;
		if (textDialog.isVisible())
			return;
		currentTool.mouseClicked(ev);
	}

	public MapNotesSubTool constructSubTool(int mode) {
		switch (mode) {
		case MapNotesTool.MODIFY_MAPNOTES_MODE:
		case MapNotesTool.SELECT_ELEMENT_MODE:
			break;
		case MapNotesTool.ADD_POINT_MODE:
		case MapNotesTool.ADD_LINE_MODE:
		case MapNotesTool.ADD_POLYGON_MODE:
		case MapNotesTool.ADD_RECTANGLE_MODE:
		case MapNotesTool.ADD_CIRCLE_MODE:
			FeatureRubberbandTool frt = null;
			// Switching among these five modes reuses one feature tool and only swaps its rubber
			// band; for example, going from point to line replaces BaseRubberPoint with
			// BaseRubberPolyline.
			if (currentTool instanceof FeatureRubberbandTool)
				frt = (FeatureRubberbandTool) currentTool;
			else
				frt = new FeatureRubberbandTool();
			frt.setMapNotesLayer(getMapNotesLayer());
			switch (mode) {
			case MapNotesTool.ADD_POINT_MODE:
				frt.setRubberBand(new BaseRubberPoint());
				break;
			case MapNotesTool.ADD_LINE_MODE:
				frt.setRubberBand(new BaseRubberPolyline());
				break;
			case MapNotesTool.ADD_POLYGON_MODE:
				frt.setRubberBand(new BaseRubberPolygon());
				break;
			case MapNotesTool.ADD_RECTANGLE_MODE:
				frt.setRubberBand(new BaseRubberEnvelope());
				break;
			case MapNotesTool.ADD_CIRCLE_MODE:
				frt.setRubberBand(new BaseRubberCircle());
				break;
			}
			return frt;
		case MapNotesTool.ADD_TEXT_MODE:
			// Unlike the other tools, a new text tool is made every time.
			AddTextTool textTool = new AddTextTool();
			String text = Resource.getBundleText("ModifyMapNotesTool_MapNotes"); // $NON-NLS-1$
			Class clss;
			if (frameClass != null)
				clss = frameClass;
			else
				clss = frameClass = loadClass("java.awt.Frame"); // $NON-NLS-1$

			// The dialog's owner is the nearest Frame that contains the map.
			textDialog = new TextInputDialog(textTool, text, (Frame) SwingUtilities.getAncestorOfClass(clss, _map));
			textDialog.setSize(200, 100);
			//Center the dialog
			textDialog.setLocationRelativeTo(MapNotesDispatchTool.this);
			textDialog.requestFocus();
			// setVisible blocks until the modal dialog closes, so the text, color and font read
			// below are what the user entered.
			textDialog.setModal(true);
			textDialog.setVisible(true);
			textTool.setMapNotesLayer(getMapNotesLayer());
			textTool.setText(textDialog.getText());
			textTool.setColor(textDialog.getColor());
			textTool.setFont(textDialog.getFont());
			return textTool;
		case MapNotesTool.ADD_IMAGE_MODE:
			AddImageTool imageTool = null;
			if (currentTool instanceof AddImageTool)
				imageTool = (AddImageTool) currentTool;
			else
				imageTool = new AddImageTool();
			imageTool.setMapNotesLayer(getMapNotesLayer());
			return imageTool;
		case MapNotesTool.ADD_FREEHAND_MODE:
			TextLabelTool itl = null;
			if (currentTool instanceof TextLabelTool)
				itl = (TextLabelTool) currentTool;
			else
				itl = new TextLabelTool();
			itl.setMapNotesLayer(getMapNotesLayer());
			return itl;
		case MapNotesTool.DELETE_ELEMENT_MODE:
			// Removes the selected elements of the tool's selected layer and records history, then
			// falls through to return the rubberband tool.
			mapNotesTool.getSelectedLayer().removeSelectedElements();
			mapNotesTool.addToHistory(mapNotesTool.getSelectedLayer());
			break;
		case MapNotesTool.MODIFY_ELEMENT_MODE:
			return new IdleTool();
		default:
			return null;
		}
		// modes 4, 5 and 14 continue with the rubberband tool
		MapNotesRubberbandTool tool = null;
		if (currentTool instanceof MapNotesRubberbandTool)
			tool = (MapNotesRubberbandTool) currentTool;
		else
			tool = new MapNotesRubberbandTool();
		tool.setMapNotesLayer(getMapNotesLayer());
		return tool;
	}

	public MapNotesLayer getMapNotesLayer() {
		return mapNotesLayer;
	}

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}

	public MapNotesDispatchTool() {
		moveDisabled = false;
		textDialog = null;
		addComponentListener(new SubToolResizeListener(this));
	}

}
