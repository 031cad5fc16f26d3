/*
 * A feature is a row whose fields may include one shape column, and it can draw, label and
 * serialize itself. setFields finds the first shape field and records its index, and getGeometry
 * and getEnvelope read the row value at that index. draw sends typicality 0 and 1 to the symbol
 * with the values of the fields the symbol names, and typicality 2 to a text symbol as a label
 * built from the renderer's label fields. toAXL writes the id, extent and each field with its
 * value into an XML element, and fromAXL rebuilds both fields and values from one.
 */
package com.esri.mo.data.feat;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.FeatureElement;
import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.FieldValueElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.map.draw.LabelRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TextSymbol;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class BaseFeature
extends BaseRow
implements Feature, Externalizable {
   
    
    /**
     * Shape field and its column index are kept together; shapeIndex is -1 while the row has no
     * shape field.
     */
    private Field shapeField;
    private int shapeIndex;
    /**
     * Fallback extent, used only while the row has no geometry value.
     */
    private Envelope envelope;

    public BaseFeature() {
        super();
        shapeIndex = -1;
    }

    public Object clone() {
        BaseFeature result = new BaseFeature();
        // The copy is always a BaseFeature; cloneData copies the row state into it.
        cloneData(result);
        return result;
    }

    /** Externalizable methods **/

    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeEx(out);
        // readExternal reads this int right after the row data, so the two methods must keep the
        // same order.
        out.writeInt(shapeIndex);
    
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // When the row part reports no data, the shape index is not read and the shape field is
        // left as it was.
        if(super.readEx(in) == false) return;

        shapeIndex = in.readInt();

        if(shapeIndex >= 0) {
            try {
                // The field is looked up again by its stored index; a failed lookup leaves the
                // feature without a shape field instead of failing the read.
                shapeField = _fields.getField(shapeIndex);
            } catch(Exception e) {
                shapeField = null;
            }
        } else {
            shapeField = null;
        }

    }

    private void setShapeField(Field f) {

        if(f == null) throw new IllegalArgumentException();
        if(f.isShape() == false) throw new IllegalArgumentException();

        // The index comes from the row's own fields, and a field missing from them throws instead
        // of leaving a stale index.
        shapeIndex = getFields().findField(f);
        if(shapeIndex < 0) throw new ArrayIndexOutOfBoundsException();
        shapeField = f;

    }

    public void setFields(Fields fs) {

        super.setFields(fs);

        Field f;

        // Only the first shape field counts; the loop stops there. If no field is a shape, the
        // previous shape field and index remain.
        for(int i = 0, cnt = fs.getNumFields(); i < cnt; i++) {

            f = fs.getField(i);
            if(f.isShape() == true) {
                setShapeField(f);
                break;
            }

        }

    }

    public void setEnvelope(Envelope env) {
        envelope = env;
    }

    public Field getShapeField() {
        return shapeField;
    }

    public FeatureGeometry getGeometry() {
        return (FeatureGeometry)getValue(shapeIndex);
    }
    
    public Envelope getEnvelope() {
        if(getGeometry() != null) {
            // A stored geometry wins, so an envelope given to setEnvelope is ignored as soon as
            // the shape column holds a value.
            return getGeometry().getEnvelope();
        } else {
            return envelope;
        }
    }
    
    public void draw(Graphics2D g2d, Symbol symbol, int typicality) {

        // Any other typicality draws nothing, and typicality 2 draws nothing unless a TextSymbol
        // with a LabelRenderer is given.
        switch(typicality) {

            case 0:
            case 1: drawSymbol(g2d, symbol); return;
            case 2: 
                if(symbol instanceof TextSymbol) {
                    Renderer r = symbol.getRenderer();
                    if(r instanceof LabelRenderer) drawLabel(g2d, (TextSymbol)symbol, (LabelRenderer)r);
                }
        }

    }

    private void drawSymbol(final Graphics2D g2d, final Symbol symbol) {

        final FeatureGeometry g = getGeometry();
        if(g != null) {

            // The symbol gets null when it names no fields, the bare value when it names one, and
            // an Object array in field order when it names several. Example: names "POP" and
            // "AREA" give a two-element array.
            Object subValues = null;
            int cnt = symbol.getFieldCount();
            int idx;

            if(cnt > 0) {

                Fields fields = getFields();

                if(cnt > 1) {

                    Object[] values = new Object[cnt];

                    for(int i = 0; i < cnt; i++) {

                        idx = fields.findField(symbol.getFieldName(i));
                        // If any named field is missing from this feature, the whole feature is
                        // skipped rather than drawn with partial values.
                        if(idx < 0) return;
                        values[i] = getValue(idx);

                    }

                    subValues = values;

                } else {

                    idx = fields.findField(symbol.getFieldName(0));
                    if(idx < 0) return;
                    subValues = getValue(idx);

                }

            }

            symbol.draw(g, g2d, subValues);

        }

    }

    private void drawLabel(final Graphics2D g2d, final TextSymbol ts, final LabelRenderer lr) {

        Fields fields = lr.getLabelFields();
        // The label starts from the first label field, so the renderer must supply at least one.
        Field f = fields.getField(0);
        int idx = getFields().findField(f);
        String label = f.format(getValue(idx));
        for(int i = 1, cnt = fields.getNumFields(); i < cnt; i++) {
            f = fields.getField(i);
            idx = getFields().findField(f);
            // Each later value is appended after the separator; for example, formatted values
            // "Oslo" and "5" with separator ", " give "Oslo, 5".
            label += (lr.getSeparator() + f.format(getValue(idx)));
        }

        // The text symbol receives the graphics context's current transform together with the
        // label and geometry.
        ts.prepare(label, getGeometry(), new BaseDisplayTransform(g2d.getTransform()));

    }

    public ElementNode toAXL(final XmlDocument doc) throws IOException {

        if(doc == null) throw new IllegalArgumentException();

        FeatureElement fe = (FeatureElement)doc.createElement("FEATURE"); //$NON-NLS-1$
        if(fe == null) throw new IncompleteDictionaryException();

        // The feature id is written from the data id's integer.
        fe.setFeatureid(String.valueOf(getDataID().getID()));
        // The extent element is added only when an envelope, from the geometry or the fallback,
        // exists.
        if(getEnvelope() != null) fe.setExtent((EnvelopeElement)getEnvelope().toAXL(doc));

        BaseFields fields = (BaseFields)getFields();
        Object[] subValues = getValues();

        for(int i = 0, cnt = fields.getNumFields(); i < cnt; i++) {
            // Values are paired with fields by position, so getValues must hold one entry per
            // field.
            fe.addField(fields.getField(i).toAXL(doc, subValues[i]));
        }

        return fe;

    }

    public void fromAXL(final ElementNode el) throws IOException {

        if(el instanceof FeatureElement == false) throw new IllegalArgumentException();
        // Date and timestamp fields are parsed with this fixed pattern and read as GMT.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$
        df.setTimeZone(TimeZone.getTimeZone("GMT0")); //$NON-NLS-1$

        FeatureElement fe = (FeatureElement)el;
        if(fe == null) throw new IncompleteDictionaryException();

        FieldElement[] fels = fe.getFields();
        BaseFields fields = new BaseFields();
        Field f;

        // Fields are rebuilt from the elements first, in element order, so value i below belongs
        // to field i.
        for(int i = 0; i < fels.length; i++) {
            f = fels[i].createField();
            fields.addField(f);
        }

        // Installing the fields here also finds the shape column before any value is stored.
        setFields(fields);

        Object value, geometry;
        FieldValueElement fve;
        String valueStr;

        for(int i = 0; i < fels.length; i++) {

            fve = fels[i].getFieldValue();
            if(fve != null) {

                value = fve.getValue();
                // Plain strings are parsed according to their field's type, while other values are
                // geometry elements.
                if(value instanceof String) {

                    valueStr = fve.getValueString();
                    f = fields.getField(i);

                    try {

                        if(f.isDate() == true || f.isTimeStamp() == true) {
                            value = df.parse(valueStr);
                        } else {
                            value = f.parse(valueStr);
                        }

                        setValue(i, value);

                    } catch(Exception e) { throw new IOException(e.toString()); }

                } else {

                    // Points are built directly from their x and y; every other geometry element
                    // builds its own geometry.
                    if(value instanceof PointElement) geometry = new Point(((PointElement)value).getX(), ((PointElement)value).getY());
                    else geometry = ((GeometryElement)value).createGeometryFromAXL();

                    setValue(i, geometry);

                }

            } else {

                // A field with no value element gets a null value.
                setValue(i, null);

            }

        }

    }

}
