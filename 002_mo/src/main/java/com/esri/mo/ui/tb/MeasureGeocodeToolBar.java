/*
 * Puts address lookup, map tips, measure and layer properties on one toolbar, adds a popup of
 * measure-unit items, and keeps their enabled state in step with the map and the selected layer.
 * The constructor registers the actions and their flags through addDefaultActions. After that,
 * setMap and the LayerChangeListener it installs enable measuring and map tips as layers come and
 * go, and setSelectedLayer drives geocoding and properties. Opening the measure popup builds the
 * menu once, turns on the measure actions and makes a MeasureTool the map's active tool.
 */
package com.esri.mo.ui.tb;

import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.DisplayListener;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.ui.dlg.MapTipsUI;
import com.esri.mo.ui.qry.GeocodingUI;
import com.esri.mo.ui.ren.LayerProperties;
import com.esri.mo.ui.tool.MeasureTool;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * MeasureGeocodeToolBar is a combination of utility tools including Geocode, MapTips, Measure, and LayerProperty.
 *
 */
public class MeasureGeocodeToolBar extends BaseToolBar
{
	// Action keys
	public static final String LOCATE_ADDRESS = "LocateAddress";
	public static final String MAP_TIPS = "MapTips";
	public static final String MEASURE = "Measure";
	public static final String MEASURE_BY_FEET = "MeasureByFeet";
	public static final String MEASURE_BY_MILES = "MeasureByMiles";
	public static final String MEASURE_BY_METERS = "MeasureByMeters";
	public static final String MEASURE_BY_KILOMETERS = "MeasureByKilometers";
	public static final String CLEAR_MEASURE_TOTALS = "ClearMeasureTotals";
	public static final String LAYER_PROPERTY = "LayerProperty";

	/**
	 * Dialogs and the popup are created lazily. popupInvoker is the component the popup was first
	 * opened from, and it stays the anchor for every later showing.
	 */
	private MapTipsUI mapTipsDialog;
	private JPopupMenu popupMenu;
	private Component popupInvoker;
	private GeocodingUI geocodingDialog;
	private Toc toc;
	private MeasureTool measureTool;
	private Cursor measureCursor;
	/**
	 * Listeners registered on the map by activateMeasureTool and setMap; each field holds only the
	 * most recent one.
	 */
	private DisplayListener displayListener;
	private LayerChangeListener layerListener;

	public MeasureGeocodeToolBar() 
	{
		super();
		// Runs after the superclass constructor, so the actions and buttons exist before any map
		// is assigned. Map-dependent actions stay disabled until setMap or a layer event enables
		// them.
		addDefaultActions();
	}
	
	/**
	 * @see BaseToolBar#addDefaultActions()
	 */
	public void addDefaultActions() 
	{
		// Replaces the Actions object; every flag below is keyed by the action's index in this
		// object.
		actions = new MeasureGeocodeActions(this);

		//buttons
		setButtonAction(actions.getActionIndex(LOCATE_ADDRESS),true);
		// Only these four actions get toolbar buttons when refresh rebuilds the bar; the unit
		// actions appear only in the measure popup.
		setButtonAction(actions.getActionIndex(MEASURE),true);
		setButtonAction(actions.getActionIndex(MAP_TIPS),true);
		setButtonAction(actions.getActionIndex(LAYER_PROPERTY),true);
		
		//popup menus
		setPopupAction(actions.getActionIndex(MEASURE_BY_FEET),true);
		setPopupAction(actions.getActionIndex(MEASURE_BY_MILES),true);
		setPopupAction(actions.getActionIndex(MEASURE_BY_METERS),true);
		setPopupAction(actions.getActionIndex(MEASURE_BY_KILOMETERS),true);
		setPopupAction(actions.getActionIndex(CLEAR_MEASURE_TOTALS),true);
		
		// Measure is the one action placed in the button group, so after a click ToggleListener
		// shows it selected with a lowered border.
		setJoinButtonGroup(actions.getActionIndex(MEASURE),true);

		//set initial enabled state
		actions.getAction(MAP_TIPS).setEnabled(false);
		actions.getAction(LOCATE_ADDRESS).setEnabled(false);
		actions.getAction(LAYER_PROPERTY).setEnabled(false);
		actions.getAction(MEASURE).setEnabled(false);

		actions.getAction(MEASURE_BY_FEET).setEnabled(true);
		actions.getAction(MEASURE_BY_MILES).setEnabled(true);
		actions.getAction(MEASURE_BY_METERS).setEnabled(true);
		actions.getAction(MEASURE_BY_KILOMETERS).setEnabled(true);
		actions.getAction(CLEAR_MEASURE_TOTALS).setEnabled(true);
		
		// refresh builds buttons from the flags, and refreshButtons then copies each action's
		// enabled state onto its button.
		refresh();
		refreshButtons();
	}

	/**
	 * @see BaseToolBar#setMap(Map)
	 */
	public void setMap(Map map) 
	{
		// The superclass rejects a null map with IllegalArgumentException before any listener is
		// registered.
		super.setMap(map);
		if (map != null) {
			// A new LayerChangeListener is registered on every call, so later layer additions and
			// removals update the actions.
			layerListener = new LayerChangeListener();
			map.addLayerListener(layerListener);
			// With no layers yet, the actions keep their current state until the listener's add
			// method enables them.
			if (map.getLayerCount() != 0) {
				actions.setActionEnabled(MAP_TIPS,hasSelectableLayer(map));
				actions.setActionEnabled(MEASURE,true);
				refreshButtons();
			}
		}
	}

	private boolean hasSelectableLayer(Map m) 
	{
		// Scans layers in order and stops at the first SelectableLayer. A map with no layers
		// yields false, which keeps map tips disabled.
		for (int i=0; i < m.getLayerCount(); ++i) {
			if (m.getLayer(i) instanceof SelectableLayer) return true;
		}
		return false;			
	}

	/**
	 * @see BaseToolBar#setSelectedLayer(Layer)
	 */
	public void setSelectedLayer(Layer layer) 
	{
		super.setSelectedLayer(layer);
		// Clearing the selection disables both layer-dependent actions. A selected layer always
		// enables properties, but enables address lookup only when supportsGeocoding accepts it.
		if (layer == null) {
			actions.setActionEnabled(LOCATE_ADDRESS,false);
			actions.setActionEnabled(LAYER_PROPERTY,false);
		}
		else {
			actions.setActionEnabled(LOCATE_ADDRESS,supportsGeocoding(layer));
			actions.setActionEnabled(LAYER_PROPERTY,true);
		}
		refreshButtons();
	}

	public Toc getToc() 
	{
		return toc;
	}

	public void setToc(Toc toc) 
	{
		this.toc = toc;
	}

	public void showGeocodingDialog() 
	{
		GeocodingUI dlg = getGeocodingDialog();  
		dlg.setVisible(true);
		dlg.requestFocus();
	}
	
	public void showMapTipsDialog() 
	{
		MapTipsUI dlg = getMapTipsDialog();  
		dlg.setVisible(true);
		dlg.requestFocus();
	}
	
	public void showMeasurePopup(ActionEvent e) 
	{
		// The unit actions are loaded into the action set only on first need, before the popup
		// refers to them.
		if (!actions.actionExists(MEASURE_BY_FEET)) {
			//load actions with icons
			((MeasureGeocodeActions)actions).addActionsWithIcons();
		}
		
		// The menu is built once. setActionComponent records each item by inserting it at its
		// action's index in the base class's component list.
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();

			JMenuItem mi = popupMenu.add(actions.getAction(MEASURE_BY_FEET));
			setActionComponent(mi,MEASURE_BY_FEET);
			
			mi = popupMenu.add(actions.getAction(MEASURE_BY_MILES));
			setActionComponent(mi,MEASURE_BY_MILES);

			mi = popupMenu.add(actions.getAction(MEASURE_BY_METERS));
			setActionComponent(mi,MEASURE_BY_METERS);		

			mi = popupMenu.add(actions.getAction(MEASURE_BY_KILOMETERS));
			setActionComponent(mi,MEASURE_BY_KILOMETERS);
			
			mi = popupMenu.add(actions.getAction(CLEAR_MEASURE_TOTALS));
			setActionComponent(mi,CLEAR_MEASURE_TOTALS);
			
			// save the invoking button
			popupInvoker = (Component)e.getSource();  
		}

		// The popup opens just below its invoker: x is 0 and y is the invoker's height, so for a
		// 24-pixel-high button the menu's top sits at y = 24 relative to it.
		popupMenu.show(popupInvoker,0,popupInvoker.getHeight());
		
		// Opening the popup enables the measure button and the five popup actions, recomputes map
		// tips for the current map, then makes the measure tool the map's selected tool.
		setMeasureActionsEnabled(true);
		actions.setActionEnabled(MAP_TIPS,hasSelectableLayer(getMap()));
		activateMeasureTool();
	}

	private void activateMeasureTool() {
		// The tool and its crosshair cursor are created on first use and reused afterwards.
		if (measureTool == null) {
			measureCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			measureTool = new MeasureTool();
		}
		measureTool.setCursor(measureCursor);
		map.setSelectedTool(measureTool);
		// Each call registers another display listener, which clears the tool's running totals
		// when the map reports finish.
		displayListener = new DisplayAdapter() {
			public void finish(DisplayEvent e) 
			{
				measureTool.clearMeasureTotals();
			}
		};
		map.addDisplayListener(displayListener);
	}

	public void measureByFeet() 
	{
		// Activating first guarantees that measureTool is non-null before the unit is set, even if
		// the popup was never opened.
		activateMeasureTool();
		measureTool.setMeasureUnit(3);
	}

	public void measureByMiles() 
	{
		activateMeasureTool();
		measureTool.setMeasureUnit(4);
	}

	public void measureByMeters() 
	{
		activateMeasureTool();
		measureTool.setMeasureUnit(5);
	}

	public void measureByKilometers() 
	{
		activateMeasureTool();
		measureTool.setMeasureUnit(6);
	}
	
	public void clearMeasureTotals() 
	{
		// Clearing also re-selects the measure tool on the map, even if another tool was active.
		activateMeasureTool();
		measureTool.clearMeasureTotals();
	}
	
	/**
	 * Show LayerProperties dialog.
	 */
	public void showLayerProperties() 
	{
		// Does nothing when no layer is selected; otherwise the selection must be a DatasetLayer
		// for the cast to succeed.
		if (selectedLayer == null) return;
		DatasetLayer lyr = (DatasetLayer)selectedLayer; 
		try {
			// The waiting cursor is shown while the dialog is built and is reset in finally, even
			// if building or showing it throws.
			Util.showWaitingCursor(this,true);
			LayerProperties lp = new LayerProperties();
			lp.setMap(getMap());
			lp.setToc(getToc());
			lp.setLayer(lyr);
			lp.setIndex(0);
			lp.setShowScaleButton(false);
			lp.setVisible(true);
			
			// For feature layers the scale renderer is removed after the dialog is made visible.
			if (lyr instanceof FeatureLayer) {
				lp.removeScaleRenderer();
			}
		}
		finally {
			Util.showWaitingCursor(this,false);
		}
	}
	
	/**
	 * Create and return a GeocodingUI.
	 */
	private GeocodingUI getGeocodingDialog() 
	{
		// The first call creates the dialog, parented to the enclosing Frame found by
		// getAncestorOfClass, and returns it. Each later call disposes the previous dialog and
		// builds a fresh one with the current map.
		if (geocodingDialog == null) {
			geocodingDialog = new GeocodingUI((Frame)SwingUtilities.getAncestorOfClass(frameClass != null? frameClass : ( frameClass = loadClass("java.awt.Frame") ), this));
			geocodingDialog.setMap(getMap());
			if (true) return geocodingDialog;
		}
		geocodingDialog.dispose();
		geocodingDialog = null;
		geocodingDialog = new GeocodingUI((Frame)SwingUtilities.getAncestorOfClass(frameClass != null? frameClass : ( frameClass = loadClass("java.awt.Frame") ), this));
		geocodingDialog.setMap(getMap());
		return geocodingDialog;
	}
	
	/**
	 * Create and return a MapTipsUI.  Make sure it is a new instance.
	 */
	private MapTipsUI getMapTipsDialog() 
	{
		// The first call creates a dialog for the current map. Later calls dispose the old one and
		// return a new instance, so the dialog always reflects the current map.
		if (mapTipsDialog == null) {
			mapTipsDialog = new MapTipsUI(getMap());
			if (true) return mapTipsDialog;
		}
		mapTipsDialog.dispose();
		mapTipsDialog = new MapTipsUI(getMap());
		return mapTipsDialog;
	}

	/**
	 * Determine whether or not the specified <code>Layer</code> provides geocoding capabilites.
	 */
	private boolean supportsGeocoding(Layer lyr) 
	{
		return Util.checkOneExtensionForLayer(lyr,"Geocode");
	}

	/**
	 * Handle LayerEvents as layers are added to or removed from map.
	 */
	private class LayerChangeListener implements LayerListener 
	{
		public void add(LayerEvent le) 
		{
			// Any added layer enables measuring, and map tips follow whether some layer is
			// selectable.
			actions.setActionEnabled(MEASURE,true);
			actions.setActionEnabled(MAP_TIPS,hasSelectableLayer(getMap()));
			refreshButtons();
		}

		public void move(LayerEvent le) {}

		public void remove(LayerEvent le) 
		{
			// Removing the last layer turns the actions off through setAllEnabled(false).
			// Otherwise only map tips are recomputed, and measure keeps its state.
			if (map.getLayerCount() == 0) {
				actions.setAllEnabled(false);
			}
			else actions.setActionEnabled(MAP_TIPS,hasSelectableLayer(getMap()));
			refreshButtons();
		}
	} //end of LayerChangeListener

	/**
	 * Updates enable state of toolbar itself and menu items.
	 */
	private void setMeasureActionsEnabled(boolean b) 
	{
		// Switches the measure button and its five popup actions together so the button and the
		// menu stay in step.
		actions.setActionEnabled(MEASURE,b);
		actions.setActionEnabled(MEASURE_BY_FEET,b);
		actions.setActionEnabled(MEASURE_BY_MILES,b);
		actions.setActionEnabled(MEASURE_BY_METERS,b);
		actions.setActionEnabled(MEASURE_BY_KILOMETERS,b);
		actions.setActionEnabled(CLEAR_MEASURE_TOTALS,b);
		refreshButtons();
	}
	
	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError.
	 * frameClass caches the result for the Frame lookups in the dialog getters.
	 */
	static Class loadClass(String className) { try { 
		return Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) { 
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	} }
	static Class frameClass;
	
	// Static forwarders through which the layer and display listeners of ui.toolbar reach this bar.
	public static boolean isMapTipsEnabled(MeasureGeocodeToolBar toolBar, Map m) 
	{
		return toolBar.hasSelectableLayer(m);
	}
	
	/**
	 * Returns null until the measure tool has been activated once.
	 */
	public static MeasureTool getMeasureTool(MeasureGeocodeToolBar toolBar) 
	{
		return toolBar.measureTool;
	}
	
}
