/*
 * Feature class base that holds a field list with its shape column and answers queries through
 * spatial searches. search turns any query filter into a spatial filter with geometry, using the
 * grown full extent when none is given, and select wraps the resulting cursor in a selection set.
 * getSelectedData walks a selection set of this class and resolves each id through getData, which
 * only resolves embedded ids.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;

import java.util.Iterator;

public abstract class BaseFeatureClass extends BaseMapDataset implements FeatureClass {
    
    private int featureType;
    /**
     * Private field list; getFields hands out clones, so callers cannot change it.
     */
    private BaseFields fields = new BaseFields();
    private Field shapeField;
    private int shapeIndex;
    
    public BaseFeatureClass() {
        super();
        shapeIndex = -1;
    }

    public Identifiable getData(Comparable dataID) {
        
        // Only DataID keys are accepted; an embedded id returns the data it carries, and any other
        // id yields null.
        if(dataID == null || (dataID instanceof DataID == false)) throw new IllegalArgumentException();

        Identifiable f = null;

        if(dataID instanceof EmbeddedDataID) {
            f = ((EmbeddedDataID)dataID).getData();
        }

        return f;

    }

    public Fields getFields() {
        return (Fields) fields.clone();
    }

    public int getWhereClauseSupport() {
        return 0;
    }

    protected void setFields(Fields fields) {

        if(fields == null) throw new IllegalArgumentException();

        // The existing list object is emptied and refilled rather than replaced.
        this.fields.removeAllFields();
        this.fields.addFields(fields);

        Field f;

        // Only the first shape field is taken; with none, the previous shape field is kept.
        for(int i = 0, cnt = fields.getNumFields(); i < cnt; i++) {

            f = fields.getField(i);
            if(f.isShape() == true) {
                setShapeField(f);
                break;
            }

        }

    }

    public int getFeatureType() {
        return featureType;
    }

    protected void setFeatureType(int type) {
        switch(type) {
            // Only types 0, 1 and 2 are accepted; anything else throws and leaves the type
            // unchanged.
            case 0:
            case 1:
            case 2: featureType = type; return;
            default: throw new IllegalArgumentException();
        }
    }

    public Field getShapeField() {
        return shapeField;
    }

    private void setShapeField(Field f) {

        if(f == null) throw new IllegalArgumentException();
        if(f.isShape() == false) throw new IllegalArgumentException();

        // Looked up in a clone of the field list, which gives the same index as the stored fields.
        shapeIndex = getFields().findField(f);
        if(shapeIndex < 0) throw new ArrayIndexOutOfBoundsException();
        shapeField = f;

    }

    public SelectionSet select(QueryFilter queryFilter) {

        Cursor cursor = search(queryFilter);
        // The selection set is built from the cursor that search returns for this filter.
        return new BaseSelectionSet(this, cursor);

    }

    public Cursor searchEnvelope(Envelope env, QueryFilter queryFilter) throws Exception {
        return null;
    }

    public Cursor search(QueryFilter queryFilter) {

        // A null filter throws; failures during the search itself are logged and give a null
        // cursor.
        if(queryFilter == null) throw new IllegalArgumentException();

        try {

            BaseSpatialSearch search = new BaseSpatialSearch(this);
            SpatialFilter spatialFilter = null;

            if(queryFilter instanceof SpatialFilter) {

                // A spatial filter must be a BaseSpatialFilter for this cast to succeed.
                spatialFilter = (BaseSpatialFilter)queryFilter;
                if(((BaseSpatialFilter)spatialFilter).getGeometry() == null) {

                    // Set the geometry to the whole extent, if the geometry is not set.
                    spatialFilter= wrapQueryFilter(queryFilter, wholeExtent());

                }
            } else {

                // Non-spatial filters keep their where clause and subfields but are limited to the
                // grown full extent.
                spatialFilter = wrapQueryFilter(queryFilter, wholeExtent());

            }

            return search.search(spatialFilter);

        } catch(Exception e) {
            MessageCentre.get().log(this, e);
        }
        
        return null;
    }
    
    // The extent grown to twice its size: its x + width and y + height can round below a feature
    // on its edge, and a search without geometry must find every feature.
    private Envelope wholeExtent() {
        Envelope env = getExtent().getEnvelope();
        // Example: an envelope 10 wide and 4 high grown by 2 is treated as 20 by 8.
        env.grow(2);
        return env;
    }

    public static SpatialFilter wrapQueryFilter(QueryFilter qf, FeatureGeometry geom) {
        final BaseSpatialFilter sf = new BaseSpatialFilter();
        sf.setWhereClause(qf.getWhereClause());
        sf.setSubFields(qf.getSubFields());
        sf.setGeometry(geom);
        // Relation 0 is set for every wrapped filter.
        sf.setSpatialRelation(0);

        return sf;
    }
    
    public Cursor getSelectedData(final SelectionSet selSet) {

        // A selection set targeting another class throws.
        if(selSet.getTarget() != this) throw new IllegalArgumentException();
        return new SelectionCursor(selSet);

    }

    /**
     * Reads one item ahead: current holds the item next() returns, and ids whose getData gives
     * null are skipped.
     */
    private final class SelectionCursor
    implements Cursor {

        private Iterator iterator;
        private Data current;

        SelectionCursor(SelectionSet ss) {
            iterator = ss.iterator();
            advance();
        }

        public boolean hasMore() {
            return current != null;
        }

        public Data next() {
            Data d = current;
            if(d != null) advance();
            return d;
        }

        private void advance() {

            // Clearing first ensures current stays null once the iterator runs out, so hasMore
            // then returns false.
            current = null;
            while(current == null && iterator.hasNext() == true) {
                current = getData((Comparable)iterator.next());
            }

        }

        public void dispose() {
            iterator = null;
        }

    }
    
}
