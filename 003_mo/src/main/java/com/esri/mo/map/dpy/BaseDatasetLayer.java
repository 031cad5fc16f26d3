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
import java.awt.geom.Rectangle2D;

/**
 * BaseDataasetLayer is the base class for all Layers
 * that retrieve features from a map dataset. Implementation
 * classes are expected to override:
 * abstract protected void drawFilter(BaseSpatialFilter filter, Graphics2D g,
 * int scale)
 * abstract public boolean isOpaque()
 */
public abstract class BaseDatasetLayer extends BaseLayer implements DatasetLayer {

	private DatasetLayerListener dataListener;


	/**
	 * Lets code in this package reach the private updateNeedsRedraw. parentLayer must not be null.
	 */
	static void updateLayerRedraw(BaseDatasetLayer parentLayer){
		parentLayer.updateNeedsRedraw();
	}

	/**
		The Dataset for this Layer.
	*/
	protected MapDataset _dset;
	
	public abstract boolean isOpaque();

	protected abstract void drawFilter(
		BaseSpatialFilter filter,
		Graphics2D g,
		int scale) throws InterruptedException ;
		
	@Override
	public void drawWithinScale(DisplayArea da, int scale) throws InterruptedException {
		
		// Skips drawing when capability 2 is not usable or the display extent does not overlap the
		// layer extent.
		if (!getCapabilities().getCapability(2).isOkToUse() || false != da.getExtent().clem_disjointEnvelope(getExtent()) )
			return;

		BaseMapFilter filter = createMapFilter(da);
		drawFilter(filter, da.getGraphics(), scale);
	}
		
	/**
	 * The filter geometry is the overlap of display and layer extents. For example, display
	 * (0,0)-(10,10) and layer (5,5)-(20,20) give (5,5)-(10,10).
	 */
	protected BaseMapFilter createMapFilter(DisplayArea da){
		
		BaseMapFilter filter =  new BaseMapFilter();
		
		filter.setDisplayArea(da);		
		
		Envelope filterEnvelope = new Envelope();
		Rectangle2D.intersect(da.getExtent(), this.getExtent(), filterEnvelope);
		filter.setSpatialRelation(0);
		filter.setGeometry(filterEnvelope);
		
		filter.setUseCache(getCapabilities().getCapability(0).isOkToUse());
		
		return filter;
	}
	
	/**
	 * Creates a BaseSpatialfilter for the given Envelope and Fields parameters. 
	 * You may override this method in case you need to apply special filters, such 
	 * as a where clause.
	 * 
	 * @param filterEnvelope The Envelope filter geometry.
	 * @param subFields Fields of interest.
	 * @return BaseSpatialFilter
	 */
	public BaseSpatialFilter createSpatialSearchFilter(FeatureGeometry filterEnvelope, Fields subFields) {
		
		final BaseSpatialFilter filter = new BaseSpatialFilter();
		// A null subFields is replaced by all fields only when the dataset is a Table; otherwise
		// it stays null.
		if(subFields == null && getDataset() instanceof Table) {
			subFields = ((Table)getDataset()).getFields();
		}
		filter.setSubFields(subFields);
		filter.setScale(getMapScale());
		filter.setGeometry(filterEnvelope);
		filter.setSpatialRelation(1);
		filter.setUseCache(getCapabilities().getCapability(0).isOkToUse());
		return filter;
	}
	/**
	 * Searches the map data set within the given spatial extent for the data of interest. 
	 * <p>If findSubFields is null and the dataset is a Table, Table#getFields()
	 * is used to construct a SpatialFilter subfields value.</p>
	 * 
	 * @param spatialExtent The envelope that indicates the spatial boundaries or extent of the Layers to search on
	 * @param findSubFields The list of fields of interest.
	 */
	@Override
	public Cursor search(Envelope spatialExtent, Fields findSubFields) {
		
		Cursor data = null;
		// A disjoint extent returns an empty cursor without querying the dataset.
		if (getExtent().clem_disjointEnvelope(spatialExtent))
			data = new EmptyCursor();
		else{
			Envelope search_extent = new Envelope();		
			Rectangle2D.intersect(spatialExtent, getDataset().getExtent(), search_extent);
			BaseSpatialFilter sFilter = createSpatialSearchFilter(search_extent, findSubFields);
			data = search(sFilter);	
		}		
		return data;
	}
	
	/**
	 * Applies a query to the source Layer dataset
	 * @param filter The filter parameters for query operation
	 */
	@Override
	public Cursor search(QueryFilter filter ) {

//		checking capabilties of the layer
		boolean isQueryCapable = (filter instanceof SpatialFilter) ? getCapabilities().getCapability(2).isOkToUse() : getCapabilities().getCapability(1).isOkToUse();

		// Spatial filters need capability 2 and others need capability 1. Without it, an empty
		// cursor is returned, never null.
		Cursor findFeature = null;
		if (isQueryCapable){
	
			// The caller's filter is changed in place: its scale is overwritten with the map
			// scale.
			if (filter instanceof SpatialFilter){
				((SpatialFilter)filter).setScale(getMapScale());
			}
	
			// Caching is only ever switched off here, never switched on.
			if (false == getCapabilities().getCapability(0).isOkToUse()) 
				filter.setUseCache(false);
			
	//		querying the dataset
			findFeature = getDataset().search(filter);
		}else{
			findFeature = new EmptyCursor();
		}		
		return findFeature;
	}			
	
	/**
	 * Fetches the map data set within the given spatial extent for the data of interest. 
	 * @param spatialExtent The envelope to cache.
	 * @param scale The scale to cache.
	 * @param rowCount The rowCount to cache.
	 * @param startId The id at which to start fetching.
	 */
	@Override
	public void fetch(Envelope spatialExtent, double scale, int rowCount, int startId) {
		
		// Both capability 0 and capability 2 must be usable, or nothing is fetched.
		if (!getCapabilities().getCapability(0).isOkToUse() || !getCapabilities().getCapability(2).isOkToUse())
			return;

		getDataset().fetch(spatialExtent, scale, rowCount, startId);
	}
	
	@Override
	public MapDataset getDataset(){
		return _dset;
	}
	/**
	 * Sets the 'needs to be drawn' state of the given aspect of this Layer.
	 * For a Layer that is not opaque, a draw type of 1 is raised to 2.
	 * 
	 * @param draw The drawType that indicates what aspect of the Layer needs to be drawn.
	 * 
	 *
	 * @see #getNeedsRedraw
	 */
	public void setNeedsRedraw(int what, int draw) {			
		if ( (draw == 1) && (false == isOpaque()))
			draw = 2;
		
		super.setNeedsRedraw(what, draw);
	}
	/**
	 * Set the visible state of this Layer to either <code>true</code>
	 * if visible or <code>false</code> if not.
	 */
	public void setVisible(boolean visible) {			
		
		super.setVisible(visible);
		
		// After a visibility change, a pending draw type of 1 on aspect 0 is raised to 2 for a
		// layer that is not opaque.
		if (1 == getNeedsRedraw(0))
			if (false == isOpaque()){
				setNeedsRedraw(0, 2);
			}
	}
	/**
	 * Opaque layers get 1, others 2. This calls the single-argument setNeedsRedraw, not the
	 * two-argument override above.
	 */
	private final void updateNeedsRedraw(){
		int draw = (true == isOpaque()) ? 1 : 2;		
		setNeedsRedraw(draw);
	}
	/**
	 * Set the MapDataset of this Layer. Any existing dataset will be replaced. The Layer should listen for dataset events 
	 * so that it can respond appropriately while maintaining its notion of state.
	 */
	public void setDataset(MapDataset dset) {
		// Null is rejected before any state changes.
		if (dset == null){
			throw new IllegalArgumentException();		
		}
		_dset = dset;
		setName(dset.getName());
		// Create a new data listener, to make the Layer reponsive to events from
		// the dataset.
		
		dataListener = new DatasetLayerListener(this, null);
		
		// A new listener is registered on every call.
		dset.addDataListener(dataListener);
	};	
	/**
	 * @return The spatial extent of this Layer
	 */
	@Override
	public Envelope getExtent() {
		// The extent always comes from the dataset, so setDataset must be called first.
		return getDataset().getExtent();
	}
};
