/*
 * Drives the ArcView client end to end against a CommandTestServer on localhost. Canned directive
 * scripts answer the Init, Map and EnvelopeQuery commands, and the test checks that the client
 * turns them into an extent, two sub-layers with their renderers and symbols, a fetched map image
 * and a query result. The server picks an answer by a substring of the request's query and records
 * every query, so the test can check afterwards what the client sent. Each test gets a fresh
 * server from start, and stop closes it.
 */
package com.esri.mo.client.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.mo.CommandTestServer;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.img.BaseImageServer;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.map.img.Tile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ArcView map server client against a local test server that answers its commands (Init, Map,
 * EnvelopeQuery) with the directive scripts the client's parser reads.
 */
public class ArcViewClientTest {

    /**
     * Roads gets a value map on KIND with the classes A and B, each followed by its line symbol;
     * Parks gets a simple renderer with one polygon symbol. The test reads these values back from
     * the built layers.
     */
    static final String INIT = "Map FullExtent \"0,0,100,50\"\n"
            + "Map InitialExtent \"10,10,60,40\"\n"
            + "TOC Add Roads true false true 1 \"0,0,100,50\"\n"
            + "TOC Field KIND 12 10 0\n"
            + "TOC Renderer valuemap 1.5 KIND\n"
            + "TOC ValueMap Main unique A\n"
            + "TOC LineSymbol \"255,0,0\" 2.0 ROUND ROUND\n"
            + "TOC ValueMap Side unique B\n"
            + "TOC LineSymbol \"0,0,255\" 1.0 BUTT BEVEL\n"
            + "TOC Add Parks true false true 2 \"0,0,100,50\"\n"
            + "TOC Renderer simple 2.0\n"
            + "TOC PolygonSymbol \"0,128,0\" \"0,0,0\" 1.5\n";

    CommandTestServer server;
    BaseEsrimap esrimap;

    @Before
    public void start() throws Exception {
        server = new CommandTestServer();
        // The server picks answers by substring and the first match wins, so the three parts must
        // not occur inside one another's commands, as Cmd=Init, Cmd=Map and Cmd=EnvelopeQuery do
        // not.
        server.answer("Cmd=Init", INIT);
        // The Map answer names /output/av1.png, which the test serves only when it needs the
        // image.
        server.answer("Cmd=Map", "Map Load \"/output/av1.png\" x 1.0\n");
        server.answer("Cmd=EnvelopeQuery", "Cursor Field NAME 12 20 0\nCursor Feature 7\nCursor Value Alpha\n");
        // Text answers depend only on the query; the server uses a request's path only to look up
        // served files.
        esrimap = new BaseEsrimap(new URL(server.getBase() + "/scripts/esrimap.dll"));
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void initLegendMapAndQuery() throws Exception {
        ArcViewIMS source = ArcViewIMS.getLayerSource("world.apr", "View1", esrimap);
        // Envelope takes x, y, width and height, so the InitialExtent corners 10,10 and 60,40 give
        // a width of 50 and a height of 30.
        assertEquals(new Envelope(10, 10, 50, 30), source.getPreferredExtent());
        BaseImageServerLayer group = (BaseImageServerLayer) source.getLayers()[0];
        assertEquals(2, group.getSize());
        FeatureLayer roads = null;
        FeatureLayer parks = null;
        // Sub-layers are found by name, so the test does not rely on the order in which the group
        // lists them.
        for (int i = 0; i < group.getSize(); i++) {
            Layer l = group.layerAt(i);
            if ("Roads".equals(l.getName()))
                roads = (FeatureLayer) l;
            if ("Parks".equals(l.getName()))
                parks = (FeatureLayer) l;
        }
        BaseValueMapRenderer byKind = (BaseValueMapRenderer) roads.getRenderer();
        assertEquals(2, byKind.getLegendClassCount());
        SimpleLineSymbol main = (SimpleLineSymbol) byKind.fetchSymbol("A");
        assertEquals(Color.red, main.getLineColor());
        // The script gives symbol A a width of 2.0 and the renderer line a value of 1.5, and the
        // test expects a stroke width of 3.0.
        assertEquals(3.0f, ((BasicStroke) main.getStroke()).getLineWidth(), 0);
        assertEquals(BasicStroke.JOIN_BEVEL, ((BasicStroke) ((SimpleLineSymbol) byKind.fetchSymbol("B")).getStroke()).getLineJoin());
        SimplePolygonSymbol park = (SimplePolygonSymbol) ((BaseSimpleRenderer) parks.getRenderer()).getSymbol();
        assertEquals(new Color(0, 128, 0), park.getPaint());

        BufferedImage png = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        // A blank 40 by 20 PNG is served at the path the Map answer names; without it, the image
        // fetch would get the server's 404.
        server.serve("/output/av1.png", bytes.toByteArray());
        BaseImageServer images = (BaseImageServer) group.getDataset();
        // The tile covers the full extent at the image size, with a snapshot of the group's
        // sub-layers taken for this request.
        Tile tile = images.queryTile(new Envelope(0, 0, 100, 50), new Dimension(40, 20), group.constructSubLayerSnapshot());
        images.retrieve(tile);
        assertTrue(tile.getImage().isAvailable());
        // The last recorded query belongs to the PNG fetch, whose query is empty, so the Map
        // command is the one before it.
        String mapQuery = (String) server.getQueries().get(server.getQueries().size() - 2);
        assertTrue(mapQuery, mapQuery.startsWith("NameX=world.apr&Cmd=Map&VName=View1&"));
        // The commas in the size and the extent arrive percent-encoded as %2C.
        assertTrue(mapQuery, mapQuery.indexOf("sz=40%2C20") > 0 && mapQuery.indexOf("mx=0%2C0%2C100%2C50") > 0);

        BaseSpatialFilter filter = new BaseSpatialFilter();
        filter.setGeometry(new Envelope(1, 1, 2, 2));
        // Whatever the envelope, the server returns the canned cursor with one NAME field and
        // feature 7, so the search yields Alpha.
        Cursor found = roads.getFeatureClass().search(filter);
        Feature f = (Feature) found.next();
        assertEquals("Alpha", f.getValue(f.getFields().findField("NAME")));
    }
}
