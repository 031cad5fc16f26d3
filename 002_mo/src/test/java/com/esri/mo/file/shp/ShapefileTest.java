/*
 * Writes one shapefile per geometry type with ShapefileWriter, then opens the directory through
 * ShapefileFolder and reads every dataset back through its feature class and a cursor. geometry
 * builds the written shape from a type code and a feature index, and points pulls the coordinates
 * back out of what was read, so the two can be compared. The second test covers how the writer
 * rewrites field names, the order it writes ring points in, values read back for null, and the ID
 * field it adds when there is no attribute field.
 */
package com.esri.mo.file.shp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.Arrays;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Workspace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Shapefiles written with ShapefileWriter and read back the way the program opens them: through
 * the ShapefileFolder of their directory and the feature class of each dataset.
 */
public class ShapefileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * First and last points are equal, so with xs(i) the four points form a closed triangle.
     */
    static final double[] Y = {5, 7, 6, 5};

    /**
     * Shifting by i keeps the two features of a dataset apart, so a spatial search can pick one.
     */
    static double[] xs(int i) {
        return new double[] {1 + i, 2 + i, 3 + i, 1 + i};
    }

    static FeatureGeometry geometry(int type, int i) {
        BasePointsArray points = new BasePointsArray(xs(i), Y);
        // type % 10 maps 1, 11 and 21 to one kind, and likewise for 3, 5 and 8, so the variants
        // get the same 2D geometry; any other code gives a polygon.
        switch (type % 10) {
            case 1: return new Point(1 + i, 5);
            case 8: return new BaseMultiPoint(points);
            case 3: return new BasePolyline(new BasePath(points));
            default: return new BasePolygon(new BaseRing(points));
        }
    }

    /**
     * Reads only the first path or ring, which is all geometry ever builds.
     */
    static PointCollection points(FeatureGeometry g) {
        if (g instanceof MultiPoint) return ((MultiPoint) g).getPoints();
        if (g instanceof Polyline) return ((Polyline) g).getPath(0).getPoints();
        return ((Polygon) g).getRing(0).getPoints();
    }

    static Cursor searchAll(FeatureClass fc) {
        BaseQueryFilter filter = new BaseQueryFilter();
        // Asking for every field returns the shape and all attributes on each feature.
        filter.setSubFields(fc.getFields());
        return fc.search(filter);
    }

    @Test
    public void writeEveryTypeAndReadItBackThroughTheFolder() throws Exception {
        File dir = tmp.getRoot();
        BaseFields fields = new BaseFields();
        fields.addField(Field.ShapeField);
        fields.addField(new BaseField("NAME", Types.VARCHAR, 10, 0));
        fields.addField(new BaseField("POP", Types.INTEGER, 9, 0));
        fields.addField(new BaseField("AREA", Types.DOUBLE, 12, 3));
        int[] types = {1, 11, 21, 8, 18, 28, 3, 13, 23, 5, 15, 25};
        for (int t = 0; t < types.length; t++) {
            ShapefileWriter writer = new ShapefileWriter(dir.getPath(), "T" + types[t], types[t]);
            writer.setCodePage("UTF-8");
            writer.setFields(fields, true);
            for (int i = 0; i < 2; i++) {
                BaseFeature f = new BaseFeature();
                f.setFields(fields);
                // The values follow the field order: shape, NAME, POP, AREA.
                f.setValues(new Object[] {geometry(types[t], i), i == 0 ? "Zürich" : "Åre", new Integer(1000 + i), new Double(2.25 * i)});
                writer.addFeature(f);
            }
            writer.close();
        }
        // A file that is not a shapefile must not show up as a dataset.
        new File(dir, "notes.txt").createNewFile();

        ShapefileFolder folder = ShapefileFolder.getLayerSource(dir.getPath());
        // A second call for the same directory returns the same folder object.
        assertSame(folder, ShapefileFolder.getLayerSource(dir.getPath()));
        Workspace ws = folder.getWorkspace();
        // Names are sorted as strings, so T11 comes before T3.
        assertEquals("[T1.shp, T11.shp, T13.shp, T15.shp, T18.shp, T21.shp, T23.shp, T25.shp, T28.shp, T3.shp, T5.shp, T8.shp]",
                Arrays.asList(ws.getDatasetNames()).toString());
        Dataset[] datasets = ws.getDatasets();
        assertEquals(12, datasets.length);
        for (int d = 0; d < datasets.length; d++) {
            FeatureClass fc = (FeatureClass) datasets[d];
            int type = Integer.parseInt(fc.getName().substring(1));
            String k = fc.getName();
            // Expected feature type: 1 for polylines, 2 for polygons, 0 for points and
            // multipoints.
            assertEquals(k, type % 10 == 3 ? 1 : type % 10 == 5 ? 2 : 0, fc.getFeatureType());
            Fields read = fc.getFields();
            assertEquals(k, "[#SHAPE#, NAME, POP, AREA]", Arrays.asList(read.getNames()).toString());
            // POP was written as INTEGER but reads back as BIGINT, with Long values.
            assertEquals(k, Types.BIGINT, read.getField(2).getType());
            assertEquals(k, Types.DOUBLE, read.getField(3).getType());
            Cursor c = searchAll(fc);
            for (int i = 0; i < 2; i++) {
                Feature f = (Feature) c.next();
                FeatureGeometry g = f.getGeometry();
                if (type % 10 == 1) {
                    assertEquals(k, new Point(1 + i, 5), g);
                } else {
                    // Coordinates must match exactly, with a tolerance of 0.
                    assertArrayEquals(k, xs(i), points(g).getX(), 0);
                    assertArrayEquals(k, Y, points(g).getY(), 0);
                }
                assertEquals(k, i == 0 ? "Zürich" : "Åre", f.getValue(1));
                assertEquals(k, new Long(1000 + i), f.getValue(2));
                assertEquals(k, new Double(2.25 * i), f.getValue(3));
            }
            // Each dataset holds exactly the two written features.
            assertEquals(k, false, c.hasMore());
            c.dispose();
        }

        // an envelope search: a sequential scan at first, the spatial index once it is built
        FeatureClass polygons = (FeatureClass) ws.getDataset("T5");
        for (int round = 0; round < 2; round++) {
            BaseSpatialFilter filter = new BaseSpatialFilter();
            filter.setSubFields(polygons.getFields());
            // The box spans x 3.5 to 4.5 and y 4 to 8. Feature 0 reaches only x = 3 and feature 1
            // reaches x = 4, so only the second, Åre, meets it.
            filter.setGeometry(new Envelope(3.5, 4, 1, 4));
            filter.setSpatialRelation(0);
            Cursor c = polygons.search(filter);
            assertEquals("Åre", ((Feature) c.next()).getValue(1));
            assertEquals(false, c.hasMore());
            c.dispose();
            // Both rounds must return the same single feature; the pause comes before the second
            // round.
            Thread.sleep(300);
        }

        try {
            // A path to a plain file, not a directory, throws IOException.
            ShapefileFolder.getLayerSource(new File(dir, "notes.txt").getPath());
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void writerShortensAndNumbersFieldNamesAndWindsRingsClockwise() throws Exception {
        File dir = tmp.getRoot();
        BaseFields fields = new BaseFields();
        fields.addField(Field.ShapeField);
        // The space and the hyphen both lead to LAND_US, so the two names are numbered _01 and _02
        // to stay apart; NAME is kept.
        fields.addField(new BaseField("land use", Types.VARCHAR, 4, 0));
        fields.addField(new BaseField("land-use", Types.VARCHAR, 4, 0));
        fields.addField(new BaseField("NAME", Types.VARCHAR, 4, 0));
        ShapefileWriter writer = new ShapefileWriter(dir.getPath(), "rings", 5);
        writer.setFields(fields, true);
        // The second ring lists the first one's points in the opposite order: the first turns
        // clockwise, the second counter-clockwise.
        double[][] x = {{1, 2, 3, 1}, {1, 3, 2, 1}};
        double[][] y = {{5, 7, 6, 5}, {5, 6, 7, 5}};
        for (int i = 0; i < 2; i++) {
            BaseFeature f = new BaseFeature();
            f.setFields(fields);
            // NAME gets null on both features.
            f.setValues(new Object[] {new BasePolygon(new BaseRing(new BasePointsArray(x[i], y[i]))), "a", "b", null});
            writer.addFeature(f);
        }
        writer.close();

        FeatureClass fc = (FeatureClass) ShapefileFolder.getLayerSource(dir.getPath()).getWorkspace().getDataset("rings");
        assertEquals("[#SHAPE#, LAND_US_01, LAND_US_02, NAME]", Arrays.asList(fc.getFields().getNames()).toString());
        Cursor c = searchAll(fc);
        for (int i = 0; i < 2; i++) {
            Feature f = (Feature) c.next();
            // the counter-clockwise ring comes back clockwise
            assertArrayEquals(x[0], points(f.getGeometry()).getX(), 0);
            // a null value reads back as the field's default
            assertEquals(" ", f.getValue(3));
        }
        c.dispose();

        // with no attribute field the writer numbers the features in an ID field
        writer = new ShapefileWriter(dir.getPath(), "ids", 1);
        BaseFields shapeOnly = new BaseFields();
        shapeOnly.addField(Field.ShapeField);
        writer.setFields(shapeOnly, false);
        for (int i = 0; i < 3; i++) {
            BaseFeature f = new BaseFeature();
            f.setFields(shapeOnly);
            f.setValue(0, new Point(i, i));
            writer.addFeature(f);
        }
        writer.close();
        fc = (FeatureClass) ShapefileFolder.getLayerSource(dir.getPath()).getWorkspace().getDataset("ids");
        c = searchAll(fc);
        // The IDs start at 1, come back as Long values, and sit right after the shape field.
        for (int i = 1; i <= 3; i++) assertEquals(new Long(i), ((Feature) c.next()).getValue(1));
        c.dispose();
    }
}
