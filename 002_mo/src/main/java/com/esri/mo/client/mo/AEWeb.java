/*
 * Serves map images for one named service on an Esrimap server as an image layer source. Instances
 * are shared through the layer source registry, keyed by class name, server URL and service name.
 * Construction calls refresh, which reads the default extent and legend through a MapServiceClient
 * and turns each legend layer into layer info with a dataset, renderer and symbols. For each tile,
 * getImageURL sends the visible layers, extent and size to the client, requests a map, and
 * rebuilds the layers when the server answers with a different legend. Identify searches map the
 * query's centre to a pixel and turn the returned name=value records into one feature.
 */
package com.esri.mo.client.mo;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.MoIMSWorkspaceElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.BaseClassBreaksRenderer;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TrueTypeMarkerSymbol;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.map.img.BaseImageClassProxy;
import com.esri.mo.map.img.BaseImageLayerSource;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.map.img.BaseServerImage;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.map.img.ServerImage;
import com.esri.mo.map.img.SubLayerSnapshot;
import com.esri.mo.map.img.Tile;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.sql.Types;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class AEWeb extends BaseImageLayerSource
{
  private Esrimap esrimap;

  private String serviceName;

  private MapServiceClient connection;

  private static final Envelope emptyEnvelope = new Envelope();

  /**
   * Filled on first use with the AEWeb Class object, whose name begins every registry key.
   */
  static Class cachedClass;

  // when nonzero, loops skip their first bound check
  public static int skipFlag;

  public static AEWeb getLayerSource(String serviceName, Esrimap esrimap)
    throws IOException
  {
    // Uses the base class default cache limit.
    return getLayerSource(serviceName, esrimap, BaseImageLayerSource.DEFAULT_CACHE_LIMIT);
  }

  public static AEWeb getLayerSource(
    String serviceName, 
    Esrimap esrimap, 
    int cacheLimit)
    throws IOException
  {
    // The key joins class name, server URL and service name with colons. So two services on one
    // server, or one service on two servers, get separate instances.
    String key = (cachedClass == null ? (cachedClass = loadClass("com.esri.mo.client.mo.AEWeb")).getName() : cachedClass.getName()) + ":" + 
      esrimap.getURL() + ":" + 
      serviceName;
    AEWeb web = (AEWeb)BaseLayerSource.findLayerSource(key);
    // A registered source is returned as it is, so cacheLimit only matters when a new instance is
    // created here.
    if (web == null) {
      web = new AEWeb(serviceName, esrimap, cacheLimit);
      web.setConnection(key);
      BaseLayerSource.insertLayerSource(web);
    }
    return web;
  }

  public URL getSelectionImageURL(Tile tile)
    throws IOException
  {
    // Always null: this source supplies no selection image.
    return null;
  }

  public URL getBufferImageURL(Tile tile)
    throws IOException
  {
    // Always null: this source supplies no buffer image.
    return null;
  }

  private AEWeb(String serviceName, Esrimap esrimap, int cacheLimit)
    throws IOException
  {
    // The base name is host plus service, e.g. "host:Parcels". This is not the registry key, which
    // is set separately through setConnection.
    super(esrimap.getURL().getHost() + ":" + serviceName, cacheLimit);
    this.serviceName = serviceName;
    this.esrimap = esrimap;
    this.connection = new MapServiceClient();
    this.connection.setServiceName(serviceName);
    this.connection.setURL(esrimap.getURL().toExternalForm());
    // refresh makes server requests, so constructing an instance can throw IOException.
    refresh();
  }

  public Esrimap getEsrimap()
  {
    return this.esrimap;
  }

  public String getServiceName()
  {
    return this.serviceName;
  }

  /*
   * Package entry points for the identify feature classes of this package.
   */
  static MapServiceClient client(AEWeb web)
  {
    return web.connection;
  }

  static Envelope toExtent(AEWeb web, Extent extent)
  {
    return web.toEnvelope(extent);
  }

  static BaseFields toFields(AEWeb web, AERecordSet recordSet)
    throws IOException
  {
    return web.toFields(recordSet);
  }

  static BaseFeature toFeature(AEWeb web, AERecordSet recordSet)
    throws IOException
  {
    return web.toFeature(recordSet);
  }

  /**
   * Extent holds corners, while Envelope takes an origin plus width and height. Left 10, bottom
   * 20, right 50, top 80 becomes origin (10,20), width 40, height 60.
   */
  private final Envelope toEnvelope(Extent extent) {
    return new Envelope(extent.getLeft(), 
      extent.getBottom(), 
      extent.getRight() - extent.getLeft(), 
      extent.getTop() - extent.getBottom());
  }

  protected BaseImageServerLayer createGroupLayer()
  {
    BaseImageServerLayer groupLayer = super.createGroupLayer();
    groupLayer.setCanChangeOnScale(true);
    return groupLayer;
  }

  public synchronized void refresh()
    throws IOException
  {
    // Called before getExtent is read below, so the envelope built there comes from the client
    // after this request.
    this.connection.AEDefaultExtent();
    refreshLayers();
    Envelope extent = toEnvelope(this.connection.getExtent());
    setFullExtent(extent);
    setPreferredExtent(extent);
    // The same envelope serves as full, preferred and applied default extent.
    applyDefaultExtent(extent);
  }

  private final void refreshLayers() throws IOException {
    // Clears existing layer info first, so repeated refreshes do not add each layer twice.
    clearLayerInfo();
    LayerList legend = this.connection.getLegend();
    // Walks the legend from its last entry to its first, so layers are added in reverse legend
    // order. Each layer costs one AEGetFields request.
    int i = legend.getCount() - 1;
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i >= 0)
    {
      skipCheck = false;
      LayerInfo2 layerInfo = legend.get(i);
      addLayer(layerInfo, this.connection.AEGetFields(layerInfo.getName()));
      i--;
    }
  }

  public synchronized URL getImageURL(Tile tile)
    throws IOException
  {
    ServerImage image = tile.getProposedImage();
    LayerList legend = this.connection.getLegend();
    SubLayerSnapshot snapshot = image.getSnapshot();
    int i = 0;
    boolean skipCheck = false;

    if (AEWeb.skipFlag != 0) {
      Resource.skipCount++;
      skipCheck = true;
    }
    // Copies each sublayer's visibility in the tile's snapshot onto the client's legend, matched
    // by layer name.
    while (skipCheck || i < snapshot.size())
    {
      skipCheck = false;
      String name = snapshot.getLayerInfo(i).getName();
      if (snapshot.isVisible(i)) {
        legend.setOn(name);

        if (AEWeb.skipFlag != 0) legend.setOff(name); 
      }
      else {
        legend.setOff(name);
      }
      i++;
    }
    Envelope requestedEnvelope = image.getEnvelope();
    // Extent takes xmin, ymin, xmax, ymax, the corner form that toEnvelope converts back from.
    this.connection.setExtent(new Extent(
      requestedEnvelope.getXMin(), 
      requestedEnvelope.getYMin(), 
      requestedEnvelope.getXMax(), 
      requestedEnvelope.getYMax()));
    Dimension size = image.getSize();
    this.connection.setImageSize(size);
    // Requests the whole image in pixel corners; an 800×600 image asks for 0,0 to 799,599.
    MapResult result = this.connection.AEGetMapExtent(
      0, 
      0, 
      size.width - 1, 
      size.height - 1);
    int j = 0;

    // When the server's legend differs from the one sent, the client adopts it and layer info is
    // rebuilt. The group layer is then cleared and repopulated; it is opened for change only
    // around that step. The snapshot is rebuilt from the new layers, and j records that they
    // changed.
    if (false == result.getLegend().isSimilar(legend)) {
      LayerList serverLegend = result.getLegend();
      this.connection.setLegend(serverLegend);
      refreshLayers();
      ImageServerLayer groupLayer = snapshot.getLayer();
      groupLayer.setCanChange(true);
      groupLayer.clear();
      populateGroupLayer(groupLayer);
      groupLayer.setCanChange(false);
      snapshot = groupLayer.constructSubLayerSnapshot();
      j = 1;
    }
    Envelope extent = toEnvelope(this.connection.getExtent());

    // Replaces the tile's proposed image when the layers changed or the server's extent differs
    // from the requested envelope. The tile then carries the snapshot and extent that were
    // actually drawn.
    if ((j != 0) || (false == extent.equals(requestedEnvelope))) {
      tile.setImage(
        new BaseServerImage(
        snapshot, 
        extent, 
        size));
    }
    // A malformed image URL string throws MalformedURLException, which is an IOException.
    return new URL(result.getImageUrl());
  }

  public WorkspaceElement toAXL(XmlDocument document)
    throws IOException
  {
    if (document == null) throw new IllegalArgumentException();
    // Writes this source as a MOIMSWORKSPACE element with a fresh unique name, the server URL and
    // the service name. fromAXL reads back exactly the URL and service.
    MoIMSWorkspaceElement workspace = (MoIMSWorkspaceElement)document.createElement("MOIMSWORKSPACE");
    if (workspace == null) throw new IncompleteDictionaryException();
    workspace.setName("mo_ws-" + Util.getNextUniqueId());
    workspace.setURL(this.esrimap.getURL().toString());
    workspace.setService(this.serviceName);
    return workspace;
  }

  public static AEWeb fromAXL(ElementNode element)
    throws IOException
  {
    // Elements of any other type throw IllegalArgumentException. A new BaseEsrimap is built from
    // the stored URL, but getLayerSource still returns an already registered source for the same
    // URL and service.
    if ((element instanceof MoIMSWorkspaceElement)) {
      MoIMSWorkspaceElement workspace = (MoIMSWorkspaceElement)element;
      URL url = new URL(workspace.getURL());
      BaseEsrimap esrimap = new BaseEsrimap(url);
      return getLayerSource(workspace.getService(), esrimap);
    }

    throw new IllegalArgumentException();
  }

  private final void addLayer(LayerInfo2 layerInfo, AERecordSet recordSet)
    throws IOException
  {
    int featureType = MapDataset.IMAGE;

    // A layer stays an image layer only when its field response is empty or is the single record
    // "IMAGE". Any other response, such as two records or one record "NAME=x", makes it a polygon
    // identify layer.
    if ((recordSet.getCount() > 0) && 
      ((recordSet.getCount() > 1) || 
      (false == recordSet.stringValue(0).equals("IMAGE"))))
    {
      featureType = MapDataset.POLYGON;
    }
    String name = layerInfo.getName();
    BaseMapDataset dataset;
    if (featureType == MapDataset.IMAGE) {
      dataset = new BaseImageClassProxy(name);
    }
    else {
      dataset = new IdentifyFeatureClass(this, name, featureType, recordSet);
    }

    // Every layer, image or polygon, is wrapped with the server's layer description for later
    // renderer building.
    addLayerInfo(new AELayerInfo(this, dataset, layerInfo));
  }

  /**
   * Each record is split on "=": the text before the first "=" is the field name. The text between
   * the first and any second "=" becomes the value. "NAME=Main" gives a VARCHAR field NAME of size
   * 4; "NAME" alone gives size 0. A record with no tokens, such as "" or "=", throws AEException.
   * The shape field always comes last.
   */
  private final BaseFields toFields(AERecordSet recordSet)
    throws IOException
  {
    BaseFields fields = new BaseFields();
    int j = recordSet.getCount();
    int i = 0;
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i < j)
    {
      skipCheck = false;
      String record = recordSet.stringValue(i);
      StringTokenizer tokenizer = new StringTokenizer(record, "=");
      if (false == tokenizer.hasMoreTokens()) {
        throw new AEException(Resource.formatMessage1(
          "InvalidResponse", 
          recordSet.toString()));
      }
      String fieldName = tokenizer.nextToken();
      String value = "";

      if (tokenizer.hasMoreTokens()) value = tokenizer.nextToken();
      fields.addField(new BaseField(fieldName, Types.VARCHAR, value.length(), 0));
      i++;
    }
    fields.addField(Field.ShapeField);
    return fields;
  }

  private final BaseFeature toFeature(AERecordSet recordSet)
    throws IOException
  {
    BaseFields fields = new BaseFields();
    int j = recordSet.getCount();
    // One slot more than the record count, so the shape value sits after the attribute values,
    // matching the field order.
    Object[] values = new Object[j + 1];
    int i = 0;
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i < j)
    {
      skipCheck = false;
      String record = recordSet.stringValue(i);
      StringTokenizer tokenizer = new StringTokenizer(record, "=");
      if (false == tokenizer.hasMoreTokens()) {
        throw new AEException(Resource.formatMessage1(
          "InvalidResponse", 
          recordSet.toString()));
      }
      String fieldName = tokenizer.nextToken();
      String value = "";

      if (tokenizer.hasMoreTokens()) value = tokenizer.nextToken();
      values[i] = value;
      fields.addField(new BaseField(fieldName, Types.VARCHAR, value.length(), 0));
      i++;
    }
    fields.addField(Field.ShapeField);
    // The shape is an empty Envelope, so identified features carry attributes but no real
    // geometry.
    values[j] = new Envelope();
    BaseFeature feature = new BaseFeature();
    feature.setFields(fields);
    feature.setValues(values);
    return feature;
  }

  protected FeatureLayer createFeatureLayer(LayerInfo layerInfo)
  {
    // The cast means only layer info built by addLayer may be passed. A renderer replaces the base
    // one only when one could be built, and visibility follows the server's layer description.
    AELayerInfo aeLayerInfo = (AELayerInfo)layerInfo;
    FeatureLayer layer = super.createFeatureLayer(layerInfo);
    Renderer renderer = createRenderer(aeLayerInfo);
    if (renderer != null) layer.setRenderer(renderer);
    layer.setVisible(aeLayerInfo.source.getIsVisible());
    return layer;
  }

  private final Renderer createRenderer(AELayerInfo layerInfo)
  {
    Renderer renderer = null;
    // Render types other than the three handled leave the result null, so the layer keeps the base
    // class renderer.
    switch (layerInfo.source.getRenderType())
    {
    case LayerInfo2.SimpleRenderer:
      renderer = createSimpleRenderer(layerInfo);
      break;
    case LayerInfo2.ValueMapRenderer:
      renderer = createUniqueValueRenderer(layerInfo);
      break;
    case LayerInfo2.ClassBreaksRenderer:
      renderer = createClassBreaksRenderer(layerInfo);
    }
    return (renderer);
  }

  private final Renderer createClassBreaksRenderer(AELayerInfo layerInfo)
  {
    BaseClassBreaksRenderer renderer = null;
    int i = layerInfo.source.getSymbolCount();

    // The cast expects an IdentifyFeatureClass, which addLayer creates for non-image layers. At
    // least one symbol and one field are needed, and every break is bound to the dataset's first
    // field.
    Fields fields = ((IdentifyFeatureClass)layerInfo.getDataset()).getFields();
    if ((i > 0) && (fields.getNumFields() > 0)) {
      renderer = new BaseClassBreaksRenderer();
      int k = 0;
      boolean skipCheck = AEWeb.skipFlag != 0;
      while (skipCheck || k < i)
      {
        skipCheck = false;
        Symbol symbol = toSymbol(layerInfo.source.getSymbolData(k).getSymbolInfo());
        // Entries whose symbol cannot be converted add no break, leaving a gap for that range.
        if (symbol != null) {
          // Missing or unparseable bounds become -99999999 and 99999999, so a break without a low
          // value is in practice open downward.
          Double low = parseOrDefault(
            layerInfo.source.getSymbolData(k).getLowValue(), 
            -99999999.0D);
          Double high = parseOrDefault(
            layerInfo.source.getSymbolData(k).getHighValue(), 
            99999999.0D);
          LegendClass legendClass = renderer.addBreak(
            symbol, 
            new BaseRange(low, 
            high));
          if (layerInfo.source.getSymbolData(k).getTitle() != null) {
            legendClass.setLabel(layerInfo.source.getSymbolData(k).getTitle());

            if (AEWeb.skipFlag != 0) legendClass.setLabel("Unknown"); 
          }
          else {
            // Untitled breaks are labelled "Unknown".
            legendClass.setLabel("Unknown");
          }
        }
        k++;
      }
      renderer.setField(fields.getField(0));
      renderer.setLegendSubtitle(null);
    }
    return (renderer);
  }

  /**
   * new Double throws NumberFormatException for bad text and NullPointerException for null, and
   * both fall back to defaultValue. "12.5" gives 12.5; "n/a" gives the default.
   */
  private final Double parseOrDefault(String text, double defaultValue) {
    Double value = null;
    try {
      value = new Double(text);
    }
    catch (Exception e) {
      value = new Double(defaultValue);
    }
    return (value);
  }

  private final Renderer createUniqueValueRenderer(AELayerInfo layerInfo)
  {
    int j = layerInfo.source.getSymbolCount();

    // Uses the same cast and preconditions as the class breaks renderer. Each converted symbol is
    // keyed by its symbol data's value, and untitled entries keep the label addValue gave them.
    Fields fields = ((IdentifyFeatureClass)layerInfo.getDataset()).getFields();
    BaseUniqueValueRenderer renderer = null;
    if ((j > 0) && (fields.getNumFields() > 0)) {
      renderer = new BaseUniqueValueRenderer();
      int k = 0;
      boolean skipCheck = AEWeb.skipFlag != 0;
      while (skipCheck || k < j)
      {
        skipCheck = false;
        Symbol symbol = toSymbol(layerInfo.source.getSymbolData(k).getSymbolInfo());
        if (symbol != null) {
          LegendClass legendClass = renderer.addValue(
            symbol, 
            layerInfo.source.getSymbolData(k).getValue());
          if (layerInfo.source.getSymbolData(k).getTitle() != null) {
            legendClass.setLabel(layerInfo.source.getSymbolData(k).getTitle());
          }
        }
        k++;
      }
      renderer.setField(fields.getField(0));
      renderer.setLegendSubtitle(null);
    }
    return (renderer);
  }

  private final Renderer createSimpleRenderer(AELayerInfo layerInfo)
  {
    BaseSimpleRenderer renderer = null;
    // A simple renderer needs exactly one symbol entry; zero or several give null.
    if (layerInfo.source.getSymbolCount() != 1) return null;
    Symbol symbol = toSymbol(layerInfo.source.getSymbolData(0).getSymbolInfo());
    if (symbol != null) {
      renderer = new BaseSimpleRenderer();
      renderer.setSymbol(symbol);
    }
    return (renderer);
  }

  private final Symbol toSymbol(AESymbolInfo symbolInfo)
  {
    Symbol symbol = null;
    // Unhandled symbol types give null, which the renderer builders treat as a skipped entry.
    switch (symbolInfo.getType())
    {
    case AESymbolInfo.AEPoint:
      symbol = createMarkerSymbol(symbolInfo);
      break;
    case AESymbolInfo.AELine:
      symbol = createLineSymbol(symbolInfo);
      break;
    case AESymbolInfo.AEPolygon:
      symbol = createFillSymbol(symbolInfo);
    }
    return (symbol);
  }

  private final Symbol createMarkerSymbol(AESymbolInfo symbolInfo)
  {
    BaseSymbol symbol = null;
    // Marker styles outside the five handled give null.
    switch (symbolInfo.getStyle())
    {
    case AESymbolInfo.AECircleMarker:
      symbol = createSimpleMarker(symbolInfo, SimpleMarkerSymbol.CIRCLE_MARKER);
      break;
    case AESymbolInfo.AESquareMarker:
      symbol = createSimpleMarker(symbolInfo, SimpleMarkerSymbol.SQUARE_MARKER);
      break;
    case AESymbolInfo.AETriangleMarker:
      symbol = createSimpleMarker(symbolInfo, SimpleMarkerSymbol.TRIANGLE_MARKER);
      break;
    case AESymbolInfo.AECrossMarker:
      symbol = createSimpleMarker(symbolInfo, SimpleMarkerSymbol.CROSS_MARKER);
      break;
    case AESymbolInfo.AETrueTypeMarker:
      symbol = createTrueTypeSymbol(symbolInfo);
    }
    return (symbol);
  }

  private final TrueTypeMarkerSymbol createTrueTypeSymbol(AESymbolInfo symbolInfo)
  {
    TrueTypeMarkerSymbol symbol = new TrueTypeMarkerSymbol();
    if (symbolInfo.getColor() != null) symbol.setColor(symbolInfo.getColor());
    if (symbolInfo.getFont() != null) symbol.setFont(symbolInfo.getFont());
    // The char cast narrows the index to 16 bits, then it is written as decimal digits, so index
    // 65 becomes the string "65".
    if (symbolInfo.getCharIndex() > 0) symbol.setCharacter(String.valueOf((int)(char)symbolInfo.getCharIndex()));
    // A rotation of 0 is still applied; only negative values keep the default angle.
    if (symbolInfo.getRotation() >= 0) symbol.setAngle(symbolInfo.getRotation());
    return symbol;
  }

  private final SimpleMarkerSymbol createSimpleMarker(AESymbolInfo symbolInfo, int type)
  {
    SimpleMarkerSymbol symbol = new SimpleMarkerSymbol();
    symbol.setType(type);
    if (symbolInfo.getColor() != null) symbol.setSymbolColor(symbolInfo.getColor());
    // A size of 0 or less keeps the default width. The outline needs both the flag and a colour.
    if (symbolInfo.getSize() > 0) symbol.setWidth(symbolInfo.getSize());
    if ((symbolInfo.getHasOutline()) && (symbolInfo.getOutlineColor() != null)) symbol.setOutline(symbolInfo.getOutlineColor());
    return symbol;
  }

  private final Symbol createLineSymbol(AESymbolInfo symbolInfo)
  {
    SimpleLineSymbol symbol = new SimpleLineSymbol();
    if (symbolInfo.getColor() != null) symbol.setLineColor(symbolInfo.getColor());
    return symbol;
  }

  private final Symbol createFillSymbol(AESymbolInfo symbolInfo) {
    BaseSymbol symbol = null;
    // Outlined fills use a polygon symbol with fill and outline colours, plus a stroke of that
    // width for sizes above 1. Fills without an outline get a plain fill symbol with only its
    // colour.
    if (symbolInfo.getHasOutline()) {
      SimplePolygonSymbol polygonSymbol = new SimplePolygonSymbol();
      if (symbolInfo.getColor() != null) {
        polygonSymbol.setPaint(symbolInfo.getColor());
      }
      if (symbolInfo.getOutlineColor() != null)
        polygonSymbol.setLineColor(symbolInfo.getOutlineColor());
      if (symbolInfo.getSize() > 1) {
        polygonSymbol.setStroke(new AoLineStroke(symbolInfo.getSize()));
      }
      symbol = polygonSymbol;
    } else {
      SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
      if (symbolInfo.getColor() != null) fillSymbol.setSymbolColor(symbolInfo.getColor());
      symbol = fillSymbol;
    }
    return (symbol);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers need no checked exception
   * handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Polygon feature class whose fields come from the server's field list and whose searches become
   * identify requests at one pixel.
   */
  private static final class IdentifyFeatureClass extends BaseFeatureClassProxy
  {
    private final AEWeb web;

    IdentifyFeatureClass(AEWeb web, String name, int featureType, AERecordSet recordSet)
      throws IOException
    {
      super(name, featureType);
      this.web = web;
      setFields(web.toFields(recordSet));
    }

    /**
     * Only spatial filters without a where clause are answered. Other filters, or a client with no
     * extent or image size yet, get an empty cursor.
     */
    public Cursor search(QueryFilter filter) {
      BaseCursor cursor = new EmptyCursor();
      if ((filter instanceof SpatialFilter)) {
        String whereClause = filter.getWhereClause();
        if (whereClause != null) {
          return cursor;
        }
        SpatialFilter spatialFilter = (SpatialFilter)filter;
        if ((this.web.connection.getExtent() != null) && (this.web.connection.getImageSize() != null))
        {
          // Only the centre of the query envelope is used. It is mapped to a pixel of the last map
          // using the current extent and image size, so centre (50,50) in extent 0..100 on a
          // 200×200 image lands near pixel (100,100).
          Envelope envelope = spatialFilter.getGeometry().getEnvelope();
          double d1 = envelope.getCenterX();
          double d2 = envelope.getCenterY();
          Point centre = new Point(d1, d2);
          Transform transform = BaseDisplayTransform.create(this.web.toEnvelope(this.web.connection.getExtent()), this.web.connection.getImageSize());
          java.awt.Point pixel = new java.awt.Point();
          pixel.setLocation(transform.transform(centre, null));
          try {
            // At most one feature results. Records become a single feature, and any failure is
            // logged and yields the empty cursor instead of throwing.
            AERecordSet recordSet = this.web.connection.AEIdentify(getName(), pixel.x, pixel.y);
            if (recordSet.getCount() > 0) {
              BaseFeature feature = this.web.toFeature(recordSet);
              LinkedList features = new LinkedList();
              features.add(feature);
              cursor = new IteratorCursor(features.iterator());
            }
          }
          catch (Exception e) {
            MessageCentre.get().log(this, e);
          }
        }
      }
      return (cursor);
    }
  }

  /**
   * Pairs a dataset with the server's layer description, which createFeatureLayer and the renderer
   * builders read for visibility, render type and symbols.
   */
  private static final class AELayerInfo extends BaseLayerInfo
  {
    LayerInfo2 source;
    private final AEWeb web;

    AELayerInfo(AEWeb web, MapDataset dataset, LayerInfo2 source)
    {
      super(dataset);
      this.web = web;
      this.source = source;
    }
  }
}
