/*
 * Runs map-note editing on a map and keeps its state. It owns a group of note layers, draws them
 * through an acetate layer added to the map, and routes mouse events to the current sub-tool
 * chosen by mode. It keeps an undo/redo history of cloned layer snapshots, loads layers from a
 * server folder, and sends them back. The serverURL and folder pair is shared by loading, removing
 * and creating layers. init must run before any method that touches mapNotesGroupLayer or
 * acetateLayer, since both stay null until then.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.client.aims.BaseFolderProxy;
import com.esri.mo.client.aims.Folder;
import com.esri.mo.client.aims.FolderItem;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.History;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MapNotesTool extends ToolHost {
	/**
	 * UNDO_MODE and REDO_MODE never become the active mode, because setMode runs undo or redo and
	 * returns instead.
	 */
	public static final int SELECT_MAPNOTES_MODE = 1, MODIFY_MAPNOTES_MODE = 4, SELECT_ELEMENT_MODE = 5, ADD_POINT_MODE = 6, ADD_LINE_MODE = 7, ADD_POLYGON_MODE = 8, ADD_RECTANGLE_MODE = 9, ADD_CIRCLE_MODE = 10, ADD_TEXT_MODE = 11, ADD_IMAGE_MODE = 12, ADD_FREEHAND_MODE = 13, DELETE_ELEMENT_MODE = 14, MODIFY_ELEMENT_MODE = 15, UNDO_MODE = 16, REDO_MODE = 17;

	/**
	 * The class name is read once when the class loads and is applied again by every constructor.
	 */
	private static String systemLookAndFeel = UIManager.getSystemLookAndFeelClassName();

	private Vector actionListeners;

	private MapNotesLayers mapNotesGroupLayer;

	private AcetateLayer acetateLayer;

	/**
	 * loadMapNotes sets this from the folder permissions: permission 0 gives false and any other
	 * value gives true.
	 */
	private boolean mapNotesEditable = false;

	private URL serverURL;

	/**
	 * The default folder name comes from the resource bundle and is paired with serverURL for
	 * every server call.
	 */
	private String folder = Resource.getBundleText("MapNotesTool_MapNote");

	/**
	 * This stays null until the first addToHistory, and undo and redo do nothing while it is null.
	 * clearMapNotes sets it back to null.
	 */
	private History history = null;

	private boolean modified = false;

	/**
	 * submitSession compares this against the selected layer's total image size, and its warning
	 * labels both numbers as Kb.
	 */
	private long imageSubmitLimit = 100;

	/**
	 * default constructor
	 */
	public MapNotesTool() {

		// listening for component resized events
		addComponentListener(new ComponentAdapter() {
			// This keeps the active sub-tool covering the whole host component after every resize.
			public void componentResized(ComponentEvent e) {
				if (ToolHost.currentTool != null) {

					ToolHost.currentTool.setBounds(0, 0, getWidth(), getHeight());
				}
			}
		});

		mapNotesTool = this;

		// A failure to apply the look and feel is only printed, so construction still finishes.
		try {
			UIManager.setLookAndFeel(systemLookAndFeel);
		} catch (UnsupportedLookAndFeelException e) {
			System.err.println("Warning: UnsupportedLookAndFeel: " + systemLookAndFeel); //$NON-NLS-1$
		} catch (Exception e) {
			System.err.println("Error loading " + systemLookAndFeel + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

	}

	public String getToolTipText(MouseEvent evt) {
		// The tooltip comes from the group layer, which is given the pixel-to-world transform so
		// it can test the mouse position in map units.
		return getGroupLayer().getToolTipText(_map.getPixelToWorldTransform(), evt);

	}

	protected void init() {
		System.out.println(Resource.getBundleText("MapNotesTool__MapNotesTool__init")); //$NON-NLS-1$
		mapNotesGroupLayer = new MapNotesLayers();
		acetateLayer = new AcetateLayer(mapNotesGroupLayer);
		_map.add(acetateLayer);
		// Editing starts in layer-selection mode.
		setMode(SELECT_MAPNOTES_MODE);
	}

	/**
	 * This returns false and shows no dialog when no layer is selected.
	 */
	public boolean showDetailsDialog() {
		MapNotesLayer mapNotesLayer = getSelectedLayer();
		boolean condition = false;
		if (mapNotesLayer != null) {
			MapNotesDetailsDialog mndd = new MapNotesDetailsDialog(this, mapNotesLayer);
			mndd.setVisible(true);
			condition = true;
		}
		return condition;
	}

	/**
	 * Undo and redo take effect at once and leave the current sub-tool and mode as they were.
	 */
	public void setMode(int newMode) {

		switch (newMode) {
		case UNDO_MODE:
			undo();
			return;
		case REDO_MODE:
			redo();
			return;
		default:
			super.setMode(newMode);
			return;
		}
	}

	/**
	 * The image is applied only when the active sub-tool is an ImageTool; otherwise the call is
	 * ignored.
	 */
	void applyImage(Image img, File file) {

		if (ToolHost.currentTool instanceof ImageTool) {
			((ImageTool) ToolHost.currentTool).setImage(img, file);
		}
	}

	private void applyLayer(MapNotesLayer layer) {

		if (layer == null) {
			return;
		}
		// The snapshot is cloned so that later edits to the restored layer cannot change the entry
		// stored in history.
		MapNotesLayer mapNotesLayer = (MapNotesLayer) layer.clone();
		// A layer must be selected here, because getSelectedLayer() is dereferenced. The restored
		// copy is marked selected only when its name matches the selected layer's name.
		mapNotesLayer.setSelected((getSelectedLayer().getName().equals(mapNotesLayer.getName())));
		getGroupLayer().addLayer(mapNotesLayer);

		// The active drawing tool is pointed at the new instance so that further edits land in the
		// restored layer and not in the replaced one.
		if (ToolHost.currentTool instanceof RubberTool) {
			RubberTool rt = (RubberTool) ToolHost.currentTool;
			rt.setMapNotesLayer(mapNotesLayer);
		} else if (ToolHost.currentTool instanceof TextTool) {
			TextTool tt = (TextTool) ToolHost.currentTool;
			tt.setMapNotesLayer(mapNotesLayer);
		} else if (ToolHost.currentTool instanceof ImageTool) {
			ImageTool it = (ImageTool) ToolHost.currentTool;
			it.setMapNotesLayer(mapNotesLayer);
		} else if (ToolHost.currentTool instanceof PolylineTool) {
			PolylineTool pt = (PolylineTool) ToolHost.currentTool;
			pt.setMapNotesLayer(mapNotesLayer);
		}
		mapNotesLayer.recalculateExtent();
	}

	void undo() {
		if (history == null) {
			return;
		}
		// A null from the history (nothing earlier) makes applyLayer return early, but the acetate
		// layer is still repainted.
		applyLayer((MapNotesLayer) history.getPrevious());
		refresh();
	}

	void redo() {
		if (history == null) {
			return;
		}
		applyLayer((MapNotesLayer) history.getNext());
		refresh();
	}

	void addToHistory(MapNotesLayer mnl) {
		if (history == null) {
			history = new History();
		}
		// A clone is stored, so later edits to mnl do not change the snapshot. Each recorded step
		// also marks the session as modified.
		MapNotesLayer mapNotesLayer = (MapNotesLayer) mnl.clone();
		history.add(mapNotesLayer);
		setModified(true);
	}

	public void refresh() {
		acetateLayer.repaint();
	}

	protected int getMouseEventMask() {
		// Both the left and the right mouse button reach this tool.
		return InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK;
	}

	void clearLayers() {
		mapNotesGroupLayer.removeAllLayers();
	}

	void clearMapNotes() {
		// Only the acetate layer is removed and the history dropped; the layers in the group
		// remain.
		_map.remove(acetateLayer);
		_map.repaint();
		history = null;
	}

	/**
	 * The new layer is bound to the current server URL and folder, selected, which resets the mode
	 * to selection, and then recorded as the first history step for it.
	 */
	public void addMapNotesLayer(String name) {
		MapNotesLayer mapNotesLayer = new MapNotesLayer(name);
		mapNotesLayer.setVisible(true);
		setModified(true);
		System.out.println(Resource.formatMessage2("MapNotesTool_serverURL____0__folderName____1_", serverURL, folder)); //$NON-NLS-1$
		mapNotesLayer.setFolder(serverURL, folder);
		mapNotesGroupLayer.addLayer(mapNotesLayer);
		selectMapNotesLayer(name);
		addToHistory(mapNotesLayer);
	}

	public void selectMapNotesLayer(String name) {
		mapNotesGroupLayer.selectLayer(name);
		setMode(SELECT_MAPNOTES_MODE);
	}

	MapNotesLayers getGroupLayer() {
		return this.mapNotesGroupLayer;
	}

	public GroupLayer getMapNotesGroupLayer() {
		return getGroupLayer();
	}

	MapNotesLayer getSelectedLayer() {
		return getGroupLayer().getSelectedLayer();
	}

	/**
	 * If the current sub-tool already has the needed type it is reused, so its state survives a
	 * mode change. Any other mode falls through to MODIFY_MAPNOTES_MODE; for example ADD_LINE_MODE
	 * (7) yields a MapNotesModeTool bound to the selected layer.
	 */
	public SubTool constructSubTool(int mode) {
		switch (mode) {
		case SELECT_MAPNOTES_MODE:
			if (ToolHost.currentTool instanceof ClickTool) {
				return (ClickTool) ToolHost.currentTool;
			}
			return new ClickTool();
		case MODIFY_MAPNOTES_MODE:
			MapNotesModeTool mnmt = null;
			if (ToolHost.currentTool instanceof MapNotesModeTool) {
				mnmt = (MapNotesModeTool) ToolHost.currentTool;
			} else {
				mnmt = new MapNotesModeTool();
			}

			mnmt.setMapNotesLayer(getSelectedLayer());
			return mnmt;
		}
		return constructSubTool(MODIFY_MAPNOTES_MODE);
	}

	void setImageSubmitLimit(int i) {
		// Values below 1 are rejected: 0 throws, while 1 allows only an image total of at most 1.
		if (i < 1) {
			throw new IllegalArgumentException();
		}
		imageSubmitLimit = i;
	}

	public long getMapNotesImageSubmitLimit() {
		return imageSubmitLimit;
	}

	/**
	 * This returns false when no layer is selected. If the selected layer's image total exceeds
	 * the limit, it shows a warning and returns true without sending anything; for example a limit
	 * of 100 and a total of 150 sends nothing. Otherwise every layer in the group is submitted,
	 * not only the selected one.
	 */
	public boolean submitSession(boolean bnew) {
		if (mapNotesGroupLayer.getSelectedLayer() == null) {
			return false;
		}
		if (mapNotesGroupLayer.getSelectedLayer().getTotalImageSize() > getMapNotesImageSubmitLimit()) {
			// The JFrame class is loaded on first use and cached in frameClass so the map's
			// enclosing frame can own the warning dialog.
			MessageBox.showMessageDialog((JFrame) SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = loadClass("javax.swing.JFrame")) : frameClass, _map), Resource.formatMessage2("MapNotesTool_MapNotes_total_submit_size_exceeded__n_nMaximum_size___0_Kb_nCurrent_size___2_Kb", new Long(getMapNotesImageSubmitLimit()), new Long(mapNotesGroupLayer.getSelectedLayer().getTotalImageSize())), Resource.getBundleText("MapNotesTool_MapNotes_Submit_Failed"), JOptionPane.WARNING_MESSAGE);
			return true;
		}
		showWaitingCursor();
		try {
			for (int i = 0; i < mapNotesGroupLayer.getSize(); i ++) {
				MapNotesLayer mapNotesLayer = (MapNotesLayer) mapNotesGroupLayer.layerAt(i);

				mapNotesLayer.submit(bnew);

				// A layer is flagged as stored on the server only after its own submit returns. If
				// a later layer fails, the earlier flags stay set and the modified flag stays
				// true.
				mapNotesLayer.isOnServerSide = true;
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
			hideWaitingCursor();
			return false;
		}
		hideWaitingCursor();
		// This runs only when every submit succeeded; a failure returns false above.
		setModified(false);
		return true;
	}

	void reloadMapNotes() {
		loadMapNotes(serverURL, folder);
	}

	public void removeSelectedLayers() {
		MapNotesLayers mnl = getGroupLayer();

		if (mnl.getSelectedLayer() == null) {
			return;
		}

		// Layers that exist only locally skip the server call.
		if (mnl.getSelectedLayer().isOnServerSide) {
			showWaitingCursor();
			try {
				BaseEsrimap xml = new BaseEsrimap(serverURL);
				BaseFolderProxy folderProxy = new BaseFolderProxy(xml, folder);
				Folder f = folderProxy.getFolder();
				f.getFolderItems().removeFolderItem(mnl.getSelectedLayer().getName());
			} catch (Exception e) {
				// A server failure is only logged, and the layer is still removed locally
				// afterwards.
				MessageCentre.get().log(this, e);
			}

			hideWaitingCursor();
		}

		mnl.removeSelectedLayer();
		refresh();
	}

	public void setServerURL(URL url) {
		serverURL = url;
	}

	public URL getServerURL() {
		return serverURL;
	}

	public void setFolder(String s) {
		folder = s;
	}

	void setModified(boolean b) {
		modified = b;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Each folder item becomes a visible layer flagged as server-side. It is bound to the
	 * serverURL and folder fields rather than to the url and folderName arguments. The first item
	 * is recorded in history, expanded and selected, and the rest are minimized. Any exception is
	 * logged, and the cursor is still restored and the map repainted after the catch.
	 */
	void loadMapNotes(URL url, String folderName) {
		System.out.println(Resource.getBundleText("MapNotesTool_loadMapNotes_is_called_")); //$NON-NLS-1$
		showWaitingCursor();
		try {
			BaseEsrimap xml = new BaseEsrimap(url);
			BaseFolderProxy folderProxy = new BaseFolderProxy(xml, folderName);

			FolderItem[] folderItem = null;
			Folder f = folderProxy.getFolder();
			folderItem = f.getFolderItems().getFolderItemArray();
			// Permission 0 means read-only; any other value makes the notes editable.
			if (f.getPermissions() == 0) {
				setMapNotesEditable(false);
				MessageCentre.get().log(this, Resource.getBundleText("MapNotesTool_MapNotes_Folder_is_read_only_"), MessageCentre.INFO); //$NON-NLS-1$
			} else {
				setMapNotesEditable(true);
				MessageCentre.get().log(this, Resource.getBundleText("MapNotesTool_MapNotes_Folder_is_read_write_"), MessageCentre.INFO); //$NON-NLS-1$
			}

			// An empty folder adds no layers and leaves the history unchanged.
			for (int i = 0; i < folderItem.length; i ++) {
				MapNotesLayer mapNotesLayer = new MapNotesLayer(folderItem[i].getName());
				mapNotesLayer.setVisible(true);
				mapNotesLayer.isOnServerSide = true;
				mapNotesLayer.setDetails(folderItem[i].getDescription());
				mapNotesLayer.setFolder(serverURL, folder);
				getGroupLayer().addLayer(mapNotesLayer);

				Enumeration enumeration = folderItem[i].getDataElements();

				while (enumeration.hasMoreElements()) {
					Element element = Util.elementFromFolderItems(_map, enumeration);
					// A null element is skipped. Failures to add an element are printed, and the
					// remaining elements are still read.
					if (element != null) {
						try {
							mapNotesLayer.addElement(element);
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}

				if (i == 0) {
					addToHistory(mapNotesLayer);
				}
				if (i == 0) {
					mapNotesLayer.setMinimized(false);
					getGroupLayer().selectLayer(mapNotesLayer.getName());
				} else {
					mapNotesLayer.setMinimized(true);
				}
				System.out.println(Resource.formatMessage1("MapNotesTool_added_mapnoteslayer__0_", folderItem[i].getName())); //$NON-NLS-1$
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}

		hideWaitingCursor();
		refresh();
	}

	private final void showWaitingCursor() {
		com.esri.mo.ui.cmn.Util.showWaitingCursor(_map, true);
	}

	private final void hideWaitingCursor() {
		com.esri.mo.ui.cmn.Util.showWaitingCursor(_map, false);
	}

	public void mouseClicked(MouseEvent evt) {
		super.mouseClicked(evt);
		// The active sub-tool must be non-null for every mouse handler here, since each one calls
		// it directly.
		ToolHost.currentTool.mouseClicked(evt);
	}

	public void mousePressed(MouseEvent evt) {
		// On press the sub-tool handles the event before the host does; the other handlers run the
		// host first.
		ToolHost.currentTool.mousePressed(evt);
		super.mousePressed(evt);
	}

	public void mouseReleased(MouseEvent evt) {
		super.mouseReleased(evt);
		ToolHost.currentTool.mouseReleased(evt);
	}

	public void mouseDragged(MouseEvent evt) {
		super.mouseDragged(evt);
		ToolHost.currentTool.mouseDragged(evt);
	}

	public void mouseMoved(MouseEvent evt) {
		super.mouseMoved(evt);
		ToolHost.currentTool.mouseMoved(evt);
	}

	void addSelectListener(ActionListener al) {
		if (actionListeners == null) {
			// The listener list is created only when the first listener registers.
			actionListeners = new Vector(3);
		}
		actionListeners.addElement(al);
	}

	void setMapNotesEditable(boolean b) {
		mapNotesEditable = b;
	}

	public boolean isMapNotesEditable() {
		return mapNotesEditable;
	}

	/**
	 * Each registered listener gets the same "select" event with id 0, in registration order.
	 * Nothing happens if no listener has ever registered.
	 */
	void fireSelectEvent() {
		ActionEvent e = new ActionEvent(this, 0, "select"); //$NON-NLS-1$
		if (actionListeners != null) {
			for (int i = 0; i < actionListeners.size(); i ++) {
				((ActionListener) actionListeners.elementAt(i)).actionPerformed(e);
			}
		}
	}

	/**
	 * This stays null until submitSession first needs the JFrame class to find the map's frame.
	 */
	static Class frameClass;

	// Loads a class by name, turning a missing class into an error
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			// The checked ClassNotFoundException becomes an unchecked error, so callers need no
			// try block.
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
