/*
 * Presents a ShapefileReader as a feature class. The constructor copies the reader's name, extent,
 * fields and feature type, and queries build cursors through ShapefileReader's static helpers.
 * Envelope searches are answered from the shared Cache when the reader is cached; otherwise they
 * use a ShpCursor wrapped around a ShapeCursor. When building a cursor fails, the exception is
 * logged to MessageCentre and the method returns null instead of throwing.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.data.omc.Cache;
import com.esri.mo.data.omc.Cacheable;
import com.esri.mo.util.MessageCentre;

import java.io.IOException;

final class ReadErrorHandler extends BaseFeatureClass implements Cacheable {
    private final ShapefileReader owner;

    public Cursor searchEnvelope(Envelope env, QueryFilter qFilter) {
        Fields subFields = qFilter.getSubFields();
        // A query with no requested sub-fields yields no cursor at all.
        if (subFields == null || subFields.getNumFields() == 0)
            return null;
        
        BaseFields outputFields = BaseFields.intersect(getFields(), subFields);
        if (outputFields == null || outputFields.getNumFields() == 0)
            return null;
        // The requested fields must include the shape field, or null is returned.
        if (outputFields.findField(getShapeField()) < 0)
            return null;
        
        try {
            // A cached reader is served from Cache, which avoids reading the file again.
            if (owner.cacheInfo.isCached()) {
                Cursor dbc = Cache.get().select(ShapefileReader.selectEnvelope(owner, env));
                return (Cursor)dbc;
            }

            ShapeCursor shpCursor = ShapefileReader.cursorForEnvelope(owner, env, outputFields);
            return new ShpCursor(owner, shpCursor);
        } catch (Exception isce) {
            logError(isce);
        }

        return null;
    }

    public Cursor getSelectedData(SelectionSet sel) {
        // Selected data always comes from the cache, whatever the reader's cache state.
        return Cache.get().select(sel);
    }

    public Cursor retrieve(SelectionSet sel) {
        try {
            ShapeCursor shpc = ShapefileReader.cursorForSelection(owner, sel, getFields());
            return new ShpCursor(owner, shpc);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public Identifiable getData(Comparable id) {
        Identifiable f = super.getData(id);
        // Only when the base class has nothing for the id is the record read from the file. The id
        // must be a ShapeIndexEntry; another type fails at the cast, which the IOException handler
        // does not catch.
        if (f == null) {
            try {
                ShapeCursor sc = ShapefileReader.cursorForFields(owner, getFields());
                ShapeIndexEntry sie = (ShapeIndexEntry)id;
                sc.moveTo(sie);
                f = sc.readNext();
                sc.dispose();
            } catch (IOException ioe) {
                logError(ioe);
            }

        }
        return f;
    }

    final void logError(Exception e) {
        MessageCentre mc = MessageCentre.get();
        mc.log(this, e);
    }

    public Workspace getWorkspace() {
        return ShapefileReader.workspaceOf(owner);
    }

    /**
     * The name must be set before the extent, fields and feature type, since it comes from the
     * reader too.
     */
    ReadErrorHandler(ShapefileReader shpfile) {
        super();
        owner = shpfile;
        setName(owner.getName());
        setExtent(ShapefileReader.extentOf(owner));
        setFields(ShapefileReader.fieldsOf(owner));
        setFeatureType(ShapefileReader.featureTypeOf(owner));
    }

}
