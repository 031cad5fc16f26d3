package com.esri.mo.ui.bean;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.AddedFeaturesElement;
import com.esri.mo.axl.map.DeletedFeaturesElement;
import com.esri.mo.axl.map.FeatureElement;
import com.esri.mo.axl.map.MarkupElement;
import com.esri.mo.axl.map.MarkupLayerElement;
import com.esri.mo.axl.map.ModifiedFeaturesElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.axl.map.WorkspacesElement;
import com.esri.mo.client.aims.BaseFolderProxy;
import com.esri.mo.client.aims.FolderItem;
import com.esri.mo.client.aims.FolderItemData;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.HitResult;
import com.esri.mo.cs.geom.HitTest;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.SegmentHitResult;
import com.esri.mo.cs.geom.SegmentHitTest;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.omc.RemoteFeatureClass;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.util.History;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.StringWriter;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** A <CODE>Tool</CODE> for marking up a feature layer: adding, deleting and modifying its features
 * on an edit layer that an {@link com.esri.mo.ui.bean.AcetateLayer AcetateLayer} draws.
 * Before using the tool, set its layer with {@link com.esri.mo.ui.bean.MarkupTool#setMarkupLayer setMarkupLayer},
 * optionally the folder for markup reports with {@link com.esri.mo.ui.bean.MarkupTool#setFolderName setFolderName},
 * and then call {@link com.esri.mo.ui.bean.MarkupTool#init init}.
 * The edits can be written as an AXL markup report and submitted to a folder on a map server.
 */
public class MarkupTool extends DragTool {

	//Constant values
	/**
	 * The mode value for adding features to a markup layer.
	 */
	public static final int ADD_FEATURES_MODE = 2;
	/**
	 * The mode value for deleting features.
	 */
	public static final int DELETE_FEATURES_MODE = 3;
	/**
	 * The mode value for editing features.
	 */
	public static final int MODIFY_FEATURES_MODE = 4;
	/**
	 * The mode value for rectangular selection of features.
	 */
	public static final int SELECT_FEATURES_RECTANGLE_MODE = 10;
	/**
	 * The mode value for circular selection of features.
	 */
	public static final int SELECT_FEATURES_CIRCLE_MODE = 11;
	/**
	 * The mode value for lineal selection of features.
	 */
	public static final int SELECT_FEATURES_LINE_MODE = 12;
	/**
	 * The mode value for polygonal selection of features.
	 */
	public static final int SELECT_FEATURES_POLYGON_MODE = 13;

	/**
	 * Each feature sketched by SketchTool takes the next value as its id, starting at 1000000.
	 */
	private int nextDataId = 1000000;
	private MarkupEditLayer editLayer;
	AcetateLayer acetateLayer;
	DragTool activeTool;
	private int mode;

	// markup layer
	FeatureLayer markupLayer;

	// markup renderers for point, polyline and polygon features
	private Renderer pointRenderer = createRenderer(0);
	/**
	 * Renderers are grouped by feature type: 0 point, 1 polyline, 2 polygon. A polygon gets fill,
	 * line and marker renderers, a polyline gets line and marker, and a point gets only the
	 * marker.
	 */
	private Renderer lineRenderer = createRenderer(1);
	private Renderer polygonRenderer = createRenderer(2);

	// list of deleted features
	private Vector deletedFeatures;

	// folder for storing markup reports
	private String folderName = Resource.getBundleText("CMap_EditNotes");

	// session state
	private boolean modified = false;

	// Undo/redo history of edit layer states.
	private History history = null;

	// workspace name for the report
	private String workspaceName = "ws";

	/** Creates a new markup tool with no markup layer and a default folder name to use for
	 * storing markup reports.
	 * @see com.esri.mo.ui.bean.MarkupTool#setMarkupLayer
	 * @see com.esri.mo.ui.bean.MarkupTool#setFolderName
	 * @see com.esri.mo.ui.bean.MarkupTool#init
	 */
	public MarkupTool() {
		addComponentListener(new MarkupToolResizeListener(this));
	}

	/** Initializes the tool. This method creates the edit layer that holds the markup features,
	 * adds an <CODE>AcetateLayer</CODE> drawing it to the map, starts a new undo/redo history
	 * and sets the mode to {@link com.esri.mo.ui.bean.MarkupTool#SELECT_FEATURES_RECTANGLE_MODE SELECT_FEATURES_RECTANGLE_MODE}.
	 * @see com.esri.mo.util.History
	 * @see com.esri.mo.ui.bean.MarkupTool#setMode
	 */
	public void init() {
		// create the edit layer named after the markup layer
		editLayer = new MarkupEditLayer(this);
		// init requires setMarkupLayer and the map to be set first, because both are dereferenced
		// here.
		editLayer.setName(markupLayer.getName());
		editLayer.setVisible(true);

		// no undo/redo history yet
		history = null;

		// add the acetate layer that draws the edit layer to the map
		acetateLayer = new AcetateLayer(editLayer);
		// setMode below puts the active tool on the map, and the following pushHistory records the
		// first undo state.
		_map.add(acetateLayer);

		// initialize mode to rectangle selection
		setMode(SELECT_FEATURES_RECTANGLE_MODE);

		// create initial undo state
		pushHistory(markupLayer.getDefinition());
	}

	/** Clears the selection in the edit layer.
	 */
	public void clearSelection() {
		// Exceptions from clearing the selection are ignored so the rest of the method still runs.
		try {
			// Clear selection in edit layer
			editLayer.setSelectionSet(null);
		} catch (Exception e) {
		}

		// The vertex editor drops its elements.
		if (activeTool instanceof VertexEditTool) {
			((VertexEditTool) activeTool).setElements(null);
		}

		// Return deleted, unselected features to the markup layer
		if (activeTool instanceof SelectTool) {
			// The selection was just cleared, so normally every element in state 3 goes back to
			// the markup layer.
			removeDeletedElements();
			_map.redraw();
		}

		acetateLayer.repaint();
		// Each clear is an undo step.
		pushHistory(markupLayer.getDefinition());
	}

	/**
	 * Returns to the previous state of the edit layer in the undo/redo history.
	 * @see com.esri.mo.util.History
	 */
	public void undo() {
		// History exists only after init or the first pushHistory.
		if (history == null) {
			return;
		}
		// A null previous state leaves the edit layer as it is. The markup layer still takes that
		// layer's definition set.
		restoreLayer((MarkupEditLayer) history.getPrevious());
		// A stored definition of null leaves the markup layer with no definition.
		markupLayer.setDefinition(editLayer.getCurrentDefinitionSet());
		_map.redraw();
		acetateLayer.repaint();
	}

	/** Goes forward to the next state of the edit layer in the undo/redo history, if there is one.
	 * @see com.esri.mo.util.History
	 */
	public void redo() {
		if (history == null) {
			return;
		}
		MarkupEditLayer layer = (MarkupEditLayer) history.getNext();
		if (layer != null) {
			restoreLayer(layer);
			markupLayer.setDefinition(editLayer.getCurrentDefinitionSet());
			_map.redraw();
			acetateLayer.repaint();
		}
	}

	void pushHistory(SelectionSet def) {
		if (history == null) {
			history = new History();
		}
		// The state is saved as a separate MarkupEditLayer object. If def is null, the snapshot
		// keeps the edit layer's own definition set.
		MarkupEditLayer markup = (MarkupEditLayer) editLayer.clone();
		if (def != null) {
			markup.setCurrentDefinitionSet(def);
		}
		history.add(markup);
	}

	/** Sets the layer containing the feature data to mark up.
	 * @see com.esri.mo.ui.bean.MarkupTool#getMarkupLayer
	 */
	public void setMarkupLayer(FeatureLayer markupLayer) {
		// The field is assigned before the active tool is updated, because SketchTool reads this
		// field, not its argument.
		this.markupLayer = markupLayer;

		// If in ADD mode, set the active tool's layer
		// that determines feature type when the sketch is completed.
		switch (mode) {
		case ADD_FEATURES_MODE:
			((SketchTool) activeTool).setMarkupLayer(markupLayer);
			break;
		case SELECT_FEATURES_RECTANGLE_MODE:
		case SELECT_FEATURES_CIRCLE_MODE:
		case SELECT_FEATURES_LINE_MODE:
		case SELECT_FEATURES_POLYGON_MODE:
			((SelectTool) activeTool).setLayer(markupLayer);
			break;
		default:
			// the tools of other modes need no layer update
			break;
		}
	}

	/** Sets the name of the folder into which the markup tool stores markup reports.
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/** Identifies whether the markup has been modified since it was last submitted.
	 */
	public boolean isModified() {
		return modified;
	}

	/** Sets a flag that indicates whether the markup has been modified.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Returns the layer whose feature data is marked up.
	 */
	public FeatureLayer getMarkupLayer() {
		return markupLayer;
	}

	/** Returns the graphics layer holding the markup features that a user
	 * has selected, added and edited.
	 */
	public GraphicsLayer getGraphicsLayer() {
		return editLayer;
	}

	/** Sets the mode of operation for the markup tool.
	 * <DL COMPACT>
	 * <DT>SELECT_FEATURES_RECTANGLE_MODE, SELECT_FEATURES_CIRCLE_MODE, SELECT_FEATURES_LINE_MODE, SELECT_FEATURES_POLYGON_MODE
	 * <DD>Selects features of the markup layer with a rectangle, circle, line or polygon rubber band.
	 * <DT>ADD_FEATURES_MODE
	 * <DD>Sketches new features of the markup layer's feature type.
	 * <DT>DELETE_FEATURES_MODE
	 * <DD>Deletes the selected features.
	 * <DT>MODIFY_FEATURES_MODE
	 * <DD>Moves the selected features and edits their vertices.
	 * </DL>
	 * The values 16 and 17 perform an undo and a redo.
	 * @see com.esri.mo.ui.bean.MarkupTool#getMode()
	 */
	public void setMode(int newMode) {
		// After 16 or 17 the mode keeps that value, while the active tool stays as it was.
		mode = newMode;
		// 16 and 17 request an undo and a redo
		if (mode == 16) {
			undo();
			return;
		}
		if (mode == 17) {
			redo();
			return;
		}
		// A tool of the same kind is reused rather than replaced.
		if (mode == MarkupTool.ADD_FEATURES_MODE) {
			SketchTool tool;
			if (activeTool instanceof SketchTool) {
				tool = (SketchTool) activeTool;
			} else {
				tool = new SketchTool(this);
			}

			// set the markup layer to distinguish between feature types
			tool.setMarkupLayer(markupLayer);

			activeTool = tool;
		} else if (mode == MarkupTool.SELECT_FEATURES_CIRCLE_MODE
				|| mode == MarkupTool.SELECT_FEATURES_RECTANGLE_MODE
				|| mode == MarkupTool.SELECT_FEATURES_LINE_MODE
				|| mode == MarkupTool.SELECT_FEATURES_POLYGON_MODE) {
			SelectTool tool;
			if (activeTool instanceof SelectTool) {
				tool = (SelectTool) activeTool;
			} else {
				tool = new SelectTool(this);
			}

			switch (mode) {
			case SELECT_FEATURES_RECTANGLE_MODE:
				tool.setRubberBand(new BaseRubberEnvelope());
				break;
			case SELECT_FEATURES_CIRCLE_MODE:
				tool.setRubberBand(new BaseRubberCircle());
				break;
			case SELECT_FEATURES_LINE_MODE:
				tool.setRubberBand(new BaseRubberPolyline());
				break;
			case SELECT_FEATURES_POLYGON_MODE:
				tool.setRubberBand(new BaseRubberPolygon());
				break;
			}

			// set the markup layer to select features from
			tool.setLayer(markupLayer);

			activeTool = tool;
		} else if (mode == MarkupTool.DELETE_FEATURES_MODE) {
			// Order matters here. recordDeleted looks the elements up in the edit layer, so it has
			// to run before removeSelectedElements. subtractSelection keeps the markup layer from
			// drawing the deleted features again. Elements in state 1 are newly sketched and are
			// not recorded as deleted.
			if (editLayer.getSelectionSet() != null) {
				recordDeleted(editLayer.getSelectionSet());
				subtractSelection(editLayer.getSelectionSet());
				editLayer.removeSelectedElements();
				acetateLayer.repaint();
				pushHistory(markupLayer.getDefinition());
				setModified(true);
			}
		} else if (mode == MarkupTool.MODIFY_FEATURES_MODE) {
			VertexEditTool tool;
			if (activeTool instanceof VertexEditTool) {
				tool = (VertexEditTool) activeTool;
			} else {
				tool = new VertexEditTool(this);
			}

			// initialize it with the selection set for the editor
			tool.setElements(editLayer.getSelectionSet());

			activeTool = tool;
		}
		// In delete mode the active tool is unchanged and is simply shown again.
		showActiveTool();
	}

	/**
	 * Returns the current mode of the tool.
	 * @see com.esri.mo.ui.bean.MarkupTool#setMode
	 */
	public int getMode() {
		return mode;
	}

	/** Clears the markup layer's definition and removes the acetate layer from the map.
	 */
	public void stop() {
		markupLayer.setDefinition(null);
		_map.remove(acetateLayer);
		_map.redraw();
	}

	/**
	 * Returns the markup report as an XML document. The report describes, in AXL elements,
	 * the features that users have added, deleted, or modified.
	 */
	public String getMarkupReport() {
		return buildMarkupReport();
	}

	/** Checks whether the markup folder on the server at the given URL has permission value 1.
	 * Errors are logged and give <CODE>false</CODE>.
	 *
	 * @throws IllegalArgumentException If the URL is null.
	 */
	public boolean ping(URL url) {
		if (url == null) {
			throw new IllegalArgumentException();
		}
		boolean perm = false;
		try {
			BaseEsrimap esrimap = new BaseEsrimap(url);
			BaseFolderProxy folderProxy = new BaseFolderProxy(esrimap, folderName);
			if (folderProxy.getFolder().getPermissions() == 1) {
				perm = true;
			}

		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		return perm;
	}

	/** Submits the markup report to the markup folder on the server at the given URL.
	 * A folder item named after the markup layer and the current date is created with the
	 * given description, and the report is added to it as data. If <CODE>confirm</CODE> is true,
	 * a confirmation message is logged.
	 *
	 * @throws IllegalArgumentException If the URL is null.
	 */
	public void submitSession(URL url, String description, boolean confirm) {
		if (url == null) {
			throw new IllegalArgumentException();
		}
		// A trailing slash is ensured so the servlet path is appended after exactly one slash.
		String TARGET_URL = url.toString();
		if (!TARGET_URL.endsWith("/")) {
			TARGET_URL += "/";
		}
		System.out.println(Resource.getBundleText("UrlString") + " = " + TARGET_URL);

		try {

			URL servletUrl = new URL(TARGET_URL + "servlet/com.esri.esrimap.Esrimap");
			BaseEsrimap esrimap = new BaseEsrimap(servletUrl);
			BaseFolderProxy folderProxy = new BaseFolderProxy(esrimap, folderName);

			Date date = new Date();
			String dateForName = date.toString();
			// Names are the layer name, "~" and Date.toString(). Two submissions within the same
			// second get the same name.
			FolderItem markupItem = new FolderItem(esrimap, folderName, markupLayer.getName() + "~" + dateForName);
			markupItem.setDescription(description);
			folderProxy.getFolder().getFolderItems().addFolderItem(markupItem);
			addReportData(markupItem, esrimap, folderName);
			// The modified flag is cleared only when no exception was thrown above.
			setModified(false);
			// Only this field is cleared. The edit layer keeps its own list, so the next delete,
			// undo or redo copies every earlier deletion back here.
			deletedFeatures = null;
			if (confirm) {
				// protocol and host of the target URL
				StringTokenizer st = new StringTokenizer(TARGET_URL.toString(), "/");
				String prefix = st.nextToken();
				String suffix = st.nextToken();
				String hostSiteServer = prefix + "//" + suffix;
				MessageCentre.get().log(this, Resource.getBundleText("EditNotesSubmitted") + " " + hostSiteServer, MessageCentre.INFO);
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
			System.out.println(Resource.getBundleText("FolderNameIs") + " " + folderName);
		}
	}

	private void addReportData(FolderItem fi, BaseEsrimap esrimap, String folderName) {
		FolderItemData data = new FolderItemData(esrimap, folderName, fi.getName());
		data.setDataType("MarkupReport");
		// The report is built again here. The recorded deletions are cleared only after a
		// successful submission, so a report taken earlier with getMarkupReport leaves them intact.
		data.setData(buildMarkupReport().getBytes());
		fi.addData(data);
	}

	private WorkspacesElement createWorkspacesElement(XmlDocument document) {
		WorkspacesElement workspaces = (WorkspacesElement) document.createElement("WORKSPACES");
		WorkspaceElement workspace = Util.getWorkspaceElement(document, markupLayer.getLayerSource());
		System.out.println("workspace element = " + workspace);
		workspaces.addWorkspace(workspace);
		// This sets workspaceName as a side effect. createMarkupLayerElement reads it, so the
		// workspaces must be built first.
		workspaceName = workspace.getName();
		return workspaces;
	}

	// Build AXL document string.
	private String buildMarkupReport() {
		StringWriter writer = new StringWriter();
		try {
			XmlDocument document = new XmlDocument();
			SimpleElementFactory factory = new SimpleElementFactory();
			factory.addMapping(AXLDictionary.createMarkupDictionary(), null);
			document.setElementFactory(factory);
			MarkupElement axlMarkup = (MarkupElement) document.createElement("MARKUP");

			WorkspacesElement workspaces = createWorkspacesElement(document);
			axlMarkup.setWorkspaces(workspaces);

			MarkupLayerElement markupLayer = createMarkupLayerElement(document);
			axlMarkup.addMarkupLayer(markupLayer);

			document.appendChild(axlMarkup);
			document.write(writer, "UTF-8");
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
		// After a logged exception, whatever was written so far is returned, possibly an empty
		// string.
		return writer.toString();
	}

	private MarkupLayerElement createMarkupLayerElement(XmlDocument document) {
		MarkupLayerElement markupLayer = (MarkupLayerElement) document.createElement("MARKUPLAYER");

		// Deleted Features.
		String deletedFeatureIds = null;
		FeatureElement deletedFeature = null;
		DeletedFeaturesElement deletedFeatures = (DeletedFeaturesElement) document.createElement("DELETEDFEATURES");
		if (this.deletedFeatures != null) {
			for (int i = 0; i < this.deletedFeatures.size(); i++) {
				Feature feature = (Feature) this.deletedFeatures.elementAt(i);
				// Ids are joined with commas. For example, ids 7 and 12 give "7,12".
				if (deletedFeatureIds == null) {
					deletedFeatureIds = String.valueOf(feature.getDataID().getID());
				} else {
					deletedFeatureIds += ("," + String.valueOf(feature.getDataID().getID()));
				}
				try {
					deletedFeature = (FeatureElement) ((BaseFeature) feature).toAXL(document);
				} catch (Exception e) {
					MessageCentre.get().log(this, e);
				}
				deletedFeatures.addFeature(deletedFeature);
			}
			// DELETEDFEATURES is attached only when at least one feature was deleted.
			if (deletedFeatureIds != null) {
				deletedFeatures.setFeatureids(deletedFeatureIds);
				markupLayer.setDeletedFeatures(deletedFeatures);
			}
		}

		// Get all Features in the Markup session.
		BaseQueryFilter filter = new BaseQueryFilter();
		Selectable selectable = editLayer.getSelectableDataset();
		SelectionSet allDefn = selectable.select(filter);
		System.out.println(Resource.getBundleText("AllEltSize") + " = " + allDefn.size());
		if (allDefn != null && allDefn.size() > 0) {

			AddedFeaturesElement addedFeatures = null;
			ModifiedFeaturesElement modifiedFeatures = null;

			new BaseSelectionSet(this.markupLayer.getFeatureClass());
			Iterator iter = allDefn.iterator();
			while (iter.hasNext()) {
				Comparable dataID = (Comparable) iter.next();
				Identifiable identifiable = selectable.getData(dataID);
				if (identifiable instanceof MarkupFeatureElement) {
					MarkupFeatureElement fe = (MarkupFeatureElement) identifiable;
					Feature feature = fe.getFeature();
					try {
						deletedFeature = (FeatureElement) ((BaseFeature) feature).toAXL(document);
					} catch (Exception e) {
						MessageCentre.get().log(this, e);
					}

					// Added Features.
					if (fe.getState() == MarkupFeatureElement.USER_ADDED) {
						if (addedFeatures == null) {
							addedFeatures = (AddedFeaturesElement) document.createElement("ADDEDFEATURES");
						}
						addedFeatures.addFeature(deletedFeature);
						continue;
					}

					// Modified Features.
					if (fe.getState() == MarkupFeatureElement.MODIFIED) {
						if (modifiedFeatures == null) {
							modifiedFeatures = (ModifiedFeaturesElement) document.createElement("MODIFIEDFEATURES");
						}
						modifiedFeatures.addFeature(deletedFeature);
					}
				}
			}
			if (addedFeatures != null) {
				markupLayer.setAddedFeatures(addedFeatures);
			}
			if (modifiedFeatures != null) {
				markupLayer.setModifiedFeatures(modifiedFeatures);
			}
		}

		markupLayer.setLayerName(this.markupLayer.getName());
		markupLayer.setWorkspace(workspaceName);
		return markupLayer;
	}

	/** Does nothing.
	 */
	public void cancel() {
	}

	//DragTool
	/** Returns the mask of mouse events that the tool listens for.
	 */
	protected int getMouseEventMask() {
		return InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK;
	}

	/** When the mouse button is pressed on the map view, this method calls <CODE>mousePressed</CODE> for both the
	 * parent and the current active <CODE>DragTool</CODE>.
	 */
	public void mousePressed(MouseEvent e) {
		// The active tool gets the press before the parent. activeTool is null until setMode has
		// run.
		activeTool.mousePressed(e);
		super.mousePressed(e);
	}

	/** When the mouse button is released on the map view, this method calls <CODE>mouseReleased</CODE> for both the
	 * parent and the current active <CODE>DragTool</CODE>.
	 */
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		activeTool.mouseReleased(e);
	}

	/** When the mouse is being dragged, this method calls <CODE>mouseDragged</CODE> for both the
	 * parent and the current active <CODE>DragTool</CODE>.
	 */
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		activeTool.mouseDragged(e);
	}

	/** As the mouse is being moved with no mouse button down, this method calls <CODE>mouseMoved</CODE> for both the
	 * parent and the current active <CODE>DragTool</CODE>.
	 */
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		activeTool.mouseMoved(e);
	}

	/** When a mouse button is clicked on the map view, this method
	 * calls <CODE>mouseClicked</CODE> for both the parent and the
	 * current active <CODE>DragTool</CODE>.
	 */
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		activeTool.mouseClicked(e);
	}

	/**
	 * An empty or null set changes nothing. With no definition, one holding every feature is built
	 * first, so the result is every feature except those in ss.
	 */
	private void subtractSelection(SelectionSet ss) {
		if (ss == null || ss.size() == 0) {
			return;
		}
		SelectionSet definition = markupLayer.getDefinition();
		if (definition == null) {
			BaseQueryFilter queryFilter = new BaseQueryFilter();
			queryFilter.setSubFields(markupLayer.getFeatureClass().getFields());
			definition = markupLayer.getSelectableDataset().select(queryFilter);
		}
		definition.subtract(ss);
		markupLayer.setDefinition(definition);
	}

	private void addSelection(SelectionSet s) {
		if (s == null || s.size() == 0) {
			return;
		}
		SelectionSet definition = markupLayer.getDefinition();
		// The markup layer must already have a definition. It is only called from
		// removeDeletedElements, after features were subtracted from one.
		definition.add(s);
		markupLayer.setDefinition(definition);
	}

	private void recordDeleted(SelectionSet s) {
		editLayer.addDeleted(s);
		deletedFeatures = editLayer.getDeleted();
	}

	// Static forwarders through which a sketch tool outside this class adds its features.
	static int nextFeatureId(MarkupTool tool) {
		return tool.nextDataId++;
	}

	static Renderer symbolForFeatureType(MarkupTool tool, int featureType) {
		return tool.rendererFor(featureType);
	}

	// feature types: 0 point, 1 polyline, 2 polygon
	private Renderer rendererFor(int featureType) {
		switch (featureType) {
		case 0:
			return pointRenderer;
		case 1:
			return lineRenderer;
		case 2:
			return polygonRenderer;
		default:
			return null;
		}
	}

	private Renderer createRenderer(int feature) {
		GroupRenderer groupRenderer = new BaseGroupRenderer();

		// Renderers are added fill first, then line, then marker.
		if (feature == 2) {
			SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
			SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
			fillSymbol.setSymbolColor(Color.yellow);
			simpleRenderer.setSymbol(fillSymbol);
			groupRenderer.addRenderer(simpleRenderer);
		}
		if (feature != 0) {
			SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
			SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
			lineSymbol.setLineColor(Color.green);
			simpleRenderer.setSymbol(lineSymbol);
			groupRenderer.addRenderer(simpleRenderer);
		}

		SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
		SimpleMarkerSymbol simpleMarkerSymbol = new SimpleMarkerSymbol();
		simpleMarkerSymbol.setSymbolColor(Color.green);
		simpleMarkerSymbol.setType(SimpleMarkerSymbol.SQUARE_MARKER);
		simpleMarkerSymbol.setWidth(10.0);
		simpleRenderer.setSymbol(simpleMarkerSymbol);
		groupRenderer.addRenderer(simpleRenderer);

		return groupRenderer;
	}

	private void showActiveTool() {
		// The tool holds only the active tool as its child, sized to the tool's own bounds.
		removeAll();
		add(activeTool);
		activeTool.setMap(_map);
		activeTool.setBounds(0, 0, getWidth(), getHeight());
	}

	// Removes deleted, unselected elements from the edit layer and adds their features back to the markup layer.
	private SelectionSet removeDeletedElements() {
		SelectionSet prior = editLayer.getSelectionSet();

		BaseQueryFilter queryFilter = new BaseQueryFilter();
		Selectable selectable = editLayer.getSelectableDataset();
		SelectionSet defn = selectable.select(queryFilter);
		if (defn == null || defn.size() == 0) {
			return null;
		}

		DataSelectionSet removed = new DataSelectionSet(markupLayer.getFeatureClass());
		Iterator iter = defn.iterator();
		while (iter.hasNext()) {
			Identifiable ident = selectable.getData((Comparable) iter.next());
			if (ident instanceof MarkupFeatureElement) {
				MarkupFeatureElement mfe = (MarkupFeatureElement) ident;
				// Only clean elements that are outside the prior selection go back.
				if (mfe.getState() == MarkupFeatureElement.CLEAN
						&& (prior == null || prior.in(mfe.getDataID()) == false)) {
					editLayer.removeElement(mfe);
					removed.add(mfe.getFeature());
				}
			}
		}
		if (removed.size() > 0) {
			addSelection(removed);
		}
		return removed;
	}

	private void restoreLayer(MarkupEditLayer reclaim) {
		if (reclaim == null) {
			return;
		}
		// The history entry is cloned again, so edits on the live layer leave the stored state
		// unchanged and it can be restored more than once.
		MarkupEditLayer markup = (MarkupEditLayer) reclaim.clone();
		acetateLayer.setLayer(markup);
		editLayer = markup;
		deletedFeatures = editLayer.getDeleted();
	}

	static class VertexEditTool extends DragTool {

		final MarkupTool owner;

		private VertexEditTool(MarkupTool mt) {
			super();
			owner = mt;
			dragging = false;
			selectedIndex = -1;
			onVertex = false;
			hitResult = new HitResult();
			segmentHit = new SegmentHitResult();
		}

		public void setElements(SelectionSet ss) {
			if (ss == null) {
				this.elements = null;
				return;
			}

			// The array has one slot per selected id. Data that is not a MarkupFeatureElement, or
			// a null cursor, leaves null slots.
			elements = new MarkupFeatureElement[ss.size()];
			Cursor cursor = ss.getTarget().getSelectedData(ss);
			int mix = 0;
			if (cursor == null) {
				return;
			}
			while (cursor.hasMore()) {
				Data data = cursor.next();
				if (data instanceof MarkupFeatureElement) {
					MarkupFeatureElement mfe = (MarkupFeatureElement) data;
					elements[mix++] = mfe;
				}
			}
			cursor.dispose();
		}

		public void cancel() {
		}

		public void mousePressed(MouseEvent me) {
			super.mousePressed(me);
			if (elements == null) {
				return;
			}
			onVertex = false;
			selectedIndex = -1;

			Transform transform = _map.getPixelToWorldTransform();
			Point test = new Point(me.getX(), me.getY());
			Point pt = transform.transform(test, null);

			// A 5-pixel tolerance is converted to a world distance. A vertex hit takes precedence
			// over an envelope hit.
			if (hitElement(pt, transform.distance(5.0))) {
				onVertex = true;
				dragStart = _map.transformPixelToWorld(me.getX(), me.getY());
				pressPoint = dragStart;
			} else if (hitEnvelope(pt)) {
				dragStart = _map.transformPixelToWorld(me.getX(), me.getY());
				pressPoint = dragStart;
			}
		}

		public void mouseClicked(MouseEvent me) {
			super.mouseClicked(me);
			if (elements == null || elements.length == 0) {
				return;
			}
			// Only the first element's geometry is checked. Multipoints get no vertex insertion
			// and no vertex menu.
			if (elements[0].getGeometry() instanceof MultiPoint) {
				return;
			}

			Transform transform = _map.getPixelToWorldTransform();
			Point test = new Point(me.getX(), me.getY());
			Point pt = transform.transform(test, null);

			if (SwingUtilities.isRightMouseButton(me)) {
				if (hitElement(pt, transform.distance(5.0))) {
					showVertexMenu(me.getX(), me.getY());
				}
			} else {
				// insert a vertex into the hit segment
				if (hitSegment(pt, transform.distance(5.0))) {

					PointCollection stringPts = null;
					FeatureGeometry shape = elements[selectedIndex].getGeometry();
					if (shape instanceof Polygon) {
						stringPts = ((Polygon) shape).getRing(segmentHit.start.partIndex).getPoints();
					} else {
						stringPts = ((Polyline) shape).getPath(segmentHit.start.partIndex).getPoints();
					}
					// The new point goes after the segment's start point. For example, on the
					// segment from point 3 to point 4 it becomes point 4.
					stringPts.insertPoint(segmentHit.start.pointIndex + 1, pt);
					elements[selectedIndex].setState(MarkupFeatureElement.MODIFIED);
					owner.acetateLayer.repaint();
					owner.setModified(true);
				}
			}
		}

		public void mouseDragged(MouseEvent me) {
			super.mouseDragged(me);
			if (elements == null) {
				return;
			}
			// selectedIndex is -1 when the press hit no element.
			if (selectedIndex == -1) {
				return;
			}

			Polygon polygon = null;
			Polyline polyline = null;
			FeatureGeometry shape = elements[selectedIndex].getGeometry();
			Point dragEnd = _map.transformPixelToWorld(me.getX(), me.getY());

			// The deltas run from the previous drag event, not from the press, because dragStart
			// is reset on each event. For example, a press at x=10 followed by drags at x=12 and
			// x=15 moves the geometry by 2 and then by 3.
			double dx = dragEnd.getX() - dragStart.getX();
			double dy = dragEnd.getY() - dragStart.getY();

			// Change to current position for next time.
			dragStart = dragEnd;
			if (shape instanceof Polygon) {
				polygon = (Polygon) shape;
				Point vertex;
				if (onVertex) {
					vertex = polygon.getPoint(hitResult.partIndex, hitResult.pointIndex);
					vertex.translate(dx, dy);
					PointCollection stringPts = polygon.getRing(hitResult.partIndex).getPoints();
					// the first and last points of a ring move together
					if (hitResult.pointIndex == 0 || hitResult.pointIndex == stringPts.size() - 1) {
						stringPts.updatePoint(0, vertex);
						stringPts.updatePoint(stringPts.size() - 1, vertex);
					} else {
						stringPts.updatePoint(hitResult.pointIndex, vertex);
					}
				} else {
					// The press fell inside an element's envelope but not on a vertex, so every
					// selected element moves, not just the one hit.
					translateElements(dx, dy);
				}
			} else if (shape instanceof Polyline) {
				polyline = (Polyline) shape;
				Point vertex;
				if (onVertex) {
					vertex = polyline.getPoint(hitResult.partIndex, hitResult.pointIndex);
					vertex.translate(dx, dy);
					PointCollection stringPts = polyline.getPath(hitResult.partIndex).getPoints();
					stringPts.updatePoint(hitResult.pointIndex, vertex);
				} else {
					translateElements(dx, dy);
				}
			} else if (shape instanceof MultiPoint) {
				translateElements(dx, dy);
			}
			owner.acetateLayer.repaint();
			owner.setModified(true);
		}

		private void translateElements(double dx, double dy) {
			if (elements == null) {
				return;
			}
			for (int ix = 0; ix < elements.length; ++ix) {
				elements[ix].getGeometry().translate(dx, dy);
				elements[ix].setState(MarkupFeatureElement.MODIFIED);
			}
		}

		public void mouseReleased(MouseEvent me) {
			super.mouseReleased(me);
			// The drag is replayed so the last movement before the release is applied. A vertex
			// drag never sets state 2 in mouseDragged, so the check below is what marks such an
			// element modified. It does so only when the release point differs from the press
			// point.
			mouseDragged(me);
			dragging = false;
			if (elements == null) {
				return;
			}
			if (selectedIndex == -1) {
				return;
			}

			Point dragEnd = _map.transformPixelToWorld(me.getX(), me.getY());
			if (!dragEnd.equals(pressPoint)) {
				elements[selectedIndex].setState(MarkupFeatureElement.MODIFIED);
			}

			// Every release after a hit adds an undo step, even when nothing moved.
			owner.pushHistory(owner.markupLayer.getDefinition());
		}

		private void showVertexMenu(int x, int y) {
			JPopupMenu popup = new JPopupMenu();

			JMenuItem item = new JMenuItem(Resource.getBundleText("DeleteVertex"));
			item.addActionListener(new DeleteVertexListener(this));
			popup.add(item);

			popup.show(_map, x, y);
		}

		private boolean hitElement(Point pt, double delta) {
			for (int ix = 0; ix < elements.length; ++ix) {
				// The first element hit wins. hitResult then holds the part and point indexes used
				// by dragging and vertex deletion.
				if (((HitTest) elements[ix].getGeometry()).hitTest(pt, delta, hitResult)) {
					selectedIndex = ix;
					return true;
				}
			}
			return false;
		}

		private boolean hitSegment(Point pt, double delta) {
			for (int ix = 0; ix < elements.length; ++ix) {
				if (((SegmentHitTest) elements[ix].getGeometry()).segmentHitTest(pt, delta, segmentHit)) {
					selectedIndex = ix;
					return true;
				}
			}
			return false;
		}

		private boolean hitEnvelope(Point pt) {

			double delta = _map.getPixelToWorldTransform().distance(2.0);
			// The pick area is a square about two pixels wide, centred on the point.
			Envelope pickEnvelope = new Envelope(pt.x - delta / 2, pt.y - delta / 2, delta, delta);

			for (int ix = 0; ix < elements.length; ++ix) {
				if (!elements[ix].getGeometry().clem_disjointEnvelope(pickEnvelope)) {
					selectedIndex = ix;
					return true;
				}
			}
			return false;
		}

		private boolean dragging;
		private Point dragStart;
		private Point pressPoint;
		int selectedIndex; // selected feature index
		private boolean onVertex;
		HitResult hitResult;
		private SegmentHitResult segmentHit;
		MarkupFeatureElement[] elements; // elements of selected features

	}

	static private class SketchTool extends RubberBandTool {

		private final MarkupTool owner;

		private SketchTool(MarkupTool mt) {
			super();
			owner = mt;
		}

		// Sets the rubber band for the markup layer's feature type.
		public void setMarkupLayer(FeatureLayer layer) {
			// The layer argument is not read; the owner's field is. MarkupTool.setMarkupLayer
			// assigns that field before calling here, so both are the same layer. Feature types
			// other than 0, 1 and 2 leave the rubber band as it was.
			int type = owner.markupLayer.getFeatureClass().getFeatureType();
			switch (type) {
			case 0:
				super.setRubberBand(new BaseRubberPoint());
				break;
			case 1: {
				RubberBand rb = new BaseRubberPolyline();
				SimpleRenderer renderer = new BaseSimpleRenderer();
				SimpleLineSymbol symbol = new SimpleLineSymbol();
				symbol.setStroke(new AoLineStroke(2, 2.0F));
				symbol.setLineColor(Color.blue);
				renderer.setSymbol(symbol);
				rb.setRenderer(renderer);
				super.setRubberBand(rb);
				break;
			}
			case 2: {
				RubberBand rb = new BaseRubberPolygon();
				SimpleRenderer renderer = new BaseSimpleRenderer();
				SimplePolygonSymbol symbol = new SimplePolygonSymbol();
				symbol.setPaint(new AoPatternPaint(9, Color.blue));
				renderer.setSymbol(symbol);
				rb.setRenderer(renderer);
				super.setRubberBand(rb);
				break;
			}
			}

			FeatureClass fc = owner.markupLayer.getFeatureClass();
			shapeField = fc.getShapeField();
			fields = fc.getFields();
			fieldCount = fields.getNumFields();
			shapeIndex = fields.findField(shapeField.getName());
		}

		/**
		 * This is empty on purpose. Only setMarkupLayer changes the rubber band, through
		 * super.setRubberBand.
		 */
		public void setRubberBand(RubberBand rb) {
			// The rubber band follows the markup layer's feature type.
		}

		protected void rubberbandCompleted() {
			FeatureGeometry geometry = getGeometry();
			if (geometry == null) {
				return;
			}

			// Transform to feature and add to edit layer
			BaseFeature feature = new BaseFeature();
			// Every field value is null except the shape.
			Object[] values = new Object[fieldCount];

			feature.setFields(fields);
			values[shapeIndex] = geometry;
			feature.setValues(values);
			// Sketched features get ids counting up from nextDataId, one per completed sketch of
			// this MarkupTool.
			feature.setDataID(new BaseDataID(this.toString(), owner.nextDataId++));

			MarkupFeatureElement ele = new MarkupFeatureElement(feature, owner.markupLayer.getRenderer(),
					owner.rendererFor(owner.markupLayer.getFeatureClass().getFeatureType()));
			// The report lists an added element under ADDEDFEATURES, and addDeleted skips it.
			ele.setState(MarkupFeatureElement.USER_ADDED);
			owner.editLayer.addElement(ele);
			owner.pushHistory(owner.markupLayer.getDefinition());
			owner.acetateLayer.repaint();
			owner.setModified(true);
		}

		private Field shapeField;
		private int shapeIndex;
		private Fields fields;
		private int fieldCount;
	}

	static private class SelectTool extends Select {

		private final MarkupTool owner;

		SelectTool(MarkupTool mt) {
			super();
			owner = mt;
			setAutoSelection(false);
		}

		protected void rubberbandCompleted() {
			FeatureGeometry filterGeometry = getGeometry();
			if (filterGeometry == null) {
				return;
			}

			SelectionSet selected;
			SelectionSet focus = null;

			// turn off generalization of remote features while selecting
			boolean checkGeneralization = owner.markupLayer.getFeatureClass() instanceof RemoteFeatureClass;
			RemoteFeatureClass rfc = null;
			boolean marked = false;
			if (checkGeneralization) {
				rfc = (RemoteFeatureClass) owner.markupLayer.getFeatureClass();
				marked = rfc.isGeneralizing();
				rfc.setGeneralizing(false);
			}

			_map.setWaiting(true);
			try {
				BaseSpatialFilter sf = new BaseSpatialFilter();
				sf.setSpatialRelation(1);
				sf.setGeometry(filterGeometry);
				selected = owner.editLayer.getSelectableDataset().select(sf);
				// The selection is replaced by the edit layer elements the shape hits. Matching
				// markup layer features are then appended to it.
				owner.editLayer.setSelectionSet(selected);
				focus = owner.markupLayer.getDefinition();
				// The markup layer has no definition yet.
				if (focus == null) {
					BaseQueryFilter qf = new BaseQueryFilter();
					qf.setSubFields(owner.markupLayer.getFeatureClass().getFields());
					qf.setUseCache(false);
					focus = owner.markupLayer.getSelectableDataset().select(qf);
					owner.markupLayer.setDefinition(focus);
				}

				// Select the matching features of the markup layer
				sf.setSubFields(owner.markupLayer.getFeatureClass().getFields());
				sf.setUseCache(false);

				// Selecting within the current definition skips features already moved into the
				// edit layer, because those were subtracted from it. This stops them being copied
				// twice.
				SelectionSet partialSel = focus.select(sf);
				if (partialSel != null && partialSel.size() > 0) {
					SelectionSet nowSelected = copyElements(partialSel, owner.markupLayer.getRenderer(),
							owner.rendererFor(owner.markupLayer.getFeatureClass().getFeatureType()));
					if (owner.editLayer.getSelectionSet() == null) {
						owner.editLayer.setSelectionSet(nowSelected);
					} else {
						SelectionSet allSelected = owner.editLayer.getSelectionSet();
						allSelected.add(nowSelected);
						owner.editLayer.setSelectionSet(allSelected);
					}
					// The copied features leave the markup layer's definition, so only the edit
					// layer draws them.
					owner.subtractSelection(partialSel);
				}
			} catch (Exception ex) {
				MessageCentre.get().log(this, ex);
			}
			_map.setWaiting(false);

			if (checkGeneralization) {
				rfc.setGeneralizing(marked);
			}
			_map.redraw();
			owner.acetateLayer.repaint();
			// Each completed rubber band adds an undo step, even when it selects nothing.
			owner.pushHistory(owner.markupLayer.getDefinition());
		}

		// Copies the selected features into the edit layer and returns their selection there.
		private SelectionSet copyElements(SelectionSet ss, Renderer renderer, Renderer featureRenderer) {
			if (ss == null || ss.getTarget() instanceof FeatureClass == false) {
				return null;
			}

			SelectionSet copies = new BaseSelectionSet(owner.editLayer.getSelectableDataset());

			Iterator iter = ss.iterator();
			while (iter.hasNext()) {
				DataID id = (DataID) iter.next();
				// The element wraps a clone of the feature, not the markup layer's own feature
				// object.
				Feature feature = (Feature) ((Feature) ss.getData(id)).clone();
				MarkupFeatureElement mfe = new MarkupFeatureElement(feature, renderer, featureRenderer);
				owner.editLayer.addElement(mfe);
				copies.add(mfe.getDataID());
			}
			return copies;
		}
	}

	static private class MarkupEditLayer extends BaseGraphicsLayer {

		public MarkupEditLayer(MarkupTool mt) {
			super();
			owner = mt;
			this.currentDefinition = null;
			this.deletedFeatures = null;
		}

		/**
		 * The copy gets its own copy of the deleted list but shares the definition set object.
		 */
		public Object clone() {
			MarkupEditLayer copy = new MarkupEditLayer(owner);
			copyContents(copy);
			copy.setCurrentDefinitionSet(getCurrentDefinitionSet());
			copy.setDeleted(getDeleted());
			return copy;
		}

		/** Returns a copy of the vector of deleted features. */
		public Vector getDeleted() {
			// A copy is returned so callers cannot change this layer's list.
			if (deletedFeatures == null) {
				return null;
			}
			return (Vector) deletedFeatures.clone();
		}

		/** Sets the vector of deleted features. */
		public void setDeleted(Vector df) {
			deletedFeatures = df;
		}

		// Records the features of the given elements, except newly added ones, as deleted.
		public void addDeleted(SelectionSet s) {

			Selectable selectable = getSelectableDataset();
			if (deletedFeatures == null) {
				deletedFeatures = new Vector();
			}
			Iterator iter = s.iterator();
			while (iter.hasNext()) {
				Identifiable ident = selectable.getData((Comparable) iter.next());
				if (ident instanceof MarkupFeatureElement) {
					MarkupFeatureElement mfe = (MarkupFeatureElement) ident;
					// Newly added elements were never in the markup layer, so they are not
					// recorded as deleted.
					if (mfe.getState() != MarkupFeatureElement.USER_ADDED) {
						deletedFeatures.addElement(mfe.getFeature());
					}
				}
			}
		}

		// Definition set of the markup layer kept with this state.
		public SelectionSet getCurrentDefinitionSet() {
			return currentDefinition;
		}

		// Definition set of the markup layer kept with this state.
		public void setCurrentDefinitionSet(SelectionSet def) {
			currentDefinition = def;
		}

		private Vector deletedFeatures;
		private SelectionSet currentDefinition;
		private final MarkupTool owner;

	}

}
