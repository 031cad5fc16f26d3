/*
 * Serves feature searches for one named theme by sending an envelope query through its owning
 * ArcViewIMS. The search registers a shape list and a field set in the owner's shared query-buffer
 * map under the current thread's name, transmits, then removes that entry and iterates the
 * collected shapes. Filters it cannot answer yield an empty cursor.
 */
package com.esri.mo.client.av;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class ImsFeatureClass extends BaseFeatureClassProxy {
    private final ArcViewIMS ims;

    ImsFeatureClass(ArcViewIMS ims, String name, int geomType, Envelope extent) {
        super(name, geomType, extent, null);
        this.ims = ims;
    }

    /**
     * Relies on getFields returning a BaseFields; the field is appended and the same set is stored
     * back.
     */
    void addField(Field fld) {
        BaseFields fields = (BaseFields)getFields();

        fields.addField(fld);
        setFields(fields);
    }

    public Cursor search(QueryFilter filter) {
        // A null filter also fails the instanceof check, so it returns an empty cursor.
        if (!(filter instanceof SpatialFilter) || filter.getWhereClause() != null)
            return new EmptyCursor();

        Envelope env = ((SpatialFilter)filter).getGeometry().getEnvelope();
        HashMap parameters = new HashMap();
        parameters.put("Thm", getName());
        parameters.put("Env", ArcViewIMS.formatEnvelope(ims, env));

        try {
            String thName = Thread.currentThread().getName();
            List shapes = new LinkedList();

            BaseFields fields = new BaseFields();
            fields.addField(Field.ShapeField);

            // the response handler fills the shape list registered for this thread
            ArcViewIMS.queryBuffers(ims).put(thName, new Object[] { shapes, fields });
            ims.transmit("EnvelopeQuery", parameters);
            ArcViewIMS.queryBuffers(ims).remove(thName);

            return new IteratorCursor(shapes.iterator());

        }
        catch (Exception e) {
            // Any failure is logged and the search falls through to an empty cursor.
            MessageCentre.get().log(this, e);
        }

        return new EmptyCursor();
    }
}
