package com.esri.mo.ui.bean;

import com.esri.mo.client.aims.ServiceUser;
import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Global;
import com.esri.mo.cs.geom.InvalidValuesException;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.map.dpy.BaseDisplayManager;
import com.esri.mo.map.dpy.BaseLayerset;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.DisplayListener;
import com.esri.mo.map.dpy.DisplayManager;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.LayerAdapter;
import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.dpy.OSBFactory;
import com.esri.mo.map.prt.BaseMapPrinter;
import com.esri.mo.map.prt.MapPrinter;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Units;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.net.URL;
import java.text.ParseException;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

/**
 * Map JavaBean 
 * 
 * The Map bean provides the base environment for displaying Layers and AcetateLayers. 
 * Layer and AcetateLayer objects can be added to it in a Java Beans design environment,
 * or the component can be instantiated directly in code.
 */
public class Map extends JLayeredPane {
  private static final class DrawPane extends JComponent {
    private final Map owner;

    private DrawPane(Map owner) {
      this.owner = owner;
    }

    public void paintComponent(Graphics g) {
      // At design time without showDesignTimeLayers, only the bean icon is painted, at (10, 10).
      // Otherwise the display manager draws into displayBounds, which can be offset from the
      // pane's origin after setDisplayLocation.
      if (owner.isDesignLayerVisible()) {
        super.paintComponent(g);
        owner.displayManager.draw(g, owner.displayBounds.x, owner.displayBounds.y, owner.displayBounds.width,
            owner.displayBounds.height);
      } else if (icon != null) {
        g.drawImage(icon, 10, 10, this);
      }
    }
  }

  private final class RefreshController extends DisplayAdapter implements ActionListener {
    private Timer refreshTimer;
    private int refreshCount = 0;

    RefreshController() {
      // A repeating timer that repaints the Map every refreshTime milliseconds while a draw is in
      // progress. By default it fires every 800 ms after a first delay of 400 ms.
      refreshTimer = new Timer(refreshTime, this);
      refreshTimer.setRepeats(true);
    }

    public void actionPerformed(ActionEvent ae) {
      Map.this.repaint();
    }

    boolean isRefreshing() {
      return (refreshCount > 0);
    }

    /**
     * Reference counted: every start needs a matching finish. The timer is set up and started only
     * when the count goes from zero to one. A new refresh time or initial delay therefore takes
     * effect only when a draw starts while no other is running. On the last finish the count is
     * clamped back to zero, a final repaint is issued, and the acetate layers hidden by setExtent
     * or the display setters are shown again.
     */
    final synchronized void setRefreshing(boolean refreshing) {
      if (refreshing) {
        if (refreshCount == 0) {
          refreshTimer.setDelay(refreshTime);
          refreshTimer.setInitialDelay(initialDelay);
          refreshTimer.start();
        }
        refreshCount++;
      } else if (--refreshCount <= 0) {
        refreshTimer.stop();
        refreshCount = 0;
        Map.this.repaint();
        setAcetateLayersVisible(true);
      }
    }

    public void start(DisplayEvent displayEvent) {
      setRefreshing(true);
    }

    /**
     * A cancel event leaves the count unchanged; only finish lowers it.
     */
    public void cancel(DisplayEvent displayEvent) {
    }

    public void finish(DisplayEvent displayEvent) {
      setRefreshing(false);
    }
  }

  private final class DataRedrawListener extends DataAdapter {
    public void grouped(DataEvent dataEvent) {
      Envelope extent = dataEvent.getEnvelope();
      // An event without an envelope redraws the whole current extent.
      if (extent == null) {
        extent = getExtent();
      }
      displayManager.redraw(extent);
    }
  }

  private final class LayerSetListener extends LayerAdapter {
    public void add(LayerEvent ev) {
      // Every dataset shares the single DataRedrawListener created by getDataAdapter.
      if (ev.getLayer() instanceof DatasetLayer) {
        ((DatasetLayer) ev.getLayer()).getDataset().addDataListener(getDataAdapter());
      }
      // fullExtent is read again from the layerset on each add or remove. copyExtent keeps the
      // previous value when the layerset reports no extent.
      copyExtent(fullExtent, layerset.getExtent());
    }

    public void remove(LayerEvent ev) {
      copyExtent(fullExtent, layerset.getExtent());
    }
  }

  private final class ArgbImageFactory implements OSBFactory {
    public BufferedImage createImage(int width, int height) {
      return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
  }

  private final class RgbImageFactory implements OSBFactory {
    public BufferedImage createImage(int width, int height) {
      return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
  }

  private long refreshHalf = 200L;
  private int refreshTime = 800;
  private int initialDelay = 400;
  private double mapTipSensitivity = 5;
  private RefreshController displayListener;
  private Rectangle displayBounds;

  private Layerset layerset;
  private DisplayManager displayManager;

  private Envelope initialExtent;
  private Envelope fullExtent;

  private Tool selectedTool;

  // z-ordered layers
  private static final Integer BASE_LAYER = new Integer(JLayeredPane.FRAME_CONTENT_LAYER.intValue() + 100);
  /**
   * Layers are placed relative to BASE_LAYER, where the draw pane sits. Acetate layers go from 300
   * to 500 above it, with 400 as the default. Tools go at 700, the event pane at 800 over tools
   * and acetate layers, and other components at 900 and up. JLayeredPane paints higher layers over
   * lower ones.
   */
  private static final Integer DEFAULT_ACETATE_LAYER = new Integer(BASE_LAYER.intValue() + 400);
  private static final Integer TOOL_LAYER = new Integer(BASE_LAYER.intValue() + 700);
  private static final Integer EVENT_PANE_LAYER = new Integer(BASE_LAYER.intValue() + 800);
  public static final Integer MINIMUM_ACETATE_LAYER = new Integer(BASE_LAYER.intValue() + 300);
  public static final Integer MAXIMUM_ACETATE_LAYER = new Integer(BASE_LAYER.intValue() + 500);
  public static final Integer MINIMUM_COMPONENT_LAYER = new Integer(BASE_LAYER.intValue() + 900);

  private DrawPane drawPane;

  private MapComponent eventPane;
  FocusListener pendingFocusListener;

  private static final Color BACKGROUND_COLOR = Color.white;

  private DataRedrawListener dataAdapter;
  private LayerSetListener layerSetListener;
  private int waitCount = 0;
  private Cursor waitingCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  private boolean autoCursorManagement = true;

  private static boolean versionLogged = true;

  // true if the design-time Layer objects should be displayed in this Map
  // in the IDE's client interface
  private boolean showDesignTimeLayers = false;

  // coordinate system information parameters for the map features
  private String[] featureCoordSysInfo = null;

  // coordinate system information parameters for the filter geometry
  private String[] filterCoordSysInfo = null;

  private static Image icon = new MapBeanInfo().getIcon(BeanInfo.ICON_COLOR_32x32);

  public Map() {
    // setup properties and look/feel
    super.setLayout(null);
    // The display bounds stay zero-sized until doLayout sets them from the component size.
    displayBounds = new Rectangle(0, 0, 0, 0);

    eventPane = new MapComponent(this);
    add(eventPane, EVENT_PANE_LAYER);

    drawPane = new DrawPane(this);
    add(drawPane, BASE_LAYER);

    layerset = new BaseLayerset();
    layerset.setVisible(true);
    layerset.setName("Map");
    layerSetListener = new LayerSetListener();
    layerset.addLayerListener(layerSetListener);

    // setup display
    displayListener = new RefreshController();
    initialExtent = new Envelope();
    fullExtent = new Envelope();
    displayManager = new BaseDisplayManager(layerset);
    displayManager.addDisplayListener(displayListener);
    setupOsbFactories(displayManager);

    // Both setBackground calls go through the override below, which uses displayManager and the
    // layerset, so they have to come after both are created. The colour already in effect is sent
    // to the map display first, and then white replaces it.
    setBackground(getBackground());

    // The version message is logged once per class load, by the first Map that is constructed.
    if (versionLogged) {
      versionLogged = false;
      String sVersionMsg = Resource.formatMessage0("ArcIMS_SDK_version") + Map.getVersion();
      MessageCentre.get().log(sVersionMsg, sVersionMsg, MessageCentre.WARN);
    }

    setBackground(BACKGROUND_COLOR);
  }

  private final void setupOsbFactories(DisplayManager dm) {
    // The map display uses opaque RGB buffers. The label and selection displays get ARGB buffers,
    // which start fully transparent, so pixels that are not painted stay transparent.
    dm.getMapDisplay().setOSBFactory(new RgbImageFactory());
    ArgbImageFactory argb = new ArgbImageFactory();
    dm.getLabelDisplay().setOSBFactory(argb);
    dm.getSelectionDisplay().setOSBFactory(argb);
  }

  private final DataRedrawListener getDataAdapter() {
    if (dataAdapter == null) {
      dataAdapter = new DataRedrawListener();
    }
    return dataAdapter;
  }

  /**
   * Sets the map's coordinate system information, an array of strings containing the
   * coordinate system parameters of the map features.
   * 
   * @param sMapCoordSysInfo
   *          the map's coordinate system information
   */
  public void setFeatureCoordSysInfo(String[] sMapCoordSysInfo) {
    featureCoordSysInfo = sMapCoordSysInfo;
  }

  /**
   * Sets the coordinate system information for filter geometries, an array of strings containing the
   * coordinate system parameters of the filter geometry.
   * 
   * @param sFilterCoordSysInfo
   *          the filter geometry's coordinate system
   */
  public void setFilterCoordSysInfo(String[] sFilterCoordSysInfo) {
    filterCoordSysInfo = sFilterCoordSysInfo;
  }

  /**
   * Gets the map's coordinate system information.
   * 
   * @return the coordinate system information for the map
   */
  public String[] getFeatureCoordSysInfo() {
    return featureCoordSysInfo;
  }

  /**
   * Returns the coordinate system information array for filter geometries.
   * 
   * @return The coordinate system information for the filter geometry
   */
  public String[] getFilterCoordSysInfo() {
    return filterCoordSysInfo;
  }

  /**
   * Set the unit of measure for global measure and conversion.
   * 
   * @param mapUnit
   *          unit of measure to use globally
   * @see com.esri.mo.map.dpy.DisplayManager
   */
  public void setMapUnit(int mapUnit) {
    displayManager.setMapUnit(mapUnit);
  }

  /**
   * Gets the unit of measure for global measure and conversion.
   * 
   * @return unit of measure
   */
  public int getMapUnit() {
    return displayManager.getMapUnit();
  }

  /**
   * Sets the background color.
   * 
   * @param bkg
   *          the background color
   */
  public void setBackground(Color bkg) {
    super.setBackground(bkg);
    // A null colour reaches only the superclass, and the map display keeps its previous colour.
    if (bkg != null) {
      displayManager.getMapDisplay().setBackground(bkg);
      getLayerset().setNeedsRedraw(2);
    }
  }

  /**
   * Does not set the Map's layout--this Map is not layout management.
   * 
   * @param layout
   *          the LayoutManager
   */
  public final void setLayout(LayoutManager layout) {
  }

  /**
   * Redefined doLayout to update non-managed components, especially those "managed" internally like Tool
   */
  public final void doLayout() {
    // Any location or size set through setDisplayBounds is discarded here in favour of the full
    // component size. Then the display is resized and the managed components are stretched over
    // the map.
    super.doLayout();
    resetDisplayBounds();
    Dimension size = getSize();
    displayManager.setSize(size.width, size.height);
    setComponentBounds(0, 0, size.width, size.height);
  }

  private final boolean isManagedComponent(Component comp) {
    // Tools count as managed only at run time or when design-time layers are shown; otherwise
    // their bounds and visibility are not changed here.
    return comp == drawPane || comp == eventPane || (comp instanceof Tool && isDesignLayerVisible())
        || (comp instanceof AcetateLayer);
  }

  /**
   * Sets whether the Map's components are visible. If the specified flag is true, the Map's components is
   * displayed.
   * 
   * @param isVisible
   *          <code>true</code> to display the Map component; <code>false</code> to hide it.
   */
  public void setVisible(boolean isVisible) {
    super.setVisible(isVisible);
    for (int i = 0; i < getComponentCount(); ++i) {
      if (isManagedComponent(getComponent(i))) {
        getComponent(i).setVisible(isVisible);
      }
    }
  }

  private void setComponentBounds(int x, int y, int w, int h) {
    for (int i = 0; i < getComponentCount(); ++i) {
      if (isManagedComponent(getComponent(i))) {
        getComponent(i).setBounds(x, y, w, h);
      }
    }
  }

  private void setAcetateLayersVisible(boolean visible) {
    for (int i = 0; i < getComponentCount(); ++i) {
      if (getComponent(i) instanceof AcetateLayer) {
        getComponent(i).setVisible(visible);
      }
    }
  }

  /**
   * The ToolTip text for a given mouse event. The selected Tool is asked first. If a Tool is not
   * active or it returns a null ToolTip, the attempt is made to return the ToolTip from the map layers
   * themselves. If either of these fails to return a ToolTip (there are none to return) then a null
   * ToolTip is returned.
   * 
   * @param e
   *          MouseEvent - the mouse event that has been generated
   */
  public String getMapTipText(MouseEvent e) {
    String tool_tip = null;
    if (selectedTool != null) {
      tool_tip = selectedTool.getToolTipText(e);
    }
    if (tool_tip == null) {
      // A square with side mapTipSensitivity, centred on the mouse. With a sensitivity of 5 and
      // the mouse at (100, 40), the square starts at (97.5, 37.5) and is 5 by 5; it is then
      // converted to world units. A non-null tip from the tool takes priority over layer tips, and
      // when there is no transform yet there is no tip.
      Envelope env = new Envelope(e.getX() - 0.5 * mapTipSensitivity, e.getY() - 0.5 * mapTipSensitivity,
          mapTipSensitivity, mapTipSensitivity);
      Transform t = getPixelToWorldTransform();
      if (t != null) {
        tool_tip = getLayerset().getMapTipText(t.transform(env));
      }
    }
    return tool_tip;
  }

  /**
   * Delegates the focus request to the internal event component.
   */
  public void requestFocus() {
    eventPane.requestFocus();
  }

  /**
   * Adds the specified focus listener to receive focus events from this component.
   * 
   * @param fl
   *          the focus listener
   */
  public void addFocusListener(FocusListener fl) {
    // eventPane is still null while the superclass constructor runs, because the assignments in
    // Map() have not happened yet. A listener added during that time is held in
    // pendingFocusListener, and only the most recent one is kept.
    if (eventPane == null) {
      pendingFocusListener = fl;
      return;
    }
    eventPane.addFocusListener(fl);
  }

  /**
   * Adds the specified key listener to receive key events from this component.
   * 
   * @param kl
   *          the key listener
   */
  public void addKeyListener(KeyListener kl) {
    // Like the other input listener methods, this registers on the event pane, which covers the
    // whole map, not on the Map itself.
    eventPane.addKeyListener(kl);
  }

  /**
   * Adds the specified mouse listener to receive mouse events from this component.
   * 
   * @param l
   *          the mouse listener
   */
  public void addMouseListener(MouseListener l) {
    eventPane.addMouseListener(l);
  }

  /**
   * Adds the specified mouse motion listener to receive mouse motion events from this component.
   * 
   * @param l
   *          the mouse motion listener
   */
  public void addMouseMotionListener(MouseMotionListener l) {
    eventPane.addMouseMotionListener(l);
  }

  /**
   * Removes the specified focus listener so that it no longer receives focus events from this component.
   * 
   * @param l
   *          the focus listener
   */
  public void removeFocusListener(FocusListener l) {
    // The same null window as in addFocusListener; during it the listener is removed from this
    // component itself.
    if (eventPane == null) {
      super.removeFocusListener(l);
      return;
    }
    eventPane.removeFocusListener(l);
  }

  /**
   * Removes the specified key listener so that it no longer receives key events from this component.
   * 
   * @param l
   *          the key listener
   */
  public void removeKeyListener(KeyListener l) {
    eventPane.removeKeyListener(l);
  }

  /**
   * Removes the specified mouse listener so that it no longer receives mouse events from this component.
   * 
   * @param l
   *          the mouse listener
   */
  public void removeMouseListener(MouseListener l) {
    eventPane.removeMouseListener(l);
  }

  /**
   * Removes the specified mouse motion listener so that it no longer receives mouse motion events from this
   * component.
   * 
   * @param l
   *          the mouse motion listener
   */
  public void removeMouseMotionListener(MouseMotionListener l) {
    eventPane.removeMouseMotionListener(l);
  }

  /** Returns true. */
  public boolean isOpaque() {
    return true;
  }

  /**
   * Set sensitivity in pixels when using tooltips.
   * 
   * @param pixels
   *          number of pixels. >= 1
   */
  public void setMapTipSensitivity(double pixels) {
    // Values below 1, and NaN, are ignored and the previous sensitivity stays.
    if (pixels >= 1) {
      mapTipSensitivity = pixels;
    }
  }

  /**
   * Gets the sensitivity in pixels when using tooltips.
   * 
   * @return the pixels in tooltip
   */
  public double getMapTipSensitivity() {
    return mapTipSensitivity;
  }

  /**
   * Sets the extent of the map display. The acetate layers are hidden until the new extent has been drawn.
   * 
   * @param ex
   *          the requested Envelope for the new extent of the <code>Map</code>.
   */
  public void setExtent(Envelope ex) {
    // Acetate layers are hidden while the new extent is drawn, and RefreshController shows them
    // again when the last refresh finishes. If the display manager refuses the extent, they are
    // shown again at once.
    setAcetateLayersVisible(false);
    if (!displayManager.setExtent(ex)) {
      setAcetateLayersVisible(true);
    }
  }

  /**
   * Gets the currently displayed map extent.
   * 
   * @return Envelope the Envelope for the extent that is currently displayed in the <code>Map</code>.
   */
  public Envelope getExtent() {
    return displayManager.getExtent();
  }

  /**
   * Redraws the map display.
   */
  public void redraw() {
    displayManager.redraw();
  }

  /**
   * Gets the Envelope of the previous map extent.
   * 
   * @return the previous Envelope
   */
  public Envelope getPreviousExtent() {
    return displayManager.getPreviousExtent();
  }

  /**
   * Gets the full map extent, the extent of the layerset as of the last layer added or removed.
   * 
   * @return the full map extent as calculated by the layers
   */
  public Envelope getFullExtent() {
    return fullExtent.getEnvelope();
  }

  /**
   * Sets the initial map extent.
   * 
   * @param ex
   *          Map's initial Envelope that should be set
   */
  public void setInitialExtent(Envelope ex) {
    copyExtent(initialExtent, ex);
  }

  /**
   * Gets the initial map extent.
   * 
   * @return the initial map Envelope
   */
  public Envelope getInitialExtent() {
    return initialExtent.getEnvelope();
  }

  /**
   * Utility method that gets the full extent of the map as a string.
   */
  public String getFullMapExtent() {
    return fullExtent.toString();
  }

  /**
   * Sets the initial map extent from the string <code>ex</code>.
   */
  public void setInitialMapExtent(String ex) throws InvalidValuesException, ParseException {
    // The string is parsed straight into initialExtent; the displayed extent does not change.
    Global.parseEnvelope(initialExtent, ex);
  }

  /**
   * Utility method that gets the initial extent as a string.
   */
  public String getInitialMapExtent() {
    return initialExtent.toString();
  }

  /**
   * Utility method that sets the extent of the map display from a string.
   */
  public void setMapExtent(String ex) throws InvalidValuesException, ParseException {
    // The string is parsed into a new envelope and then goes through setExtent, which hides the
    // acetate layers like any other extent change.
    setExtent(Global.parseEnvelope(null, ex));
  }

  /**
   * Gets the extent of the map as a string, or null if there is no extent.
   */
  public String getMapExtent() {
    Envelope ex = getExtent();
    String extent = null;
    if (ex != null) {
      extent = ex.toString();
    }
    return extent;
  }

  final void copyExtent(Envelope target, Envelope source) {
    // A null source leaves the target unchanged.
    if (source != null) {
      target.setRect(source);
    }
  }

  /**
   * Sets the extent limit for the map display.
   * 
   * @see com.esri.mo.map.dpy.DisplayManager#setExtent
   */
  public void setExtentLimit(Envelope limit) {
    displayManager.setExtentLimit(limit);
  }

  /**
   * Gets the map display's extent limit.
   * 
   * @see com.esri.mo.map.dpy.DisplayManager#getExtentLimit
   */
  public Envelope getExtentLimit() {
    return displayManager.getExtentLimit();
  }

  /** Gets the <code>Layerset</code> contained in this component. */
  public Layerset getLayerset() {
    return layerset;
  }

  /**
   * Utility function for adding a LayerListener to this component. It is actually added to Layerset.
   */
  public final void addLayerListener(LayerListener ll) {
    layerset.addLayerListener(ll);
  }

  /**
   * Removes a LayerListener from this component.
   */
  public final void removeLayerListener(LayerListener ll) {
    layerset.removeLayerListener(ll);
  }

  public EventListener[] getListeners(Class evlistenerType) {
    // Returns listeners from the event pane, which is where the add methods register them.
    return eventPane.getListeners(evlistenerType);
  }

  /**
   * Searches the Layerset of this <code>Map</code> and finds the
   * <code>Layer</code> with the given name. A name of the form "group.layer"
   * is also looked up inside the named <code>GroupLayer</code>. A
   * <code>null</code> is returned if no <code>Layer</code> is found.
   * 
   * @param lyrname
   *          a String containing the name of the Layer that should be found
   * @return <code>Layer</code> if one is found or <code>null</code> if none is
   *         found
   */
  public com.esri.mo.map.dpy.Layer getLayer(String lyrname) {
    if (lyrname == null) {
      return null;
    }

    Layerset ls = getLayerset();
    com.esri.mo.map.dpy.Layer lyr = null;
    int index = ls.findLayer(lyrname);
    if (index < 0) {
      // For "a.b.c" the lookup tries the whole name first, then layer "b.c" in group "a", then
      // layer "c" in group "a.b". Only one level of grouping is searched, and the first match
      // wins. If no split matches, the result is null.
      int delimit = lyrname.indexOf('.');
      while (delimit >= 0) {
        index = ls.findLayer(lyrname.substring(0, delimit));
        if (index >= 0 && ls.layerAt(index) instanceof GroupLayer) {
          GroupLayer grp = (GroupLayer) ls.layerAt(index);
          int fl = grp.findLayer(lyrname.substring(delimit + 1));
          if (fl >= 0) {
            return grp.layerAt(fl);
          }
        }
        delimit = lyrname.indexOf('.', delimit + 1);
      }
    } else {
      lyr = ls.layerAt(index);
    }
    return lyr;
  }

  /** 
   * Gets the <code>Layer</code> in this <code>Map</code>'s
   * layerset that is at the given index. 
   * @param lyridx index position of the Layer 
   * that should be returned
   * @return the <code>Layer</code> at this position
   */
  public com.esri.mo.map.dpy.Layer getLayer(int lyridx) {
    return getLayerset().layerAt(lyridx);
  }

  /** Gets the number of <code>Layer</code> 
   * objects contained in this <code>Layerset</code>. */
  public int getLayerCount() {
    return getLayerset().getSize();
  }

  /**
   * Returns the names of all of the Layers in the Layerset.
   */
  public String[] getLayerNames() {
    Layerset layerset = getLayerset();
    int cnt = layerset.getSize();
    String[] names = new String[cnt];
    for (int i = 0; i < cnt; ++i) {
      names[i] = layerset.layerAt(i).getName();
    }
    return names;
  }

  /** 
   * Cancels the pending requests of the services used by the layers of this <code>Map</code>.
   */
  public void cancel() {
    cancelServiceRequests(getLayerset());
  }

  private void cancelServiceRequests(GroupLayer group) {
    for (int i = 0; i < group.getSize(); i++) {
      com.esri.mo.map.dpy.Layer layer = group.layerAt(i);
      // A layer that has a source is not descended into, even if it is a group, and only
      // ServiceUser sources get their service cancelled. Groups without a source are searched
      // recursively.
      if (layer.getLayerSource() != null) {
        if (layer.getLayerSource() instanceof ServiceUser) {
          ServiceUser sUser = (ServiceUser) layer.getLayerSource();
          sUser.getService().cancel();
        }
        continue;
      }
      if (layer instanceof GroupLayer) {
        cancelServiceRequests((GroupLayer) layer);
      }
    }
  }

  /**
   * The cursor is automatically changed to the waiting cursor (default is Cursor.WAIT_CURSOR, but may be customized
   * with setWaitingCursor) while a request is being processed.
   * 
   * @param b
   *          Whether cursor should be changed
   */
  public void setAutoCursorManagement(boolean b) {
    autoCursorManagement = b;
  }

  /**
   * Returns whether the waiting cursor is displayed while a request is being processed.
   * 
   * @see #setAutoCursorManagement
   * @return boolean <code>true</code> if cursor automatically manages
   */
  public boolean getAutoCursorManagement() {
    return autoCursorManagement;
  }

  /**
   * Called by Tools to indicate whether they are waiting on a request to complete. If multiple Tools are waiting,
   * a counter indicates such. When waiting=true, the count is incremented. When waiting = false the count
   * is decremented. When count <= 0 the cursor is assumed to be not in a wait-state.
   */
  public synchronized void setWaiting(boolean waiting) {
    // While automatic cursor management is off the count is not changed, so isWaiting reflects
    // only the calls made while it was on.
    if (getAutoCursorManagement()) {
      if (waiting) {
        ++waitCount;
        eventPane.setCursor(getWaitingCursor());
      } else {
        --waitCount;
        // Selecting the current tool again reapplies its cursor, or Tool.DefaultCursor when no
        // tool is selected. A count at or below zero counts as idle.
        if (waitCount <= 0) {
          setSelectedTool(getSelectedTool());
        }
      }
    }
  }

  /**
   * Sets the cursor that is automatically set when the Map is processing a request for the user. By default this is
   * Cursor.WAIT_CURSOR, but may be customized.
   */
  public void setWaitingCursor(Cursor c) {
    if (c == null) {
      throw new IllegalArgumentException();
    }

    waitingCursor = c;
  }

  /**
   * Returns the cursor that is automatically set when the Map is processing a request for the user. By default this is
   * Cursor.WAIT_CURSOR.
   */
  public Cursor getWaitingCursor() {
    return waitingCursor;
  }

  /** Returns whether the Map is processing requests and therefore waiting for completion. */
  public boolean isWaiting() {
    return waitCount > 0;
  }

  /**
   * Sets whether the Layer objects in the component should be displayed during design-time.
   * Changing the flag redraws the map.
   * <p>
   * The default value is <code>false</code>.
   * 
   * @param v
   *          boolean flag on whether to show Layer objects in the component
   */
  public void setShowDesignTimeLayers(boolean v) {
    boolean hasChanged = (showDesignTimeLayers != v);
    // The map is redrawn only when the value actually changes.
    showDesignTimeLayers = v;
    if (hasChanged) {
      redraw();
    }
  }

  /**
   * Returns whether the <code>Layer</code> objects in the component should display at design-time.
   * 
   * @return boolean true if the <code>Layer</code> object should
   *         be displayed; <code>false</code> otherwise
   */
  public boolean getShowDesignTimeLayers() {
    return showDesignTimeLayers;
  }

  /** Returns the path to the icon image. */
  static final String getIconResourcePath() {
    return "/com/esri/mo/res/ico/Map32c.gif";
  }

  static final Image loadIcon() {
    if (layerClass == null) {
      layerClass = Map.loadClass("com.esri.mo.ui.bean.Layer");
    }

    // The absolute resource path is resolved through the Layer bean class, which is loaded once
    // and cached in layerClass.
    final URL url = layerClass.getResource(getIconResourcePath());
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  /** Returns the size of the icon. */
  static final Dimension getIconSize() {
    return new Dimension(32, 32);
  }

  /**
   * Sets the period in milliseconds at which the display is repainted while it is
   * being drawn. The default is 800 milliseconds. Values below 20 are ignored.
   * 
   * @param refresh
   *          refresh period in milliseconds
   */
  public void setRefreshTime(int refresh) {
    // Periods under 20 ms are ignored. The new period is used from the next draw that starts while
    // no other draw is running.
    if (refresh >= 20) {
      refreshTime = refresh;
      refreshHalf = refresh / 2;
    }
  }

  /**
   * Returns the period in milliseconds at which the display is repainted while it is being drawn.
   * 
   * @return value set with setRefreshTime()
   * @see #setRefreshTime setRefreshTime
   */
  public int getRefreshTime() {
    return refreshTime;
  }

  /**
   * Returns the RenderingHints of this display.
   */
  public java.awt.RenderingHints getRenderingHints() {
    return displayManager.getRenderingHints();
  }

  /** Sets the RenderingHints of this display. */
  public void setRenderingHints(java.awt.RenderingHints hints) {
    displayManager.setRenderingHints(hints);
  }

  /**
   * Adds a DisplayListener that is informed of changes in the current display.
   * @param dl the DisplayListener
   */
  public final void addDisplayListener(DisplayListener dl) {
    displayManager.addDisplayListener(dl);
  }

  /**
   * Removes a DisplayListener added with addDisplayListener.
   * @param dl the DisplayListener
   */
  public final void removeDisplayListener(DisplayListener dl) {
    displayManager.removeDisplayListener(dl);
  }

  /**
   * Gets the current display size for the <code>Map</code>.
   * The display size is the size of the <code>Map</code>
   * display without any 'cropping.'
   */
  public Dimension getDisplaySize() {
    return new Dimension(displayBounds.width, displayBounds.height);
  }

  /** 
   * Gets the current display location of the <code>Map</code>
   * display without any 'cropping'. The values of display
   * location are in the local coordinate system.
   */
  public Point getDisplayLocation() {
    return new Point(displayBounds.x, displayBounds.y);
  }

  /**
   * Gets the current display bounds of the <code>Map</code>
   * without any 'cropping'. The values of display
   * bounds are in the local coordinate system.
   */
  public Rectangle getDisplayBounds() {
    // Returns a copy; changing it does not move the display.
    return new Rectangle(displayBounds.x, displayBounds.y, displayBounds.width, displayBounds.height);
  }

  private final void updateDisplay() {
    // The acetate layers stay hidden until something shows them again, such as a finished refresh
    // or a refused setExtent.
    setAcetateLayersVisible(false);
    this.repaint();
  }

  /**
   * Sets the location of the current display.  The <code>DisplayLocation</code> is used during drawing. 
   * 
   * @see #getDisplayLocation
   */
  public void setDisplayLocation(int x, int y) {
    displayBounds.x = x;
    displayBounds.y = y;
    updateDisplay();
  }

  /**
   * Sets the size of the current display. <code>DisplaySize</code> is used during drawing. 
   * 
   * @see #getDisplaySize
   */
  public void setDisplaySize(int width, int height) {
    displayBounds.width = width;
    displayBounds.height = height;
    updateDisplay();
  }

  /**
   * Sets the location and size of the current display without any 'cropping'. The display location and size
   * are used during drawing.
   * @see #getDisplayBounds
   */
  public void setDisplayBounds(int x, int y, int width, int height) {
    displayBounds.x = x;
    displayBounds.y = y;
    displayBounds.width = width;
    displayBounds.height = height;
    updateDisplay();
  }

  // Scope is set to default: "package"
  void resetDisplayBounds() {
    Dimension dim = getSize();
    displayBounds.x = 0;
    displayBounds.y = 0;
    displayBounds.width = dim.width;
    displayBounds.height = dim.height;
  }

  /**
   * Sets the extent from the display location and size, after the display bounds
   * have been set manually, and resets the display bounds to the component size.
   */
  public synchronized void setExtentFromDisplay() {
    Envelope currentExtent = getExtent();
    if (currentExtent != null) {
      // The inverse of the extent-to-display-size transform maps display pixels back to world
      // coordinates, and it is shifted by the display location. The component's full rectangle is
      // then passed through it, so the new extent is what the whole component shows after the
      // offset. If the transform cannot be inverted, both the extent and the display bounds stay
      // as they were, because resetDisplayBounds is reached only after inverse succeeds.
      Transform preTransform = BaseDisplayTransform.create(currentExtent, getDisplaySize());
      try {
        Transform transform = preTransform.inverse();
        transform = transform.translate(-(double) displayBounds.x, -(double) displayBounds.y);
        resetDisplayBounds();
        currentExtent.setRect(displayBounds);
        setExtent(transform.transform(currentExtent));
      } catch (NoninvertibleTransformException nte) {
      }
    }
  }

  /**
   * Gets the current World-to-Pixel transform. This transform is used as the coordinate conversion
   * from world coordinates (ground coordinates) to pixel coordinates (screen display). 
   * 
   * @return the current world-to-pixel Transform for this Map.
   */
  public Transform getWorldToPixelTransform() {
    return displayManager.getMapDisplay().getTransform();
  }

  /**
   * Gets the current Pixel-to-World transform. This transform is used as the coordinate conversion
   * from pixel coordinates (screen display) to world coordinates (ground coordinates). 
   * 
   * @return the current pixel-to-world <code>Transform</code> for this
   *         <code>Map</code>.
   */
  public Transform getPixelToWorldTransform() {
    return displayManager.getMapDisplay().getInverseTransform();
  }

  /**
   * Gets the current scale of the <code>Map</code>.
   * This method first checks if it is able to retrieve the map scale.  
   * If not, <code>1.0</code> is returned.
   * 
   * @return the map scale of the <code>Map</code>.
   */
  public double getScale() {
    // Any exception, including a missing transform, gives 1.0 instead of propagating.
    try {
      return getPixelToWorldTransform().getScale();
    } catch (Exception e) {
      return 1.0;
    }
  }

  /**
   * Zooms by growing the current extent by the given factor.
   * 
   * @param factor
   *          zoom factor
   * @see Map#zoomToScale zoomToScale
   */
  public void zoom(double factor) {
    Envelope ex = getExtent();
    ex.grow(factor);
    setExtent(ex);
  }

  /**
   * Zooms the <code>Map</code> to the given map scale.
   * 
   * @param scale positive factor of map scale
   */
  public void zoomToScale(double scale) {
    // Example: a map 500 pixels wide showing an extent 1000 units wide, with scale 4, calls
    // zoom(2).
    double zoomFactor = (((scale * getWidth()) / getExtent().getWidth()));
    zoom(zoomFactor);
  }

  /**
   * Zooms to a map scale based on the cartographic scale. This
   * method calls <code>zoomToScale</code> internally.
   * <p>
   * @param cartscale value for cartographic scale
   * @see #zoomToScale zoomToScale
   */
  public void zoomToCartScale(int cartscale) {
    final double scale = Units.convertCartScaleToMapScale(cartscale, getMapUnit());
    zoomToScale(scale);
  }

  /**
   * Convenience method  that calls Units.convertCartScaleToMapScale().
   * @see com.esri.mo.util.Units
   */
  public double getScale(long cartscale) {
    return Units.convertCartScaleToMapScale(cartscale, getMapUnit());
  }

  /**
   * Gets the current cartographic scale. Returns <code>1.0</code> if the map has no extent.
   * <p>
   * The units of measure are used for the conversion.
   * <p>
   * @return cartographic scale, or <code>1.0</code> if the map has no extent
   * @see #getScale getScale
   */
  public double getCartScale() {
    if (getExtent() == null) {
      // With no extent there is no scale to convert, so 1 is returned.
      return 1;
    }
    double scale = getScale();
    return getCartScale(scale);
  }

  /**
   * Convenience method that calls Units.convertMapScaleToCartScale()
   * @see com.esri.mo.util.Units
   */
  public double getCartScale(double mapscale) {
    return Units.convertMapScaleToCartScale(mapscale, getMapUnit());
  }

  /**
   * Transforms a pixel position into the corresponding point in world coordinates.
   * @see #transformWorldToPixel transformWorldToPixel
   */
  public com.esri.mo.cs.geom.Point transformPixelToWorld(int x, int y) {
    Transform trans = getPixelToWorldTransform();

    com.esri.mo.cs.geom.Point ptWorld = new com.esri.mo.cs.geom.Point(x, y);
    return trans.transform(ptWorld, null);
  }

  /**
   * Transforms a point in world coordinates into the corresponding
   * point in pixel coordinates.
   * @see #transformPixelToWorld transformPixelToWorld
   */
  public java.awt.Point transformWorldToPixel(double x, double y) {
    Transform trans = getWorldToPixelTransform();
    com.esri.mo.cs.geom.Point ptWorld = new com.esri.mo.cs.geom.Point(x, y);
    com.esri.mo.cs.geom.Point ptPixel = trans.transform(ptWorld, null);
    // The casts truncate toward zero: 12.9 becomes 12 and -0.5 becomes 0.
    return new java.awt.Point((int) ptPixel.x, (int) ptPixel.y);
  }

  private final boolean isDesignLayerVisible() {
    // Always true at run time; at design time, true only when showDesignTimeLayers is set.
    return !Beans.isDesignTime() || getShowDesignTimeLayers();
  }

  /**
   * Adds a component to this <code>Map</code>. Tools are put on the tool layer, the map
   * layer of a <code>Layer</code> bean is added to the layerset, <code>AcetateLayer</code>
   * objects are kept between the minimum and maximum acetate layers, and other components
   * are put at or above the minimum component layer.
   */
  protected void addImpl(Component component, Object constraints, int index) {
    // Tools always go on TOOL_LAYER, whatever constraints are given. At run time, or at design
    // time when layers are shown, a newly added tool starts hidden and disabled; setSelectedTool
    // turns it back on.
    if (component instanceof Tool) {
      Tool tool = (Tool) component;
      constraints = TOOL_LAYER;
      if (isDesignLayerVisible()) {
        tool.setVisible(false);
        tool.setEnabled(false);
      }
      tool.setMap(this);
    } else if (component instanceof Layer) {
      // The bean's map layer goes into the layerset only at run time or when design-time layers
      // are shown. The bean component itself is still added below with its original constraints.
      if (isDesignLayerVisible()) {
        Layer databean = (Layer) component;
        try {
          com.esri.mo.map.dpy.Layer mapLayer = databean.getLayer();
          if (mapLayer != null && mapLayer.getExtent() != null) {
            // The layer's extent becomes the map extent only while the layerset is still empty;
            // later layers leave the extent alone.
            if (getLayerset().getSize() == 0) {
              setExtent(mapLayer.getExtent());
            }
            String       lyrname = mapLayer.getName();
            // A layer without a name takes the name from its layer info before it is added.
            if (lyrname == null) {
              lyrname = mapLayer.getLayerInfo().getName();
            }
            mapLayer.setName(lyrname);
            mapLayer.setVisible(databean.isVisible());
            getLayerset().addLayer(mapLayer);
          }
        } catch (Exception e) {
          MessageCentre.get().log(this, e);
          e.printStackTrace();
        }
      }
    } else {
      boolean fillsMap = true;
      if (component instanceof AcetateLayer) {
        AcetateLayer acelayer = (AcetateLayer) component;
        Integer zorder = DEFAULT_ACETATE_LAYER;
        // Acetate constraints are clamped to the range MINIMUM_ACETATE_LAYER to
        // MAXIMUM_ACETATE_LAYER. For example, BASE_LAYER + 600 becomes BASE_LAYER + 500. With no
        // constraints the layer goes to DEFAULT_ACETATE_LAYER, which is BASE_LAYER + 400. A
        // constraint that is not an Integer throws ClassCastException.
        if (constraints != null) {
          zorder = (Integer) constraints;
          if (zorder.intValue() < MINIMUM_ACETATE_LAYER.intValue()) {
            zorder = MINIMUM_ACETATE_LAYER;
          } else {
            if (zorder.intValue() > MAXIMUM_ACETATE_LAYER.intValue()) {
              zorder = MAXIMUM_ACETATE_LAYER;
            }
          }
        }
        constraints = zorder;
        acelayer.attachToMap(this);
      } else if (component != drawPane && component != eventPane) {
        // Other components are raised to at least MINIMUM_COMPONENT_LAYER, above the event pane,
        // and they keep their own bounds. With null constraints, the layer JLayeredPane assigns is
        // kept.
        if (constraints != null) {
          Integer zorder = (Integer) constraints;
          if (zorder.intValue() <= MINIMUM_COMPONENT_LAYER.intValue()) {
            zorder = MINIMUM_COMPONENT_LAYER;
          }
          constraints = zorder;
        }
        fillsMap = false;
      }
      // Set Visible & Enabled and cover the whole map
      if (fillsMap) {
        component.setVisible(true);
        component.setEnabled(true);
        // A map that has no size yet leaves the bounds to doLayout, which stretches every managed
        // component to the full size.
        if (!getBounds().isEmpty()) {
          Rectangle bounds = getBounds();
          bounds.setLocation(0, 0);
          component.setBounds(bounds);
        }
      }
    }
    super.addImpl(component, constraints, index);
  }

  /** Sets the selected Tool, adding it to this Map if needed, and updates the cursor. */
  public synchronized void setSelectedTool(Tool tool) {
    if (selectedTool != null) {
      if (isDesignLayerVisible()) {
        Tool toolx = selectedTool;
        toolx.setVisible(false);
        toolx.setEnabled(false);
      }
      Tool toolx = selectedTool;
      toolx.setSelected(false);
    }
    Cursor cursor = Tool.DefaultCursor;
    if (tool != null) {
      // add goes through addImpl, which hides and disables the tool, so it has to run before the
      // tool is enabled again below.
      if (!isAncestorOf(tool)) {
        add(tool);
      }
      if (isDesignLayerVisible()) {
        Tool toolx = tool;
        toolx.setEnabled(true);
        toolx.setVisible(true);
        toolx.setBounds(0, 0, getWidth(), getHeight());
      }
      Tool toolx = tool;
      toolx.setSelected(true);
      cursor = tool.getCursor();
    }
    // While requests are pending the wait cursor stays. setWaiting restores the tool cursor by
    // calling this method again once the count drops to zero or below.
    if (getAutoCursorManagement() && (isWaiting() == false)) {
      eventPane.setCursor(cursor);
    }
    selectedTool = tool;
  }

  /** Retrieves the current Tool. */
  public Tool getSelectedTool() {
    return selectedTool;
  }

  /**
   * Provide the version number of the library.
   */
  public static final String getVersion() {
    return Version.VERSION_BUILD;
  }

  /**
   * Gets the AcetateLayers that are currently attached to this Map.
   * 
   * @return An Iterator of AcetateLayer objects
   */
  public Iterator getAcetateLayers() {
    // A snapshot in component order; acetate layers added later do not appear in it.
    LinkedList acs = new LinkedList();
    for (int i = 0; i < getComponentCount(); ++i) {
      if (getComponent(i) instanceof AcetateLayer) {
        acs.add(getComponent(i));
      }
    }
    return acs.iterator();
  }

  /**
   * Creates the MapPrinter for this Map with the specified boundary Rectangle.
   */
  public MapPrinter createMapPrinter(java.awt.Rectangle bounds) {
    return new BaseMapPrinter(this, bounds);
  }

  /**
   * Method that discards selected features on all of the feature layers in the map.
   */
  public void clearSelections() {
    clearLayerSelections((com.esri.mo.map.dpy.Layer) getLayerset());
  }

  private void clearLayerSelections(com.esri.mo.map.dpy.Layer layer) {
    // A feature layer is cleared and not descended into. A group clears its own selections and
    // then each child, in index order.
    if (layer instanceof FeatureLayer) {
      FeatureLayer featlyr = (FeatureLayer) layer;
      featlyr.clear();
      return;
    }
    if (layer instanceof GroupLayer) {
      GroupLayer       grplyr = (GroupLayer) layer;
      grplyr.clearSelections();
      for (int i = 0; i < grplyr.getSize(); ++i) {
        clearLayerSelections(grplyr.layerAt(i));
      }
    }
  }

  static Class layerClass;

  /**
   * Utility method that loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      // A missing class is turned into an Error, so callers do not have to handle a checked
      // exception.
      return Class.forName(className);
    } catch (ClassNotFoundException t) {
      throw new NoClassDefFoundError(t.getMessage());
    }
  }

}
