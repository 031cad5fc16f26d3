package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.feat.Table;
import com.esri.mo.util.EmptyCursor;

import java.awt.Graphics2D;

/**
 * Base class for map layers that draw and search the data of a MapDataset.
 */
public abstract class BaseDatasetLayer extends BaseLayer implements DatasetLayer {

    protected MapDataset _dset;
    private LayerDataListener dataListener;

    protected abstract void drawFilter(BaseSpatialFilter bsf, Graphics2D g2d, int drawPhase) throws InterruptedException;

    /**
     * Marks the layer for redraw after its data changed: state 1 if it is opaque, otherwise 2.
     */
    static void updateLayerRedraw(BaseDatasetLayer parentLayer) {
        parentLayer.setNeedsRedraw(parentLayer.isOpaque() ? Layer.REDRAW_PARTIAL : Layer.REDRAW_FULL);
    }

    public abstract boolean isOpaque();

    /**
     * Default implementation of {@link BaseLayer#drawWithinScale}. Draws map
     * filters.
     *
     * @param da {@link DisplayArea}
     * @param drawPhase the draw phase, one of the Layer.DRAW_* values
     * @throws InterruptedException
     */
    public void drawWithinScale(DisplayArea da, int drawPhase) throws InterruptedException {

        // Drawing is skipped silently without capability 2, which also gates spatial searches and
        // fetch.
        if (!(getCapabilities().getCapability(LayerCapabilities.SPATIAL_QUERY).isOkToUse())) {
            return;
        }

        BaseMapFilter bmf = createMapFilter(da);
        Graphics2D g = da.getGraphics();
        drawFilter(bmf, g, drawPhase);
    }

    /**
     * Creates a DisplayArea based mapfilter
     *
     * @param da
     * @return BaseMapFilter
     */
    protected BaseMapFilter createMapFilter(DisplayArea da) {
        BaseMapFilter bmf = new BaseMapFilter();
        bmf.setDisplayArea(da);
        Envelope cliparea = da.getExtent();
        bmf.setSpatialRelation(SpatialFilter.ENVELOPE_INTERSECTION);
        bmf.setGeometry(cliparea);
        // Capability 0 decides whether the filter may use the cache, here and in every other
        // filter this class builds.
        bmf.setUseCache(getCapabilities().getCapability(LayerCapabilities.CACHING).isOkToUse());
        return bmf;
    }

    /**
     * Creates a new instance of BaseSpatialFilter to query the dataset for
     * features/records that intersect the supplied geometry.
     *
     * @param geom the area of interest.
     * @param subfields the list of fields to retrieve for each featuer or
     * record. If no fields are supplied, all available fields are returned.
     * @return a BaseSpatialFilter object.
     */
    public BaseSpatialFilter createSpatialSearchFilter(FeatureGeometry geom, Fields subfields) {
        BaseSpatialFilter bsf = new BaseSpatialFilter();

        // With no subfields, a Table dataset requests all of its fields; any other dataset gets
        // null passed on.
        if (subfields == null && getDataset() instanceof Table) {
            subfields = ((Table) getDataset()).getFields();
        }

        bsf.setSubFields(subfields);
        bsf.setScale(getMapScale());
        bsf.setGeometry(geom);
        bsf.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
        bsf.setUseCache(getCapabilities().getCapability(LayerCapabilities.CACHING).isOkToUse());
        return bsf;
    }

    /**
     * Retrieves all of the features (or records) in the dataset that intersect
     * the geometry.
     *
     * @param geom the area of interest.
     * @param subfields the list of fields to retrieve for each feature (or
     * record). If no fields are supplied, all are returned.
     * @return a Cursor object.
     */
    public Cursor search(Envelope geom, Fields subfields) {
        // This goes through search(QueryFilter), so the same capability checks and scale override
        // apply.
        QueryFilter bsf = createSpatialSearchFilter(geom, subfields);
        return search(bsf);
    }

    /**
     * Retrieves all of the features (or records) in the dataset that satisfy
     * the criteria defined by a QueryFilter.
     *
     * @param query user-defined QueryFilter or SpatialFilter object.
     * @return a Cursor object.
     */
    public Cursor search(QueryFilter query) {
        Cursor cursor;
        // Spatial filters need capability 2 and all other filters capability 1; a refused query
        // yields an EmptyCursor, never null.
        boolean spatial = query instanceof SpatialFilter;
        boolean okToRead;
        if (spatial) {
            int dcap = LayerCapabilities.SPATIAL_QUERY;
            okToRead = getCapabilities().getCapability(dcap).isOkToUse();
        } else {
            int qcap = 1;
            okToRead = getCapabilities().getCapability(qcap).isOkToUse();
        }
        if (okToRead) {
            if (spatial) {
                ((SpatialFilter) query).setScale(getMapScale());
            }
            // Cache use can only be turned off here, never on; a filter built with the cache off
            // keeps it off.
            if (false == getCapabilities().getCapability(LayerCapabilities.CACHING).isOkToUse()) {
                query.setUseCache(false);
            }
            cursor = getDataset().search(query);
        } else {
            cursor = new EmptyCursor();
        }

        return cursor;
    }

    /**
     * Asks the dataset to prefetch the data of an area, if cached reads and
     * drawing are allowed.
     *
     * @param geom the area of interest.
     */
    public void fetch(Envelope geom, double eps, int batch_size, int subset_count) {
        // Both cache use and capability 2 are required; otherwise the dataset is not asked to
        // fetch anything.
        if (!(getCapabilities().getCapability(LayerCapabilities.CACHING).isOkToUse())) {
            return;
        }

        int dcap = LayerCapabilities.SPATIAL_QUERY;
        if (!getCapabilities().getCapability(dcap).isOkToUse()) {
            return;
        }

        getDataset().fetch(geom, eps, batch_size, subset_count);
    }

    /**
     * Returns the MapDataset that this layer was created from. Use this method
     * to get at the properties, columns, or features of the dataset.
     *
     * @return the MapDataset referenced by this DatasetLayer.
     */
    public MapDataset getDataset() {
        return _dset;
    }

    /*
     * setNeedsRedraw
     *
     * Overridden so that redraw state 1 becomes state 2 when the layer is
     * not opaque.
     */
    public void setNeedsRedraw(int drawPhase, int needsRedrawTag) {
        // This also applies to requests from LayerDataListener, so a layer that is not opaque
        // never keeps state 1.
        if (needsRedrawTag == Layer.REDRAW_PARTIAL && !isOpaque()) {
            needsRedrawTag = Layer.REDRAW_FULL;
        }
        super.setNeedsRedraw(drawPhase, needsRedrawTag);
    }

    /**
     * Sets whether or not this layer is displayed in the associated map.
     *
     * @param visible true if the layer should be visible in a map, otherwise
     * false.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Only a layer that is not opaque and has audit 0 pending at state 1 is raised to state 2,
        // through the override above.
        if ((Layer.REDRAW_PARTIAL != getNeedsRedraw(Layer.DRAW_FEATURE)) || (
                isOpaque())) {
            return;
        }
        setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);
    }

    /**
     * DatasetLayer interface implementation, called by map when dataset is set.
     * Attaches a data listener to the underlying dataset.
     *
     * @param dataset - the MapDataset that this layer references.
     * @exception java.lang.IllegalArgumentException - if the dataset is null.
     */
    public void setDataset(MapDataset dataset) {
        if (dataset == null) {
            throw new IllegalArgumentException();
        }

        _dset = dataset;
        setName(dataset.getName());
        // A new listener is attached on every call; one attached to an earlier dataset stays
        // attached to it.
        dataListener = new LayerDataListener(this);
        dataset.addDataListener(dataListener);
    }

    public Envelope getExtent() {
        // setDataset must have been called first; before that the dataset is null and this throws.
        return getDataset().getExtent();
    }
}
