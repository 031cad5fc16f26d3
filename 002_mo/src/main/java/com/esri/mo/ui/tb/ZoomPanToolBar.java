package com.esri.mo.ui.tb;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.DisplayListener;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Pan;
import com.esri.mo.ui.bean.PanZoom;
import com.esri.mo.ui.bean.ZoomIn;
import com.esri.mo.ui.bean.ZoomOut;
import com.esri.mo.util.History;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * The ZoomPan tool bar allows the user to
 * perform pan and zoom interactions in the map window.
 * @see com.esri.mo.ui.bean.Map
 * @see BaseToolBar
 */
public class ZoomPanToolBar extends BaseToolBar {

	/**
	 * This key is used in the action table model to refer to the zoom in action
	 */
	public final static String ZOOM_IN = "ZoomIn";

	/**
	 * This key is used in the action table model to refer to the zoom out action
	 */
	public final static String ZOOM_OUT = "ZoomOut";

	/**
	 * This key is used in the action table model to refer to zoom to selected layer action
	 */
	public final static String ZOOM_TO_SELECTED_LAYER = "ZoomToSelectedLayer";

	/**
	 * This key is used in the action table model to refer to zoom to full extent action
	 */
	public final static String ZOOM_TO_FULL_EXTENT = "ZoomToFullExtent";

	/**
	 * This key is used in the action table model to refer to go previous extent action
	 */
	public final static String GO_PREVIOUS_EXTENT = "GoPreviousExtent";

	/**
	 * This key is used in the action table model to refer to go next extent action
	 */
	public final static String GO_NEXT_EXTENT = "GoNextExtent";

	/**
	 * This key is used in the action table model to refer to pan action
	 */
	public final static String PAN = "Pan";

	/**
	 * This key is used in the action table model to refer to pan one direction action
	 */
	public final static String PAN_ONE_DIRECTION = "PanOneDirection";

	/**
	 * This key is used in the action table model to refer to pan north action
	 */
	public final static String PAN_NORTH = "PanNorth";

	/**
	 * This key is used in the action table model to refer to pan south action
	 */
	public final static String PAN_SOUTH = "PanSouth";

	/**
	 * This key is used in the action table model to refer to pan east action
	 */
	public final static String PAN_EAST = "PanEast";

	/**
	 * This key is used in the action table model to refer to pan west action
	 */
	public final static String PAN_WEST = "PanWest";

	/**
	 * Registered on the map in setMap so extent changes made by other tools are recorded in the
	 * history.
	 */
	private ZoomPanDisplayListener displayListener;
	private com.esri.mo.util.History history = null;
	private ZoomPanToolBar.ZoomPanLayerListener layerListener;
	private com.esri.mo.map.draw.SimpleRenderer rubberBandRenderer;
	private PanZoom panZoomTool;
	private Pan panTool;
	private ZoomIn zoomInTool;
	private ZoomOut zoomOutTool;
	/**
	 * Set just before the toolbar changes the extent itself, so the next extent event is skipped
	 * instead of being recorded a second time. Reset by the first extent event that arrives.
	 */
	private boolean ignoreExtentEvent = false;
	/**
	 * Queried once per toolbar. A best size of exactly 64x64 selects the larger cursor images in
	 * createTool.
	 */
	private Dimension bestCursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(32,32);

	/**
	 * The Constructor.
	 * 
	 */
	public ZoomPanToolBar() {
		// The no-argument form always builds the default buttons and popup items.
		this(true);
	}

	/**
	 * Constructs a pan and zoom toolbar with or without
	 * default actions defined.
	 * @param addDefaultActions <code>true</code> to add the default action buttons.
	 */
	public ZoomPanToolBar (boolean addDefaultActions) {
		super();
		if (addDefaultActions) {
			addDefaultActions();
		}
	}

	/* (non-Javadoc)
	 * @see com.esri.mo.ui.tb.BaseToolBar#addDefaultActions()
	 */
	public void addDefaultActions() {

		// Must run before any setButtonAction call, because every index below is looked up in this
		// actions table.
		actions = new ZoomPanToolBarActions(this);

		// define all the buttons, add listeners to the buttons
		setButtonAction(actions.getActionIndex(ZOOM_IN), true); // button
		setButtonAction(actions.getActionIndex(ZOOM_OUT),true);
		setButtonAction(actions.getActionIndex(ZOOM_TO_SELECTED_LAYER),true);
		setButtonAction(actions.getActionIndex(ZOOM_TO_FULL_EXTENT),true);
		setButtonAction(actions.getActionIndex(PAN), true);
		setButtonAction(actions.getActionIndex(PAN_ONE_DIRECTION),true);
		setButtonAction(actions.getActionIndex(GO_PREVIOUS_EXTENT),true);
		setButtonAction(actions.getActionIndex(GO_NEXT_EXTENT),true);
		// define the menu items and add to popup lists
		setPopupAction(actions.getActionIndex(PAN_NORTH),true);
		setPopupAction(actions.getActionIndex(PAN_SOUTH),true);
		setPopupAction(actions.getActionIndex(PAN_EAST),true);
		setPopupAction(actions.getActionIndex(PAN_WEST),true);
		// Only zoom in, zoom out and pan join the button group, since these three install a map
		// tool. The other buttons are one-shot commands.
		setJoinButtonGroup(actions.getActionIndex(ZOOM_IN), true); // button group
		setJoinButtonGroup(actions.getActionIndex(ZOOM_OUT), true);
		setJoinButtonGroup(actions.getActionIndex(PAN), true);

		// turn on/off certain buttons
		actions.getAction(ZOOM_IN).setEnabled(false);
		actions.getAction(ZOOM_OUT).setEnabled(false);
		actions.getAction(ZOOM_TO_SELECTED_LAYER).setEnabled(false);
		actions.getAction(ZOOM_TO_FULL_EXTENT).setEnabled(false);
		actions.getAction(PAN).setEnabled(false);
		actions.getAction(PAN_ONE_DIRECTION).setEnabled(false);
		actions.getAction(GO_PREVIOUS_EXTENT).setEnabled(false);
		actions.getAction(GO_NEXT_EXTENT).setEnabled(false);
		actions.getAction(PAN_NORTH).setEnabled(true);
		actions.getAction(PAN_SOUTH).setEnabled(true);
		actions.getAction(PAN_EAST).setEnabled(true);
		actions.getAction(PAN_WEST).setEnabled(true);

		refresh();
		// Buttons show the enabled state only after this call, so it must follow the setEnabled
		// calls above.
		refreshButtons(); // synchronize buttons and setting of enabled vs disabled
	}

	/**
	 * A new display listener and layer listener are created and added on every call. Listeners
	 * from an earlier map are not removed here.
	 */
	public void setMap(Map map) {
		super.setMap(map);
		if (map != null) {
			displayListener = new ZoomPanDisplayListener();
			map.addDisplayListener(displayListener);
			layerListener = new ZoomPanLayerListener();
			map.addLayerListener(layerListener);
			// With no layers the map actions stay disabled. ZoomPanLayerListener.add turns them on
			// once a layer arrives.
			if (map.getLayerCount()!= 0) {
				actions.setActionEnabled(ZOOM_IN, true);
				actions.setActionEnabled(ZOOM_OUT, true);
				actions.setActionEnabled(PAN, true);
				actions.setActionEnabled(ZOOM_TO_FULL_EXTENT, true);
				actions.setActionEnabled(PAN_ONE_DIRECTION, true);
				refreshButtons();
			}
		}
	}

	public void setSelectedLayer(Layer layer) {
		super.setSelectedLayer(layer);
		if (layer == null) {
			actions.setActionEnabled(ZOOM_TO_SELECTED_LAYER,false);
			// When switchFlag is nonzero, zoom to selected layer stays enabled even with no
			// selected layer. zoomToSelectedLayer then returns at once.
			if (switchFlag != 0) {actions.setActionEnabled(ZOOM_TO_SELECTED_LAYER,true);}
		}
		else {
			actions.setActionEnabled(ZOOM_TO_SELECTED_LAYER,true);
		}
		refreshButtons();
	}

	/**
	 * Steps back through the recorded extents. This does nothing until a first extent has been
	 * recorded.
	 */
	void goPrevious() {
		if (history == null) return;
		Envelope envelope = (Envelope)history.getPrevious();
		if (envelope != null) {
			// Set only when an envelope exists, so a failed step does not swallow the next real
			// extent event.
			ignoreExtentEvent = true;
			map.setExtent(envelope);
		}
		// Runs even when there is no previous envelope, so the back and forward buttons stay in
		// step with the history.
		updateHistoryActions();
	}

	void goNext() {
		if (history == null) return;
		Envelope envelope = (Envelope)history.getNext();
		if (envelope != null) {
			ignoreExtentEvent = true;
			map.setExtent(envelope);
		}
		updateHistoryActions();
	}

	/**
	 * Moves the view by half its width or height and keeps its size. For example, a 100 by 60
	 * extent at xmin 0 panned east gets xmin 50.
	 */
	void pan(String command) {
		int opSwitch = switchFlag;
		Envelope environment = map.getExtent();
		// With no current extent there is nothing to shift, and no history entry is made.
		if (environment == null) return;
		double x = environment.getWidth()/2;
		double y = environment.getHeight()/2;
		Envelope mapFullEnvelope = map.getFullExtent();
		double xmin = environment.getXMin();
		double ymin = environment.getYMin();
		// shift the extent by half its size in the chosen direction
		direction: {
			if (command.equalsIgnoreCase(this.PAN_NORTH)) {
				// North and east never move the minimum past the full extent's maximum. South and
				// west have no such limit.
				ymin = Math.min(environment.getYMin() + y, mapFullEnvelope.getYMax());
				// When switchFlag is 0, the first matching direction ends the block. When it is
				// nonzero, the later checks still run, but each compares the same command.
				if (opSwitch==0) break direction;
			}
			if (command.equalsIgnoreCase(this.PAN_SOUTH)) {
				ymin = environment.getYMin() - y;
				if (opSwitch==0) break direction;
			}
			if (command.equalsIgnoreCase(this.PAN_EAST)) {
				xmin = Math.min(environment.getXMin() + x, mapFullEnvelope.getXMax());
				if (opSwitch==0) break direction;
			}
			if (command.equalsIgnoreCase(this.PAN_WEST)) {
				xmin = environment.getXMin() - x;
			}
		}
		setExtentAndRecord(new Envelope(xmin,ymin,environment.getWidth(),environment.getHeight()));
	}

	/**
	 * Creates the matching tool on first use and makes it the map's tool. Any other command clears
	 * the selected tool.
	 */
	void selectTool(String command) {
		int opSwitch = switchFlag;
		if (command.equalsIgnoreCase(ZOOM_IN)) {
			if (zoomInTool == null) {
				createTool(command);
			}
			map.setSelectedTool(zoomInTool);
			// Returning here keeps the final setSelectedTool(null) from undoing the choice. With a
			// nonzero switchFlag execution falls through, and the map ends with no tool selected.
			if (opSwitch == 0) return;
		}
		if (command.equalsIgnoreCase(ZOOM_OUT)) {
			if (zoomOutTool == null)
				createTool(command);
			map.setSelectedTool(zoomOutTool);
			if (opSwitch == 0) return;
		}

		if (command.equalsIgnoreCase(PAN)) {
			if (panZoomTool == null)
				createTool(command);
			map.setSelectedTool(panZoomTool);
			if (opSwitch == 0) return;
		}

		// unset tool keep nothing set as the Tool
		map.setSelectedTool(null);
	}

	/**
	 * A new popup is built on each click and placed just below the button that raised the event.
	 */
	void showPanMenu(ActionEvent event) {
		JPopupMenu menu = new JPopupMenu();

		menu.add(actions.getAction(PAN_NORTH));
		menu.add(actions.getAction(PAN_SOUTH));
		menu.add(actions.getAction(PAN_EAST));
		menu.add(actions.getAction(PAN_WEST));
		actions.getAction(PAN_NORTH).setEnabled(true);
		actions.getAction(PAN_SOUTH).setEnabled(true);
		actions.getAction(PAN_EAST).setEnabled(true);
		actions.getAction(PAN_WEST).setEnabled(true);

		Component c = (Component)event.getSource();
		// The event source must be a Component, or the cast fails.
		menu.show(c,0,c.getHeight());
	}

	void zoomToFullExtent() {
		MessageCentre.get().log(this,"",MessageCentre.INFO);
		Envelope env = map.getFullExtent();
		if (env != null) {
			// Grows the envelope by a factor of 1.05, which leaves a margin around the data. A
			// null full extent is passed on unchanged.
			env.grow(1.05);
		}
		setExtentAndRecord(env);
	}

	void zoomToSelectedLayer() {
		if (selectedLayer == null) return;
		Envelope testEnvelope = null;
		// Only DatasetLayer has an extent to zoom to. Other layer types, or a null extent, leave
		// the view unchanged and record no history.
		if (selectedLayer instanceof DatasetLayer) {
			testEnvelope = ((DatasetLayer)selectedLayer).getDataset().getExtent();
		}
		if (testEnvelope != null) {
			testEnvelope.grow(1.05);
			setExtentAndRecord(testEnvelope);
		}
	}

	/**
	 * Every extent change the toolbar makes goes through here, so it is recorded once. The ignore
	 * flag stops the extent event from the map adding a duplicate.
	 */
	private void setExtentAndRecord(Envelope environment) {
		ignoreExtentEvent = true;
		map.setExtent(environment);
		if (history == null) {
			history = new History();
		}
		// The history is created lazily, on the first recorded extent.
		history.add(environment);
		updateHistoryActions();
	}

	/**
	 * Callers must make sure history is not null. Both callers do so before calling.
	 */
	private void updateHistoryActions() {
		javax.swing.Action action = actions.getAction(this.GO_PREVIOUS_EXTENT);
		if (action != null) {
			action.setEnabled(history.hasPrevious());
		}
		action = actions.getAction(this.GO_NEXT_EXTENT);
		if (action != null) {
			action.setEnabled(history.hasNext());
		}
		this.refreshButtons();
	}

	private void createTool(String command) {
		int opSwitch = switchFlag;
		if (command.equalsIgnoreCase(this.ZOOM_IN)) {
			Object reference = null;
			Cursor cursor = null;
			Image image;
			// The 64 pixel cursor images are used only when the best cursor size is exactly 64x64.
			// Any other size uses the standard images.
			if (bestCursorSize.equals(new Dimension(64,64))) {
				image = Resource.getIcon("tb/zi_cur64.gif");
			}
			else {
				image = Resource.getIcon("tb/zi_cur.gif");
			}
			// The hot spot (6,5) is the point in the cursor image that picks the zoom location.
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image,new Point(6,5),"ZoomIn");
			zoomInTool = new ZoomIn();
			zoomInTool.setCursor(cursor);
			// One rubber-band renderer is shared by the zoom in and zoom out tools. It is built on
			// first need.
			if (rubberBandRenderer == null)
				createRubberBandRenderer();
			zoomInTool.getRubberBand().setRenderer(rubberBandRenderer);
			// The tool is added to the map once here. Later selections reuse it through
			// selectTool.
			map.add(zoomInTool);
			// A nonzero switchFlag lets the later command checks run. They cannot match again,
			// because each command string is different.
			if (opSwitch == 0) return;
		}
		if (command.equalsIgnoreCase(this.ZOOM_OUT)) {
			Object reference = null;
			Cursor cursor = null;
			Image image;
			if (bestCursorSize.equals(new Dimension(64,64))) {
				image = Resource.getIcon("tb/zo_cur64.gif");
			}
			else {
				image = Resource.getIcon("tb/zo_cur.gif");
			}
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image,new Point(6,5),"ZoomOut");
			zoomOutTool = new ZoomOut();
			zoomOutTool.setCursor(cursor);

			if (rubberBandRenderer == null)
				createRubberBandRenderer();
			zoomOutTool.getRubberBand().setRenderer(rubberBandRenderer);
			map.add(zoomOutTool);
			if (opSwitch == 0) return;
		}

		if (command.equalsIgnoreCase(this.PAN)) {
			Object reference = null;
			Cursor cursor = null;
			Image image;
			if (bestCursorSize.equals(new Dimension(64,64))) {
				image = Resource.getIcon("tb/pan_cur64.gif");
			}
			else image = Resource.getIcon("tb/pan_cur.gif");
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image,new Point(6,2),"Pan");
			panZoomTool= new PanZoom();
			panZoomTool.setCursor(cursor);
			// The pan tool draws no rubber band, so no renderer is attached.
			map.add(panZoomTool);
		}
	}

	private void createRubberBandRenderer() {
		com.esri.mo.map.draw.SimpleLineSymbol symbol = new com.esri.mo.map.draw.SimpleLineSymbol();
		symbol.setLineColor(Color.red);
		symbol.setStroke(AoLineStyle.getStroke(0,1.0f));
		// A red line of width 1 is used for drag rectangles.
		rubberBandRenderer = new BaseSimpleRenderer();
		rubberBandRenderer.setSymbol(symbol);
	}

	private class ZoomPanDisplayListener implements DisplayListener {
		public void start(DisplayEvent displayEvent) {}
		public void cancel(DisplayEvent displayEvent) {}
		public void finish(DisplayEvent displayEvent) {}
		/**
		 * Every extent change is recorded unless the toolbar made it itself, in which case
		 * setExtentAndRecord has already recorded it.
		 */
		public void extent(DisplayEvent displayEvent) {
			if (ignoreExtentEvent) {
				ignoreExtentEvent = false;
				return;
			}
			if (history == null) {
				history = new History();
			}
			history.add(displayEvent.getExtent());
			updateHistoryActions();
		}
	}

	private class ZoomPanLayerListener implements LayerListener {
		public void add(LayerEvent layerEvent) {
			actions.setActionEnabled(ZOOM_TO_FULL_EXTENT, true);
			actions.setActionEnabled(ZOOM_IN, true);
			actions.setActionEnabled(ZOOM_OUT, true);
			actions.setActionEnabled(PAN, true);
			actions.setActionEnabled(PAN_ONE_DIRECTION, true);
			refreshButtons();
		}
		public void remove(LayerEvent layerEvent) {
			if (map.getLayerCount() == 0) {
				// Only when the last layer goes is everything disabled, including the popup pan
				// directions. Removing a layer while others remain changes nothing.
				actions.setAllEnabled(false);
				refreshButtons();
			}
		}
		public void move(LayerEvent layerEvent) {}
	}

} /* class ZoomPanToolBar */
