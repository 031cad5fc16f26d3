/*
 * Drives the AEWeb client against a CommandTestServer whose canned answers stand for the service
 * list, the default extent with its legend, the per-layer field lists, identify and map images.
 * The test first reads the catalog. It then builds the layer source and checks the sub-layers'
 * visibility, renderers and symbols, all decoded from the legend string. Next it fetches a map
 * tile and inspects the query that produced it. Last it runs an identify through a point search.
 * The server picks answers by query substring and keeps every query, and the test uses the order
 * of the recorded queries.
 */
package com.esri.mo.client.mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.client.aims.ServiceDetail;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.img.BaseImageServer;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.map.img.Tile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.LinkedList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client.mo map server client (AEWeb) against a local test server that answers its
 * query-string commands: service list, default extent with the legend, fields, identify and map
 * images.
 */
public class AEWebClientTest {

    // legend: Cities (simple, red square marker with a red outline), Roads (unique values on the
    // first field, two line symbols); colours are sent as Windows colour values (red = 255)
    static final String LEGEND = "Cities:True:Simple;0:255:True:255:6:1:x:0:0"
            + "|Roads:False:ValueMapRenderer;A:Main:1:16711680:2:0;B:Side:1:65280:1:0";

    CommandTestServer server;
    BaseEsrimap esrimap;

    @Before
    public void start() throws Exception {
        server = new CommandTestServer();
        // Services are separated by '|' and their fields by ';'. The '+' in World+Map comes back
        // as a space in the description.
        server.answer("cmd=getaeinfo", "World;mapsrv;5353;World+Map;1;0|Towns;mapsrv;5353;Town+Map;0;1");
        // The default-extent answer is made of '|'-separated parts; the second part is an absolute
        // image URL on this server, and the legend follows the extent.
        server.answer("cmd=AEDefaultExtent", "w1.gif|" + server.getBase() + "/out/w1.png|0:100:50:0|" + LEGEND);
        // Both field answers contain cmd=AEGetFields, so the LayerName in the query is what keeps
        // them apart; the first matching answer wins.
        server.answer("cmd=AEGetFields&LayerName=Cities", "NAME=Alpha:POP=1200");
        server.answer("cmd=AEGetFields&LayerName=Roads", "KIND=A");
        server.answer("cmd=AEIdentify", "NAME=Beta:POP=300");
        // Map requests get the same legend but point at w2.png, the image served below.
        server.answer("cmd=AEGETMAPEXTENT", "w2.gif|" + server.getBase() + "/out/w2.png|0:100:50:0|" + LEGEND);
        esrimap = new BaseEsrimap(new URL(server.getBase() + "/scripts/esrimap.dll"));
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void catalogLayersRenderersAndMap() throws Exception {
        AECatalogProxy catalog = new AECatalogProxy(esrimap);
        LinkedList details = catalog.getServiceDetails();
        assertEquals(2, details.size());
        ServiceDetail world = catalog.getServiceDetail("World");
        assertEquals("World Map", world.getDescription());
        assertEquals(AECatalogProxy.ServiceTypePrefix + " Downloadable", world.getServiceType());

        AEWeb source = AEWeb.getLayerSource("World", esrimap);
        BaseImageServerLayer group = (BaseImageServerLayer) source.getLayers()[0];
        assertEquals(2, group.getSize());
        FeatureLayer cities = null;
        FeatureLayer roads = null;
        for (int i = 0; i < group.getSize(); i++) {
            if ("Cities".equals(group.layerAt(i).getName()))
                cities = (FeatureLayer) group.layerAt(i);
            if ("Roads".equals(group.layerAt(i).getName()))
                roads = (FeatureLayer) group.layerAt(i);
        }
        // Visibility follows the True or False after each layer name in the legend.
        assertTrue(cities.isVisible());
        assertTrue(!roads.isVisible());
        SimpleMarkerSymbol marker = (SimpleMarkerSymbol) ((BaseSimpleRenderer) cities.getRenderer()).getSymbol();
        assertEquals(Color.red, marker.getSymbolColor());
        assertEquals(Color.red, marker.getOutline());
        assertEquals(1, marker.getType());
        BaseValueMapRenderer roadRenderer = (BaseValueMapRenderer) roads.getRenderer();
        assertEquals(2, roadRenderer.getLegendClassCount());
        // KIND is the first field in the Roads fields answer, so the value map runs on it.
        assertEquals("KIND", roadRenderer.getField().getName());
        // 16711680 is 0xFF0000, and as a Windows colour value red sits in the low byte, so this
        // colour is blue.
        assertEquals(new Color(0, 0, 255), ((com.esri.mo.map.draw.SimpleLineSymbol) roadRenderer.fetchSymbol("A")).getLineColor());

        // a map image for a tile of the group layer
        BufferedImage png = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        // The path must match the URL in the AEGETMAPEXTENT answer, or the image fetch gets a 404.
        server.serve("/out/w2.png", bytes.toByteArray());
        BaseImageServer images = (BaseImageServer) group.getDataset();
        Tile tile = images.queryTile(new Envelope(0, 0, 100, 50), new Dimension(40, 20), group.constructSubLayerSnapshot());
        images.retrieve(tile);
        assertTrue(tile.getImage().isAvailable());
        // The last query is the PNG fetch, which has an empty query, so the map command sits
        // second from last.
        String mapQuery = (String) server.getQueries().get(server.getQueries().size() - 2);
        // PW and PH carry the 40 by 20 tile size.
        assertTrue(mapQuery, mapQuery.indexOf("cmd=AEGETMAPEXTENT") > 0 && mapQuery.indexOf("PW=40&PH=20&") > 0);
        // The layer string has one index:flag pair per sub-layer, ending in '|&'; the flags match
        // Cities shown and Roads hidden.
        assertTrue(mapQuery, mapQuery.endsWith("LayerString=0:1|1:0|&"));

        // identify at a point of the last map
        BaseSpatialFilter filter = new BaseSpatialFilter();
        filter.setGeometry(new Point(50, 25));
        // Only the AEIdentify answer holds Beta, so the point search must be sent as an identify.
        Cursor found = cities.getFeatureClass().search(filter);
        Feature f = (Feature) found.next();
        assertEquals("Beta", f.getValue(f.getFields().findField("NAME")));
    }
}
