/*
 * Runs the map server client against AimsTestServer. That server answers a request with the reply
 * registered for its service whose marker text appears in the request body, and it records every
 * request so the tests can check what the client sent. Setup registers a catalog of two services
 * and a point service, cities, with two features; other tests add their own services or write row
 * streams and frames by hand. The tests cover catalog and service info, feature and spatial
 * queries, image tiles fetched from an output URL, maps drawn in a window, custom-stream frames,
 * server errors and Basic and Digest logins.
 */
package com.esri.mo.client.aims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.LayerInfo;

import java.net.URL;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The map server client against a local test server: catalog, service info, feature query, and a
 * map holding only a service's layer.
 */
public class MapServerClientTest {

    /**
     * The environment block reused in each service info below: locale, UI font, separators (cs a
     * space, ts a semicolon) and an empty forbidden list.
     */
    static final String ENVIRONMENT = "<ENVIRONMENT><LOCALE country=\"US\" language=\"en\"/>"
            + "<UIFONT name=\"Dialog\" size=\"12\" style=\"regular\"/><SEPARATORS cs=\" \" ts=\";\"/>"
            + "<CAPABILITIES forbidden=\"\"/></ENVIRONMENT>";

    static final String CATALOG = "<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><RESPONSE><SERVICES>"
            + "<SERVICE NAME=\"cities\" SERVICEGROUP=\"g1\" ACCESS=\"PUBLIC\" TYPE=\"FeatureServer\" STATUS=\"ENABLED\"/>"
            + "<SERVICE NAME=\"world\" SERVICEGROUP=\"g2\" ACCESS=\"PUBLIC\" TYPE=\"ImageServer\" STATUS=\"ENABLED\"/>"
            + "</SERVICES></RESPONSE></ARCXML>";

    /**
     * Initial extent 0..100 by 0..50 in decimal degrees, and one point layer, Cities, with id 0.
     * Its fields match the columns pointFeatures writes: #ID#, #SHAPE#, NAME and POP.
     */
    static final String CITIES_INFO = "<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO>" + ENVIRONMENT
            + "<PROPERTIES><ENVELOPE minx=\"0\" miny=\"0\" maxx=\"100\" maxy=\"50\" name=\"Initial_Extent\"/>"
            + "<MAPUNITS units=\"decimal_degrees\"/></PROPERTIES>"
            + "<LAYERINFO type=\"featureclass\" name=\"Cities\" id=\"0\" visible=\"true\"><FCLASS type=\"point\">"
            + "<ENVELOPE minx=\"0\" miny=\"0\" maxx=\"100\" maxy=\"50\"/>"
            + "<FIELD name=\"#SHAPE#\" type=\"-98\"/><FIELD name=\"#ID#\" type=\"-99\" size=\"4\" precision=\"0\"/>"
            + "<FIELD name=\"NAME\" type=\"12\" size=\"32\" precision=\"0\"/><FIELD name=\"POP\" type=\"8\" size=\"8\" precision=\"0\"/>"
            + "</FCLASS></LAYERINFO></SERVICEINFO></RESPONSE></ARCXML>";

    AimsTestServer server;

    @Before
    public void start() throws Exception {
        server = new AimsTestServer();
        // A request whose ServiceName is catalog and whose body contains GETCLIENTSERVICES gets
        // CATALOG, framed if the query asks for CustomStream=True.
        server.reply("catalog", "GETCLIENTSERVICES", CATALOG);
        server.reply("cities", "GET_SERVICE_INFO", CITIES_INFO);
        // Two points: (10, 20) named Alpha with POP 1500, and (30, 40) named Beta with POP 2500;
        // pointFeatures gives them IDs 1 and 2.
        server.reply("cities", "GET_FEATURES", AimsTestServer.pointFeatures(new double[][] { { 10, 20 }, { 30, 40 } },
                new String[] { "Alpha", "Beta" }, new double[] { 1500, 2500 }));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void catalogThenFeatureQuery() throws Exception {
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        BaseCatalogProxy catalog = new BaseCatalogProxy(new BaseEsrimapServiceProxy(esrimap));
        LinkedList details = catalog.getServiceDetails();
        assertNotNull(details);
        // CATALOG lists two services, cities and world.
        assertEquals(2, details.size());
        ServiceDetail cities = catalog.getServiceDetail("cities");
        assertEquals(ServiceDetail.FEATURE_SERVICE_TYPE, cities.getServiceType());

        FeatureServer source = FeatureServer.getLayerSource(new BaseEsrimapServiceProxy("cities", esrimap));
        LayerInfo[] infos = source.getLayerInfo();
        assertEquals(1, infos.length);
        assertEquals("Cities", infos[0].getName());
        FeatureLayer layer = (FeatureLayer) source.getLayer(infos[0]);
        FeatureClass fc = layer.getFeatureClass();

        BaseQueryFilter filter = new BaseQueryFilter();
        filter.setSubFields(fc.getFields());
        // The test server does not evaluate filters: both features come back whatever the where
        // clause says, so the cursor holds exactly two.
        filter.setWhereClause("POP > 1000");
        filter.setUseCache(false);
        Cursor cursor = fc.search(filter);
        Feature f1 = (Feature) cursor.next();
        Feature f2 = (Feature) cursor.next();
        assertTrue(!cursor.hasMore());
        assertEquals("Alpha", f1.getValue(f1.getFields().findField("NAME")));
        Point p = (Point) f2.getGeometry();
        assertEquals(30, p.x, 0);
        // lastRequest finds the newest request whose ServiceName query parameter is cities.
        assertTrue(server.lastRequest("cities").body.indexOf("GET_FEATURES") >= 0);
        com.esri.mo.data.feat.BaseSpatialFilter sf = new com.esri.mo.data.feat.BaseSpatialFilter();
        sf.setSubFields(fc.getFields());
        // The envelope is built from a corner plus a width and height: (5, 5, 20, 10) reaches to x
        // 25 and y 15, as the request check below shows.
        sf.setGeometry(new com.esri.mo.cs.geom.Envelope(5, 5, 20, 10));
        sf.setUseCache(false);
        // The same GET_FEATURES reply answers this query too, so the cursor is not empty.
        assertTrue(fc.search(sf).hasMore());
        String spatial = server.lastRequest("cities").body;
        // The request lists #ID# last, although the service info declares it second.
        assertTrue(spatial, spatial.indexOf("<SPATIALQUERY subfields=\"#SHAPE# NAME POP #ID#\" accuracy=\"0.000005\">") > 0);
        assertTrue(spatial, spatial.indexOf("<ENVELOPE minx=\"5.0\" miny=\"5.0\" maxx=\"25.0\" maxy=\"15.0\" />") > 0);
    }

    /**
     * One image layer, Relief, with id r1 and covering -180..180 by -90..90.
     */
    static final String WORLD_INFO = "<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO>" + ENVIRONMENT
            + "<PROPERTIES><ENVELOPE minx=\"-180\" miny=\"-90\" maxx=\"180\" maxy=\"90\" name=\"Initial_Extent\"/>"
            + "<MAPUNITS units=\"decimal_degrees\"/></PROPERTIES>"
            + "<LAYERINFO type=\"image\" name=\"Relief\" id=\"r1\" visible=\"true\">"
            + "<ENVELOPE minx=\"-180\" miny=\"-90\" maxx=\"180\" maxy=\"90\"/></LAYERINFO>"
            + "</SERVICEINFO></RESPONSE></ARCXML>";

    /** The world image service, whose every image is a width by height PNG of the colour. */
    void serveWorld(java.awt.Color color, int width, int height) throws Exception {
        server.reply("world", "GET_SERVICE_INFO", WORLD_INFO);
        // The GET_IMAGE reply only points to an output URL on this same server; serve() below puts
        // the image bytes at that path.
        server.reply("world", "GET_IMAGE", "<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><RESPONSE><IMAGE>"
                + "<ENVELOPE minx=\"-180\" miny=\"-90\" maxx=\"180\" maxy=\"90\"/>"
                + "<OUTPUT url=\"" + server.getBase() + "/output/world_1.png\"/></IMAGE></RESPONSE></ARCXML>");
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = png.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(png, "png", bytes);
        // Paths registered with serve are answered as image/png before the login check and before
        // the reply lookup.
        server.serve("/output/world_1.png", bytes.toByteArray());
    }

    @Test
    public void imageServiceDrawsTileFromOutputUrl() throws Exception {
        serveWorld(java.awt.Color.black, 40, 20);

        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        ImageServer source = ImageServer.getLayerSource(new BaseEsrimapServiceProxy("world", esrimap));
        com.esri.mo.map.img.BaseImageServerLayer group = (com.esri.mo.map.img.BaseImageServerLayer) source.getLayers()[0];
        assertEquals(1, group.getSize());
        assertEquals("Relief", group.layerAt(0).getName());
        com.esri.mo.map.img.BaseImageServer images = (com.esri.mo.map.img.BaseImageServer) group.getDataset();
        // Envelope(-180, -90, 360, 180) is the whole world; the 40 by 20 size goes into the
        // IMAGESIZE checked below.
        com.esri.mo.map.img.Tile tile = images.queryTile(new com.esri.mo.cs.geom.Envelope(-180, -90, 360, 180),
                new java.awt.Dimension(40, 20), group.constructSubLayerSnapshot());
        images.retrieve(tile);
        assertTrue(tile.getImage().isAvailable());
        // The newest request of all is the PNG fetch, which shows that retrieve read the tile from
        // the OUTPUT URL after the GET_IMAGE request.
        AimsTestServer.Request last = (AimsTestServer.Request) server.getRequests().get(server.getRequests().size() - 1);
        assertEquals("/output/world_1.png", last.path);
        String request = server.lastRequest("world").body;
        // The layer is asked for by the id r1 from the service info, not by its name.
        assertTrue(request, request.indexOf("<LAYERDEF id=\"r1\" visible=\"true\"") > 0);
        assertTrue(request, request.indexOf("<IMAGESIZE") > 0 && request.indexOf("width=\"40\"") > 0);
    }

    // the map image is found whatever BaseImageLayerSource.useFallback says
    @Test
    public void imageServiceSearchReturnsTheImageWithFallbackOn() throws Exception {
        serveWorld(java.awt.Color.black, 40, 20);
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        ImageServer source = ImageServer.getLayerSource(new BaseEsrimapServiceProxy("world", esrimap));
        com.esri.mo.map.img.BaseImageServerLayer group = (com.esri.mo.map.img.BaseImageServerLayer) source.getLayers()[0];
        com.esri.mo.map.img.BaseImageServer images = (com.esri.mo.map.img.BaseImageServer) group.getDataset();
        com.esri.mo.map.dpy.BaseDisplay display = new com.esri.mo.map.dpy.BaseDisplay();
        display.setSize(40, 20);
        display.setExtent(new com.esri.mo.cs.geom.Envelope(-180, -90, 360, 180));
        com.esri.mo.map.img.BaseMapImageFilter filter = new com.esri.mo.map.img.BaseMapImageFilter();
        filter.setDisplayArea(display.createDisplayArea(display.getExtent()));
        filter.setSubLayerSnapshot(group.constructSubLayerSnapshot());
        filter.setUseCache(false);
        // useFallback is a static field shared by every test, so the finally block sets it back
        // even when an assertion fails.
        com.esri.mo.map.img.BaseImageLayerSource.useFallback = true;
        try {
            Cursor cursor = images.search(filter);
            assertTrue(cursor.hasMore());
            assertTrue(((com.esri.mo.map.img.Tile) cursor.next()).getImage().isAvailable());
        } finally {
            com.esri.mo.map.img.BaseImageLayerSource.useFallback = false;
        }
    }

    // rows asked for without their shape come with no envelope after the empty shape
    @Test
    public void imageServiceFeatureLayerReadsRowsWithoutShape() throws Exception {
        // The world service is given the cities feature-layer info, so an ImageServer source reads
        // features from a feature class.
        server.reply("world", "GET_SERVICE_INFO", CITIES_INFO);
        AimsTestServer.RowStream rows = new AimsTestServer.RowStream(true, new Object[][] {
                { new Integer(-99), new Integer(4), "#ID#" }, { new Integer(12), new Integer(32), "NAME" } });
        // One record: noShape writes code 10 in place of a geometry, followed by ID 1 and "Alpha"
        // with its terminating zero.
        server.reply("world", "GET_FEATURES", rows.noShape().id(1).string("Alpha", 32).end());
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        ImageServer source = ImageServer.getLayerSource(new BaseEsrimapServiceProxy("world", esrimap));
        FeatureClass fc = (FeatureClass) source.getSubLayerInfo(0).getDataset();
        BaseQueryFilter filter = new BaseQueryFilter();
        com.esri.mo.data.feat.BaseFields names = new com.esri.mo.data.feat.BaseFields();
        // The subfields hold only NAME, with no shape field; the rows without shape answer exactly
        // this case.
        names.addField(fc.getFields().getField(fc.getFields().findField("NAME")));
        filter.setSubFields(names);
        Feature f = (Feature) fc.search(filter).next();
        assertEquals("Alpha", f.getValue(f.getFields().findField("NAME")));
    }

    /**
     * A map holding only the service's layer, as the program shows it: a Map with its Toc and the
     * layer added through the layer handler's dataset string; the layer unticked in the Toc, the
     * map zoomed to the area, the layer ticked again. The pixel at (x, y) of the four pictures,
     * each taken once it shows the colour expected (the data come on other threads) or after ten
     * seconds.
     */
    static int[] pixelsAsTicked(String dataset, double x, double y, com.esri.mo.cs.geom.Envelope area, int[] expected)
            throws Exception {
        // The frame is disposed in finally, so a failed wait leaves no window behind.
        javax.swing.JFrame frame = new javax.swing.JFrame();
        try {
            com.esri.mo.ui.bean.Map map = com.esri.mo.ui.bean.TestMaps.newMap(frame, 200, 100);
            com.esri.mo.ui.bean.Toc toc = new com.esri.mo.ui.bean.Toc();
            toc.setMap(map);
            assertNotNull(com.esri.mo.ui.bean.TestMaps.addDataset(map, dataset));
            // the Toc makes its legends on the event dispatching thread
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                // Does nothing, but invokeAndWait returns only once it has run, so every event
                // queued before it, the Toc's legend work included, has run by then.
                public void run() {
                }
            });
            // The checkbox of the first and only legend, which receives the clicks below.
            java.awt.Component check = ((com.esri.mo.ui.bean.Legend) toc.getAllLegends().get(0)).getCheckBox();
            int[] pixels = new int[4];
            // Four pictures: 0 as first drawn, 1 after unticking, 2 after zooming to the area
            // while still unticked, 3 after ticking again. The tests expect the layer's colour,
            // white, white, then the colour again.
            for (int i = 0; i < 4; i++) {
                // Steps 1 and 3 send the checkbox a button-1 release at (3, 3) with a click count
                // of 1, and the expected colours rely on each release toggling it; step 2 only
                // sets the extent.
                if (i == 2)
                    map.setExtent(area);
                else if (i > 0)
                    check.dispatchEvent(new java.awt.event.MouseEvent(check, java.awt.event.MouseEvent.MOUSE_RELEASED,
                            System.currentTimeMillis(), 0, 3, 3, 1, false, java.awt.event.MouseEvent.BUTTON1));
                // Each picture gets its own ten-second deadline. The loop stops early once the
                // pixel matches; otherwise it keeps the last value read, so the assertion shows
                // it.
                long end = System.currentTimeMillis() + 10000;
                do {
                    com.esri.mo.ui.bean.TestMaps.waitForDrawing(map);
                    java.awt.Point p = map.transformWorldToPixel(x, y);
                    // The world point is turned into a pixel at the current extent and read from
                    // the display manager's picture, after the drawing has been waited for.
                    pixels[i] = com.esri.mo.map.dpy.TestMaps.picture(map.getLayerset().getDisplayManager()).getRGB(p.x, p.y);
                } while (pixels[i] != expected[i] && System.currentTimeMillis() < end);
            }
            return pixels;
        } finally {
            frame.dispose();
        }
    }

    static final int RED = com.esri.mo.map.dpy.TestMaps.RED;
    static final int WHITE = com.esri.mo.map.dpy.TestMaps.WHITE;

    @Test
    public void mapOfOnlyAFeatureLayerDrawsItsFeatures() throws Exception {
        // Adds a simple renderer with a red square marker 9 wide, so the point at (30, 40), Beta,
        // paints the probed pixel red.
        server.reply("cities", "GET_SERVICE_INFO", CITIES_INFO.replace("</FCLASS>",
                "</FCLASS><SIMPLERENDERER><SIMPLEMARKERSYMBOL color=\"255,0,0\" type=\"square\" width=\"9\"/></SIMPLERENDERER>"));
        int[] expected = { RED, WHITE, WHITE, RED };
        // The area (20, 35, 20, 10) spans x 20 to 40 and y 35 to 45, centred on the probed point,
        // so the point stays in view after zooming.
        int[] pixels = pixelsAsTicked(server.getUrl() + ",cities,FeatureServer,Cities,0", 30, 40,
                new com.esri.mo.cs.geom.Envelope(20, 35, 20, 10), expected);
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(pixels));
    }

    @Test
    public void mapOfOnlyAnImageServiceDrawsItsImage() throws Exception {
        // A red image the size of the 200 by 100 map; every GET_IMAGE gets this same picture
        // whatever extent it asks for.
        serveWorld(java.awt.Color.red, 200, 100);
        int[] expected = { RED, WHITE, WHITE, RED };
        // (-20, -10, 40, 20) spans -20 to 20 and -10 to 10 around the probed origin.
        int[] pixels = pixelsAsTicked(server.getUrl() + ",world,ImageServer,world,0", 0, 0,
                new com.esri.mo.cs.geom.Envelope(-20, -10, 40, 20), expected);
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(pixels));
    }

    @Test
    public void lineFeaturesWithPackedDeltasAndNulls() throws Exception {
        // A line layer, Roads, in meters, whose NAME column has size 8 and LEN is a number.
        server.reply("roads", "GET_SERVICE_INFO", "<ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO>" + ENVIRONMENT
                + "<PROPERTIES><MAPUNITS units=\"meters\"/></PROPERTIES>"
                + "<LAYERINFO type=\"featureclass\" name=\"Roads\" id=\"7\" visible=\"true\"><FCLASS type=\"line\">"
                + "<ENVELOPE minx=\"0\" miny=\"0\" maxx=\"1000\" maxy=\"1000\"/>"
                + "<FIELD name=\"#SHAPE#\" type=\"-98\"/><FIELD name=\"#ID#\" type=\"-99\" size=\"4\"/>"
                + "<FIELD name=\"NAME\" type=\"12\" size=\"8\"/><FIELD name=\"LEN\" type=\"8\" size=\"8\"/>"
                + "</FCLASS></LAYERINFO></SERVICEINFO></RESPONSE></ARCXML>");
        // Length-prefixed strings (header byte 23): names go out as one length byte and then their
        // bytes, and a value as long as its column size gets no terminating zero.
        AimsTestServer.RowStream rows = new AimsTestServer.RowStream(false, new Object[][] {
                { new Integer(-99), new Integer(4), "#ID#" }, { new Integer(12), new Integer(8), "NAME" },
                { new Integer(8), new Integer(8), "LEN" } });
        double[][] path = { { 100, 200 }, { 103.5, 190.25 }, { 90, 191 } };
        // With scale 100 and 16-bit deltas, (3.5, -9.75) becomes 350 and 975 with sign bit 1<<15
        // set, which is 33743; (-13.5, 0.75) becomes 34118 and 75. Two 3-bit zero fields come
        // before the first delta, so 6 + 4*16 = 70 bits go out as eight full bytes plus a ninth
        // holding the last 6. "Main St" is 7 bytes, under its size of 8, so a zero follows it.
        rows.scale(100).parts(2, new double[][][] { path }, 16, 100).id(1).string("Main St", 8).number(42);
        // nbits 40 is over 32, so the deltas are plain doubles and the scale of 1 goes unused; the
        // second path's delta of (-10, 0) gives the x of 40 checked below. "Ringroad" fills all 8
        // bytes, so no zero follows. Flag 0x40 sets the second bit from the top, and LEN is
        // expected to read as null even though 99 is still written.
        rows.nulls(0x40).parts(2, new double[][][] { { { 5, 5 }, { 6, 7 } }, { { 50, 60 }, { 40, 60 } } }, 40, 1)
                .id(2).string("Ringroad", 8).number(99);
        server.reply("roads", "GET_FEATURES", rows.end());

        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        FeatureServer source = FeatureServer.getLayerSource(new BaseEsrimapServiceProxy("roads", esrimap));
        FeatureClass fc = ((FeatureLayer) source.getLayer(source.getLayerInfo()[0])).getFeatureClass();
        BaseQueryFilter filter = new BaseQueryFilter();
        filter.setSubFields(fc.getFields());
        filter.setUseCache(false);
        // Both records come from one stream, so a misread length in the first would shift every
        // byte of the second.
        Cursor cursor = fc.search(filter);
        Feature f1 = (Feature) cursor.next();
        Feature f2 = (Feature) cursor.next();
        assertTrue(!cursor.hasMore());
        com.esri.mo.cs.geom.Polyline line = (com.esri.mo.cs.geom.Polyline) f1.getGeometry();
        com.esri.mo.cs.geom.PointCollection p = line.getPath(0).getPoints();
        assertEquals(3, p.getPoints().length);
        // The values come back exactly: the deltas 350/100 and 975/100, with the sign bit read as
        // negative, are added to the first point (100, 200).
        assertEquals(103.5, p.getXAt(1), 1e-9);
        assertEquals(190.25, p.getYAt(1), 1e-9);
        assertEquals(90, p.getXAt(2), 1e-9);
        assertEquals("Main St", f1.getValue(f1.getFields().findField("NAME")));
        assertEquals(new Double(42), f1.getValue(f1.getFields().findField("LEN")));
        assertEquals(2, ((com.esri.mo.cs.geom.Polyline) f2.getGeometry()).getPaths().length);
        // getPoint(1, 1) is the second point of the second path: 50 plus the delta of -10.
        assertEquals(40, ((com.esri.mo.cs.geom.Polyline) f2.getGeometry()).getPoint(1, 1).x, 0);
        assertEquals("Ringroad", f2.getValue(f2.getFields().findField("NAME")));
        assertEquals(null, f2.getValue(f2.getFields().findField("LEN")));
    }

    /** The bytes, handed out one a read, as a network stream may at the end of a frame. */
    static java.io.InputStream oneByteARead(byte[] data) {
        return new java.io.ByteArrayInputStream(data) {
            public synchronized int read(byte[] b, int off, int len) {
                // Caps each array read at one byte; the single-byte read keeps
                // ByteArrayInputStream's own behaviour, so the reader has to loop until it has
                // every byte it needs.
                return super.read(b, off, Math.min(len, 1));
            }
        };
    }

    @Test
    public void rowStreamReadOneByteARead() throws Exception {
        // Columns #ID#, DATA and NAME; DATA is filled by blob(), which writes a length int and
        // then the bytes.
        AimsTestServer.RowStream rows = new AimsTestServer.RowStream(false, new Object[][] {
                { new Integer(-99), new Integer(4), "#ID#" }, { new Integer(57), new Integer(0), "DATA" },
                { new Integer(12), new Integer(8), "NAME" } });
        // point(1, 2) writes code 1, a count of 1 and two doubles. Then come the ID, the four
        // bytes of "blob" after their length, and "Main St", which is 7 bytes under size 8 and so
        // gets a zero.
        rows.point(1, 2).id(1).blob("blob".getBytes()).string("Main St", 8);
        com.esri.mo.data.feat.Field shape = new com.esri.mo.data.feat.BaseField("#SHAPE#", -98, 0, 0);
        com.esri.mo.data.feat.BaseFields fields = new com.esri.mo.data.feat.BaseFields();
        fields.addField(shape);
        fields.addField(new com.esri.mo.data.feat.BaseField("DATA", 57, 0, 0));
        fields.addField(new com.esri.mo.data.feat.BaseField("NAME", 12, 8, 0));
        // The fields handed to the reader are #SHAPE#, DATA and NAME, so getValue(1) is DATA and
        // getValue(2) is NAME.
        Feature f = (Feature) new AimsRowReader(oneByteARead(rows.end()), "t", shape, null, fields, 1).readRow();
        assertEquals("blob", new String((byte[]) f.getValue(1)));
        assertEquals("Main St", f.getValue(2));
        try {
            // This header is like RowStream's but has 2 as its third byte where RowStream writes
            // 1, followed by the int 5 and the bytes of Fault. Construction alone must throw, with
            // that text in the message.
            new AimsRowReader(oneByteARead(new byte[] { 5, 23, 2, 0, 0, 0, 5, 'F', 'a', 'u', 'l', 't' }), "t", shape, null, fields, 1);
            org.junit.Assert.fail();
        } catch (InvalidStreamDataException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Fault") >= 0);
        }
    }

    @Test
    public void geocodeThroughLayerExtension() throws Exception {
        // A polygon layer, Zips, with id z, carrying a Geocode extension whose style ZipCode has
        // one GCFIELD, ZIP.
        server.reply("zips", "GET_SERVICE_INFO", "<ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO>" + ENVIRONMENT
                + "<PROPERTIES><MAPUNITS units=\"decimal_degrees\"/></PROPERTIES>"
                + "<LAYERINFO type=\"featureclass\" name=\"Zips\" id=\"z\" visible=\"true\"><FCLASS type=\"polygon\">"
                + "<ENVELOPE minx=\"0\" miny=\"0\" maxx=\"100\" maxy=\"100\"/>"
                + "<FIELD name=\"#SHAPE#\" type=\"-98\"/><FIELD name=\"#ID#\" type=\"-99\" size=\"4\"/>"
                + "<FIELD name=\"ZIP\" type=\"12\" size=\"5\"/></FCLASS>"
                + "<EXTENSION type=\"Geocode\"><GCSTYLE name=\"ZipCode\"><GCFIELD id=\"ZIP\" name=\"ZIP\"/></GCSTYLE></EXTENSION>"
                + "</LAYERINFO></SERVICEINFO></RESPONSE></ARCXML>");
        // The reply holds one candidate with SCORE 95 at the point (12, 34).
        server.reply("zips", "GET_GEOCODE", "<ARCXML version=\"1.1\"><RESPONSE><GEOCODE>"
                + "<FEATURE><FIELD name=\"SCORE\" type=\"8\" size=\"8\"><FIELDVALUE valuestring=\"95\"/></FIELD>"
                + "<FIELD name=\"#SHAPE#\" type=\"-98\"><FIELDVALUE><POINT x=\"12\" y=\"34\"/></FIELDVALUE></FIELD></FEATURE>"
                + "<GCCOUNT count=\"1\"/></GEOCODE></RESPONSE></ARCXML>");
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        FeatureServer source = FeatureServer.getLayerSource(new BaseEsrimapServiceProxy("zips", esrimap));
        FeatureLayer layer = (FeatureLayer) source.getLayer(source.getLayerInfo()[0]);
        com.esri.mo.map.ext.BaseGeoCodeExtension gc = (com.esri.mo.map.ext.BaseGeoCodeExtension) layer.getExtension("Geocode");
        assertEquals("ZipCode", gc.getStyle().getName());
        final java.util.List found = new java.util.ArrayList();
        // The checks follow the call directly, so foundData must have received the features before
        // geocode returns.
        gc.geocode(new String[] { "92373" }, new com.esri.mo.ui.bean.PickListener() {
            public void beginPick(com.esri.mo.ui.bean.PickEvent e) {
            }
            public void foundData(com.esri.mo.ui.bean.PickEvent e) {
                for (Cursor c = e.getCursor(); c.hasMore();)
                    found.add(c.next());
            }
            public void endPick(com.esri.mo.ui.bean.PickEvent e) {
            }
        }, 10, 60, false);
        String request = server.lastRequest("zips").body;
        // The 10 and 60 passed to geocode come back as maxcandidates and minscore.
        assertTrue(request, request.indexOf("<GET_GEOCODE maxcandidates=\"10\" minscore=\"60\"") > 0);
        assertTrue(request, request.indexOf("<GCTAG id=\"ZIP\" value=\"92373\"") > 0);
        assertTrue(request, request.indexOf("<LAYER id=\"z\"") > 0);
        assertEquals(1, found.size());
        Feature f = (Feature) found.get(0);
        assertEquals(new Double(95), f.getValue(f.getFields().findField("SCORE")));
        assertEquals(34, ((Point) f.getGeometry()).y, 0);
    }

    @Test
    public void legendFromServiceToc() throws Exception {
        // Four bytes in Base64 stand as the class image content; only the labels are checked.
        String png = java.util.Base64.getEncoder().encodeToString(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        server.reply("towns", "GET_SERVICE_INFO", "<ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO>" + ENVIRONMENT
                + "<PROPERTIES><MAPUNITS units=\"decimal_degrees\"/></PROPERTIES>"
                + "<LAYERINFO type=\"featureclass\" name=\"Towns\" id=\"t\" visible=\"false\" minscale=\"0.5\"><FCLASS type=\"point\">"
                + "<ENVELOPE minx=\"0\" miny=\"0\" maxx=\"10\" maxy=\"10\"/>"
                + "<FIELD name=\"#SHAPE#\" type=\"-98\"/><FIELD name=\"#ID#\" type=\"-99\" size=\"4\"/></FCLASS>"
                + "<TOC><TOCGROUP heading=\"Population\"><TOCCLASS label=\"Big\">" + png + "</TOCCLASS>"
                + "<TOCCLASS label=\"None\"></TOCCLASS><TOCCLASS label=\"Small\">" + png + "</TOCCLASS></TOCGROUP></TOC>"
                + "</LAYERINFO></SERVICEINFO></RESPONSE></ARCXML>");
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        FeatureServer source = FeatureServer.getLayerSource(new BaseEsrimapServiceProxy("towns", esrimap));
        FeatureLayer layer = (FeatureLayer) source.getLayer(source.getLayerInfo()[0]);
        assertTrue(!layer.isVisible());
        assertEquals(0.5, layer.getMinimumScale(), 0);
        com.esri.mo.map.draw.BaseValueMapRenderer legend = (com.esri.mo.map.draw.BaseValueMapRenderer) layer.getRenderer();
        // Three classes from one group with three TOCCLASS entries: the heading Population comes
        // first, then Big and Small; the empty None entry is not among them.
        assertEquals(3, legend.getLegendClassCount());
        assertEquals("Population", legend.fetchLegendClass(new Integer(0)).getLabel());
        assertEquals("Big", legend.fetchLegendClass(new Integer(1)).getLabel());
        assertEquals("Small", legend.fetchLegendClass(new Integer(2)).getLabel());
    }

    @Test
    public void serverErrorsBecomeIOExceptions() throws Exception {
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        try {
            // No reply is registered for nosuch, so the server answers with its ARCXML ERROR (code
            // 404, text "no such request"), which the client must raise as this IOException.
            FeatureServer.getLayerSource(new BaseEsrimapServiceProxy("nosuch", esrimap));
            org.junit.Assert.fail();
        } catch (java.io.IOException e) {
            // The message joins AXLERROR, the code and the error text.
            assertEquals("AXLERROR 404, no such request", e.getMessage());
        }
        // an error message block in the custom stream
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // Frame 101 with length 9 and the nine bytes of "Map fault".
        out.writeInt(101);
        out.writeInt(9);
        out.writeBytes("Map fault");
        // replyRaw sends these bytes with no framing added by the server. The error frame alone
        // must make getServiceInfo throw StreamIOException with the nine bytes as its message.
        server.replyRaw("broken", "GET_SERVICE_INFO", bytes.toByteArray());
        try {
            new BaseEsrimapServiceProxy("broken", esrimap).getServiceInfo();
            org.junit.Assert.fail();
        } catch (com.esri.mo.client.io.StreamIOException e) {
            assertEquals("Map fault", e.getMessage());
        }
    }

    // a logged warning frame and an empty data frame are skipped, not read as stale bytes
    @Test
    public void warningAndEmptyFramesAreSkipped() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // Frames in order: data of 3 bytes, a warning of 2 bytes (103), an empty data frame, data
        // of one byte 65, then the end code 102.
        out.writeInt(100); out.writeInt(3); out.write(new byte[] { 1, 2, 3 });
        out.writeInt(103); out.writeInt(2); out.writeBytes("hi");
        out.writeInt(100); out.writeInt(0);
        out.writeInt(100); out.writeInt(1); out.write(65);
        out.writeInt(102);
        com.esri.mo.client.io.EsrimapInputStream in = new com.esri.mo.client.io.EsrimapInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        in.useMessageCenter(true);
        java.util.List read = new java.util.ArrayList();
        // The cap of ten reads ends the loop even if the stream never returns -1. A correct read
        // gives 1, 2, 3 from the first frame and 65 from the last.
        for (int b; read.size() < 10 && (b = in.read()) >= 0;)
            read.add(new Integer(b));
        assertEquals("[1, 2, 3, 65]", read.toString());
    }

    // the server answers once it has read the command to its end
    @Test
    public void socketProxyReadsReplyAfterCommand() throws Exception {
        // Port 0 lets the system choose a free port, which the proxy is then given.
        final java.net.ServerSocket listener = new java.net.ServerSocket(0);
        new Thread() {
            public void run() {
                // Accepts a single connection; try-with-resources closes the socket once the reply
                // is written.
                try (java.net.Socket s = listener.accept()) {
                    java.io.InputStream in = s.getInputStream();
                    // Reads to end of stream, so the reply goes out only after the client has
                    // closed or shut down its sending side.
                    while (in.read() >= 0)
                        ;
                    s.getOutputStream().write("<SERVICES/>".getBytes());
                } catch (java.io.IOException e) {
                }
            }
        }.start();
        try {
            assertEquals("<SERVICES/>", new com.esri.mo.client.io.BaseSocketServiceProxy("localhost", listener.getLocalPort()).getServiceInfo());
        } finally {
            // Closing the listener in finally also ends the accept if the client never connected.
            listener.close();
        }
    }

    @Test
    public void digestLogin() throws Exception {
        // Except for ping and getVersion commands and served file paths, every request gets a 401
        // with a Digest challenge (realm Test, nonce n0nce, qop auth) until its Authorization
        // header passes.
        server.requireLogin("Digest", "ann", "secret");
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        esrimap.setUserCredentials("ann", "secret");
        BaseCatalogProxy catalog = new BaseCatalogProxy(new BaseEsrimapServiceProxy(esrimap));
        assertTrue(catalog.isAuthenticated());
        assertEquals(2, catalog.getServiceDetails().size());
        String auth = server.lastRequest("catalog").authorization;
        // The server accepts only md5(HA1:nonce:nc:cnonce:qop:HA2), where HA1 is
        // md5(ann:Test:secret) and HA2 is md5(POST:uri), and the header must also begin with the
        // user name.
        assertTrue(auth, auth.startsWith("Digest username=\"ann\""));
    }

    @Test
    public void basicLogin() throws Exception {
        server.requireLogin("Basic", "ann", "secret");
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        esrimap.setUserCredentials("ann", "secret");
        // The server compares the header with "Basic " followed by the Base64 of ann:secret,
        // character for character.
        esrimap.setAuthType("Basic");
        BaseCatalogProxy catalog = new BaseCatalogProxy(new BaseEsrimapServiceProxy(esrimap));
        assertEquals(2, catalog.getServiceDetails().size());
    }

    @Test
    public void wrongPassword() throws Exception {
        server.requireLogin("Digest", "ann", "secret");
        Esrimap esrimap = new BaseEsrimap(new URL(server.getUrl()));
        // With the wrong password the digest response never matches, so the server refuses each
        // request with 401.
        esrimap.setUserCredentials("ann", "wrong");
        BaseCatalogProxy catalog = new BaseCatalogProxy(new BaseEsrimapServiceProxy(esrimap));
        assertTrue(!catalog.isAuthenticated());
        // A refused catalog request gives null, not an empty list.
        assertEquals(null, catalog.getServiceDetails());
    }
}
