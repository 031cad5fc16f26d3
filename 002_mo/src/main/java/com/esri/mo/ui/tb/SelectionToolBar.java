/*
 * Connects selection, identify and query actions to a map. It builds a SelectionToolBarActions set
 * and enables or disables those actions as layers are added or removed, the selected layer
 * changes, or features on that layer are selected or cleared. For identify it hands the map a Pick
 * tool, and for shape selection a Select tool with a rubber band. Dialogs are created on first
 * use, kept in fields and reset or rebuilt when reused, each parented to the nearest Frame
 * ancestor. Several steps branch on the switchFlag field, which decides whether a path returns
 * early or falls through to later code.
 */
package com.esri.mo.ui.tb;

import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.FeatureSelectionEvent;
import com.esri.mo.map.dpy.FeatureSelectionListener;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.dpy.SearchableLayer;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.ui.bean.BaseRubberCircle;
import com.esri.mo.ui.bean.BaseRubberEnvelope;
import com.esri.mo.ui.bean.BaseRubberPolygon;
import com.esri.mo.ui.bean.BaseRubberPolyline;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Pick;
import com.esri.mo.ui.bean.PickEvent;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.ui.bean.Select;
import com.esri.mo.ui.bean.Tool;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.ui.dlg.QueryBuilderDialog;
import com.esri.mo.ui.qry.BufferUI;
import com.esri.mo.ui.qry.Find;
import com.esri.mo.ui.qry.GeocodingUI;
import com.esri.mo.ui.qry.Identify;
import com.esri.mo.ui.qry.StoredQueryUI;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Strings;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

// Selection ToolBar.<br>
// Default Actions include: Identify, Find, Stored Query, Query, Select, Clear Selection,
// Select by Shape, Buffer and Attributes.<br>
public class SelectionToolBar extends BaseToolBar
{
    // actions keys
    public static final String IDENTIFY = "Identify";
    public static final String FIND = "Find";
    /**
     * The SEARCH value is also the extension name that isStoredQuerySupported passes to
     * Util.checkOneExtensionForLayer.
     */
    public static final String SEARCH = "StoredQuery";
    public static final String QUERY = "Query";
    public static final String SELECT = "Select";
    public static final String CLEAR_SELECTION = "ClearSelection";
    public static final String SELECT_BY_RECTANGLE = "SelectByRectangle";
    public static final String SELECT_BY_CIRCLE = "SelectByCircle";
    public static final String SELECT_BY_POLYLINE = "SelectByPolyline";
    public static final String SELECT_BY_POLYGON = "SelectByPolygon";
    public static final String BUFFER = "Buffer";
    public static final String ATTRIBUTES = "Attributes";

    /**
     * Created on the first activateIdentify call and reused after that; setSelectedLayer keeps its
     * layer in step with the selected layer.
     */
    private Pick pickTool;
    private PickListener pickListener;
    /**
     * Created on first use by activateSelectTool; one instance serves every shape, and only its
     * rubber band is swapped.
     */
    private Select selectTool;
    private LayerHandler layerHandler;
    /**
     * Both are set on the first showSelectPopup call; popupSource stays the component that fired
     * that first event, so later popups anchor below it.
     */
    private JPopupMenu selectPopupMenu;
    private Component popupSource;
    private Hashtable identifiableFields = null;    // identifiable fields (Strings) keyed by layer name
    // UI's
    private Find findUI;
    private Identify identifyUI;
    private Identify attributesUI;
    private QueryBuilderDialog queryBuilderDialog;
    private GeocodingUI geocodingUI;
    private BufferUI bufferUI;
    private StoredQueryUI storedQueryUI;
    /**
     * Queried once per instance; only a best size of exactly 64x64 picks the larger identify
     * cursor image in activateIdentify.
     */
    private Dimension bestCursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
    /**
     * Only pickTool or selectTool is ever kept here; any other tool is dropped to null.
     */
    private Tool previousTool;  // caches the previously selected tool when the selected layer is cleared
    /**
     * One listener instance is added to every FeatureLayer that becomes the selected layer.
     */
    private FeatureSelectionListener selectionListener = new FeatureSelectionHandler();

    // Constructors
    public SelectionToolBar()
    {
        // Passes true, so the no-argument constructor always builds the standard action set.
        this(true);
    }

    public SelectionToolBar(boolean addDefaults)
    {
        // With false, no SelectionToolBarActions is created here, and addDefaultActions has to be
        // called later.
        if (addDefaults)
        {
            addDefaultActions();
        }
    }

    // finish initializing the default buttons
    public void addDefaultActions()
    {
        // Replaces any existing action set; every index lookup below depends on this instance.
        actions = new SelectionToolBarActions(this);
        // The eight main actions become buttons and the four shape actions become popup entries.
        setButtonAction(actions.getActionIndex(IDENTIFY), true);
        setButtonAction(actions.getActionIndex(FIND), true);
        setButtonAction(actions.getActionIndex(SEARCH), true);
        setButtonAction(actions.getActionIndex(QUERY), true);
        setButtonAction(actions.getActionIndex(CLEAR_SELECTION), true);
        setButtonAction(actions.getActionIndex(SELECT), true);
        setButtonAction(actions.getActionIndex(BUFFER), true);
        setButtonAction(actions.getActionIndex(ATTRIBUTES), true);
        setPopupAction(actions.getActionIndex(SELECT_BY_RECTANGLE), true);
        setPopupAction(actions.getActionIndex(SELECT_BY_CIRCLE), true);
        setPopupAction(actions.getActionIndex(SELECT_BY_POLYLINE), true);
        setPopupAction(actions.getActionIndex(SELECT_BY_POLYGON), true);

        // add actions to the button and/or popup groups
        setJoinButtonGroup(actions.getActionIndex(IDENTIFY), true);
        setJoinButtonGroup(actions.getActionIndex(SELECT), true);

        // initialize the actions
        actions.getAction(IDENTIFY).setEnabled(false);
        actions.getAction(FIND).setEnabled(false);
        actions.getAction(SEARCH).setEnabled(false);
        actions.getAction(QUERY).setEnabled(false);
        actions.getAction(SELECT).setEnabled(false);
        actions.getAction(BUFFER).setEnabled(false);
        actions.getAction(CLEAR_SELECTION).setEnabled(false);
        actions.getAction(ATTRIBUTES).setEnabled(false);
        actions.getAction(SELECT_BY_RECTANGLE).setEnabled(true);
        actions.getAction(SELECT_BY_CIRCLE).setEnabled(true);
        actions.getAction(SELECT_BY_POLYLINE).setEnabled(true);
        actions.getAction(SELECT_BY_POLYGON).setEnabled(true);

        // finish layout
        refresh();
        refreshButtons();
    }

    // overrides base map setter
    public void setMap(Map map)
    {
        super.setMap(map);
        if (map != null)
        {
            // listen to layer events for enabling and disabling
            layerHandler = new LayerHandler();
            map.addLayerListener(layerHandler);
            // With layers already present, Find is enabled straight away, without the
            // hasQueryableFeatureLayer test that LayerHandler.add applies.
            if (map.getLayerCount() != 0)   // if the map already has layers
            {
                actions.setActionEnabled(FIND, true);
				refreshButtons();
            }
        }
    }

    public void setSelectedLayer(Layer layer)
    {
        super.setSelectedLayer(layer);
        // A null layer disables stored query and every select action, then parks the current map
        // tool.
        if (layer == null)
        {
            actions.setActionEnabled(SEARCH, false);
            setSelectActionsEnabled(false);
            // caches the last tool in case it still exists
            if (map != null)
            {
                // Only the pick or select tool is remembered, so the restore step below can
                // reinstate it when a non-null layer arrives. The map is left with no tool either
                // way.
                previousTool = map.getSelectedTool();
                if (previousTool != pickTool && previousTool != selectTool)
                {
                    previousTool = null;
                }
                map.setSelectedTool(null);
            }
            // When switchFlag is 0 or there is no map, a null layer stops here after pointing the
            // pick tool at selectedLayer. Otherwise it falls through with isSelectable false.
            if (map == null || switchFlag == 0)
			{
				if (pickTool != null)
				{
					pickTool.setLayer((SearchableLayer)selectedLayer);
				}
				return;
			}
        }

        // instanceof is false for null, so a null layer that falls through keeps the select
        // actions disabled.
        boolean isSelectable = layer instanceof SelectableLayer;

        // Stored query depends on the layer carrying the extension, not on whether the layer is
        // selectable.
        actions.setActionEnabled(SEARCH, isStoredQuerySupported(layer));
        setSelectActionsEnabled(isSelectable);

        if (isSelectable && selectTool != null)
        {
            selectTool.setLayer((SelectableLayer)layer);
        }
        // Nothing here removes the listener from a previously selected layer;
        // FeatureSelectionHandler ignores events whose layer is not the current one.
        if (layer instanceof FeatureLayer)
        {
            ((FeatureLayer)layer).addFeatureSelectionListener(selectionListener);
        }
        // at this point make sure to activate the previous tool, if appropriate
        if (map != null)
        {
            // The tool cached while the layer was null is restored only if no other tool was
            // chosen in the meantime. Example: Identify is active and the layer is set to null,
            // which parks the pick tool and clears the map tool; selecting a new layer then puts
            // the pick tool back.
            if (map.getSelectedTool() == null && (previousTool == pickTool || previousTool == selectTool)) map.setSelectedTool(previousTool);
        }
		// The pick tool follows the selected layer even when it is not selectable. A layer that
		// does not implement SearchableLayer leaves the pick tool with no layer.
		if (pickTool != null)
		{
			pickTool.setLayer(selectedLayer instanceof SearchableLayer ? (SearchableLayer)selectedLayer : null);
		}
    }

    /** Sets identifiable fields that the user can view
     * in the results of Identify. Stores each set of
     * fields for each layer, keyed by the layer name.
     **/
    public void setIdentifiableFields(Layer layer, Strings fields)
    {
        // The table is created on first use. Entries are keyed by layer name, so two layers with
        // the same name share one entry, and a later call replaces the earlier fields.
        if (identifiableFields == null)
        {
            identifiableFields = new Hashtable();
        }
        identifiableFields.put(layer.getName(), fields);
    }

    // startup identify tool
    public void activateIdentify()
    {
        // The pick tool and its cursor are built once; later calls only select the tool on the map
        // again.
        if (pickTool == null)
        {
            Cursor idCursor = null;
            // The 64x64 image is used only when the toolkit's best size for a 32x32 request is
            // exactly 64x64; any other size gets the standard image.
            java.awt.Image image = bestCursorSize.equals(new Dimension(64, 64)) ?
                    Resource.getIcon("tb/id_cur64.gif") :
                    Resource.getIcon("tb/id_cur.gif");

            // The point (4, 10) is the hotspot pixel within the cursor image that marks where the
            // pick lands.
            idCursor = Toolkit.getDefaultToolkit().createCustomCursor
                    (
                            image,
                            new Point(4, 10),
                            "Identify"
                    );
            pickTool = new Pick();
            pickTool.setCursor(idCursor);
            pickTool.setPickWidth(5);
			pickTool.setLayer((SearchableLayer)selectedLayer);

            // Each pick that finds data is routed to PickHandler, which fills and shows the
            // Identify dialog.
            pickListener = new PickHandler();
            pickTool.addPickListener(pickListener);
        }
        // map is dereferenced without a null check, so a map has to be set before this is called.
        map.setSelectedTool(pickTool);
    }

    // startup the select tool using the given type
    public void activateSelectTool(String type)
    {
		// One Select instance is reused across calls, and each call swaps its rubber band.
		if (selectTool == null) selectTool = new Select();
        // The type is matched against the action keys without regard to case. With switchFlag 0, a
        // matching shape returns at once. Otherwise the later tests still run, and the final lines
        // bind the layer and the tool. An unmatched type keeps whatever rubber band was set
        // before.
        if (type.equalsIgnoreCase(SELECT_BY_RECTANGLE))
		{
		    selectTool.setRubberBand(new BaseRubberEnvelope());
		    if (switchFlag == 0)
		    {
                selectTool.setLayer((SelectableLayer)selectedLayer);
                map.setSelectedTool(selectTool);
                return;
		    }
        }
        if (type.equalsIgnoreCase(SELECT_BY_CIRCLE))
		{
		    selectTool.setRubberBand(new BaseRubberCircle());
		    if (switchFlag == 0)
		    {
                selectTool.setLayer((SelectableLayer)selectedLayer);
                map.setSelectedTool(selectTool);
                return;
		    }
        }
        if (type.equalsIgnoreCase(SELECT_BY_POLYLINE))
		{
		    selectTool.setRubberBand(new BaseRubberPolyline());
		    if (switchFlag == 0)
		    {
                selectTool.setLayer((SelectableLayer)selectedLayer);
                map.setSelectedTool(selectTool);
                return;
		    }
        }
        // Polygon sets its band here; every path that reaches the next two lines then binds the
        // tool to the selected layer and makes it current.
        if (type.equalsIgnoreCase(SELECT_BY_POLYGON)) selectTool.setRubberBand(new BaseRubberPolygon());
        selectTool.setLayer((SelectableLayer)selectedLayer);
        map.setSelectedTool(selectTool);
    }

    // show the selection popup menu
    public void showSelectPopup(ActionEvent e)
    {
		// Adds the four shape actions when they are missing, so the popup can be built even for an
		// action set created without defaults.
		if (!actions.actionExists(SELECT_BY_RECTANGLE)) ((SelectionToolBarActions)actions).addSelectByActions();
        // The menu is built once; popupSource keeps the component from the first event.
        if (selectPopupMenu == null)
        {
            selectPopupMenu = new JPopupMenu();
            selectPopupMenu.add(actions.getAction(SELECT_BY_RECTANGLE));
            selectPopupMenu.add(actions.getAction(SELECT_BY_CIRCLE));
            selectPopupMenu.add(actions.getAction(SELECT_BY_POLYLINE));
            selectPopupMenu.add(actions.getAction(SELECT_BY_POLYGON));
            popupSource = (Component)e.getSource();
        }
        // Shows the menu aligned with the source's left edge, just below its bottom (y equals its
        // height).
        selectPopupMenu.show(popupSource, 0, popupSource.getHeight());
        // Enables the select actions after showing, whatever layer is selected.
        setSelectActionsEnabled(true);
    }

    // clear all selections
    public void clearSelection()
    {
        // Buffer and Attributes act on a selection, so they are turned off along with it; the
        // buffer dialog, if it exists, is reset.
        map.clearSelections();
        actions.setActionEnabled(ATTRIBUTES, false);
        actions.setActionEnabled(BUFFER, false);
        if (bufferUI != null)
        {
            bufferUI.resetUI();
        }
        refreshButtons();
    }

    // show find dialog
    public void showFindDialog()
    {
        // The local variable hides the field, but getFindUI still stores the dialog in the field.
        Find findUI = getFindUI();
        findUI.setVisible(true);
        findUI.requestFocus();
    }

    // show query builder
    public void showQueryBuilder()
    {
        // Returns the cached dialog, retargeted to the selected FeatureLayer if the layer changed.
        QueryBuilderDialog queryBuilder = getQueryBuilderDialog();
        queryBuilder.setVisible(true);
        queryBuilder.requestFocus();
    }

    // reset the query builder
    void resetQueryBuilder()
    {
        // Dropping the reference makes the next showQueryBuilder build a new dialog for the
        // current layer.
        queryBuilderDialog = null;
    }

    // show geocoding
    void showGeocoding()
    {
        // After the first call, every call gets a new dialog, because getGeocodingUI disposes the
        // old one.
        GeocodingUI geocoding = getGeocodingUI();
        geocoding.setVisible(true);
        geocoding.requestFocus();
    }

    // show attribute table
    public void showAttributes()
    {
        // The attributes dialog is reloaded with the selected layer's current selection every time
        // it is shown.
        Identify attributes = getAttributesUI();
        attributes.setVisible(true);
        attributes.requestFocus();
    }

    // show buffer UI
    public void showBuffer()
    {
        BufferUI buffer = getBufferUI();
        buffer.setSelectedLayer(selectedLayer);    // make sure the selected layer is set
        buffer.setVisible(true);
        buffer.requestFocus();
    }

    // show stored query
    public void showStoredQuery()
    {
        StoredQueryUI searchUI = getStoredQueryUI();
        searchUI.setVisible(true);
        searchUI.requestFocus();
    }

    // get stored query
    private StoredQueryUI getStoredQueryUI()
    {
        // Built on first use and parented to the nearest Frame ancestor of this toolbar, or null
        // if there is none. A reused dialog is always reset; a new one is reset only when
        // switchFlag is nonzero.
        if (storedQueryUI == null)
        {
			storedQueryUI = new StoredQueryUI
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
					);
			if (switchFlag != 0) storedQueryUI.resetUI();
        }
        else
        {
            storedQueryUI.resetUI();
        }
        // Every call clears the combo box and binds the map and layer again, so a reused dialog
        // reflects the current selection.
        storedQueryUI.clearComboBox();
        storedQueryUI.setMap(getMap());
        storedQueryUI.setSelectedLayer(selectedLayer);
        return storedQueryUI;
    }

    // enable or disable the select buttons
    private void setSelectActionsEnabled(boolean enabled)
    {
        // Select, the shape actions, Identify and Query follow the flag directly. Attributes and
        // Buffer also need a non-empty selection on a selected FeatureLayer.
        actions.setActionEnabled(SELECT, enabled);
        actions.setActionEnabled(SELECT_BY_RECTANGLE, enabled);
        actions.setActionEnabled(SELECT_BY_CIRCLE, enabled);
        actions.setActionEnabled(SELECT_BY_POLYLINE, enabled);
        actions.setActionEnabled(SELECT_BY_POLYGON, enabled);
        actions.setActionEnabled(IDENTIFY, enabled);
        actions.setActionEnabled(QUERY, enabled);
        boolean selExists = false;
        if (getSelectedLayer() != null)
        {
            if (getSelectedLayer() instanceof FeatureLayer)
            {
                SelectionSet selection = ((FeatureLayer)getSelectedLayer()).getSelectionSet();
                if (selection != null)
                {
                    // Uses & on two booleans. Example: enabled true with 3 selected features gives
                    // true; enabled true with 0 features, or enabled false, gives false.
                    selExists = enabled & selection.size() > 0;
                }
            }
		}
        actions.setActionEnabled(ATTRIBUTES, selExists);
        actions.setActionEnabled(BUFFER, selExists);
		refreshButtons();
    }

    // get the find UI object
    private Find getFindUI()
    {
        // A new dialog is reset only when switchFlag is nonzero; a reused one always is.
        if (findUI == null)
        {
			findUI = new Find
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
					);
			if (switchFlag != 0) findUI.resetUI();
        }
        else
        {
            findUI.resetUI();
        }
        // Binds the map and the selected layer on every call, whether the dialog is new or reused.
        findUI.setMap(map, getSelectedLayer());
        return findUI;
    }

    // get the query builder UI object
    private QueryBuilderDialog getQueryBuilderDialog()
    {
		// On first use a FeatureLayer is required; any other layer yields null and nothing is
		// cached.
		if (queryBuilderDialog == null)
        {
            if (!(selectedLayer instanceof FeatureLayer))
            {
                return null;
            }
            FeatureLayer flayer = (FeatureLayer)selectedLayer;
			queryBuilderDialog = new QueryBuilderDialog
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this),
							map,
							flayer
					);
			// An os.name containing "win" in any case gets 450x500, and with switchFlag 0 that is
			// returned. Otherwise the size is overwritten with 470x600 below.
			if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)  // smaller size on Windows
			{
				queryBuilderDialog.setSize(450,500);
				if (switchFlag == 0) return queryBuilderDialog;
			}
		   queryBuilderDialog.setSize(470,600);
		   if (switchFlag == 0) return queryBuilderDialog;
        }

        // A cached dialog is retargeted when the selected layer has changed. If the new layer is
        // not a FeatureLayer, null is returned and the cached dialog keeps its old layer.
        if (queryBuilderDialog.getFeatureLayer() != selectedLayer)
        {
            if (!(selectedLayer instanceof FeatureLayer))
            {
                return null;
            }
            FeatureLayer flayer = (FeatureLayer)selectedLayer;
            queryBuilderDialog.setFeatureLayer(flayer);
            queryBuilderDialog.repaint();
        }
        return queryBuilderDialog;
    }
    
    // get the geocoding UI object
    private GeocodingUI getGeocodingUI()
    {
		// With switchFlag 0, the first call returns the new dialog. Otherwise, and on every later
		// call, the existing dialog is disposed and a new one is built, so no state carries over.
		if (geocodingUI == null)
        {
			geocodingUI = new GeocodingUI
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
					);
			geocodingUI.setMap(getMap());
			if (switchFlag == 0) return geocodingUI;

		}
		// an existing UI is disposed and replaced by a fresh one
		geocodingUI.dispose();
		geocodingUI = null;
		geocodingUI = new GeocodingUI
				(
						(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
				);
		geocodingUI.setMap(getMap());
        return geocodingUI;
    }

    // get the identify UI
    private Identify getIdentifyUI()
    {
		// This field is shared with PickHandler and the static accessors. A new dialog is reset
		// only when switchFlag is nonzero; an existing one always is.
		if (identifyUI == null)
        {
			identifyUI = new Identify
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
					);


			identifyUI.setMap(getMap());
			if (switchFlag != 0) identifyUI.resetUI();
        }
        else
        {
            identifyUI.resetUI();
        }
        return identifyUI;
    }

    // get the attributes UI
    private Identify getAttributesUI()
    {
        if (attributesUI == null)
        {
			attributesUI = new Identify
					(
							(Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, this)
					);
			// Assumes selectedLayer is a FeatureLayer.
			FeatureLayer flayer = (FeatureLayer)selectedLayer;
            SelectionSet ss = flayer.getSelectionSet();
            attributesUI.setResults(flayer, ss);
            attributesUI.setTitle(Resource.getBundleText("Container_Attributes"));
			attributesUI.setMap(getMap());
			if (switchFlag == 0) return attributesUI;
        }

 		// Reached for a reused dialog, or for a new one when switchFlag is nonzero. Results, title
 		// and map are reloaded from the current selection, and then the UI is reset.
 		FeatureLayer flayer = (FeatureLayer)selectedLayer;
		SelectionSet ss = flayer.getSelectionSet();
		attributesUI.setResults(flayer, ss);
		attributesUI.setTitle(Resource.getBundleText("Container_Attributes"));
		attributesUI.setMap(getMap());
		attributesUI.resetUI();
        return attributesUI;
    }

    // get the buffer UI
    private BufferUI getBufferUI()
    {
        if (bufferUI == null)
        {
            // Unlike the other dialogs, BufferUI takes the map rather than a parent frame.
            bufferUI = new BufferUI(getMap());
			if (switchFlag != 0) bufferUI.resetUI();
        }
        else
        {
            bufferUI.resetUI();
        }
        return bufferUI;
    }

    // is stored query supported?
    private boolean isStoredQuerySupported(Layer layer)
    {
        // Asks Util whether the layer has the extension keyed by SEARCH.
        return Util.checkOneExtensionForLayer(layer, SEARCH);
    }

    // checks to see if at least one Feature Layer exists in the map,
    // directly or as a usable layer inside a Group Layer
    private boolean hasQueryableFeatureLayer()
    {
        // When switchFlag is nonzero, the bound test is skipped on the first pass only and applies
        // from the second pass on. A top-level FeatureLayer returns true at once.
        boolean checkBound = switchFlag == 0;
        for (int i = 0; ; i++, checkBound = true)
        {
            if (checkBound && i >= map.getLayerCount()) return false;
            if (map.getLayer(i) instanceof FeatureLayer) return true;
            // Groups are searched one level deep; a member counts only if it is a FeatureLayer
            // whose capability 1 reports isOkToUse. Example: with the layers
            // [GroupLayer{FeatureLayer not ok}, FeatureLayer], the group is skipped and the scan
            // returns true at i = 1.
            if (map.getLayer(i) instanceof GroupLayer)
            {
                GroupLayer glayer = (GroupLayer)map.getLayer(i);
                boolean checkGroupBound = switchFlag == 0;
                for (int ii = 0; ; ii++, checkGroupBound = true)
                {
                    if (checkGroupBound && ii >= glayer.getSize()) break;
                    if (glayer.layerAt(ii) instanceof FeatureLayer && glayer.layerAt(ii).getCapabilities().getCapability(1).isOkToUse()) return true;
                }
            }
        }
    }


    // listen to feature selection events on the selected layer and
    // enable or disable the buffer and attributes buttons
    private class FeatureSelectionHandler implements FeatureSelectionListener
    {
		/**
		 * Events from layers selected earlier still arrive here, so only those from the current
		 * selected layer change the actions.
		 */
		public void selected(FeatureSelectionEvent event)
		{
			if (event.getLayer() == getSelectedLayer())
			{
				actions.setActionEnabled(BUFFER, true);
				actions.setActionEnabled(ATTRIBUTES, true);
				refreshButtons();
			}
		}
        public void cleared(FeatureSelectionEvent event)
		{
			if (event.getLayer() == getSelectedLayer())
			{
				actions.setActionEnabled(BUFFER, false);
				actions.setActionEnabled(ATTRIBUTES, false);
				refreshButtons();
			}
        }
    }

    // listen to map layer events and enable/disable buttons
    // if any layers are present on the map
    private class LayerHandler implements LayerListener
    {
        /**
         * Any added layer enables Clear Selection; Find is enabled only if some FeatureLayer is
         * queryable.
         */
        public void add(LayerEvent e)
        {
            actions.setActionEnabled(FIND, hasQueryableFeatureLayer());
            actions.setActionEnabled(CLEAR_SELECTION, true);
            refreshButtons();
        }

        public void remove(LayerEvent e)
        {
			// Removing the last layer disables every action. With switchFlag nonzero, Find is then
			// recomputed.
			if (map.getLayerCount() == 0)
			{
				actions.setAllEnabled(false);
                if (switchFlag != 0)
                {
                    actions.setActionEnabled(FIND, hasQueryableFeatureLayer());
                }
			}
			else
			{
				actions.setActionEnabled(FIND, hasQueryableFeatureLayer());
			}
			refreshButtons();
        }

        /**
         * hasQueryableFeatureLayer does not depend on layer order, so moves need no update.
         */
        public void move(LayerEvent e){}
    }

    // Pick handler - creates the identify results UI if needed
    // and shows the results for the picked layer
    private class PickHandler implements PickListener
    {
		public void beginPick(PickEvent e){}
		public void foundData(PickEvent evt)
		{
            // Built on the first pick and parented to the map's Frame ancestor rather than the
            // toolbar's.
            if (identifyUI == null) identifyUI = new Identify((Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = classForName("java.awt.Frame") : frameClass, map));
            FeatureLayer layer = (FeatureLayer)evt.getLayer();
            // Fields are looked up by layer name, and a layer with no entry passes null. A failure
            // is printed to stderr and the results are still shown.
            if (identifiableFields != null)
            {
                try
                {
                    Strings fields = (Strings)identifiableFields.get(layer.getName());
                    identifyUI.setIdentifiableFields(fields);
                }
                catch (Exception e)
                {
                    System.err.println("Exception with setIdentifiableFields: " + e.getMessage());
                }
            }
			// Each pick replaces the dialog's results with the picked layer and its cursor, then
			// shows the dialog.
			identifyUI.setResults(layer, evt.getCursor());
			identifyUI.setTitle(Resource.getBundleText("Actions_Identify_Results"));
            identifyUI.setVisible(true);
		}
        public void endPick(PickEvent e){}
    }
    
    // Static forwarders through which the pick and layer listeners of ui.toolbar reach this bar.
    public static Identify getIdentify(SelectionToolBar toolBar)
    {
        // Returns the field as it is: null until a pick or getIdentifyUI builds the dialog.
        return toolBar.identifyUI;
    }

    public static void setIdentify(SelectionToolBar toolBar, Identify identify)
    {
        // Replaces the shared dialog; PickHandler and getIdentifyUI then use whatever is stored
        // here.
        toolBar.identifyUI = identify;
    }

    public static Hashtable getIdentifiableFields(SelectionToolBar toolBar)
    {
        // Returns the live table itself, which is null until setIdentifiableFields is first
        // called.
        return toolBar.identifiableFields;
    }

    public static boolean isFindEnabled(SelectionToolBar toolBar)
    {
        // Needs a map to be set; runs the same scan that LayerHandler uses for Find.
        return toolBar.hasQueryableFeatureLayer();
    }

    /**
     * Holds the Frame class once any dialog getter has looked it up by name.
     */
    static Class frameClass;
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// A missing class is rethrown as NoClassDefFoundError, which is unchecked, so callers
			// need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
