/*
 * Toolbar that drives map navigation: zoom-in, zoom-out and pan tools, panning one step in a
 * direction, zooming to the full extent or the selected layer, and stepping back and forward
 * through recorded extents. The action classes call package methods such as selectTool, pan and
 * zoomToFullExtent, which change the map extent through applyExtent or walk the History. A display
 * listener records each extent change the map reports, and the navigating flag makes it skip
 * changes this toolbar made itself. A layer listener enables the map actions when layers arrive
 * and disables them once the last layer goes. setMap and setSelectedLayer enable entries in the
 * actions that addDefaultActions creates.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.DisplayListener;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Pan;
import com.esri.mo.ui.bean.PanZoom;
import com.esri.mo.ui.bean.ZoomIn;
import com.esri.mo.ui.bean.ZoomOut;
import com.esri.mo.ui.tb.BaseToolBar;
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

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class ZoomPanToolBar
  extends BaseToolBar
{
  private ZoomPanLayerListener layerListener;
  private ZoomPanDisplayListener displayListener;
  /**
   * Best cursor size the toolkit reports for a 32x32 request; createTool uses the 64-pixel cursor
   * images only when this equals 64x64.
   */
  private Dimension cursorSize;
  private History extentHistory = null;
  /**
   * Set just before this class changes the map extent itself, so the next extent callback
   * is skipped and the extent is not recorded twice.
   */
  private boolean navigating;
  /**
   * Tools are built by selectTool the first time they are chosen and reused after that.
   */
  private ZoomOut zoomOutTool;
  private ZoomIn zoomInTool;
  private Pan panTool;
  private PanZoom panZoomTool;
  /**
   * Red, one-pixel, solid line shared by the zoom-in and zoom-out rubber bands; it is built on
   * first need.
   */
  private SimpleRenderer rubberBandRenderer;
  /**
   * Action keys looked up in ZoomPanActions; the string literals used in this class carry the same
   * values.
   */
  public static final String PAN_WEST = "PanWest";
  public static final String PAN_EAST = "PanEast";
  public static final String PAN_SOUTH = "PanSouth";
  public static final String PAN_NORTH = "PanNorth";
  public static final String PAN_ONE_DIRECTION = "PanOneDirection";
  public static final String PAN = "Pan";
  public static final String GO_NEXT_EXTENT = "GoNextExtent";
  public static final String GO_PREVIOUS_EXTENT = "GoPreviousExtent";
  public static final String ZOOM_TO_FULL_EXTENT = "ZoomToFullExtent";
  public static final String ZOOM_TO_SELECTED_LAYER = "ZoomToSelectedLayer";
  public static final String ZOOM_OUT = "ZoomOut";
  public static final String ZOOM_IN = "ZoomIn";
  
  private void createRubberBandRenderer()
  {
    SimpleLineSymbol symbol = new SimpleLineSymbol();
    symbol.setLineColor(Color.red);
    symbol.setStroke(AoLineStyle.getStroke(AoLineStyle.SOLID_LINE, 1.0F));
    this.rubberBandRenderer = new BaseSimpleRenderer();
    this.rubberBandRenderer.setSymbol(symbol);
  }
  
  /**
   * Builds the tool for ZoomIn, ZoomOut or Pan (case-insensitive), gives it a custom cursor and
   * adds it to the map; any other command builds nothing. The Pan command yields a PanZoom tool.
   */
  private void createTool(String command)
  {
    if (command.equalsIgnoreCase("ZoomIn"))
    {
      Image image = null;
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        image = Resource.getIcon("tb/zi_cur64.gif");
      } else {
        image = Resource.getIcon("tb/zi_cur.gif");
      }
      // The point (6, 5) is the cursor's hotspot, the pixel that marks where a click lands.
      Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(6, 5), "ZoomIn");
      
      this.zoomInTool = new ZoomIn();
      this.zoomInTool.setCursor(cursor);
      // The shared renderer is created once, by whichever zoom tool is built first.
      if (this.rubberBandRenderer == null) {
        createRubberBandRenderer();
      }
      this.zoomInTool.getRubberBand().setRenderer(this.rubberBandRenderer);
      this.map.add(this.zoomInTool);
    }
    else if (command.equalsIgnoreCase("ZoomOut"))
    {
      Image image = null;
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        image = Resource.getIcon("tb/zo_cur64.gif");
      } else {
        image = Resource.getIcon("tb/zo_cur.gif");
      }
      Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(6, 5), "ZoomOut");
      
      this.zoomOutTool = new ZoomOut();
      this.zoomOutTool.setCursor(cursor);
      if (this.rubberBandRenderer == null) {
        createRubberBandRenderer();
      }
      this.zoomOutTool.getRubberBand().setRenderer(this.rubberBandRenderer);
      this.map.add(this.zoomOutTool);
    }
    else if (command.equalsIgnoreCase("Pan"))
    {
      Image image = null;
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        image = Resource.getIcon("tb/pan_cur64.gif");
      } else {
        image = Resource.getIcon("tb/pan_cur.gif");
      }
      // The pan cursor's hotspot is (6, 2) instead of the zoom cursors' (6, 5).
      Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(6, 2), "Pan");
      
      this.panZoomTool = new PanZoom();
      this.panZoomTool.setCursor(cursor);
      this.map.add(this.panZoomTool);
    }
  }
  
  /**
   * Enables back and forward from the history's current position and skips either action if it is
   * absent; extentHistory is dereferenced here, so it must already exist.
   */
  private void updateNavigationButtons()
  {
    Action previousAction = this.actions.getAction("GoPreviousExtent");
    if (previousAction != null) {
      previousAction.setEnabled(this.extentHistory.hasPrevious());
    }
    Action nextAction = this.actions.getAction("GoNextExtent");
    if (nextAction != null) {
      nextAction.setEnabled(this.extentHistory.hasNext());
    }
    refreshButtons();
  }
  
  /**
   * Sets navigating before setExtent so that the extent callback skips this extent, then adds it to the
   * history here. The history is created on first use.
   */
  private void applyExtent(Envelope envelope)
  {
    this.navigating = true;
    this.map.setExtent(envelope);
    if (this.extentHistory == null) {
      this.extentHistory = new History();
    }
    this.extentHistory.add(envelope);
    updateNavigationButtons();
  }
  
  /**
   * Zooms to the selected layer's dataset extent; it returns without change when no layer is
   * selected, when the layer is not a DatasetLayer, or when the dataset reports no extent.
   */
  void zoomToSelectedLayer()
  {
    if (this.selectedLayer == null) {
      return;
    }
    Envelope envelope = null;
    if ((this.selectedLayer instanceof DatasetLayer)) {
      envelope = ((DatasetLayer)this.selectedLayer).getDataset().getExtent();
    }
    if (envelope == null) {
      return;
    }
    // leave a small margin around the layer
    envelope.grow(1.05D);
    applyExtent(envelope);
  }
  
  /**
   * Zooms to the map's full extent with the same margin as zoomToSelectedLayer and records it like
   * any other change this toolbar makes.
   */
  void zoomToFullExtent()
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    Envelope envelope = this.map.getFullExtent();
    if (envelope != null) {
      envelope.grow(1.05D);
    }
    applyExtent(envelope);
  }
  
  /**
   * Builds a new popup on each call with the four direction actions, re-enables them and opens the
   * menu under the invoking control; the event source must be a Component.
   */
  void showPanMenu(ActionEvent event)
  {
    JPopupMenu menu = new JPopupMenu();
    
    menu.add(this.actions.getAction("PanNorth"));
    menu.add(this.actions.getAction("PanSouth"));
    menu.add(this.actions.getAction("PanEast"));
    menu.add(this.actions.getAction("PanWest"));
    
    this.actions.getAction("PanNorth").setEnabled(true);
    this.actions.getAction("PanSouth").setEnabled(true);
    this.actions.getAction("PanEast").setEnabled(true);
    this.actions.getAction("PanWest").setEnabled(true);
    
    Component source = (Component)event.getSource();
    int height = source.getHeight();
    // An x of 0 and a y equal to the source's height put the menu's top-left corner at the
    // source's bottom-left.
    menu.show(source, 0, height);
  }
  
  /**
   * Matches case-insensitively, creates the tool the first time it is needed, then makes it the
   * map's current tool; any other command clears the selected tool.
   */
  void selectTool(String command)
  {
    if (command.equalsIgnoreCase("ZoomIn"))
    {
      if (this.zoomInTool == null) {
        createTool(command);
      }
      this.map.setSelectedTool(this.zoomInTool);
    }
    else if (command.equalsIgnoreCase("ZoomOut"))
    {
      if (this.zoomOutTool == null) {
        createTool(command);
      }
      this.map.setSelectedTool(this.zoomOutTool);
    }
    else if (command.equalsIgnoreCase("Pan"))
    {
      if (this.panZoomTool == null) {
        createTool(command);
      }
      this.map.setSelectedTool(this.panZoomTool);
    }
    else
    {
      this.map.setSelectedTool(null);
    }
  }
  
  /**
   * Shifts the current extent by half its width or height and passes the unchanged width and
   * height, so the size stays the same; the result is recorded. North and east cap the new minimum
   * at the full extent's maximum, while south and west have no cap. Example: xMin 0, width 100,
   * full xMax 120 gives xMin 50 for PanEast; from xMin 100 it gives min(150, 120) = 120. An
   * unknown command applies and records the same extent again.
   */
  void pan(String command)
  {
    Envelope extent = this.map.getExtent();
    if (extent == null) {
      return;
    }
    double halfWidth = extent.getWidth() / 2.0D;
    double halfHeight = extent.getHeight() / 2.0D;
    
    Envelope fullExtent = this.map.getFullExtent();
    double xMin = extent.getXMin();
    double yMin = extent.getYMin();
    if (command.equalsIgnoreCase("PanNorth")) {
      yMin = Math.min(extent.getYMin() + halfHeight, fullExtent.getYMax());
    } else if (command.equalsIgnoreCase("PanSouth")) {
      yMin = extent.getYMin() - halfHeight;
    } else if (command.equalsIgnoreCase("PanEast")) {
      xMin = Math.min(extent.getXMin() + halfWidth, fullExtent.getXMax());
    } else if (command.equalsIgnoreCase("PanWest")) {
      xMin = extent.getXMin() - halfWidth;
    }
    Envelope newExtent = new Envelope(xMin, yMin, extent.getWidth(), extent.getHeight());
    
    applyExtent(newExtent);
  }
  
  /**
   * Moves forward in the history and shows that extent without adding it again, because navigating
   * makes the extent callback ignore it. The buttons are updated even when there is no next entry.
   */
  void goNextExtent()
  {
    if (this.extentHistory == null) {
      return;
    }
    Envelope envelope = (Envelope)this.extentHistory.getNext();
    if (envelope != null)
    {
      this.navigating = true;
      this.map.setExtent(envelope);
    }
    updateNavigationButtons();
  }
  
  /**
   * Mirror of goNextExtent that steps back instead of forward.
   */
  void goPreviousExtent()
  {
    if (this.extentHistory == null) {
      return;
    }
    Envelope envelope = (Envelope)this.extentHistory.getPrevious();
    if (envelope != null)
    {
      this.navigating = true;
      this.map.setExtent(envelope);
    }
    updateNavigationButtons();
  }
  
  /**
   * Forgets the recorded extents, so back and forward are disabled until the extent changes again.
   */
  void reset()
  {
    if (this.extentHistory == null) {
      return;
    }
    this.extentHistory.clear();
    updateNavigationButtons();
  }
  
  /**
   * Stops the map's drawing in progress.
   */
  void stop()
  {
    this.map.cancel();
  }
  
  /**
   * Zoom to selected layer is enabled exactly when a layer is selected.
   */
  public void setSelectedLayer(Layer layer)
  {
    super.setSelectedLayer(layer);
    if (layer == null) {
      this.actions.setActionEnabled("ZoomToSelectedLayer", false);
    } else {
      this.actions.setActionEnabled("ZoomToSelectedLayer", true);
    }
    refreshButtons();
  }
  
  /**
   * Listeners are added on every call. The map actions are enabled only if the map already has
   * layers; otherwise the layer listener's add enables them later.
   */
  public void setMap(Map map)
  {
    super.setMap(map);
    if (map == null) {
      return;
    }
    this.displayListener = new ZoomPanDisplayListener();
    map.addDisplayListener(this.displayListener);
    
    this.layerListener = new ZoomPanLayerListener();
    map.addLayerListener(this.layerListener);
    if (map.getLayerCount() == 0) {
      return;
    }
    this.actions.setActionEnabled("ZoomIn", true);
    this.actions.setActionEnabled("ZoomOut", true);
    this.actions.setActionEnabled("Pan", true);
    this.actions.setActionEnabled("ZoomToFullExtent", true);
    this.actions.setActionEnabled("PanOneDirection", true);
    
    refreshButtons();
  }
  
  /**
   * Creates the action set with this toolbar as owner, places eight actions as buttons and the
   * four direction pans in the popup, and joins ZoomIn, ZoomOut and Pan into a button group. The
   * map-dependent buttons start disabled until setMap, the layer listener or setSelectedLayer
   * enables them.
   */
  public void addDefaultActions()
  {
    this.actions = new ZoomPanActions(this);
    
    setButtonAction(this.actions.getActionIndex("ZoomIn"), true);
    setButtonAction(this.actions.getActionIndex("ZoomOut"), true);
    setButtonAction(this.actions.getActionIndex("ZoomToSelectedLayer"), true);
    setButtonAction(this.actions.getActionIndex("ZoomToFullExtent"), true);
    setButtonAction(this.actions.getActionIndex("Pan"), true);
    setButtonAction(this.actions.getActionIndex("PanOneDirection"), true);
    setButtonAction(this.actions.getActionIndex("GoPreviousExtent"), true);
    setButtonAction(this.actions.getActionIndex("GoNextExtent"), true);
    
    setPopupAction(this.actions.getActionIndex("PanNorth"), true);
    setPopupAction(this.actions.getActionIndex("PanSouth"), true);
    setPopupAction(this.actions.getActionIndex("PanEast"), true);
    setPopupAction(this.actions.getActionIndex("PanWest"), true);
    
    setJoinButtonGroup(this.actions.getActionIndex("ZoomIn"), true);
    setJoinButtonGroup(this.actions.getActionIndex("ZoomOut"), true);
    setJoinButtonGroup(this.actions.getActionIndex("Pan"), true);
    
    this.actions.getAction("ZoomIn").setEnabled(false);
    this.actions.getAction("ZoomOut").setEnabled(false);
    this.actions.getAction("ZoomToSelectedLayer").setEnabled(false);
    this.actions.getAction("ZoomToFullExtent").setEnabled(false);
    this.actions.getAction("Pan").setEnabled(false);
    this.actions.getAction("PanOneDirection").setEnabled(false);
    this.actions.getAction("GoPreviousExtent").setEnabled(false);
    this.actions.getAction("GoNextExtent").setEnabled(false);
    
    // The direction pans stay enabled here, and showPanMenu enables them again each time it opens.
    this.actions.getAction("PanNorth").setEnabled(true);
    this.actions.getAction("PanSouth").setEnabled(true);
    this.actions.getAction("PanEast").setEnabled(true);
    this.actions.getAction("PanWest").setEnabled(true);
    
    refresh();
    refreshButtons();
  }
  
  /**
   * Asks the toolkit for its best cursor size once; createTool reads it later. Passing false
   * leaves the toolbar without actions until addDefaultActions is called.
   */
  public ZoomPanToolBar(boolean addDefaultActions)
  {
    this.navigating = false;
    this.cursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
    if (addDefaultActions) {
      addDefaultActions();
    }
  }
  
  public ZoomPanToolBar()
  {
    this(true);
  }
  
  // Static forwarders through which the package's extent history listener reaches this toolbar.
  static boolean isNavigating(ZoomPanToolBar toolBar)
  {
    return toolBar.navigating;
  }
  
  static void setNavigating(ZoomPanToolBar toolBar, boolean navigating)
  {
    toolBar.navigating = navigating;
  }
  
  static History getExtentHistory(ZoomPanToolBar toolBar)
  {
    return toolBar.extentHistory;
  }
  
  static void setExtentHistory(ZoomPanToolBar toolBar, History history)
  {
    toolBar.extentHistory = history;
  }
  
  static void updateNavigationButtons(ZoomPanToolBar toolBar)
  {
    toolBar.updateNavigationButtons();
  }
  
  /**
   * Follows the map's layer count. Any added layer enables the navigation actions; removing the
   * last layer disables them, clears the recorded extents and updates back and forward. Moves
   * change nothing.
   */
  private class ZoomPanLayerListener
    implements LayerListener
  {
    public void add(LayerEvent event)
    {
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomIn", true);
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomOut", true);
      ZoomPanToolBar.this.actions.setActionEnabled("Pan", true);
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomToFullExtent", true);
      ZoomPanToolBar.this.actions.setActionEnabled("PanOneDirection", true);
      
      ZoomPanToolBar.this.refreshButtons();
    }
    
    public void move(LayerEvent event) {}
    
    public void remove(LayerEvent event)
    {
      if (ZoomPanToolBar.this.map.getLayerCount() == 0)
      {
        ZoomPanToolBar.this.actions.setActionEnabled("ZoomIn", false);
        ZoomPanToolBar.this.actions.setActionEnabled("ZoomOut", false);
        ZoomPanToolBar.this.actions.setActionEnabled("Pan", false);
        ZoomPanToolBar.this.actions.setActionEnabled("ZoomToFullExtent", false);
        ZoomPanToolBar.this.actions.setActionEnabled("PanOneDirection", false);
        if (ZoomPanToolBar.this.extentHistory != null) {
          ZoomPanToolBar.this.extentHistory.clear();
        }
        ZoomPanToolBar.this.updateNavigationButtons();
      }
      ZoomPanToolBar.this.refreshButtons();
    }
  }
  
  /**
   * Only extent changes matter here; start, cancel and finish are ignored.
   */
  private class ZoomPanDisplayListener
    implements DisplayListener
  {
    public void start(DisplayEvent event) {}
    
    public void cancel(DisplayEvent event) {}
    
    public void finish(DisplayEvent event) {}
    
    public void extent(DisplayEvent event)
    {
      // extents set by this toolbar are already in the history
      if (ZoomPanToolBar.this.navigating)
      {
        // Each extent callback clears the flag, so every setExtent this class makes should produce
        // exactly one extent event; otherwise the next outside change is skipped.
        ZoomPanToolBar.this.navigating = false;
        return;
      }
      // The first recorded extent creates the history on demand, as applyExtent does.
      if (ZoomPanToolBar.this.extentHistory == null) {
        ZoomPanToolBar.this.extentHistory = new History();
      }
      // Extents from any source other than this toolbar are added here.
      ZoomPanToolBar.this.extentHistory.add(event.getExtent());
      
      ZoomPanToolBar.this.updateNavigationButtons();
      
      ZoomPanToolBar.this.refreshButtons();
    }
  }
}
