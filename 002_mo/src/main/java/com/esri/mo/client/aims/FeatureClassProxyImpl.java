/*
 * Serves a feature layer whose data sits on a remote map service. Searches go either through the
 * shared TileCache or straight to the service: openCursor builds an ArcXML GET_FEATURES request,
 * sends it over a StatelessChannel from the ServiceProxy, and wraps the reply stream in a
 * ResponseCursor that reads rows one at a time. Query progress is reported as numeric states 1 to
 * 4 to the attached workspace, so attachWorkspace must be called before any notifications reach
 * listeners. setFeatureIdField must be called before setFields. The nested GeoCodeExtension sends
 * GET_GEOCODE requests on the "Geocode" channel, and StoredQueryExtension reuses openCursor.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.AddressElement;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.FeatureElement;
import com.esri.mo.axl.map.FeaturesRequestElement;
import com.esri.mo.axl.map.GCStyleElement;
import com.esri.mo.axl.map.GCTagElement;
import com.esri.mo.axl.map.GeocodeElement;
import com.esri.mo.axl.map.GetGeocodeElement;
import com.esri.mo.axl.map.LayerElement;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.RequestElement;
import com.esri.mo.axl.map.SpatialQueryElement;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.data.omc.RemoteFeatureClass;
import com.esri.mo.data.omc.RemoteQuery;
import com.esri.mo.data.omc.ScaleDataID;
import com.esri.mo.data.omc.TileCache;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.ext.BaseGeoCodeExtension;
import com.esri.mo.map.ext.GeoCodeStyle;
import com.esri.mo.map.ext.BaseStoredQueryExtension;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.ui.bean.BasePick;
import com.esri.mo.ui.bean.PickEvent;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.DOMException;

/**
 * Proxy for a remote feature class. It implements <Code>RemoteFeatureClass</Code>. 
 */
class FeatureClassProxyImpl extends BaseFeatureClassProxy
                            implements RemoteFeatureClass {
  /**
   * Only returned by getScaleFactor; nothing else in this class reads it.
   */
  private static final double SCALE_FACTOR = 40.0;
  /**
   * fetch enlarges the requested envelope by this factor before asking the tile cache for data.
   */
  private static final double GROW_FACTOR = 1.5;
  /**
   * computeScaleBase multiplies the extent's reference side by this value. For example, a 200000
   * by 100000 extent gives 100000 × 1e-7 = 0.01.
   */
  private static final double TOLERANCE = 1.0/10000000.0;

  /**
   * Supplies the channels and the AXL send and receive used by openCursor.
   */
  private ServiceProxy serviceProxy;
  /**
   * Lower bound on the scale used by searchAtScale. It is fixed at construction from the full
   * extent.
   */
  private double scaleBase;
  private boolean generalizing = true;
  /**
   * Must be set before setFields and before any request is built, because buildFeatureRequest
   * calls getName on it without a null check.
   */
  private Field idField;
  /**
   * When non-null, openCursor asks the service for the channel with this name instead of the
   * default one.
   */
  private String retrievalServiceExtension = null;
  /**
   * While null, notifyQueryState sends nothing.
   */
  private FeatureServerWorkspace workspace;
  /**
   * Read only when a ResponseCursor is built, where it selects which AimsRowReader constructor is
   * used.
   */
  protected boolean geometryEnabled = true;

  FeatureClassProxyImpl(String name, int featureType, Envelope fullExt, ServiceProxy proxy) {
    super(name, featureType);
    Envelope env = fullExt.getEnvelope();
    // Point layers get their stored extent grown by a factor of 1.05. scaleBase below is computed
    // from fullExt as passed in.
    if  (featureType == MapDataset.POINT)
      env.grow (1.05);
    setExtent(env);
    this.serviceProxy = proxy;
    this.scaleBase = computeScaleBase(fullExt);

    setProcessDataEvent(true);
  }

  public void setGeometryEnabled(boolean b) {
    geometryEnabled = b;
  }

  /**
   * Returns the field that identifies features in this <Code>FeatureLayer</Code>.
   */
  public String getRemoteFeatureIDField() {
    // Returns null until setFeatureIdField has been called.
    return this.idField !=null? this.idField.getName() : null;
  }

  private double computeScaleBase(Envelope extent) {

    double width = extent.getWidth();
    double height = extent.getHeight();
    // Uses the height only when it is positive and shorter than the width; otherwise it uses the
    // width. A 10 by 0 extent therefore gives base 10 and a scale base of 1e-6.
    double base = (height<width && height>0)? height: width;

    return base*TOLERANCE;
  }

  protected void setRetrievalServiceExtension(String ext) {
    this.retrievalServiceExtension = ext;
  }

  public String getIdentifier() {
    // The result is the service identifier's external form, a comma, then the layer name.
    String id = serviceProxy.getIdentifier().toExternalForm();
    return id + "," + getName();
  }

  public void setGeneralizing(boolean enable) {
    this.generalizing = enable;
  }

  public boolean isGeneralizing() {
    return this.generalizing;
  }

  public void fetch(Envelope ext, double scale, int tileWidth, int tileHeight) {

    try {
        // only get the data we don't already have
        if (TileCache.get().isVisited(this, scale, ext) != 2) {
            // fetch a grown copy of the requested envelope
            Envelope grown = ext.getEnvelope();
            grown.grow(GROW_FACTOR);
            EnvelopeHolder eh = new EnvelopeHolder(ext);
            TileCache.get().fetch(this, scale, grown, eh);
      }
    } catch (Exception ex) {
      logError (ex);
    }
  }

  /**
   * A null filter is rejected. If the cache or the direct search throws, the error is logged and
   * the base class search is used instead.
   */
  public Cursor search(QueryFilter filter) {
    if (filter == null) {
      throw new IllegalArgumentException();
    }

    Cursor cursor = null;

    try {
      if (filter.getUseCache()) {
        cursor = TileCache.get().search(this, filter);
      } else {
        cursor = searchAtScale(filter);
      }
    } catch (Exception ex) {
      logError(ex);
      cursor = super.search(filter);
    }
    return cursor;
  }

  public double getScaleBase() {
    return this.scaleBase;
  }

  public double getScaleFactor() {
    return SCALE_FACTOR;
  }

  private Cursor searchAtScale(QueryFilter filter) throws IOException {
    double scale = getScaleBase();
    if (filter instanceof SpatialFilter) {
      // The scale never drops below scaleBase. With a base of 0.01 and a filter scale of 0.005,
      // the request uses 0.01.
      scale = Math.max(scale, ((SpatialFilter)filter).getScale());
    }

    return openCursor(null, filter, scale, null);
  }

  /**
   * The base class lookup is tried first. Otherwise the id is cast to ScaleDataID and looked up in
   * the tile cache; a failed cast or lookup is logged and null is returned.
   */
  public Identifiable getData(Comparable oid) {
    Identifiable data = super.getData(oid);
    if (data == null) {
      try {
        ScaleDataID sdi = (ScaleDataID)oid;
        data = TileCache.get().getData(this, sdi);
      } catch (Exception ex) {
        logError(ex);
      }
    }
    return data;
  }

  /**
   * A DataSelectionSet already holds its rows. Other selection sets are resolved through the tile
   * cache, and a failure there yields null.
   */
  public Cursor getSelectedData(SelectionSet selSet) {
    if (selSet == null) {
      throw new IllegalArgumentException();
    }

    Cursor cursor = null;
    if (selSet instanceof DataSelectionSet) {
      cursor = ((DataSelectionSet)selSet).getAllData();
    } else {
      try {
       cursor = TileCache.get().getSelectedData(this, selSet);
      } catch (Exception ex) {
        logError (ex);
      }
    }
    return cursor;
  }

  void setFeatureIdField(Field f) {
    this.idField = f;
  }

  /**
   * The base class stores the fields first, so the checks below run after they are loaded. Both
   * the id field and the shape field must then exist, or an AIMSException subtype is thrown.
   */
  protected void setFields(BaseFields bf) throws AIMSException {
    super.setFields(bf);

    // setFeatureIdField must run before setFields, or loading fields fails.
    if (this.idField == null) {
      throw new MissingFeatureIdFieldException();
    }
    if (getShapeField() == null) {
      throw new MissingShapeFieldException();
    }
  }

  public Workspace getWorkspace() {
    return this.workspace;
  }

  void attachWorkspace(FeatureServerWorkspace ws) {
    this.workspace = ws;
  }

  public Cursor retrieve(RemoteQuery query) {
    if (query == null || query.getQueryFilter() == null) {
      throw new IllegalArgumentException();
    }

    QueryFilter filter = query.getQueryFilter();

    Envelope bbox = null;
    // Only spatial filters give a bounding box. Without one, the ResponseCursor never reports
    // state 2.
    if (filter instanceof SpatialFilter) {
      SpatialFilter sfilter = (SpatialFilter)filter;
      bbox = sfilter.getGeometry().getEnvelope();
    }

    // Starts as an empty cursor, so a failed request returns an empty result rather than null.
    Cursor cursor = new EmptyCursor();
    // State 1 is sent before the request. On failure the query is cancelled, and state 3 is sent
    // after the error handling.
    notifyQueryState (1, query);
    try {
      cursor = openCursor (query, filter, query.getScale(), bbox);
    } catch (Exception ex) {
      query.cancel();
      // A NullPointerException additionally reports state 4, and it is logged only when
      // AIMSException.loopFlag is non-zero. Other exceptions are always logged.
      if (ex instanceof NullPointerException) {
        notifyQueryState (4, query);
        if (AIMSException.loopFlag != 0 ) {
          logError(ex);
        }
      } else {
        logError(ex);
      }
      notifyQueryState (3, query);
    }

    return cursor;
  }

  /**
   * Lets the cursors of this package report query states to the listener.
   */
  static void fireListener(FeatureClassProxyImpl source, int state, RemoteQuery query) {
    source.notifyQueryState(state, query);
  }

  private void notifyQueryState(int state, RemoteQuery query) {
    if (this.workspace != null) {
      // Passes the query's user object, not the query itself, to workspace listeners.
      this.workspace.dispatchDataChange(this, state, query.getUserObject());
    }
  }

  /**
   * query is null for search and stored-query calls, which turns off state notifications in the
   * cursor. The request is written to the channel's output stream before its input stream is
   * handed to the cursor, which closes the reader in dispose.
   */
  private Cursor openCursor(RemoteQuery query, QueryFilter filter, double scale, Envelope bbox) throws IOException {
    ArcXMLElement request = buildFeatureRequest(filter, scale);
    StatelessChannel channel;
    if (this.retrievalServiceExtension == null)
      channel = serviceProxy.getChannel();
    else
      channel = serviceProxy.getChannel(this.retrievalServiceExtension);

    serviceProxy.sendAXL(request, channel.getOutputStream());
    return new ResponseCursor(query, getShapeField(), this.idField, filter.getSubFields(), channel.getInputStream(), scale, bbox);
  }

  private ArcXMLElement buildFeatureRequest(QueryFilter filter, double scale) throws IOException {
    XmlDocument doc;
    QueryElement query = null;

    AXLDictionary dictionary = AXLDictionary.createFeatureRequestDictionary();

    doc = new XmlDocument();

    // Mapping the dictionary into the factory makes createElementEx return the typed element
    // classes that the casts below depend on.
    SimpleElementFactory factory = new SimpleElementFactory();
    factory.addMapping( dictionary, null);
    doc.setElementFactory( factory );

    ArcXMLElement req = null;
    try {
        query = filter.toAXL(doc);
        if (filter instanceof SpatialFilter) {
            // Relies on a SpatialFilter producing a SpatialQueryElement. Its accuracy is set to
            // the scale chosen by the caller.
            SpatialQueryElement spatialQuery = (SpatialQueryElement) query;
            spatialQuery.setAccuracy(scale);
        }

        // ensure that id field is returned
        Fields fields = filter.getSubFields();
        String idName = this.idField.getName();
        // If the filter has no subfields, only the id field is requested. If the filter asks for
        // "NAME POP" and the id field is "ID", the list becomes "NAME POP ID". An id field already
        // in the list is not added again.
        if (fields == null) {
            query.setSubFields(idName);
        } else if (fields.findField(idName) == -1) {
            query.setSubFields(query.getSubFields() + " " + idName);
        }

        LayerElement lay = (LayerElement)doc.createElementEx("LAYER");
        lay.setId(getName());
        FeaturesRequestElement freq = (FeaturesRequestElement)doc.createElementEx("GET_FEATURES");
        freq.setLayer(lay);
        freq.setEnvelope(true);
        freq.setQuery(query);
        RequestElement reqel = (RequestElement)doc.createElementEx("REQUEST");
        reqel.setFeatures(freq);
        req = (ArcXMLElement)doc.createElementEx("ARCXML");
        req.setRequest(reqel);

    } catch (DOMException e) {
      // DOM errors are turned into IOException to fit the method's declared failure type.
      throw new IOException(e.toString());
    }

    return req;
  }

  final void logError(Exception ex) {
     MessageCentre.get().log(this, ex);
  }

  /**
   * Reads one row ahead: _next holds the row that will be returned next, and null ends the cursor.
   */
  private final class ResponseCursor extends BaseCursor {
      private AimsRowReader reader;
      private Envelope env;
      private RemoteQuery query;

      ResponseCursor(RemoteQuery query, Field shapeField, Field idField, Fields fields, InputStream is, double scale, Envelope bbox) throws IOException {
          this.query = query;
          if (geometryEnabled) {
              this.reader = new AimsRowReader(is, getIdentifier(), shapeField, idField, fields, scale);

              // With geometry enabled and loopFlag at 0, the reader uses the default constructor.
              // Every other combination falls through to the overload with a trailing false.
              if (AIMSException.loopFlag == 0)
              {
                  peek();
                  this.env = bbox;
                  return;
              }
          }
         this.reader = new AimsRowReader(is, getIdentifier(), shapeField, idField, fields, scale, false);
         peek();
         this.env = bbox;
      }

      /**
       * A NullPointerException from the reader cancels the query without logging, while other
       * errors are logged. In both cases _next stays null and iteration stops.
       */
      protected void peek() {
        this._next = null;
        try {
          this._next = reader.readRow();
        } catch (java.lang.NullPointerException ex) {
          if (this.query != null) {
            this.query.cancel();
          }
        } catch (Exception ex) {
          logError(ex);
        }
        notifyFinished();
      }

      /**
       * Sends state 2 only when both a bounding box and a query exist. Clearing env ensures it is
       * sent at most once, although peek calls this after every row.
       */
      private void notifyFinished() {
        if (env != null && query != null) {
          notifyQueryState (2, query);
          env = null;
        }
      }

      /**
       * Sends state 2 if it is still pending, then closes the reader and reports state 3. Setting
       * reader to null makes a second dispose do nothing.
       */
      public final void dispose() {
          if (this._next != null) {
            notifyFinished();
          }
          if (reader != null) {
            try {
                reader.close();
            } catch (java.lang.NullPointerException ex) {
            } catch (Exception ex) {
              logError(ex);
            }

            if (query != null) {
              notifyQueryState (3, query);
            }
            reader = null;
         }
       }
    }

  /**
   * Extension for geocoding.
   */
  public static final class GeoCodeExtension extends BaseGeoCodeExtension {
     /**
      * Used as the source of every PickEvent this extension fires.
      */
     BasePick picker;

     public GeoCodeExtension() {
       this.picker= new BasePick();
     }

     public boolean getLayerCapabilityAvailable() {
      return true;
     }

    /**
     * Accepts only a GCStyleElement that has a name. Anything else throws IllegalArgumentException
     * before a style is located.
     */
    public void fromAXL(ElementNode axl) throws IOException {
      if (!(axl instanceof GCStyleElement))
        throw new IllegalArgumentException();

      GCStyleElement style = (GCStyleElement)axl;
      if (style.getName() == null)
        throw new IllegalArgumentException();

      locateStyle(style.getName());
    }

    public void geocode(String[] inputs, PickListener list, int maxCandidates, int minScore, boolean pinpoint) throws IOException {

      // build request and send to service
      ArcXMLElement req = buildGeocodeRequest(inputs, maxCandidates, minScore, pinpoint);
      // The layer source must be a ServerProxy, or this cast throws ClassCastException.
      ServiceProxy service = ((ServerProxy)getLayer().getLayerSource()).getService();
      StatelessChannel channel = service.getChannel("Geocode");
      (service).sendAXL(req, channel.getOutputStream());
      ArcXMLElement response = service.receiveAXL(createResponseDictionary(), channel.getInputStream());
      GeocodeElement gcel = response.getResponse().getGeocode();

      // A reply without a GEOCODE element is reported as an IOException with no message.
      if (gcel == null) {
        throw new IOException();
      }

      FeatureElement[] felems = gcel.getFeatures();

      // pick features
      pickFeatures(list, felems);
    }

    /**
     * Fires three events in order: beginPick with id 0, foundData with id 1 carrying a cursor over
     * the converted features, and endPick with id 2.
     */
    void pickFeatures(PickListener list, FeatureElement[] elements) throws IOException {
      PickEvent pevent = new PickEvent(this.picker, 0, null);
      list.beginPick(pevent);

      ArrayList features = new ArrayList(elements.length);

      for (int f=0; f<elements.length; f++) {
        BaseFeature feature = new BaseFeature();
        feature.fromAXL(elements[f]);
        features.add(feature);
      }

      Cursor cursor = new IteratorCursor(features.iterator());
      pevent = new PickEvent(this.picker, 1, super.getLayer(), cursor);
      list.foundData(pevent);

      pevent = new PickEvent(this.picker, 2, null, null);
      list.endPick(pevent);
    }

    private AXLDictionary createResponseDictionary() {
      AXLDictionary dictionary = AXLDictionary.createServiceResponseDictionary();
      // Loads the LayerElement class once and caches it in the static field, which the request
      // dictionary also uses.
      dictionary.put("LAYER", layerElementClass == null?
                layerElementClass = loadClass("com.esri.mo.axl.map.LayerElement") : layerElementClass);
      AXLDictionary.addFeatureElements(dictionary);
      AXLDictionary.addGeocodingElements(dictionary);
      return dictionary;
    }

    private AXLDictionary createRequestDictionary() {
      AXLDictionary dictionary = AXLDictionary.createServiceRequestDictionary();
      dictionary.put("LAYER",  layerElementClass == null? layerElementClass =
                     loadClass("com.esri.mo.axl.map.LayerElement") : layerElementClass);
      AXLDictionary.addGeocodingElements(dictionary);
      return dictionary;
    }

    private ArcXMLElement buildGeocodeRequest(String[] inputs, int maxcandidates, int minscore, boolean pinpoint) throws IOException {
      GeoCodeStyle style = getStyle();

      // sanity checks
      if (inputs.length != style.getInputTagsCount()) {
        throw new IllegalArgumentException();
      }

      AXLDictionary dictionary = createRequestDictionary();
      XmlDocument doc = new XmlDocument();

      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping( dictionary, null);
      doc.setElementFactory( factory );
      ArcXMLElement req = null;

      try {
        // create tags
        GCTagElement gctag;
        AddressElement address = (AddressElement)doc.createElement("ADDRESS");
        for (int f=0; f<inputs.length; f++) {
          gctag = (GCTagElement)doc.createElement("GCTAG");
          gctag.setID(style.getInputTag(f));
          gctag.setValue(inputs[f]);
          address.addGCTag(gctag);
        }

        LayerElement lay = (LayerElement)doc.createElementEx("LAYER");
        // The layer must be a FeatureLayer whose feature class is a FeatureClassProxyImpl; its
        // name becomes the LAYER id.
        FeatureClassProxyImpl fLyr = (FeatureClassProxyImpl)((FeatureLayer)super.getLayer()).getFeatureClass();
        lay.setId( fLyr.getName() );
        GetGeocodeElement getgcel = (GetGeocodeElement)doc.createElementEx("GET_GEOCODE");
        getgcel.setLayer(lay);
        getgcel.setAddress(address);
        getgcel.setMaxcandidates(maxcandidates);
        getgcel.setMinscore(minscore);
        getgcel.setPinpoint(pinpoint);
        RequestElement reqel = (RequestElement)doc.createElementEx("REQUEST");
        reqel.setGetGeocode(getgcel);
        req = (ArcXMLElement)doc.createElementEx("ARCXML");
        req.setRequest(reqel);
      } catch (DOMException e) {
         throw new IOException(e.toString());
      }

      return req;
    }
  }

  /**
   * Extension for stored queries.
   */
  public static final class StoredQueryExtension extends BaseStoredQueryExtension {

    /**
     * Queries at the layer's current map scale. No RemoteQuery is passed, so no query states are
     * reported.
     */
    protected Cursor search(QueryFilter filter) throws IOException {
      FeatureClassProxyImpl fLyr = (FeatureClassProxyImpl)((FeatureLayer)super.getLayer()).getFeatureClass();
      return fLyr.openCursor(null, filter, super.getLayer().getMapScale(), null);
    }
  }

  /**
   * Converts a ClassNotFoundException into a NoClassDefFoundError, so callers need no checked
   * handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  /**
   * Filled in lazily by the GeoCodeExtension dictionary builders and shared across all instances.
   */
  static Class layerElementClass;

}
