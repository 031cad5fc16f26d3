/*
 * Serves map images, layer lists, legends and feature queries from a remote map server that is
 * reached through plain HTTP GET requests. transmit builds each request URL from the map name,
 * view name, command and extra parameters. It feeds the response stream to one parser, which hands
 * each named directive to one of five registered handler components. The handlers write their
 * results back into this source: layer infos, fields and renderers, the full and initial extents,
 * or per-thread results in pendingRequests keyed by thread name. getImageURL and
 * ServerFeatureClass.search read those per-thread results after transmit returns, because parsing
 * runs on the thread that called transmit. Instances are shared through a registry keyed by a
 * connection string, and refresh loads the layers with an Init request.
 */
package com.esri.mo.client.av;

import com.esri.mo.axl.map.AvIMSWorkspaceElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Global;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.draw.ArcFont;
import com.esri.mo.map.draw.BaseLegendClass;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TrueTypeMarkerSymbol;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.map.img.BaseImageClassProxy;
import com.esri.mo.map.img.BaseImageLayerSource;
import com.esri.mo.map.img.ServerImage;
import com.esri.mo.map.img.SubLayerSnapshot;
import com.esri.mo.map.img.Tile;
import com.esri.mo.ui.bean.Version;
import com.esri.mo.util.DoubleCollection;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance owns one parser and one set of handlers. transmit, refresh and getImageURL are
 * synchronized on the instance, and search locks the same instance, so only one response per
 * source is parsed at a time.
 */
public class ArcViewIMS extends BaseImageLayerSource {
    /**
     * Font name that marker symbol directives may carry; LegendHandler replaces it with
     * GEOMETRIC_SHAPES_FONT before it builds the ArcFont.
     */
    private static final String GEOMETRIC_SYMBOLS_FONT = "ESRI Geometric Symbols";
    private static final String GEOMETRIC_SHAPES_FONT = "ESRI Geometric Shapes IMS";
    /**
     * Token that closes one point list inside a geometry string. parsePoints compares it
     * case-insensitively.
     */
    private static final String END_MARKER = "END";
    private Esrimap esrimap;
    private String mapName, viewName;
    private BaseEParser parser;
    private MapHandler mapHandler;
    private LegendHandler legendHandler;
    private DebugHandler mapCafeHandler;
    private MessageHandler messageHandler;
    private FeatureHandler cursorHandler;
    /**
     * Per-thread result slots keyed by Thread.getName(). A slot holds a map image path String
     * after a Map request, or an Object[] of feature list and field set during an EnvelopeQuery.
     * The code that reads a slot also removes it.
     */
    private HashMap pendingRequests;
    /**
     * Names of the four query parameters that transmit puts on every command URL, ahead of any
     * extra parameters.
     */
    private static final String CMD_PARAM = "Cmd";
    private static final String NAME_PARAM = "NameX";
    private static final String VIEW_PARAM = "VName";
    private static final String VERSION_PARAM = "AEJ";

    /**
     * Uses the base class DEFAULT_CACHE_LIMIT as the cache limit.
     */
    public static ArcViewIMS getLayerSource (String mapName, String viewName, Esrimap esrimap) throws java.io.IOException {
        return getLayerSource(mapName, viewName, esrimap, DEFAULT_CACHE_LIMIT);
    }

    public static ArcViewIMS getLayerSource (String mapName, String viewName, Esrimap esrimap, int cacheLimit) throws java.io.IOException {
        // The key joins class name, map name, view name and full server URL with colons, so the
        // same map and view on another server gets its own instance.
        String conn = new StringBuffer().append(ArcViewIMS.class.getName()).append(":").append(mapName).
        append(":").append(viewName).append(":").append(esrimap.getURL()).toString();
        // create a new ArcViewIMS only if there is not already one with this connection string
        ArcViewIMS src = (ArcViewIMS) findLayerSource(conn);

        // The new instance is inserted into the registry before refresh runs. If refresh throws,
        // the IOException propagates, but the instance is already registered.
        if (src == null) {
            src = new ArcViewIMS(mapName, viewName, esrimap, cacheLimit);
            src.setConnection(conn);
            insertLayerSource(src);
            src.refresh();
        }

        return src;
    }

    /**
     * This source serves no selection image, so callers always get null.
     */
    public URL getSelectionImageURL (Tile tile) throws IOException {
        return null;
    }

    public URL getBufferImageURL (Tile tile) throws IOException {
        return null;
    }

    private ArcViewIMS (java.lang.String mapName, java.lang.String viewName, Esrimap esrimap, int cacheLimit) throws java.io.IOException {
        // The base name uses only the host of the server URL, while the registry key uses the
        // whole URL. mapName and viewName are still untrimmed here and are trimmed in the fields
        // below.
        super(new StringBuffer().append(esrimap.getURL().getHost()).append(":").append(mapName).append(":").append(viewName).toString(), cacheLimit);
        this.mapName = mapName.trim();
        this.viewName = viewName.trim();
        this.esrimap = esrimap;
        parser = new BaseEParser();
        parser.setParseErrorMessage("Parser error ");

        // specify handlers
        mapHandler = new MapHandler();
        mapHandler.setName("Map");
        legendHandler = new LegendHandler();
        legendHandler.setName("TOC");
        mapCafeHandler = new DebugHandler();
        mapCafeHandler.setName("MapCafe");
        messageHandler = new MessageHandler();
        messageHandler.setName("MsgBox");
        cursorHandler = new FeatureHandler();
        cursorHandler.setName("Cursor");

        // If publishing any handler throws, the exception is rethrown as an IOException carrying
        // its text, so the constructor has one checked failure type.
        try {
            parser.publish(mapHandler);
            parser.publish(legendHandler);
            parser.publish(mapCafeHandler);
            parser.publish(messageHandler);
            parser.publish(cursorHandler);
        }
        catch (Exception e) {
            throw new java.io.IOException(e.toString());
        }
        pendingRequests = new java.util.HashMap();
    }

    public Esrimap getEsrimap () {
        return esrimap;
    }

    public String getMapName () {
        return mapName;
    }

    public String getViewName () {
        return viewName;
    }

    public EParser getParser () {
        return parser;
    }

    /**
     * Rebuilds the layer list from scratch. The old layer infos are cleared, and the Init
     * response's Add directives recreate them through LegendHandler. reverseLayerInfo is then
     * applied to the new list. The extent is reset to the full extent, which a FullExtent
     * directive in the same response may have set.
     */
    public synchronized void refresh () throws java.io.IOException {
        clearLayerInfo();

        // retrieve data from the server with an INIT request
        transmit("Init", null);
        reverseLayerInfo();

        // reset extents to full extent
        applyDefaultExtent(getFullExtent());
    }

    /**
     * Asks the server to draw the tile's proposed image and returns the place to fetch it from.
     * The Load directive in the Map response stores the image path under this thread's name. That
     * path is read and removed here, then resolved against the server URL, so a relative path
     * becomes absolute.
     */
    public synchronized URL getImageURL(Tile tile) throws java.io.IOException {
        ServerImage proposedImage = tile.getProposedImage();
        //-- pass image parameters to server and build up URL for retrieval
        HashMap params;
        params = new HashMap();
        Dimension sz;
        sz = proposedImage.getSize();
        // For example, a 400 by 300 pixel image gives "400,300".
        String szStr = new StringBuffer().append(sz.width).append(",").append(sz.height).toString();
        params.put("sz", szStr);
        params.put("mx", formatEnvelope(proposedImage.getEnvelope()));
        // lv lists the names of the visible sublayers and lh the names of the hidden ones.
        params.put("lv", visibleLayerNames(proposedImage.getSnapshot(), true));
        params.put("lh", visibleLayerNames(proposedImage.getSnapshot(), false));

        // scale is always zero
        params.put("sc", String.valueOf(0));

        transmit("Map", params);
        String mapURLStr = (String) pendingRequests.get(Thread.currentThread().getName());
        pendingRequests.remove(Thread.currentThread().getName());

        return new URL(getEsrimap().getURL(), mapURLStr);
    }

    /**
     * The factory must produce an element for AVIMSWORKSPACE; a null element means its dictionary
     * has no entry for that name. The element records the server URL, view and map, which are the
     * three values fromAXL needs to rebuild the source.
     */
    public WorkspaceElement toAXL (XmlDocument factory) throws IOException {
        if (factory == null) throw (new IllegalArgumentException());
        // call factory method to generate the XML element
        AvIMSWorkspaceElement elem = (AvIMSWorkspaceElement) factory.createElement("AVIMSWORKSPACE");

        if (elem == null) {
            throw (new IncompleteDictionaryException());
        }
        // set the workspace name
        elem.setName(new StringBuffer().append("av_ws-").append(Util.getNextUniqueId()).toString());
        // add name of underlying esrimap
        elem.setURL(esrimap.getURL().toString());
        // add the viewName of this ArcView workspace
        elem.setView(viewName);
        // add the name of this ArcView Map
        elem.setMap(mapName);

        return elem;
    }

    /**
     * Rebuilds a source from an element written by toAXL. Through getLayerSource it returns the
     * registered instance when map, view and URL match one; otherwise it creates and refreshes a
     * new instance. Any other element type is rejected with IllegalArgumentException.
     */
    public static ArcViewIMS fromAXL (ElementNode elem) throws IOException {
        if (elem instanceof AvIMSWorkspaceElement) {
            AvIMSWorkspaceElement avelem = (AvIMSWorkspaceElement) elem;
            // create a new Esrimap source with server url
            URL url = new URL(avelem.getURL());
            BaseEsrimap esrimap = new BaseEsrimap(url);
            // return a new ArcViewIMS with underlying esrimap
            return getLayerSource(avelem.getMap(), avelem.getView(), esrimap);
        } else
                throw (new IllegalArgumentException());
    }
    //----------------------------------------------------------- private methods

    private final String visibleLayerNames (SubLayerSnapshot sub, boolean visibility) {
        // Keeps snapshot order and trims each name. For example, sublayers A visible, B hidden and
        // C visible give "A,C" for true and "B" for false. With no match the result is empty, and
        // transmit then leaves the parameter out.
        String sep = ",";
        StringBuffer names = new StringBuffer();

        for (int i = 0; i < sub.size(); i++) {
            if (sub.isVisible(i) == visibility) {
                if (names.length() > 0) names.append(sep);
                names.append(sub.getLayerInfo(i).getName().trim());
            }
        }

        return names.toString();
    }

    /**
     * Writes min x, min y, max x, max y. For example, x=10, y=20, width=5, height=2.5 gives
     * "10,20,15,22.5". Grouping is off, so no thousands separators appear among the commas between
     * coordinates. Up to 8 fraction digits are kept, and a period is always the decimal separator.
     */
    private final String formatEnvelope (Envelope env) {
        NumberFormat nf = NumberFormat.getInstance(java.util.Locale.US);
        nf.setMaximumFractionDigits(8);
        nf.setGroupingUsed(false);
        StringBuffer out = new StringBuffer(nf.format(env.x));
        out.append(",");
        out.append(nf.format(env.y));
        out.append(",");
        out.append(nf.format(env.x + env.width));
        out.append(",");
        out.append(nf.format(env.y + env.height));
        return out.toString();
    }

    /**
     * Sends a command to the server and parses the response
     *
     * @param Cmd The command to be transmitted to the server
     * @param params Specifies the parameters of the request (can be null)
     */
    public synchronized void transmit (String Cmd, HashMap params) throws IOException {
        // A null or blank command is rejected before any URL is built.
        if (Cmd == null || Cmd.trim().length() == 0) {
            throw (new IllegalArgumentException());
        }
        // build up url query string
        StringBuffer cmdUrl = new StringBuffer(getEsrimap().getURL().toExternalForm());
        // The fixed parameters come first in this order: the map name opens the query with '?',
        // then the command, the view and the client version follow, each after '&'.
        appendParam(cmdUrl, '?', NAME_PARAM, '=', getMapName());
        appendParam(cmdUrl, '&', CMD_PARAM, '=', Cmd);
        appendParam(cmdUrl, '&', VIEW_PARAM, '=', getViewName());
        appendParam(cmdUrl, '&', VERSION_PARAM, '=',
                Version.VERSION);

        if (params != null) {
            // Extra parameters follow in HashMap iteration order, which is unspecified. Null keys
            // or values, and keys or values that trim to empty, are skipped. For example, lv with
            // no visible layers is not sent.
            for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
                Object kObj = iter.next();

                if (kObj == null) continue;

                Object value = params.get(kObj);

                if (value == null) continue;

                String key = kObj.toString().trim();
                String valueStr = value.toString().trim();

                if (key.length() > 0 && valueStr.length() > 0)
                    appendParam(cmdUrl, '&', key, '=', valueStr);
            }
        }

        URL url = new URL(cmdUrl.toString());
        // Every request URL is logged through the message centre before it is sent.
        MessageCentre.get().log(this, url.toExternalForm(), 0);

        URLConnection connection = url.openConnection();
        // Caching is off so each request reaches the server, and no output means the request
        // carries no body.
        connection.setUseCaches(false);
        connection.setDoOutput(false);
        connection.setDoInput(true);

        InputStream in = connection.getInputStream();

        if (!(in instanceof BufferedInputStream)) in = new java.io.BufferedInputStream(in);

        // Parsing runs on the calling thread, so handler callbacks see the caller's thread name
        // and find its pendingRequests slot. An IOException passes through unchanged. Any other
        // exception, including one a handler throws, becomes an IOException with its text.
        try {
            parser.process(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset.
     * For example, a view name "My View" becomes "My+View".
     */
    private final void appendParam (StringBuffer url, char sep, String key, char equalChar, String val) {
        url.append(sep);
        url.append(URLEncoder.encode(key));
        url.append(equalChar);
        url.append(URLEncoder.encode(val));
    }

    /**
     * Applies the preferred extent to the ArcViewIMS
     *
     * @param extent Specifies an envelope
     */
    private final void applyPreferredExtent (Envelope extent) {
        setPreferredExtent(extent);
    }

    /**
     * Applies the full extent to the ArcViewIMS
     *
     * @param extent Specifies an envelope
     */
    private final void applyFullExtent (Envelope extent) {
        setFullExtent(extent);
    }

    /*
     * Package entry points for the parser components of this package.
     */
    static HashMap getThreadNames (ArcViewIMS ims) {
        // Both accessors return the same map, so a map URL and a query buffer for one thread share
        // one slot name.
        return ims.pendingRequests;
    }

    static HashMap queryBuffers (ArcViewIMS ims) {
        return ims.pendingRequests;
    }

    static void setFullExtent (ArcViewIMS ims, Envelope extent) {
        // Static entry points let the parser components in this package set extents and create
        // layers on a given source.
        ims.applyFullExtent(extent);
    }

    static void setInitialExtent (ArcViewIMS ims, Envelope extent) {
        ims.applyPreferredExtent(extent);
    }

    static String formatEnvelope (ArcViewIMS ims, Envelope env) {
        return ims.formatEnvelope(env);
    }

    static ServerLayerInfo createLayer (ArcViewIMS ims, String layerName, boolean isVisible, boolean isEditable, boolean isSelectable, int type, Envelope layerExtent) {
        return ims.addServerLayer(layerName, isVisible, isEditable, isSelectable, type, layerExtent);
    }

    //----------------------------------------------------------- layer methods

    /**
     * Creats a ServerLayerInfo, and adds the ServerLayerInfo to layer info.
     *
     * @param layerName Name of the layer.
     * @param isVisible Is the layer visible
     * @param isEditable Is the layer editable
     * @param isSelectable Is the layer selectable
     * @param type The shapetype of the layer
     * @param layerExtent The layers extent
     */
    private final ServerLayerInfo addServerLayer (String layerName, boolean isVisible, boolean isEditable, boolean isSelectable, int type, Envelope layerExtent) {
        BaseMapDataset layerDataset = null;

        // type 3 is an image layer
        if (type == 3) {
            layerDataset = new BaseImageClassProxy(layerName, layerExtent);
        } else {
            // Any other type value, including the default 2 that LegendHandler uses when Add omits
            // one, gets a feature class proxy that sends its own server queries.
            layerDataset = new ServerFeatureClass(this, layerName, type, layerExtent);
        }

        ServerLayerInfo layerInfo = new ServerLayerInfo(this, layerDataset, isVisible, isEditable, isSelectable);
        // Layer infos are appended in call order, which is the order in which Add directives
        // arrive.
        addLayerInfo(layerInfo);
        return layerInfo;
    }

    /**
     * Factory method that creates and returns an ArcViewIMS Feature layer with
     * the visibility and renderer of its layer info.
     *
     * @param info Information about the layer
     */
    protected FeatureLayer createFeatureLayer (LayerInfo info) {
        // The cast needs info to be a ServerLayerInfo, the type that addServerLayer creates.
        ServerLayerInfo sinfo = (ServerLayerInfo) info;
        FeatureLayer layer = super.createFeatureLayer(info);
        layer.setVisible(sinfo.visible);

        if (sinfo.renderer != null) {
            // The layer receives a clone of the parsed renderer, not the instance held by the
            // layer info. An exception while cloning is ignored, and the layer keeps whatever
            // renderer super gave it.
            try {
                layer.setRenderer((Renderer) sinfo.renderer.clone());
            } catch (Exception e) {
            }
        }

        return layer;
    }

    //--------------------------------------------------------- class declarations

    static final class ServerFeatureClass extends BaseFeatureClassProxy {
        /**
         * Source whose transmit call and pendingRequests map serve the queries on this feature
         * class.
         */
        private final ArcViewIMS owner;

        ServerFeatureClass (ArcViewIMS owner, String name, int type, Envelope env) {
            // The field set is filled later through addField, as LegendHandler reads the Field
            // directives of the Init response.
            super(name, type, env, null);
            this.owner = owner;
        }

        /**
         * Only a spatial filter without a where clause is sent to the server, as an EnvelopeQuery
         * on the envelope of the filter geometry. Any other filter, or any failure, yields an
         * empty cursor. The feature list and field set go into pendingRequests under this thread's
         * name, so that FeatureHandler, called during parsing on this thread, fills them. The lock
         * on the owner spans the put, the transmit and the remove.
         */
        public Cursor search (QueryFilter filter) {
            if (filter instanceof SpatialFilter && filter.getWhereClause() == null) {
                ArcViewIMS owner = this.owner;
                SpatialFilter sf = (SpatialFilter) filter;
                HashMap params = new HashMap();
                params.put("Thm", getName());
                params.put("Env", owner.formatEnvelope(sf.getGeometry().getEnvelope()));

                try {
                    // assign a feature list and a field set to the owner
                    String threadName = Thread.currentThread().getName();
                    LinkedList features = new LinkedList();
                    BaseFields fields = new BaseFields();
                    // The shape field is added first, so index 0 of each feature holds geometry.
                    // Field directives in the response add more fields after it.
                    fields.addField(Field.ShapeField);
                    synchronized (owner) {
                        owner.pendingRequests.put(threadName, new Object[] {features, fields});
                        // transmit the query to the server using the EnvelopeQuery directive
                        owner.transmit("EnvelopeQuery", params);
                        owner.pendingRequests.remove(threadName);
                    }
                    // return a Cursor over the retrieved features
                    return new IteratorCursor(features.iterator());
                } catch (Exception e) {
                    // The error is logged and the method falls through to an empty cursor instead
                    // of throwing.
                    MessageCentre.get().log(this, e);
                }
            }

            return new EmptyCursor();
        }

        /**
         * Reads the current field set, adds one field and sets the set back, so fields keep the
         * order in which Field directives arrive.
         */
        void addField (Field field) {
            BaseFields fields = (BaseFields) getFields();
            fields.addField(field);
            this.setFields(fields);
        }
    }

    /**
     * This class extends the BaseLayerInfo
     * to hold a custom Renderer for the layer.
     */
    static final class ServerLayerInfo extends BaseLayerInfo {
        /**
         * Renderer built from Renderer and symbol directives. It stays null until a simple or
         * valuemap Renderer directive succeeds.
         */
        Renderer renderer;
        /**
         * Flags from the Add directive. createFeatureLayer applies visible to each feature layer
         * made from this info.
         */
        boolean visible, editable, selectable;
        private final ArcViewIMS owner;

        ServerLayerInfo (ArcViewIMS owner, MapDataset ds, boolean visible, boolean editable, boolean selectable) {
            super(ds);
            this.owner = owner;
            this.visible = visible;
            this.editable = editable;
            this.selectable = selectable;
        }
    }

    /**
     * This class parses the following Directives:
     * <UL>
     * <LI>FIELD
     * <LI>FEATURE
     * <LI>VALUE
     * <LI>EMPTY
     * </UL>
     */
    private final class FeatureHandler extends BaseComponent {
        /**
         * Ids passed to addRequest and received back in ParserCallback; each id is also the row
         * index in argTypes.
         */
        protected final int
                METHOD_FIELD = 0,
                METHOD_FEATURE = 1,
                METHOD_VALUE = 2,
                METHOD_EMPTY = 3;
        /**
         * Argument type codes for each directive, in argument order. Judging by the casts in
         * ParserCallback, 0 yields a String and 1 an Integer.
         */
        private int[][] argTypes = {
            {
                0, // name
                1, // type
                1, // length
                1  // precision
            }
            , {
                1 // ID
            }
            , {
                0 // value
            }
            , null /* empty */
        };

        /**
         * Specifies the methods of this class.
         */
        protected void makeMethods (EParser parser) throws Exception {
            parser.addRequest(_methodsTable, METHOD_FIELD, "Field", 4, argTypes[0]);
            parser.addRequest(_methodsTable, METHOD_FEATURE, "Feature", 1, argTypes[1]);
            parser.addRequest(_methodsTable, METHOD_VALUE, "Value", 1, argTypes[2]);
            parser.addRequest(_methodsTable, METHOD_EMPTY, "Empty", 0, null);
        }

        /**
         * Method called when one of the methods has finished parsing.
         * 
         */
        public void ParserCallback (int method, Vector args) throws Exception {
            // Reads the slot that ServerFeatureClass.search put under this thread's name before
            // transmitting: element 0 is the feature list and element 1 the field set.
            String threadName = Thread.currentThread().getName();
            Object[] params = (Object[]) pendingRequests.get(threadName);
            LinkedList features = (LinkedList) params[0];
            BaseFields fields = (BaseFields) params[1];

            switch (method) {
                case METHOD_FIELD:
                    // Adds a column after the shape field to the field set that every feature of
                    // this query is given.
                    fields.addField(new BaseField((String) args.elementAt(0),
                    (Integer) args.elementAt(1), (Integer) args.elementAt(2),
                    (Integer) args.elementAt(3)));
                    break;

                case METHOD_FEATURE:
                    // Each Feature directive starts a new feature. Its shape slot gets an empty
                    // Point, and its data id pairs this source's connection string with the
                    // server's integer id.
                    BaseFeature newFeature = new BaseFeature();
                    newFeature.setFields(fields);
                    newFeature.setValue(0, new Point());
                    // ID of feature is first element in array.
                    newFeature.setDataID(new BaseDataID(ArcViewIMS.this.getConnection().toString(),
                            ((Integer) args.elementAt(0)).intValue()));
                    features.add(newFeature);
                    break;

                case METHOD_VALUE:
                    // Value directives fill the newest feature. The loop takes the first field
                    // whose value is still null and parses the text by that field's type, as
                    // geometry text for a shape field. Index 0 already holds the placeholder
                    // Point, so for fields Shape, NAME and POP the values "Oslo" and "700000" set
                    // NAME and then POP. Once every field is filled, further values are dropped.
                    Object objFeat = features.getLast();

                    if (objFeat == null) break;

                    BaseFeature theFeature = (BaseFeature) objFeat;

                    // fill the first field of the last feature that has no value yet
                    for (int i = 0; i < fields.getNumFields(); i++) {
                        if (theFeature.getValue(i) != null) continue;

                        String value = (String) args.elementAt(0);
                        Field f = fields.getField(i);
                        theFeature.setValue(i, (f.isShape()) ? parseGeometry(value) : f.parse(value));
                        // Returning here stops after one field, so each Value directive fills
                        // exactly one field.
                        return;
                    }
                    break;

                case METHOD_EMPTY:
                    // Empty discards the features gathered so far, which leaves search with an
                    // empty cursor.
                    features.clear();
                    break;
            }
        }

        /**
         * Geometry text is comma-separated: a type word, then numbers. For example, "point,1.5,2"
         * gives Point(1.5, 2), and "line,2,0,0,1,1,END,5,5,6,6,END" gives a polyline with two
         * paths of two points each. An unknown type word becomes an IOException carrying that
         * word.
         */
        private final FeatureGeometry parseGeometry (String txt) throws IOException {
            StringTokenizer tok = new StringTokenizer(txt, ",");
            String type = tok.nextToken();

            if (type.equalsIgnoreCase("point"))
                return parsePoint(tok.nextToken(), tok.nextToken());
            else if (type.equalsIgnoreCase("multi"))
                return parseMultiPoint(tok);
            else if (type.equalsIgnoreCase("line"))
                return parsePolyline(tok);
            else if (type.equalsIgnoreCase("poly"))
                return parsePolygon(tok);
            else
                throw new IOException(type);
        }

        private final Point parsePoint (String x, String y) {
            return new Point(Double.parseDouble(x), Double.parseDouble(y));
        }

        /**
         * Reads x,y pairs until the END token or the end of the text, so the last list may omit
         * END. An odd number of coordinates makes the nextToken call for the missing y throw
         * NoSuchElementException.
         */
        private final BasePointsArray parsePoints (StringTokenizer tok) {
            double x;
            double y;
            String strNumber = null;

            DoubleCollection xlist = new DoubleCollection();
            DoubleCollection ylist = new DoubleCollection();

            while (tok.hasMoreTokens()) {
                strNumber = tok.nextToken();

                if (strNumber.equalsIgnoreCase(END_MARKER)) break;

                x = Double.parseDouble(strNumber);
                y = Double.parseDouble(tok.nextToken());
                xlist.addDouble(x);
                ylist.addDouble(y);
            }

            double[] xcoordinates = xlist.toArray();
            double[] ycoordinates = ylist.toArray();
            return new BasePointsArray(xcoordinates, ycoordinates);
        }

        private final MultiPoint parseMultiPoint (StringTokenizer tok) {
            return new BaseMultiPoint(parsePoints(tok));
        }

        private final Polyline parsePolyline (StringTokenizer tok) {
            // The leading count sets how many point lists follow, one list per path, each ending
            // with END.
            int pathCt = Integer.parseInt(tok.nextToken());
            BasePolyline lines = new BasePolyline(pathCt);
            for (int i = 0; i < pathCt; i++)
                lines.setPath(new BasePath(parsePoints(tok)), i);
            return lines;
        }

        private final Polygon parsePolygon (StringTokenizer tok) {
            // Same layout as a polyline: a ring count, then one END-terminated point list per
            // ring.
            int ringCt = Integer.parseInt(tok.nextToken());
            BaseRing[] allRings = new BaseRing[ringCt];
            for (int i = 0; i < ringCt; i++)
                allRings[i] = new BaseRing(parsePoints(tok));
            return new BasePolygon(allRings);
        }
    }

    /**
     * This class parses the following Directives:
     * <UL>
     * <LI>ADD
     * <LI>FIELD
     * <LI>RENDERER
     * <LI>VALUEMAP
     * <LI>TEXTMARKERSYMBOL
     * <LI>LINESYMBOL
     * <LI>POLYGONSYMBOL
     * </UL>
     */
    private final class LegendHandler extends BaseComponent {
        /**
         * Layer from the latest Add directive. Later Field, Renderer and symbol directives apply
         * to it, and each one is skipped while it is null.
         */
        private ServerLayerInfo layerInfo;
        /**
         * Scale from the latest Renderer directive. Line widths and polygon outline widths are
         * multiplied by it.
         */
        private Double scale;
        /**
         * Label and value from the latest ValueMap directive. addSymbol attaches them to each
         * symbol it adds to a value map renderer.
         */
        private String legendLabel;
        private Object legendValue;
        protected final int
                METHOD_ADD = 0,
                METHOD_FIELD = 1,
                METHOD_RENDERER = 2,
                METHOD_VALUE_MAP = 3,
                METHOD_TEXT_MARKER_SYMBOL = 4,
                METHOD_LINE_SYMBOL = 5,
                METHOD_POLYGON_SYMBOL = 6;

        /**
         * Type codes for each directive, in argument order. Judging by the casts below, 0 is
         * String, 1 Integer, 2 Double and 3 Boolean.
         */
        private int[][] paramTable = {
            {
                0, // layername
                3, // isVisible
                3, // isEditable
                3, // isSelectable
                1, // type
                0  // Extent
            },
            {
                0, 1,
                1, 1
            }, {
                0, 2,
                0
            }, {
                0, 0,
                0, 0
            }, {
                0, 1,
                1, 0,
                0, 1
            }, {
                0, 2,
                0, 0,
                0
            }, {
                0, 0,
                2
            }
        };

        /**
         * Specifies the methods of this class.
         */
        protected void makeMethods (EParser parser) throws Exception {
            // Some counts here are lower than the row lengths, such as Add with 3 of 6 and
            // LineSymbol with 4 of 5. ParserCallback tests rt.size() before it reads those later
            // arguments.
            parser.addRequest(_methodsTable, METHOD_ADD, "Add", 3, paramTable[0]);
            parser.addRequest(_methodsTable, METHOD_FIELD, "Field", 4, paramTable[1]);
            parser.addRequest(_methodsTable, METHOD_RENDERER, "Renderer", 2, paramTable[2]);
            parser.addRequest(_methodsTable, METHOD_VALUE_MAP, "ValueMap", 3, paramTable[3]);
            parser.addRequest(_methodsTable, METHOD_TEXT_MARKER_SYMBOL, "TextMarkerSymbol", 6, paramTable[4]);
            parser.addRequest(_methodsTable, METHOD_LINE_SYMBOL, "LineSymbol", 4, paramTable[5]);
            parser.addRequest(_methodsTable, METHOD_POLYGON_SYMBOL, "PolygonSymbol", 2, paramTable[6]);
        }

        /**
         * Method called when one of the methods has finished parsing.
         * 
         */
        public void ParserCallback (int method, Vector rt) throws Exception {
            switch (method) {
                case METHOD_ADD:
                    // Missing Add arguments default to selectable true, shape type 2 and no
                    // extent. For example, an Add with four arguments gets type 2 and therefore a
                    // ServerFeatureClass.
                    layerInfo = addServerLayer((String) rt.elementAt(0),
                            // layer name
                            ((Boolean) rt.elementAt(1)).booleanValue(),
                            // visible
                            ((Boolean) rt.elementAt(2)).booleanValue(),
                            // editable
                            (rt.size() < 4) ? true :
                            ((Boolean) rt.elementAt(3)).booleanValue(),
                            // selectable
                            (rt.size() < 5) ? 2 :
                            ((Integer) rt.elementAt(4)).intValue(),
                            // shape type
                            (rt.size() < 6) ? null : Global.parseEnvelope(null, (String) rt.elementAt(5)));
                    break;
                case METHOD_FIELD:
                    // Check if layerInfo exists.
                    if (layerInfo == null) break;
                    // Is the layers dataset a FeatureClass.
                    if (!(layerInfo.getDataset() instanceof ServerFeatureClass)) break;
                    // A Field directive on an image layer is ignored, because only a
                    // ServerFeatureClass holds fields.
                    ServerFeatureClass sfc = (ServerFeatureClass) layerInfo.getDataset();
                    sfc.addField(new BaseField((String) rt.elementAt(0),
                            (Integer) rt.elementAt(1), (Integer) rt.elementAt(2),
                            (Integer) rt.elementAt(3)));
                    break;
                case METHOD_RENDERER:
                    if (layerInfo == null) break;

                    String rendererType = (String) rt.elementAt(0);
                    // The scale is stored before the type is checked, so an unrecognized renderer
                    // type still updates the scale but leaves the renderer unchanged.
                    this.scale = (Double) rt.elementAt(1);

                    if (rendererType.equalsIgnoreCase("simple")) {
                        layerInfo.renderer = new BaseSimpleRenderer();
                        break;
                    }

                    if (rendererType.equalsIgnoreCase("valuemap")) {
                        // The value map renderer keys on a field that an earlier Field directive
                        // declared. If the name is not found, the layer's renderer is left as it
                        // was.
                        ServerFeatureClass sf = (ServerFeatureClass) layerInfo.getDataset();
                        BaseValueMapRenderer vmr = new BaseValueMapRenderer();
                        String fieldName = (String) rt.elementAt(2);
                        int idx = sf.getFields().findField(fieldName);
                        if (idx < 0) break;
                        vmr.setField(sf.getFields().getField(idx));
                        layerInfo.renderer = vmr;
                    }
                    break;

                case METHOD_VALUE_MAP:
                    if (layerInfo == null) break;

                    if (layerInfo.renderer == null) break;

                    if (!(layerInfo.renderer instanceof BaseValueMapRenderer)) break;

                    BaseValueMapRenderer vmr = (BaseValueMapRenderer) layerInfo.renderer;

                    if (vmr.getField() == null) break;

                    Field field = vmr.getField();
                    // Sets the label and value for the symbol directives that follow. With
                    // "unique", one value is parsed by the renderer field's type; with "range",
                    // min and max are parsed into a BaseRange. A parse error is logged and leaves
                    // legendValue as it was, although legendLabel is already updated.
                    legendLabel = (String) rt.elementAt(0);
                    String rendererSubType = (String) rt.elementAt(1);

                    try {
                        if (rendererSubType.equalsIgnoreCase("unique")) {
                            legendValue = field.parse((String) rt.elementAt(2));
                            break;
                        }

                        if (rendererSubType.equalsIgnoreCase("range")) {
                            Object min = field.parse((String) rt.elementAt(2));
                            Object max = field.parse((String) rt.elementAt(3));
                            legendValue = new BaseRange((Comparable) min, (Comparable) max);
                        }
                    } catch (Exception e) {
                        MessageCentre.get().log(this, e);
                    }
                    break;

                case METHOD_TEXT_MARKER_SYMBOL:
                    if (layerInfo == null) break;

                    if (layerInfo.renderer == null) break;

                    TrueTypeMarkerSymbol tms = new TrueTypeMarkerSymbol();
                    // Colors arrive as "r,g,b" text; see parseColor.
                    tms.setColor(parseColor((String) rt.elementAt(0)));

                    Integer size = (Integer) rt.elementAt(1);
                    // rt.elementAt(2) is read but not used
                    Integer gdiFont = (Integer) rt.elementAt(2);
                    String fontName = (String) rt.elementAt(3);
                    // Font Style
                    String fontStyle = (String) rt.elementAt(4);
                    // Any style other than Normal, Bold or Italic, such as "BoldItalic", gets bold
                    // italic.
                    int style = Font.BOLD | Font.ITALIC; // Default font style

                    if (fontStyle.equalsIgnoreCase("Normal")) {
                        style = Font.PLAIN;
                    } else if (fontStyle.equalsIgnoreCase("Bold")) {
                        style = Font.BOLD;
                    } else if (fontStyle.equalsIgnoreCase("Italic")) {
                        style = Font.ITALIC;
                    }
                    // map the server's geometric symbols font name to the local font name
                    if (fontName.equalsIgnoreCase(GEOMETRIC_SYMBOLS_FONT))
                        fontName = GEOMETRIC_SHAPES_FONT;

                    ArcFont tf = new ArcFont(fontName, style, size.intValue());
                    tms.setFont(tf);

                    // build ASCII code
                    Integer ascii = (Integer) rt.elementAt(5);
                    // The character is the decimal code written as text. For example, code 65
                    // gives "65", not "A".
                    String character = String.valueOf(ascii.intValue());
                    tms.setCharacter(character);

                    // Add Symbol:
                    addSymbol(tms);

                    break;

                case METHOD_LINE_SYMBOL:
                    if (layerInfo == null) break;

                    if (layerInfo.renderer == null) break;

                    SimpleLineSymbol sls = new SimpleLineSymbol();
                    sls.setLineColor(parseColor((String) rt.elementAt(0)));
                    // For example, width 2.0 at renderer scale 1.5 gives a 3.0 stroke. The scale
                    // must already be set by a Renderer directive.
                    float width = (float) (((Double) rt.elementAt(1)) * scale.doubleValue());

                    String capJoin = (String) rt.elementAt(2);
                    // An unrecognized cap name falls back to square, and an unrecognized join name
                    // falls back to miter.
                    int cap = BasicStroke.CAP_SQUARE; // default

                    if (capJoin.equalsIgnoreCase("BUTT")) {
                        cap = BasicStroke.CAP_BUTT;
                    } else if (capJoin.equalsIgnoreCase("ROUND")) {
                        cap = BasicStroke.CAP_ROUND;
                    }

                    capJoin = (String) rt.elementAt(3);
                    int join = BasicStroke.JOIN_MITER; // default

                    if (capJoin.equalsIgnoreCase("BEVEL")) {
                        join = BasicStroke.JOIN_BEVEL;
                    } else if (capJoin.equalsIgnoreCase("ROUND")) {
                        join = BasicStroke.JOIN_ROUND;
                    }

                    // dashes are read but not applied
                    if (rt.size() > 4) {
                        String dashesText = (String) rt.elementAt(4);
                    }

                    BasicStroke stroke = new BasicStroke(width, cap, join);
                    sls.setStroke(stroke);

                    // Add Symbol:
                    addSymbol(sls);
                    break;

                case METHOD_POLYGON_SYMBOL:
                    if (layerInfo == null) break;

                    if (layerInfo.renderer == null) break;

                    BaseSymbol sfs = null;
                    Color pColor = parseColor((String) rt.elementAt(0));

                    String pattern = (String) rt.elementAt(1);

                    // a pattern that parses as a color gives an outlined polygon symbol
                    try {
                        // parseColor throws on anything that is not three comma-separated
                        // integers, such as a pattern name, and that sends the directive to the
                        // solid fill branch.
                        Color patternColor = parseColor(pattern);
                        SimplePolygonSymbol sps = new SimplePolygonSymbol();
                        sps.setPaint(pColor);
                        // For example, outline 1.0 at scale 2.0 gives width 2.0. A missing third
                        // argument also throws and ends in the fill branch.
                        float outlineWidth = (float) (((Double) rt.elementAt(2)) * scale.doubleValue());
                        sps.setStroke(new BasicStroke(outlineWidth));
                        sfs = sps;
                    } catch (Exception e) {
                        SimpleFillSymbol fill = new SimpleFillSymbol();
                        fill.setSymbolColor(pColor);
                        sfs = fill;
                    }

                    // Add Symbol:
                    addSymbol(sfs);
                    break;
            }
        }

        /**
         * For example, "255,0,128" gives that RGB color. Fewer than three tokens throw
         * NoSuchElementException, and a component outside 0 to 255 makes Color throw
         * IllegalArgumentException.
         */
        private Color parseColor (String colorValue) {
            StringTokenizer tok = new StringTokenizer(colorValue, ",");
            int red = Integer.parseInt(tok.nextToken());
            int green = Integer.parseInt(tok.nextToken());
            int blue = Integer.parseInt(tok.nextToken());
            return new Color(red, green, blue);
        }

        /**
         * A simple renderer keeps only one symbol, so each call replaces the previous one. Any
         * other renderer is cast to a value map renderer and gains a legend class that pairs the
         * symbol with the latest ValueMap value and label.
         */
        private void addSymbol (Symbol symbol) {
            // Add to Renderer:
            if (layerInfo.renderer instanceof BaseSimpleRenderer) {
                BaseSimpleRenderer sr = (BaseSimpleRenderer) layerInfo.renderer;
                sr.setSymbol(symbol);
                return;
            }

            BaseValueMapRenderer vmr = (BaseValueMapRenderer) layerInfo.renderer;
            vmr.addLegendClass(new BaseLegendClass(symbol, legendValue, legendLabel));
        }
    }

    /**
     * This class parses the following Directives:
     * <UL>
     * <LI>LOAD
     * <LI>FULLEXTENT
     * <LI>INITIALEXTENT
     * </UL>
     */
    private final class MapHandler extends BaseComponent {
        protected final int
                METHOD_LOAD = 0,
                METHOD_FULLEXTENT = 1,
                METHOD_INITIALEXTENT = 2;
        /**
         * Type codes per directive. Extents arrive as one String that Global.parseEnvelope reads.
         */
        private int[][] paramTable = {
            {
                0, 0, 2
            },
            // X,Y
            {
                0 // X1,Y1,X2,Y2
            }, {
                0
            }
        };

        /**
         * Specifies the methods of this class.
         */
        protected void makeMethods (EParser parser) throws Exception {
            parser.addRequest(_methodsTable, METHOD_LOAD, "Load", 3, paramTable[0]);
            parser.addRequest(_methodsTable, METHOD_FULLEXTENT, "FullExtent", 1, paramTable[1]);
            parser.addRequest(_methodsTable, METHOD_INITIALEXTENT, "InitialExtent", 1, paramTable[2]);
        }

        /**
         * Method called when one of the methods has finished parsing.
         * 
         */
        public void ParserCallback (int method, Vector rt) throws Exception {
            switch (method) {
                case METHOD_LOAD:
                    // The image path in a Map response is stored under this thread's name, and
                    // getImageURL takes it once transmit returns.
                    String mapURLStr = (String) rt.elementAt(0);
                    String threadName = Thread.currentThread().getName();
                    pendingRequests.put(threadName, mapURLStr);
                    break;

                case METHOD_FULLEXTENT:
                    // dynamic extent
                    applyFullExtent(Global.parseEnvelope(null, (String) rt.elementAt(0)));
                    break;
                case METHOD_INITIALEXTENT:
                    // initial extent
                    applyPreferredExtent(Global.parseEnvelope(null, (String) rt.elementAt(0)));
                    break;
            }
        }
    }


    /**
     * This class parses the following Directives: * <UL> * <LI>INFO * <LI>MESG * </UL>
     */
    private final class MessageHandler extends BaseComponent {
        protected final int
                METHOD_INFO = 0,
                METHOD_MESG = 1;
        private int[][] paramTable = {
            {
                0,
                0
            },
            // message, caption
            {
                0,
                0
            } // message resource id, caption
        };

        /**
         * Specifies the methods of this class.
         */
        protected void makeMethods (EParser parser) throws Exception {
            parser.addRequest(_methodsTable, METHOD_INFO, "Info", 1, paramTable[0]);
            parser.addRequest(_methodsTable, METHOD_MESG, "Mesg", 2, paramTable[1]);
        }

        /**
         * Method called when one of the methods has finished parsing.
         * 
         */
        public void ParserCallback (int method, Vector rt) throws Exception {
            // Both directives are reported by throwing: Info carries a message text and Mesg a
            // message resource id, each with a caption only when two arguments arrive. transmit
            // wraps any such exception that is not an IOException, so the caller sees the request
            // fail.
            String key = null;
            String caption = null;

            switch (method) {
                case METHOD_INFO:
                    key = (String) rt.elementAt(0);
                    if (rt.size() == 2) caption = (String) rt.elementAt(1);
                    throw new MessageException(caption, key);
                case METHOD_MESG:
                    key = (String) rt.elementAt(0);
                    if (rt.size() == 2) caption = (String) rt.elementAt(1);
                    throw new LanguageNeutralMessageException(caption, key);
            }
        }
    }

    /**
     * This class parses the following Directive: * <UL> * <LI>DEBUG * </UL>
     */
    private final class DebugHandler extends BaseComponent {
        protected final int
                METHOD_DEBUG = 0;

        private int[][] paramTable = {
            {
                3
            }, // state
        };

        /**
         * Specifies the methods of this class.
         */
        protected void makeMethods (EParser parser) throws Exception {
            parser.addRequest(_methodsTable, METHOD_DEBUG, "Debug", 1, paramTable[0]);
        }

        /**
         * Method called when one of the methods has finished parsing.
         * 
         */
        public void ParserCallback (int method, Vector rt) throws Exception {
            switch (method) {
                case METHOD_DEBUG:
                    // Turns debug mode of the shared parser on or off from the directive's boolean
                    // argument, which affects later parsing on this source.
                    ArcViewIMS.this.parser.setDebug(((Boolean) rt.elementAt(0)).booleanValue());
                    break;
            }
        }
    }
}
