/*
 * Checks that map layers, renderers, symbols, feature values and graphics survive a round trip
 * through ArcXML text. Most tests write a small point shapefile into a new temp directory with
 * writePoints and open it as a FeatureLayer. They serialise renderers with toAXL into a document
 * from newDocument, parse the text back with a fresh XAP dictionary and load the parsed renderer
 * onto a layer before asserting on it. The helpers write and reload carry that path, and the
 * element classes such as LayerElement come out of createElement and the parser. After the
 * assertions, delete removes the directory.
 */
package com.esri.mo.axl.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.file.shp.ShapefileWriter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlWriteContext;

import java.awt.Color;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Types;
import java.nio.file.Files;

import org.junit.Test;

/**
 * AXL map documents: a map's layer (its shapefile workspace, dataset, renderers and symbols) is
 * written as an ArcXML document and read back through the XAP dictionary, the way the program
 * loads one.
 */
public class AxlMapDocumentTest {

    /**
     * Writes a three-feature point shapefile named towns into dir and returns its .shp file. The
     * field set is given to the writer before any feature is added, and every feature reuses the
     * same BaseFields, so its values line up by position as shape, KIND, POP. Feature i sits at
     * (i, i) with POP 1000*(i+1), so the rows are city 1000, village 2000 and city 3000.
     */
    static File writePoints(File dir) throws Exception {
        ShapefileWriter w = new ShapefileWriter(dir.getPath(), "towns", 1);
        BaseFields fields = new BaseFields(3);
        // The shape column comes first, so it is index 0 of each value array below.
        fields.addField(new BaseField(Field.ShapeFieldName, Field.ESRI_SHAPE, 0, 0));
        fields.addField(new BaseField("KIND", Types.VARCHAR, 10, 0));
        fields.addField(new BaseField("POP", Types.DOUBLE, 12, 2));
        w.setFields(fields, true);
        String[] kinds = { "city", "village", "city" };
        for (int i = 0; i < kinds.length; i++) {
            BaseFeature f = new BaseFeature();
            f.setFields(fields);
            // Each point is stored as a one-point multipoint built from parallel x and y arrays.
            f.setValues(new Object[] { new BaseMultiPoint(new BasePointsArray(new double[] { i }, new double[] { i })), kinds[i],
                    new Double(1000 * (i + 1)) });
            w.addFeature(f);
        }
        // The writer is closed before any test opens the folder as a layer source.
        w.close();
        return new File(dir, "towns.shp");
    }

    /**
     * Creates an empty document whose createElement returns the typed element classes of the XAP
     * dictionary, which the casts in the tests depend on.
     */
    static XmlDocument newDocument() {
        XmlDocument doc = new XmlDocument();
        SimpleElementFactory factory = new SimpleElementFactory();
        factory.addMapping(AXLDictionary.createXAPDictionary(), null);
        doc.setElementFactory(factory);
        return doc;
    }

    /**
     * Serialises root and everything under it as XML text, which the tests then feed back to the
     * parser.
     */
    static String write(XmlDocument doc, ElementNode root) throws Exception {
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        root.writeXml(new XmlWriteContext(pw));
        pw.flush();
        return out.toString();
    }

    /**
     * Builds a marker symbol whose color, type and width are the values the round-trip assertions
     * compare, for example type 2 and width 5 for the village symbol.
     */
    static SimpleMarkerSymbol marker(Color c, int type, double width) {
        SimpleMarkerSymbol s = new SimpleMarkerSymbol();
        s.setSymbolColor(c);
        s.setType(type);
        s.setWidth(width);
        return s;
    }

    /**
     * Writes a full map document with a workspace, one layer, its dataset and a group of a unique
     * value renderer and a label renderer. It then reads the document back and resolves the
     * workspace to a layer source, so the shapefile is loaded again from the text alone.
     */
    @Test
    public void layerRenderersAndSymbolsRoundTrip() throws Exception {
        File dir = Files.createTempDirectory("axlmap").toFile();
        writePoints(dir);
        ShapefileFolder folder = ShapefileFolder.getLayerSource(dir.getPath());
        FeatureLayer layer = (FeatureLayer) folder.getLayer("towns", 0);
        // findField gives the column index of KIND, and getField turns that index into the Field
        // the renderers key on.
        Field kind = layer.getFeatureClass().getFields().getField(layer.getFeatureClass().getFields().findField("KIND"));

        // Two distinct values, city and village, are expected back as a legend class count of 2.
        BaseUniqueValueRenderer renderer = new BaseUniqueValueRenderer();
        renderer.setField(kind);
        renderer.addValue(marker(Color.red, 1, 8), "city");
        renderer.addValue(marker(new Color(0, 128, 255), 2, 5), "village");
        BaseSimpleLabelRenderer labels = new BaseSimpleLabelRenderer();
        labels.setLabelField(kind);

        // write: ARCXML > CONFIG > MAP > (WORKSPACES, LAYER > DATASET, renderers)
        XmlDocument doc = newDocument();
        ArcXMLElement arcxml = (ArcXMLElement) doc.createElement("ARCXML");
        ConfigElement config = (ConfigElement) doc.createElement("CONFIG");
        MapElement map = (MapElement) doc.createElement("MAP");
        WorkspacesElement workspaces = (WorkspacesElement) doc.createElement("WORKSPACES");
        // The workspace element is built from the shapefile folder, and the dataset below refers
        // to it by name.
        WorkspaceElement ws = Util.getWorkspaceElement(doc, folder);
        workspaces.addWorkspace(ws);
        map.setWorkspaces(workspaces);
        LayerElement lay = (LayerElement) doc.createElement("LAYER");
        lay.setType(0);
        lay.setName("Towns");
        lay.setId("0");
        DatasetElement ds = (DatasetElement) doc.createElement("DATASET");
        ds.setName("towns");
        ds.setType(DatasetElement.POINT);
        // The dataset names its workspace, which ties the layer to the folder when the document is
        // read back.
        ds.setWorkspace(ws.getName());
        lay.setDataset(ds);
        // Both renderers go into one group. After load, the unique value renderer is read as the
        // layer's renderer and the label renderer as its label renderer, as the assertions check.
        GroupRendererElement group = (GroupRendererElement) doc.createElement("GROUPRENDERER");
        group.addRenderer((RendererElement) renderer.toAXL(doc));
        group.addRenderer((RendererElement) labels.toAXL(doc));
        lay.setRenderer(group);
        map.addLayer(lay);
        config.setMap(map);
        arcxml.setConfig(config);
        doc.appendChild(arcxml);
        String text = write(doc, arcxml);

        // read back
        XmlDocument read = com.esri.mo.axl.client.Util.getXmlDoc(new StringReader(text), AXLDictionary.createXAPDictionary()).getDocument();
        ArcXMLElement root = (ArcXMLElement) read.getDocumentElement();
        // The first and only layer of the parsed map is the one written above.
        LayerElement layerEl = root.getConfig().getMap().getLayers()[0];
        assertEquals("Towns", layerEl.getName());
        WorkspaceElement wsEl = layerEl.getWorkspaceElement();
        // The shapefile workspace has to come back as its own element class, which then supplies a
        // layer source for the same folder.
        assertTrue(wsEl instanceof ShapeWorkspaceElement);
        LayerSource source = wsEl.getLayerSource();
        // The dataset's name and type select the layer from that source again.
        FeatureLayer loaded = (FeatureLayer) source.getLayer(layerEl.getDataset().getName(), layerEl.getDataset().getType());
        assertNotNull(loaded);
        // The group's renderers are installed on the freshly loaded layer, which the following
        // reads inspect.
        layerEl.getRenderer().load(loaded, 0, true);

        // The unique value renderer is read through its value-map base type, and fetchSymbol looks
        // up symbols by value.
        BaseValueMapRenderer back = (BaseValueMapRenderer) loaded.getRenderer();
        assertEquals("KIND", back.getField().getName());
        assertEquals(2, back.getLegendClassCount());
        SimpleMarkerSymbol citySymbol = (SimpleMarkerSymbol) back.fetchSymbol("city");
        assertEquals(Color.red, citySymbol.getSymbolColor());
        assertEquals(1, citySymbol.getType());
        SimpleMarkerSymbol villageSymbol = (SimpleMarkerSymbol) back.fetchSymbol("village");
        assertEquals(new Color(0, 128, 255), villageSymbol.getSymbolColor());
        // Width is compared with zero tolerance, so the 5 written must read back exactly.
        assertEquals(5, villageSymbol.getWidth(), 0);
        BaseSimpleLabelRenderer labelsBack = (BaseSimpleLabelRenderer) loaded.getLabelRenderer();
        assertEquals("KIND", labelsBack.getLabelFields().getField(0).getName());
        // Cleanup here runs only when every assertion above has passed.
        delete(dir);
    }

    /**
     * Removes the files directly inside dir, then dir itself. It does not descend into
     * subdirectories, which is enough for the flat set of files writePoints creates.
     */
    static void delete(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
            files[i].delete();
        dir.delete();
    }

    /** Reads the renderer element of a written renderer back onto the layer. */
    static void reload(FeatureLayer layer, com.esri.mo.map.draw.Renderer r) throws Exception {
        XmlDocument doc = newDocument();
        ElementNode e = r.toAXL(doc);
        // The renderer element is wrapped in a minimal ARCXML, CONFIG, MAP, LAYER skeleton, so the
        // parser builds a LayerElement whose getRenderer returns it.
        String text = "<ARCXML version=\"1.1\"><CONFIG><MAP><LAYER>" + write(doc, e) + "</LAYER></MAP></CONFIG></ARCXML>";
        XmlDocument read = com.esri.mo.axl.client.Util.getXmlDoc(new StringReader(text), AXLDictionary.createXAPDictionary()).getDocument();
        LayerElement layerEl = ((ArcXMLElement) read.getDocumentElement()).getConfig().getMap().getLayers()[0];
        // The tests read the result back from the layer's getRenderer or getLabelRenderer,
        // depending on the kind of renderer reloaded.
        layerEl.getRenderer().load(layer, 0, false);
    }

    /**
     * Reloads class breaks with a default symbol and an extra legend class, then a value-map label
     * renderer with two label fields, both onto the same layer.
     */
    @Test
    public void classBreaksDefaultSymbolAndLabelClasses() throws Exception {
        File dir = Files.createTempDirectory("axlmap").toFile();
        writePoints(dir);
        FeatureLayer layer = (FeatureLayer) ShapefileFolder.getLayerSource(dir.getPath()).getLayer("towns", 0);
        com.esri.mo.data.feat.Fields fields = layer.getFeatureClass().getFields();
        Field pop = fields.getField(fields.findField("POP"));
        Field kind = fields.getField(fields.findField("KIND"));

        com.esri.mo.map.draw.BaseClassBreaksRenderer breaks = new com.esri.mo.map.draw.BaseClassBreaksRenderer();
        breaks.setField(pop);
        com.esri.mo.map.draw.SimpleLineSymbol thin = new com.esri.mo.map.draw.SimpleLineSymbol();
        thin.setLineColor(Color.green);
        // The first break covers 0 to 1500.5 with a line symbol. The second starts at the same
        // 1500.5 and carries the equality string upper, which must survive unchanged.
        breaks.addBreak(thin, new com.esri.mo.map.draw.BaseRange(new Double(0), new Double(1500.5)));
        breaks.addBreak(marker(Color.blue, 0, 4), new com.esri.mo.map.draw.BaseRange(new Double(1500.5), new Double(5000), "upper"));
        breaks.setDefaultSymbol(marker(Color.gray, 3, 3));
        // A third legend class with a null value and the default symbol, labelled rest, makes the
        // expected count 3.
        breaks.addLegendClass(new com.esri.mo.map.draw.BaseLegendClass(breaks.getDefaultSymbol(), null, "rest"));
        reload(layer, breaks);
        BaseValueMapRenderer back = (BaseValueMapRenderer) layer.getRenderer();
        assertTrue(back instanceof com.esri.mo.map.draw.BaseClassBreaksRenderer);
        assertEquals(3, back.getLegendClassCount());
        com.esri.mo.map.draw.Range first = (com.esri.mo.map.draw.Range) back.getLegendClass(0).getValue();
        // 1500.5 is compared with zero tolerance, so the bound must not be rounded on its way
        // through text.
        assertEquals(1500.5, ((Number) first.getUpper()).doubleValue(), 0);
        com.esri.mo.map.draw.Range second = (com.esri.mo.map.draw.Range) back.getLegendClass(1).getValue();
        assertEquals("upper", second.getEquality());
        assertEquals(Color.green, ((com.esri.mo.map.draw.SimpleLineSymbol) back.getLegendClass(0).getSymbol()).getLineColor());
        assertEquals(Color.gray, ((SimpleMarkerSymbol) back.getDefaultSymbol()).getSymbolColor());
        assertEquals("rest", back.getLegendClass(2).getLabel());

        com.esri.mo.map.draw.BaseValueMapLabelRenderer labels = new com.esri.mo.map.draw.BaseValueMapLabelRenderer();
        labels.setField(kind);
        BaseFields labelFields = new BaseFields();
        labelFields.addField(kind);
        labelFields.addField(pop);
        labels.setLabelFields(labelFields);
        com.esri.mo.map.draw.SimpleTextSymbol big = new com.esri.mo.map.draw.SimpleTextSymbol();
        big.setColor(Color.red);
        // The label count 3 and the feature weight 2 are both checked after the reload.
        big.setHowManyLabels(3);
        big.setFeatureWeight(2);
        labels.addLegendClass(new com.esri.mo.map.draw.BaseLegendClass(big, "city", "Cities"));
        reload(layer, labels);
        com.esri.mo.map.draw.BaseValueMapLabelRenderer labelsBack = (com.esri.mo.map.draw.BaseValueMapLabelRenderer) layer.getLabelRenderer();
        // Both label fields come back in order, with KIND at 0 and POP at 1.
        assertEquals(2, labelsBack.getLabelFields().getNumFields());
        assertEquals("POP", labelsBack.getLabelFields().getField(1).getName());
        com.esri.mo.map.draw.SimpleTextSymbol bigBack = (com.esri.mo.map.draw.SimpleTextSymbol) labelsBack.fetchSymbol("city");
        assertEquals(Color.red, bigBack.getColor());
        assertEquals(3, bigBack.getHowManyLabels());
        assertEquals(2, bigBack.getFeatureWeight());
        assertEquals("Cities", labelsBack.getLegendClass(0).getLabel());
        delete(dir);
    }

    /** Class breaks and exact values of a double field read back as written under a German default locale. */
    @Test
    public void numbersReadBackUnderAnotherDefaultLocale() throws Exception {
        // The default locale is saved first and restored in finally, so later code runs under the
        // original locale even if an assertion fails.
        java.util.Locale saved = java.util.Locale.getDefault();
        File dir = Files.createTempDirectory("axlmap").toFile();
        try {
            // Under this locale the default decimal separator is a comma, so 1000.25 or 2500.75
            // would change if written or read with default number formatting.
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            writePoints(dir);
            FeatureLayer layer = (FeatureLayer) ShapefileFolder.getLayerSource(dir.getPath()).getLayer("towns", 0);
            com.esri.mo.data.feat.Fields fields = layer.getFeatureClass().getFields();
            Field pop = fields.getField(fields.findField("POP"));
            com.esri.mo.map.draw.BaseClassBreaksRenderer breaks = new com.esri.mo.map.draw.BaseClassBreaksRenderer();
            breaks.setField(pop);
            breaks.addBreak(marker(Color.blue, 0, 4), new com.esri.mo.map.draw.BaseRange(new Double(1000.25), new Double(2500.75)));
            reload(layer, breaks);
            com.esri.mo.map.draw.Range range = (com.esri.mo.map.draw.Range) ((BaseValueMapRenderer) layer.getRenderer()).getLegendClass(0).getValue();
            assertEquals(1000.25, ((Number) range.getLower()).doubleValue(), 0);
            assertEquals(2500.75, ((Number) range.getUpper()).doubleValue(), 0);

            BaseUniqueValueRenderer values = new BaseUniqueValueRenderer();
            values.setField(pop);
            values.addValue(marker(Color.red, 1, 8), new Double(3000.5));
            reload(layer, values);
            // An exact value of a double field goes through text just as the break bounds do, and
            // it must also read back as 3000.5.
            assertEquals(3000.5, ((Number) ((BaseValueMapRenderer) layer.getRenderer()).getLegendClass(0).getValue()).doubleValue(), 0);
        } finally {
            java.util.Locale.setDefault(saved);
            delete(dir);
        }
    }

    /** Date values of a feature written as AXL and read back keep their 24-hour time of day. */
    @Test
    public void featureDatesKeepTheirHourThroughAxl() throws Exception {
        // Uses a single feature and the markup dictionary instead of a map document, converting
        // the feature directly with toAXL and fromAXL.
        BaseFields fields = new BaseFields(3);
        fields.addField(new BaseField(Field.ShapeFieldName, Field.ESRI_SHAPE, 0, 0));
        fields.addField(new BaseField("DAY", Types.DATE, 8, 0));
        fields.addField(new BaseField("AT", Types.TIMESTAMP, 19, 0));
        BaseFeature f = new BaseFeature();
        f.setFields(fields);
        f.setDataID(new com.esri.mo.data.feat.BaseDataID("towns", 1));
        f.setValues(new Object[] { new BaseMultiPoint(new BasePointsArray(new double[] { 1 }, new double[] { 1 })),
                new java.util.Date(45000000L), new java.util.Date(46800000L) }); // 12:30 and 13:00 GMT
        XmlDocument doc = new XmlDocument();
        SimpleElementFactory factory = new SimpleElementFactory();
        factory.addMapping(AXLDictionary.createMarkupDictionary(), null);
        doc.setElementFactory(factory);
        BaseFeature back = new BaseFeature();
        back.fromAXL(f.toAXL(doc));
        // Times are compared to the millisecond, so a time of day read on a 12-hour clock would be
        // off by 43200000.
        assertEquals(45000000L, ((java.util.Date) back.getValue(1)).getTime());
        assertEquals(46800000L, ((java.util.Date) back.getValue(2)).getTime());
    }

    /** A graphics layer read from AXL adds one element per object it can build and skips the others. */
    @Test
    public void graphicsLayerSkipsObjectsItCannotBuild() throws Exception {
        // The first object holds a closed four-point polygon and the second has no geometry, so
        // only one graphic can be built and size must be 1.
        String text = "<ARCXML version=\"1.1\"><CONFIG><MAP><LAYER type=\"acetate\" name=\"sketch\" id=\"1\">"
                + "<OBJECT units=\"database\"><POLYGON coords=\"10 10;10 20;20 20;10 10\"/></OBJECT>"
                + "<OBJECT units=\"database\"/></LAYER></MAP></CONFIG></ARCXML>";
        XmlDocument read = com.esri.mo.axl.client.Util.getXmlDoc(new StringReader(text), AXLDictionary.createXAPDictionary()).getDocument();
        LayerElement layerEl = ((ArcXMLElement) read.getDocumentElement()).getConfig().getMap().getLayers()[0];
        com.esri.mo.map.dpy.BaseGraphicsLayer graphics = new com.esri.mo.map.dpy.BaseGraphicsLayer();
        // The graphics layer reads its objects straight from the parsed layer element, with no
        // renderer or shapefile involved.
        graphics.fromAXL(layerEl);
        assertEquals(1, graphics.size());
    }
}
