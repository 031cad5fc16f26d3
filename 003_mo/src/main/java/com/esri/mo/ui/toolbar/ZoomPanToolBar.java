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

/**
 * Toolbar of zoom, pan and extent-history actions for one map. Creates its map tools lazily on
 * first selection and records every extent change in a history for back and forward.
 */
public class ZoomPanToolBar
  extends BaseToolBar
{
  private ZoomPanLayerListener layerListener;
  private ZoomPanDisplayListener displayListener;
  private Dimension cursorSize;
  private History extentHistory = null;
  /**
   * Set just before this class changes the map extent itself, so the next extent callback
   * is skipped and the extent is not recorded twice.
   */
  private boolean navigating;
  private ZoomOut zoomOutTool;
  private ZoomIn zoomInTool;
  private Pan panTool;
  private PanZoom panZoomTool;
  private SimpleRenderer rubberBandRenderer;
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
  
  /**
   * One red solid line renderer, shared by the zoom-in and zoom-out rubber bands.
   */
  private void createRubberBandRenderer()
  {
    SimpleLineSymbol localSimpleLineSymbol = new SimpleLineSymbol();
    localSimpleLineSymbol.setLineColor(Color.red);
    localSimpleLineSymbol.setStroke(AoLineStyle.getStroke(0, 1.0F));
    this.rubberBandRenderer = new BaseSimpleRenderer();
    this.rubberBandRenderer.setSymbol(localSimpleLineSymbol);
  }
  
  /**
   * Builds the tool for the given name and adds it to the map. Names match ignoring case; any
   * other name does nothing.
   */
  private void createTool(String paramString)
  {
    if (paramString.equalsIgnoreCase("ZoomIn"))
    {
      Image localImage = null;
      // The larger cursor image is used only when the platform's best cursor size is exactly
      // 64x64; any other size gets the standard image.
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        localImage = Resource.getIcon("tb/zi_cur64.gif");
      } else {
        localImage = Resource.getIcon("tb/zi_cur.gif");
      }
      // The hotspot (6, 5) is the pixel of the cursor image that marks the click point.
      Cursor localCursor = Toolkit.getDefaultToolkit().createCustomCursor(localImage, new Point(6, 5), "ZoomIn");
      
      this.zoomInTool = new ZoomIn();
      this.zoomInTool.setCursor(localCursor);
      if (this.rubberBandRenderer == null) {
        createRubberBandRenderer();
      }
      this.zoomInTool.getRubberBand().setRenderer(this.rubberBandRenderer);
      this.map.add(this.zoomInTool);
    }
    else if (paramString.equalsIgnoreCase("ZoomOut"))
    {
      Image localImage = null;
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        localImage = Resource.getIcon("tb/zo_cur64.gif");
      } else {
        localImage = Resource.getIcon("tb/zo_cur.gif");
      }
      Cursor localCursor = Toolkit.getDefaultToolkit().createCustomCursor(localImage, new Point(6, 5), "ZoomOut");
      
      this.zoomOutTool = new ZoomOut();
      this.zoomOutTool.setCursor(localCursor);
      if (this.rubberBandRenderer == null) {
        createRubberBandRenderer();
      }
      this.zoomOutTool.getRubberBand().setRenderer(this.rubberBandRenderer);
      this.map.add(this.zoomOutTool);
    }
    else if (paramString.equalsIgnoreCase("Pan"))
    {
      Image localImage = null;
      if (this.cursorSize.equals(new Dimension(64, 64))) {
        localImage = Resource.getIcon("tb/pan_cur64.gif");
      } else {
        localImage = Resource.getIcon("tb/pan_cur.gif");
      }
      // The "Pan" name creates a PanZoom tool, not a Pan; the panTool field is never assigned
      // here.
      Cursor localCursor = Toolkit.getDefaultToolkit().createCustomCursor(localImage, new Point(6, 2), "Pan");
      
      this.panZoomTool = new PanZoom();
      this.panZoomTool.setCursor(localCursor);
      this.map.add(this.panZoomTool);
    }
  }
  
  /**
   * Expects extentHistory to be non-null. Every caller creates or checks the history first.
   */
  private void updateNavigationButtons()
  {
    Action localAction1 = this.actions.getAction("GoPreviousExtent");
    if (localAction1 != null) {
      localAction1.setEnabled(this.extentHistory.hasPrevious());
    }
    Action localAction2 = this.actions.getAction("GoNextExtent");
    if (localAction2 != null) {
      localAction2.setEnabled(this.extentHistory.hasNext());
    }
    refreshButtons();
  }
  
  /**
   * Sets navigating before setExtent so that the extent callback skips this extent, then adds it to the
   * history here. The history is created on first use.
   */
  private void applyExtent(Envelope paramEnvelope)
  {
    this.navigating = true;
    this.map.setExtent(paramEnvelope);
    if (this.extentHistory == null) {
      this.extentHistory = new History();
    }
    this.extentHistory.add(paramEnvelope);
    updateNavigationButtons();
  }
  
  /**
   * Does nothing with no selected layer, or when the layer is not a DatasetLayer or has no extent.
   */
  void zoomToSelectedLayer()
  {
    if (this.selectedLayer == null) {
      return;
    }
    Envelope localEnvelope = null;
    if ((this.selectedLayer instanceof DatasetLayer)) {
      localEnvelope = ((DatasetLayer)this.selectedLayer).getDataset().getExtent();
    }
    if (localEnvelope == null) {
      return;
    }
    // leave a small margin around the layer
    localEnvelope.grow(1.05D);
    applyExtent(localEnvelope);
  }
  
  void zoomToFullExtent()
  {
    // Passes a null envelope on to applyExtent when the map has no full extent.
    MessageCentre.get().log(this, "", 0);
    Envelope localEnvelope = this.map.getFullExtent();
    if (localEnvelope != null) {
      localEnvelope.grow(1.05D);
    }
    applyExtent(localEnvelope);
  }
  
  /**
   * The four directions are enabled each time the menu opens. The menu appears just below the
   * button that sent the event.
   */
  void showPanMenu(ActionEvent paramActionEvent)
  {
    JPopupMenu localJPopupMenu = new JPopupMenu();
    
    localJPopupMenu.add(this.actions.getAction("PanNorth"));
    localJPopupMenu.add(this.actions.getAction("PanSouth"));
    localJPopupMenu.add(this.actions.getAction("PanEast"));
    localJPopupMenu.add(this.actions.getAction("PanWest"));
    
    this.actions.getAction("PanNorth").setEnabled(true);
    this.actions.getAction("PanSouth").setEnabled(true);
    this.actions.getAction("PanEast").setEnabled(true);
    this.actions.getAction("PanWest").setEnabled(true);
    
    Component localComponent = (Component)paramActionEvent.getSource();
    int i = localComponent.getHeight();
    // Using the source's height as y places the popup under the component's bottom edge.
    localJPopupMenu.show(localComponent, 0, i);
  }
  
  /**
   * An unknown name clears the selected tool. A known tool is created only the first time it is
   * selected.
   */
  void selectTool(String paramString)
  {
    if (paramString.equalsIgnoreCase("ZoomIn"))
    {
      if (this.zoomInTool == null) {
        createTool(paramString);
      }
      this.map.setSelectedTool(this.zoomInTool);
    }
    else if (paramString.equalsIgnoreCase("ZoomOut"))
    {
      if (this.zoomOutTool == null) {
        createTool(paramString);
      }
      this.map.setSelectedTool(this.zoomOutTool);
    }
    else if (paramString.equalsIgnoreCase("Pan"))
    {
      if (this.panZoomTool == null) {
        createTool(paramString);
      }
      this.map.setSelectedTool(this.panZoomTool);
    }
    else
    {
      this.map.setSelectedTool(null);
    }
  }
  
  /**
   * Moves the view by half its width or height, keeping its size. An unknown direction keeps the
   * same origin but still records it in the history. North and east cap the new minimum at the
   * full extent's maximum; south and west have no limit. Example: extent x 0..100 with full xMax
   * 120 panned east gives xMin 50, then 100, then 120.
   */
  void pan(String paramString)
  {
    Envelope localEnvelope1 = this.map.getExtent();
    if (localEnvelope1 == null) {
      return;
    }
    // Half of the current width and height is the step size.
    double d1 = localEnvelope1.getWidth() / 2.0D;
    double d2 = localEnvelope1.getHeight() / 2.0D;
    
    // Used without a null check, unlike the current extent above.
    Envelope localEnvelope2 = this.map.getFullExtent();
    double d3 = localEnvelope1.getXMin();
    double d4 = localEnvelope1.getYMin();
    if (paramString.equalsIgnoreCase("PanNorth")) {
      d4 = Math.min(localEnvelope1.getYMin() + d2, localEnvelope2.getYMax());
    } else if (paramString.equalsIgnoreCase("PanSouth")) {
      d4 = localEnvelope1.getYMin() - d2;
    } else if (paramString.equalsIgnoreCase("PanEast")) {
      d3 = Math.min(localEnvelope1.getXMin() + d1, localEnvelope2.getXMax());
    } else if (paramString.equalsIgnoreCase("PanWest")) {
      d3 = localEnvelope1.getXMin() - d1;
    }
    Envelope localEnvelope3 = new Envelope(d3, d4, localEnvelope1.getWidth(), localEnvelope1.getHeight());
    
    applyExtent(localEnvelope3);
  }
  
  /**
   * Moving forward through the history does not add an entry, so navigating is set only when there
   * is an extent to apply.
   */
  void goNextExtent()
  {
    if (this.extentHistory == null) {
      return;
    }
    Envelope localEnvelope = (Envelope)this.extentHistory.getNext();
    if (localEnvelope != null)
    {
      this.navigating = true;
      this.map.setExtent(localEnvelope);
    }
    updateNavigationButtons();
  }
  
  void goPreviousExtent()
  {
    if (this.extentHistory == null) {
      return;
    }
    Envelope localEnvelope = (Envelope)this.extentHistory.getPrevious();
    if (localEnvelope != null)
    {
      this.navigating = true;
      this.map.setExtent(localEnvelope);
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
  public void setSelectedLayer(Layer paramLayer)
  {
    super.setSelectedLayer(paramLayer);
    if (paramLayer == null) {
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
  public void setMap(Map paramMap)
  {
    super.setMap(paramMap);
    if (paramMap == null) {
      return;
    }
    this.displayListener = new ZoomPanDisplayListener();
    paramMap.addDisplayListener(this.displayListener);
    
    this.layerListener = new ZoomPanLayerListener();
    paramMap.addLayerListener(this.layerListener);
    if (paramMap.getLayerCount() == 0) {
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
   * Replaces any existing action set. The three tools share a button group so only one stays
   * pressed. Everything that needs a map starts disabled until layers are present.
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
    
    // The directional pan entries stay enabled because they are reached only through the
    // PanOneDirection button, which is itself disabled.
    this.actions.getAction("PanNorth").setEnabled(true);
    this.actions.getAction("PanSouth").setEnabled(true);
    this.actions.getAction("PanEast").setEnabled(true);
    this.actions.getAction("PanWest").setEnabled(true);
    
    refresh();
    refreshButtons();
  }
  
  /**
   * Reads the cursor size before any tool is created, because createTool depends on it. With
   * false, no actions are added.
   */
  public ZoomPanToolBar(boolean paramBoolean)
  {
    this.navigating = false;
    this.cursorSize = Toolkit.getDefaultToolkit().getBestCursorSize(32, 32);
    if (paramBoolean) {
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
  
  private class ZoomPanLayerListener
    implements LayerListener
  {
    public void add(LayerEvent paramLayerEvent)
    {
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomIn", true);
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomOut", true);
      ZoomPanToolBar.this.actions.setActionEnabled("Pan", true);
      ZoomPanToolBar.this.actions.setActionEnabled("ZoomToFullExtent", true);
      ZoomPanToolBar.this.actions.setActionEnabled("PanOneDirection", true);
      
      ZoomPanToolBar.this.refreshButtons();
    }
    
    public void move(LayerEvent paramLayerEvent) {}
    
    /**
     * Disables map actions and empties the history only when the last layer is removed.
     */
    public void remove(LayerEvent paramLayerEvent)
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
  
  private class ZoomPanDisplayListener
    implements DisplayListener
  {
    public void start(DisplayEvent paramDisplayEvent) {}
    
    public void cancel(DisplayEvent paramDisplayEvent) {}
    
    public void finish(DisplayEvent paramDisplayEvent) {}
    
    /**
     * Records extents changed by other sources, such as the map tools, and ignores the single
     * change that this toolbar caused itself.
     */
    public void extent(DisplayEvent paramDisplayEvent)
    {
      // extents set by this toolbar are already in the history
      if (ZoomPanToolBar.this.navigating)
      {
        ZoomPanToolBar.this.navigating = false;
        return;
      }
      if (ZoomPanToolBar.this.extentHistory == null) {
        ZoomPanToolBar.this.extentHistory = new History();
      }
      ZoomPanToolBar.this.extentHistory.add(paramDisplayEvent.getExtent());
      
      ZoomPanToolBar.this.updateNavigationButtons();
      
      ZoomPanToolBar.this.refreshButtons();
    }
  }
}
