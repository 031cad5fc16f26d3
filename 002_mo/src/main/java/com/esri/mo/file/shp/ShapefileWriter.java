package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.Ring;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.FeatureLayer;

import java.io.File;
import java.io.IOException;

/**
 * This class deals with low level writing shape file
 */
public class ShapefileWriter {
    static final String SHP_EXTENSION = ".shp";
    static final String DBF_EXTENSION = ".dbf";
    private ShpFile shpFile;
    private DbfFile dbfFile;
    /** Default is the file.encoding system property */
    private String encoding = System.getProperty("file.encoding");
    private GeometryWriter geometryWriter;
    private DbfField[] fields;
    private Object nullValue;
    private boolean needsIdField;
    private long id;
    private DbfField idField;

    /** 
     * Creates an ShapeFileWriter ready to write.
     * 
     * @exception IOException if an I/O error occurs.
     * @exception ShpException if a non supported shape type is specified.
     */
    public ShapefileWriter(String path, String filename, int shapeType) throws IOException, ShpException {
        String properName = new File(path, filename).getPath();
        shpFile = new ShpFile(properName.concat(SHP_EXTENSION));
        // The files are created before the shape type is checked, so an unsupported type throws
        // after both files exist on disk.
        shpFile.openNew(shapeType);
        dbfFile = new DbfFile(properName.concat(DBF_EXTENSION));
        dbfFile.openNew();
        // Each geometry has a plain type and two variants 10 and 20 higher (e.g. 1, 11, 21), all
        // handled by the same writer.
        switch (shapeType) {
            case 1:
            case 11:
            case 21:
                geometryWriter = new PointWriter();
                break;
            case 8:
            case 18:
            case 28:
                geometryWriter = new MultiPointWriter();
                break;
            case 3:
            case 13:
            case 23:
                geometryWriter = new PolylineWriter();
                break;
            case 5:
            case 15:
            case 25:
                geometryWriter = new PolygonWriter();
                break;
            default:
                throw new ShpException();
        }
        nullValue = new DbfNullValue();
        needsIdField = true;
        id = 0;
        idField = null;
    }

    /**
     * Sets the attribute fields; shape fields are skipped. If
     * allowShortenedNames is true then a name rejected by the dbf format is
     * replaced by a sanitized name of at most 10 characters. Duplicate names
     * get numbered suffixes. If no attribute field is set, an ID field is
     * added.
     * 
     * @exception IOException if an I/O error occurs.
     */
    public void setFields(Fields srcFields, boolean allowShortenedNames) throws IOException {
        int numFields = srcFields.getNumFields();
        // Indexes match the source fields, so shape fields leave null slots that later loops skip.
        fields = new DbfField[numFields];
        for (int i = 0; i < numFields; i++) {
            Field field = srcFields.getField(i);
            if (field.isShape())
                continue;
            try {
                fields[i] = DbfField.create(field.getName(), field.getType(), field.getDisplaySize(), field.getPrecision());
                // Any successfully created attribute field removes the need for the generated ID
                // field.
                needsIdField = false;
            } catch (RuntimeException ex) {
                if (!(ex instanceof DbfFieldNameException))
                    throw ex;
                if (allowShortenedNames == false)
                    throw ex;
                String shortName = sanitizeName(field.getName(), "_");
                fields[i] = DbfField.create(shortName, field.getType(), field.getDisplaySize(), field.getPrecision());
            }
            if (fields[i] instanceof DbfNumericField) {
                // Numeric widths above 19 are capped at 19.
                if (field.getDisplaySize() > 19) //This is the Max possible digits for a long(numeric volume).
                    fields[i].setWidth(19);
            }
        }
        //now make sure there are no dups
        int suffixLength = numFields < 100 ? 2 : 3;
        for (int i = 0; i < (numFields - 1); i++) {
            if (fields[i] == null)
                continue;

            String name = fields[i].getName();
            boolean done = false;
            int k = 2;
            for (int j = i + 1; j < numFields; j++) {
                if (fields[j] == null)
                    continue;

                if (name.compareToIgnoreCase(fields[j].getName()) == 0) {
                    // The duplicate names are compared ignoring case; later copies get 2, 3, and
                    // so on, e.g. "NAME" twice gives "NAME_01" and "NAME_02".
                    fields[j].setName(makeSuffixedName(name, k++, suffixLength));
                    if (done == false) {
                        //the first field with this name gets suffix 1
                        fields[i].setName(makeSuffixedName(name, 1, suffixLength));
                        done = true;
                    }
                }
            }
        }

        //now write the header to the disk
        for (int i = 0; i < numFields; i++) {
            if (fields[i] != null)
                dbfFile.addField(fields[i]);
        }

        if (needsIdField) {
            // The ID field is type 2, width 10; numbering starts at 1.
            idField = DbfField.create("ID", 2, 10, 0);
            dbfFile.addField(idField);
            id = 1;
        }
    }

    /*
     * Appends "_" and the number, padded with zeros to suffixLength digits,
     * to the name, cutting the name so that the result is no longer than
     * 10 characters.
     */
    private String makeSuffixedName(String nam, int number, int suffixLength) {
        //create the suffixed number first
        StringBuffer sb = new StringBuffer();
        sb.append(number);
        while (sb.length() < suffixLength) {
            sb.insert(0, "0");
        }
        //add divider
        sb.insert(0, "_");

        // With a 2-digit suffix, names longer than 7 characters are cut: "LONGFIELDNAME" and 3
        // gives "LONGFIE_03".
        if ((nam.length() + 1 + suffixLength) > 10) {
            int length = 10 - sb.length();
            StringBuffer nsb = new StringBuffer(nam.substring(0, length));
            nsb.append(sb);
            return nsb.toString();
        } else {
            StringBuffer nsb = new StringBuffer(nam);
            nsb.append(sb);
            return nsb.toString();
        }
    }

    /*
     * Converts the name to upper case, no longer than 10 characters.
     * Spaces, control characters and ASCII punctuation other than '_' are
     * replaced by the first character of repString, or removed if it is null.
     */
    private String sanitizeName(String name, String repString) {
        boolean clean = true;
        StringBuffer sb = new StringBuffer();
        // The result is always upper case, even when no character is replaced.
        String upperName = name.toUpperCase();
        for (int i = 0; i < upperName.length(); i++) {
            char ch = upperName.charAt(i);
            if ((ch >= 'A') && (ch <= 'Z')) {
                sb.append(ch);
                continue;
            }
            if ((ch >= '0') && (ch <= '9')) {
                sb.append(ch);
                continue;
            }
            if (ch == '_') {
                sb.append(ch);
                continue;
            }
            if (ch <= ' ') {
                if (repString != null)
                    sb.append(repString.charAt(0));
                clean = false;
                continue;
            }
            if (((ch >= '!') && (ch <= '/')) ||
                    ((ch >= ':') && (ch <= '@')) ||
                    ((ch >= '[') && (ch <= '`')) ||
                    ((ch >= '{') && (ch <= '~'))) {
                if (repString != null)
                    sb.append(repString.charAt(0));
                clean = false;
                continue;
            }
            // Non-ASCII characters above '~' are kept unchanged.
            sb.append(ch);
        }
        if (clean) {
            if (name.length() > 10) {
                return upperName.substring(0, 10);
            }
            return upperName;
        } else {
            if (sb.length() > 10) {
                return sb.substring(0, 10);
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Adds the specified feature.
     * 
     * @param feature a feature.
     * 
     * @exception IOException if an I/O error occurs.
     * @exception ShpException if the geometry does not fit the shape type.
     */
    public void addFeature(Feature feature) throws ShpException, IOException {
        // The shp record is written before the attributes, so an exception in writeAttributes
        // leaves one extra shp record.
        geometryWriter.write(feature.getGeometry());
        shpFile.putRecord();
        writeAttributes(feature);
        dbfFile.putRecord();
    }

    /*
     * Method deletes the files of this object.
     */
    private void deleteFiles() throws IOException {
        shpFile.deleteFile();
        dbfFile.deleteFile();
    }

    /*
     * Writes the feature attributes; null values are written as dbf nulls.
     */
    private void writeAttributes(Feature feature) throws ShpException {
        Object value;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                value = feature.getValue(i);
                if (value != null) {
                    fields[i].putValue(value);
                } else {
                    fields[i].putValue(nullValue);
                }
            }
        }

        if (needsIdField) {
            // IDs increase by one per added feature, starting at 1.
            Long idValue = new Long(id);
            idField.putValue(idValue);
            id++;
        }
    }

    /**
     * Closes the shapefile's associated .shp and .dbf files.
     * 
     * @exception IOException if an I/O error occurs.
     */
    public void close() throws IOException {
        shpFile.close();
        dbfFile.close();
    }

    public void setCodePage(String codepage) {
        dbfFile.setFileCodePage(codepage);
        int lid = DbfFile.findLanguageId(codepage);
        dbfFile.setFileLanguageId(lid);
    }

    public String getCodePage() {
        return dbfFile.getFileCodePage();
    }

    /**
     * Writes the specified feature layer to a shapefile at the given directory
     * with the given base filename.
     * 
     * @param featureLayer the feature layer to be written to shapefile
     * @param path the path to the directory
     * @param filename the base filename that is used by the .shp and .dbf files
     * @param type determines the type of geometry to be written. Param can be
     *        point(0), polyline(1), or polygon(2).
     * 
     * @exception IOException if an I/O error occurs.
     * @exception ShpException if a geometry does not fit the shape type.
     * @exception IllegalArgumentException if the type is not one of the above.
     * 
     * @see #guessShapefileType(FeatureClass)
     */
    public static void writeFeatureLayer(FeatureLayer featureLayer, String path, String filename, int type) throws IOException, ShpException {
        Envelope rect = featureLayer.getExtent();
        Fields fieldsClass = featureLayer.getFeatureClass().getFields();

        BaseSpatialFilter spatialFilter = new BaseSpatialFilter();
        spatialFilter.setGeometry(rect);
        // Relation 0 with the layer extent is used to select the features to write.
        spatialFilter.setSpatialRelation(0);
        spatialFilter.setSubFields(fieldsClass);

        Cursor cursor = featureLayer.search(spatialFilter);
        int shpType = 0;

        switch (type) {
            case 0:
                shpType = 1;
                break;
            case 1:
                shpType = 3;
                break;
            case 2:
                shpType = 5;
                break;
            default:
                throw new IllegalArgumentException();
        }

        ShapefileWriter shapefileWriter = null;
        boolean completed = false;
        try {
            shapefileWriter = new ShapefileWriter(path, filename, shpType);
            shapefileWriter.setFields(fieldsClass, true);
            while (true) {
                if (!cursor.hasMore()) {
                    break;
                }
                shapefileWriter.addFeature((BaseFeature)cursor.next());
            }
            // Close is only reached when no exception occurs; any failure runs the cleanup below
            // instead.
            shapefileWriter.close();
            completed = true;
        } finally {
            //If something bad happens delete the partial files created.
            if (!completed && shapefileWriter != null) {
                shapefileWriter.close();
                // Files are closed before being deleted.
                shapefileWriter.deleteFiles();
            }
        }
    }

    public static int guessShapefileType(FeatureClass anFc) {
        switch (anFc.getFeatureType()) {
            case FeatureClass.POINT:
                return 1;
            case FeatureClass.LINE: {
                return 3;
            }
            case FeatureClass.POLYGON:
                return 5;
            default:
                throw new RuntimeException();
        }
    }

    /*
     * The ShpFile being written, for the separate shape writers (PointShpWriter,
     * MultiPointShapeWriter) that take their shape field from it.
     */
    static ShpFile getShpFile(ShapefileWriter writer) {
        return writer.shpFile;
    }

    /*
     * Class provides functionality to convert a Geometry to a commonly used
     * type.
     */
    private abstract class GeometryWriter {

        /*
         * Writes a geometry to the shape field.
         */
        public abstract void write(FeatureGeometry feature) throws ShpException;
    }

    /*
     * Class is able to transform a MultiPoint or Point to a PointShp.
     */
    private class PointWriter extends GeometryWriter {

        PointShp shape;

        public PointWriter() {
            super();
            shape = (PointShp)shpFile.getField();
        }

        /*
         * Writes a MultiPoint or Point as a shape type of Point.
         */
        public void write(FeatureGeometry geom) throws ShpException {
            // Only the first point of a multipoint is kept.
            if (geom instanceof MultiPoint) { //Only the first point of a multipoint is written.
                MultiPoint multiPoint = (MultiPoint)geom;
                Point point = multiPoint.getPoint(0);
                shape.setNumPoints(1);
                shape.setXAt(0, point.getX());
                shape.setYAt(0, point.getY());
                shape.putValue();
            } else if (geom instanceof Point) {
                Point point = (Point)geom;
                shape.setNumPoints(1);
                shape.setXAt(0, point.getX());
                shape.setYAt(0, point.getY());
                shape.putValue();
            } else {
                throw new ShpException();
            }
        }
    }

    /*
     * Class is able to transform a MultiPoint to a MultiPointShp.
     */
    private class MultiPointWriter extends GeometryWriter {
        MultiPointShp shape;

        public MultiPointWriter() {
            super();
            shape = (MultiPointShp)shpFile.getField();
        }

        /*
         * Writes a MultiPoint as a shape type of MultiPoint.
         */
        public void write(FeatureGeometry geom) throws ShpException {
            if (geom instanceof MultiPoint) {
                MultiPoint multiPoint = (MultiPoint)geom;
                PointCollection pc = multiPoint.getPoints();
                double[] xs = pc.getX();
                double[] ys = pc.getY();
                shape.setNumPoints(xs.length);
                shape.setX(xs);
                shape.setY(ys);
                shape.putValue();
            } else {
                throw new ShpException();
            }
        }
    }

    /*
     * Class is able to transform a Polyline to a PolylineShp.
     */
    private class PolylineWriter extends GeometryWriter {
        PolylineShp shape;

        public PolylineWriter() {
            super();
            shape = (PolylineShp)shpFile.getField();
        }

        /*
         * Writes a Polyline as a shape type of Polyline.
         */
        public void write(FeatureGeometry geom) throws ShpException {
            if (geom instanceof Polyline) {
                Polyline pl = (Polyline)geom;
                int numParts = pl.size();
                shape.setNumParts(numParts);
                for (int i = 0; i < numParts; i++) {
                    PointCollection pc = ((Polyline)geom).getPath(i).getPoints();
                    double[] xs = pc.getX();
                    double[] ys = pc.getY();
                    shape.setNumPoints(i, xs.length);
                    shape.setX(i, xs);
                    shape.setY(i, ys);
                }
                shape.putValue();
            } else {
                throw new ShpException();
            }
        }
    }

    /*
     * Class is able to transform a Polygon to a PolygonShp.
     */
    private class PolygonWriter extends GeometryWriter {
        PolygonShp shape;

        public PolygonWriter() {
            super();
            shape = (PolygonShp)shpFile.getField();
        }

        /*
         * Writes a Polygon as a shape type of Polygon with all its rings.
         */
        public void write(FeatureGeometry geom) throws ShpException {
            if (geom instanceof Polygon) {
                Polygon poly = (Polygon)geom;
                // The area is computed before the rings are read; the return value is not used.
                poly.getArea();
                int numParts = poly.size();
                shape.setNumParts(numParts);
                for (int i = 0; i < numParts; i++) {
                    writeRing(i, poly.getRing(i));
                }
                shape.putValue();
            } else {
                throw new ShpException();
            }
        }

        /*
         * Writes one ring as the given part, reversing its points when its
         * winding does not match whether it is interior.
         */
        private void writeRing(int id, Ring ring) {
            PointCollection pc = ring.getPoints();
            double area = ring.getArea();
            // Points are reversed when the interior flag matches a negative area, so exterior and
            // interior rings are written with opposite windings.
            boolean clockWise = (ring.isInterior() == (area < 0));
            // The reversal acts on the ring's own point collection.
            if (clockWise)
                pc.reverse();
            double[] xs = pc.getX();
            double[] ys = pc.getY();
            shape.setNumPoints(id, xs.length);
            shape.setX(id, xs);
            shape.setY(id, ys);
        }
    }
}
