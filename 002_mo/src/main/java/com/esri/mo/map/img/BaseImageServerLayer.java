package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.omc.RemoteFeatureClass;
import com.esri.mo.map.dpy.BaseGroupLayer;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerCapabilities;
import com.esri.mo.map.dpy.LayerNotFoundException;
import com.esri.mo.map.dpy.MapFilter;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.util.EmptyCursor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * The default implementation class for ImageServerLayer.
 */
public class BaseImageServerLayer extends BaseGroupLayer implements
		ImageServerLayer {

	/**
	 * Only an ImageServer is ever stored here, because setDataset rejects anything else. search,
	 * fetch and drawing all cast it to ImageServer.
	 */
	private MapDataset dataset;
	/**
	 * Gates clear, addLayer, removeLayer, removeLayerAt and moveLayer. While false, those calls do
	 * nothing.
	 */
	private boolean canChange = true;
	private DataChangeAdapter dataListener;
	private boolean canChangeOnScale = false;
	/**
	 * 1 means fully opaque. It is copied onto every tile image before that image is drawn.
	 */
	private double transparency = 1;
	private Color transparentColor = null;
	/**
	 * Created on the first select and set back to null by clearSelections and clear.
	 * drawSelections draws nothing while it is null.
	 */
	BaseImageSelectionSet selectionSet;
	private Field featureIdField;

	public BaseImageServerLayer() {
	}

	/**
	 * Sets the ImageServer instance to be used by this BaseImageServerLayer.
	 * 
	 * @param dataset
	 *            an ImageServer instance
	 */
	public void setDataset(MapDataset dataset) {
		// Only a non-null ImageServer is accepted; anything else throws IllegalArgumentException
		// and leaves the fields unchanged. Each call registers a new listener, and the listener
		// added for an earlier dataset is not removed.
		if (dataset != null && dataset instanceof ImageServer) {
			this.dataset = dataset;
			dataListener = new DataChangeAdapter();
			((ImageServer) dataset).addDataListener(dataListener);
			// The layer takes over the name of its dataset.
			this.setName(dataset.getName());
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Sets the feature ID field of selectable features.
	 */
	public void setFeatureIdField(Field field) {
		featureIdField = field;
	}

	/**
	 * Registers the selected features of a feature layer, together with the
	 * renderer to draw them with, as a selection of this layer.
	 */
	public void select(SelectionSet selection, Layer layer, Renderer rn) {
		boolean flag = BaseImageLayerSource.flowFlag;
		if (layer == null || (layer instanceof FeatureLayer)) {
			if (selectionSet == null)
				selectionSet = new BaseImageSelectionSet();
			FeatureClass featureClass = ((FeatureLayer) layer)
					.getFeatureClass();
			// Builds an id list such as "#ID# = 3 OR #ID# = 7" from the data IDs of the selected
			// features.
			String whereClause = "";
			String idFieldName = "#ID#";
			String whereOr = " OR ";
			String fidEqual = "#ID# = ";
			// A remote feature class may name its own id field. When it returns null, "#ID#" is
			// used instead.
			if (featureClass instanceof RemoteFeatureClass) {
				idFieldName = ((RemoteFeatureClass) featureClass)
						.getRemoteFeatureIDField();
				if (idFieldName == null) {
					idFieldName = "#ID#";
					fidEqual = "#ID# = ";
				} else
					fidEqual = idFieldName + " = ";
			}
			Iterator iterator = selection.iterator();
			int i = 1;
			if (flag)
				i = 0;

			// The loop alternates a hasNext check (i != 0) with taking one feature (i == 0). It
			// starts with the check unless flowFlag is set.
			while (true) {
				if (i != 0) {
					if (!iterator.hasNext())
						break;
					i = 0;
				} else {
					Object objId = iterator.next();
					BaseFeature baseFeature = (BaseFeature) featureClass
							.getData((Comparable) objId);
					int id = baseFeature.getDataID().getID();
					// With ids 3 and 7 this gives "#ID# = 3 OR #ID# = 7 OR ", and the trailing
					// separator is trimmed below.
					whereClause = whereClause + fidEqual + id + whereOr;
					i = 1;
				}
			}

			// Removes the trailing " OR ". An empty selection leaves the where clause empty.
			if (whereClause.endsWith(whereOr))
				whereClause = whereClause.substring(0, whereClause
						.lastIndexOf(whereOr));
			BaseFields baseFields = new BaseFields(1);
			// The subfield list holds just the id field.
			baseFields.addField(new BaseField(idFieldName, 4, 0, 0));
			// Entries are keyed by layer name, so selecting the same layer again replaces its
			// entry, and any buffer settings on that entry are lost.
			if (selectionSet.in(layer.getName()))
				selectionSet.subtract(layer.getName());
			// The filter has no geometry or display area, and createSelectionFilter ignores the
			// map size argument.
			BaseSpatialFilter filter = createSelectionFilter(null, baseFields,
					getMapSize(), getMapScale(), layer);
			filter.setWhereClause(whereClause);
			BaseImageSelectionSetData data = new BaseImageSelectionSetData(
					layer, layer.getName());
			data.setSelectionFilter(filter);
			data.setSelectionRenderer(rn);
			selectionSet.add(data);
		}
	}

	/**
	 * Adds a buffer to the selection registered for the given layer.
	 */
	public void buffer(Layer layer, Layer newLayer, Renderer rn, double dist,
			String units) {
		// A buffer can only be added to a layer that was already passed to select; otherwise
		// nothing happens.
		if (selectionSet != null && selectionSet.in(layer.getName())) {
		} else
			return;
		BaseImageSelectionSetData selectionData = (BaseImageSelectionSetData) selectionSet
				.get(layer.getName());
		if (selectionData == null)
			return;
		selectionData.setBufferRenderer(rn);
		selectionData.setBufferDistance(dist);
		selectionData.setBufferUnits(units);
		selectionData.setTargetLayer(newLayer);
		// With this flag set, drawSelections also requests and draws buffer tiles.
		selectionSet.setBuffer(true);
	}

	/**
	 * Clears all selections, together with their buffers, on this
	 * BaseImageServerLayer instance.
	 */
	public void clearSelections() {
		if (selectionSet != null) {
			selectionSet.clear();
			selectionSet = null;
		}
	}

	/**
	 * Clears the buffer of a selection.
	 * 
	 * @param inputLayerName
	 *            the name of the layer, as returned by getName() on the Layer
	 *            instance that was passed to select.
	 */
	public void clearBuffer(String inputLayerName) {
		// Only the buffer renderer is reset. Distance, units, target layer and the set-wide buffer
		// flag are kept.
		if (selectionSet != null && (selectionSet.get(inputLayerName) != null))
			((BaseImageSelectionSetData) selectionSet.get(inputLayerName))
					.setBufferRenderer(null);
	}

	/**
	 * Tiles can be partly transparent, so layers underneath must still be drawn.
	 */
	public boolean isOpaque() {
		return false;
	}

	/**
	 * Data listener callbacks trigger a redraw only while the layer is shown.
	 */
	/**
	 * Redraws the layer after its server's data changed, if it is shown.
	 */
	static void dataChanged(BaseImageServerLayer layer) {
		layer.redrawIfShown();
	}

	private final void redrawIfShown() {
		if (isShown())
			setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);
	}

	/**
	 * Returns the ImageServer used by this BaseImageServerLayer.
	 * 
	 * @see #setDataset
	 */
	public MapDataset getDataset() {
		return dataset;
	}

	/**
	 * Fetches a number of images according to specifications provided in a
	 * given MapFilter instance.
	 * <p>
	 * Search is only possible if the server capabilities permit this action.
	 */
	public com.esri.mo.data.feat.Cursor search(QueryFilter filter) {
		// The result is an empty cursor unless the filter is a MapFilter and capability 2 is
		// usable.
		com.esri.mo.data.feat.Cursor cursor = new EmptyCursor();
		if (filter instanceof MapFilter
				&& ((getCapabilities().getCapability(LayerCapabilities.SPATIAL_QUERY))
						.isOkToUse())) {
			// A plain MapFilter is copied into a BaseMapImageFilter with a fresh snapshot. Its
			// scale and subfields are not copied.
			if (false == filter instanceof BaseMapImageFilter) {
				MapFilter mapFilter = (MapFilter) filter;
				BaseMapImageFilter newFilter = new BaseMapImageFilter();
				newFilter.setDisplayArea(mapFilter.getDisplayArea());
				newFilter.setSpatialRelation(mapFilter.getSpatialRelation());
				newFilter.setGeometry(mapFilter.getGeometry());
				newFilter.setSubLayerSnapshot(constructSubLayerSnapshot());
				filter = newFilter;
			}
			// Without capability 0 the cache is bypassed. A BaseMapImageFilter passed in is
			// changed in place, so the caller sees this.
			if (false == (getCapabilities()
					.getCapability(LayerCapabilities.CACHING))
					.isOkToUse())
				filter.setUseCache(false);
			cursor = ((ImageServer) getDataset()).search(filter);
		}
		return cursor;
	}

	private com.esri.mo.data.feat.Cursor selectCursor(
			BaseImageSelectionSet selectionSet) {
		com.esri.mo.data.feat.Cursor cursor = new EmptyCursor();
		// This sends the selectionSet field to the server, not the parameter.
		cursor = ((ImageServer) getDataset()).select(this.selectionSet);
		return cursor;
	}

	private com.esri.mo.data.feat.Cursor bufferCursor(
			BaseImageSelectionSet selectionSet) {
		com.esri.mo.data.feat.Cursor cursor = ((ImageServer) getDataset())
				.buffer(selectionSet);
		return cursor;
	}

	/**
	 * Fetches a number of images according to specifications provided into the
	 * server's cache. Fetching is only possible if the server capabilities
	 * permit this action.
	 */
	public void fetch(Envelope extent, double scale, int screenWidth,
			int screenHeight) {
		// fetch does nothing when capability 0 is not usable or when the server has no cache.
		if ((getCapabilities().getCapability(LayerCapabilities.CACHING)).isOkToUse()) {
			ImageServer server = (ImageServer) getDataset();
			Dimension size = new Dimension(screenWidth, screenHeight);
			Cache cache = server.getCache();
			if (cache != null)
				cache.fetch(extent, size, constructSubLayerSnapshot());
		}
	}

	/**
	 * Always returns an empty cursor.
	 */
	public Cursor search(Envelope extent, Fields subfields) {
		return new EmptyCursor();
	}

	/**
	 * This method returns the filter which would be passed to search
	 */
	public BaseSpatialFilter createSpatialSearchFilter(FeatureGeometry geometry,
			Fields fields) {
		BaseMapImageFilter filter = new BaseMapImageFilter();
		filter.setSubFields(fields);
		filter.setScale(getMapScale());
		filter.setGeometry(geometry);
		// This display area only carries the extent and size; its other getters return null.
		filter
				.setDisplayArea(new BaseImageServerLayer.ExtentDisplayArea(geometry
						.getEnvelope(), (getMapSize())));
		// Spatial relation 1 is used for search filters, while drawing filters use 0.
		filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
		filter.setSubLayerSnapshot(constructSubLayerSnapshot());
		return filter;
	}

	private BaseSpatialFilter createSelectionFilter(FeatureGeometry geometry,
			Fields fields, Dimension mapSize, double scale, Layer layer) {
		BaseMapImageFilter filter = new BaseMapImageFilter();
		filter.setSubFields(fields);
		filter.setScale(scale);
		filter.setGeometry(geometry);
		filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
		return filter;
	}

	/**
	 * Reverses the order of the sublayers of a BaseImageServerLayer instance.
	 */
	public synchronized void reverse() {
		// reverse unlocks the layer for the swaps and always leaves canChange false afterwards,
		// even if it was true before the call.
		setCanChange(true);
		int lower = 0;
		int upper = getSize() - 1;
		int i = 1;
		if (BaseImageLayerSource.flowFlag)
			i = 0;
		// Swaps pairs from the outside in. With 5 layers it swaps 0↔4 and 1↔3, and 2 stays. An
		// empty list or a single layer gives no swaps.
		while (true) {
			if (i != 0) {
				if (upper <= lower)
					break;
				i = 0;
			} else {
				Layer lowerLayer = layerAt(upper);
				Layer upperLayer = layerAt(lower);
				this.setLayerAt(lower, lowerLayer);
				this.setLayerAt(upper, upperLayer);
				lower++;
				upper--;
				i = 1;
			}
		}
		setCanChange(false);
	}

	public void setCanChange(boolean canChange) {
		this.canChange = canChange;
	}

	public boolean getCanChange() {
		return this.canChange;
	}

	/**
	 * Sets a Boolean to allow (or prevent) the scale of the ImageServerLayer
	 * property to change. A value of true declares that the scale may change
	 * over time. A value of false asserts immutability of the scale over the
	 * lifetime of the Layer.
	 */
	public void setCanChangeOnScale(boolean canChangeOnScale) {
		this.canChangeOnScale = canChangeOnScale;
	}

	/**
	 * Gets the Boolean for allowing (or preventing) the scale of the
	 * ImageServerLayer property to change. A return value of true declares that
	 * the scale may change over time. A return value of false asserts
	 * immutability of the scale over the lifetime of the layer.
	 */
	public boolean getCanChangeOnScale() {
		return this.canChangeOnScale;
	}

	/**
	 * Removes (clears) the entire collection of grouped ImageBaseLayer or
	 * ImageServerLayer instances that comprise this server layer. This function
	 * de-references each sublayer in the collection, and sets the group layer
	 * size to zero. It sets the selection set for the ImageServerLayer to null.
	 */
	public void clear() {
		// When canChange is false, selections are kept as well as sublayers.
		if (this.getCanChange()) {
			if (selectionSet != null) {
				selectionSet.clear();
				selectionSet = null;
			}
			super.clear();
		}
	}

	/**
	 * Adds a Layer instance to a grouped ImageBaseLayer or ImageServerLayer
	 * group layer as a new top level sublayer in the collection. If this
	 * ImageServerLayer is not to be updated (static), setCanChange must have
	 * been issued with the value of true, otherwise nothing happens.
	 * 
	 * @see #setCanChange
	 * @see com.esri.mo.map.dpy.BaseGroupLayer#addLayer
	 */
	public void addLayer(Layer layer) {
		if (this.getCanChange())
			super.addLayer(layer);
	}

	/**
	 * Removes a Layer instance from a grouped ImageBaseLayer or
	 * ImageServerLayer collection. If this ImageServerLayer is not to be
	 * updated (static), setCanChange must have been issued with the value of
	 * true, otherwise nothing happens.
	 * 
	 * @see #setCanChange
	 * @see com.esri.mo.map.dpy.BaseGroupLayer#removeLayer
	 */
	public void removeLayer(Layer layer) throws LayerNotFoundException {
		if (this.getCanChange())
			super.removeLayer(layer);
	}

	/**
	 * Removes a Layer instance from a grouped ImageBaseLayer or
	 * ImageServerLayer collection with an index value of the top-level list of
	 * sublayers. If this ImageServerLayer is not to be updated (static),
	 * setCanChange must have been issued with the value of true, otherwise
	 * nothing happens.
	 * 
	 * @see #setCanChange
	 * @see com.esri.mo.map.dpy.BaseGroupLayer#removeLayerAt
	 */
	public void removeLayerAt(int index) throws ArrayIndexOutOfBoundsException {
		if (this.getCanChange())
			super.removeLayerAt(index);
	}

	/**
	 * Moves a Layer instance within sublayers of a grouped ImageBaseLayer or
	 * ImageServerLayer collection. Both an old (old position) and a new (new
	 * position) index value are given as parameters. The index value addresses
	 * the top-level list of sublayers of the collection. If this
	 * ImageServerLayer is not to be updated (static), setCanChange must have
	 * been issued with the value of true, otherwise nothing happens.
	 * 
	 * @see #setCanChange
	 * @see com.esri.mo.map.dpy.BaseGroupLayer#moveLayer
	 */
	public void moveLayer(int oldIndex, int newIndex)
			throws ArrayIndexOutOfBoundsException {
		if (this.getCanChange())
			super.moveLayer(oldIndex, newIndex);
	}

	/**
	 * Constructs a snapshot of the sublayers within an ImageBaseLayer or
	 * ImageServerLayer. An ImageServerLayer uses that snapshot to pass
	 * information attached to its sublayer structure with a filter passed to
	 * the ImageServer in calls like search. Using the snapshot of the sublayer
	 * structure vs. the live structure itself is helpful for making the drawing
	 * of an ImageServerLayer independent from subsequent changes in its
	 * sublayer structure.
	 */
	public SubLayerSnapshot constructSubLayerSnapshot() {
		return new BaseSubLayerSnapshot(this);
	}

	/**
	 * Draws the grouped ImageBaseLayer or ImageServerLayer with the
	 * DisplayArea instance and the mode specified, if the layer is shown.
	 * 
	 * @see com.esri.mo.map.dpy.BaseLayer#draw
	 */
	public void draw(DisplayArea dpyArea, int mode) throws InterruptedException {
		// The pending redraw flag is reset before drawing, even when the layer is hidden.
		this.setNeedsRedraw(mode, Layer.REDRAW_NONE);
		if (isShown())
			drawWithinScale(dpyArea, mode);
	}

	/**
	 * Draws the grouped ImageBaseLayer or ImageServerLayer with the
	 * DisplayArea instance and the mode specified.
	 * 
	 * @see com.esri.mo.map.dpy.BaseLayer#drawWithinScale
	 */
	public void drawWithinScale(DisplayArea dpyArea, int mode)
			throws InterruptedException {
		Envelope env = dpyArea.getExtent();
		// Nothing is drawn when the view does not touch the layer extent.
		if (env.intersects(this.getExtent())) {
			// Mode 0 draws images, plus selections when flowFlag is set. Mode 1 draws selections
			// only, and any other mode draws nothing.
			switch (mode) {
			case Layer.DRAW_FEATURE:
				drawImages(dpyArea, mode);
				if (BaseImageLayerSource.flowFlag)
					drawSelections(dpyArea, mode);
				break;
			case Layer.DRAW_SELECT:
				drawSelections(dpyArea, mode);
				break;
			}
		}
	}

	private final void drawImages(DisplayArea dpyArea, int mode)
			throws InterruptedException {
		Envelope intersect = new Envelope();
		// The request covers only the overlap of the view and the layer extent.
		Envelope.intersect(dpyArea.getExtent(), this.getExtent(), intersect);
		BaseMapImageFilter drawFilter = new BaseMapImageFilter();
		drawFilter.setDisplayArea(dpyArea);
		drawFilter.setSpatialRelation(SpatialFilter.ENVELOPE_INTERSECTION);
		drawFilter.setGeometry(intersect);
		drawFilter.setSubLayerSnapshot(constructSubLayerSnapshot());
		Graphics2D graphics = dpyArea.getGraphics();
		// Going through search applies the capability checks, so the cursor may be empty.
		Cursor cu = this.search(drawFilter);
		Tile image;
		if (cu != null) {
			int i = 1;
			if (BaseImageLayerSource.flowFlag)
				i = 0;
			while (true) {
				if (i != 0) {
					if (!cu.hasMore())
						break;
					i = 0;
				} else {
					image = (Tile) cu.next();
					ServerImage iImage = image.getImage();
					// The layer transparency overrides whatever transparency each image had
					// before.
					iImage.setTransparency(this.transparency);
					iImage.draw(graphics, null, mode);
					i = 1;
				}
			}

		}
	}

	private final void drawSelections(DisplayArea dpyArea, int mode)
			throws InterruptedException {
		boolean flag = (BaseImageLayerSource.flowFlag);
		if (selectionSet == null)
			return;
		Envelope intersect = new Envelope();
		Envelope.intersect(dpyArea.getExtent(), this.getExtent(), intersect);
		BaseMapImageFilter drawFilter = new BaseMapImageFilter();
		drawFilter.setDisplayArea(dpyArea);
		drawFilter.setSpatialRelation(SpatialFilter.ENVELOPE_INTERSECTION);
		drawFilter.setGeometry(intersect);
		drawFilter.setSubLayerSnapshot(constructSubLayerSnapshot());
		Graphics2D graphics = dpyArea.getGraphics();
		// The display area and snapshot are set on the set itself, because the server receives the
		// set rather than a filter.
		selectionSet.setDisplayArea(dpyArea);
		selectionSet.setSubLayerSnapshot(constructSubLayerSnapshot());
		Cursor cu = this.selectCursor(selectionSet);
		Tile image;
		ServerImage iImage;

		if (cu != null) {
			int i = 1;
			if (flag)
				i = 0;
			while (true) {
				if (i != 0) {
					if (!cu.hasMore())
						break;
					i = 0;
				} else {
					image = (Tile) cu.next();
					iImage = image.getImage();
					iImage.setTransparency(this.transparency);
					iImage.draw(graphics, null, mode);
					i = 1;
				}
			}
		}
		// Buffer tiles are drawn after the selection tiles, so they appear on top of them.
		if (selectionSet.hasBuffer()) {
			selectionSet.setDisplayArea(dpyArea);
			selectionSet.setSubLayerSnapshot(constructSubLayerSnapshot());
			cu = this.bufferCursor(selectionSet);
			if (cu != null) {
				int i1 = 1;
				if (flag)
					i1 = 0;
				while (true) {
					if (i1 != 0) {
						if (!cu.hasMore())
							break;
						i1 = 0;
					} else {
						image = (Tile) cu.next();
						iImage = image.getImage();
						iImage.setTransparency(this.transparency);
						iImage.draw(graphics, null, mode);
						i1 = 1;
					}
				}
			}
		}
	}

	/**
	 * Returns the spatial extent of this BaseImageServerLayer instance.
	 */
	public Envelope getExtent() {
		// setDataset must have been called first.
		return getDataset().getExtent();
	}

	/**
	 * Sets the level of transparency for the entire BaseImageServerLayer
	 * instance. All images, being an inherent part of this instance, will have
	 * their transparency set equally to the given value.
	 * 
	 * @param transparency
	 *            the transparency value in the range [0.0..1.0], where 0.0
	 *            yields full transparency (invisibility) and 1.0 yields no
	 *            transparency at all.
	 */
	public void setTransparency(double transparency) {
		// The value is stored without clamping to the range.
		this.transparency = transparency;
		setNeedsRedraw(Layer.REDRAW_FULL);
	}

	/**
	 * Returns the level of transparency for the entire BaseImageServerLayer
	 * instance. All images, being an inherent part of this instance, are
	 * considered to have their transparency equal to the returned value.
	 * 
	 * @return a value in the range [0.0..1.0] where 0.0 means full transparency
	 *         (invisibility) and 1.0 means no transparency.
	 */
	public double getTransparency() {
		return transparency;
	}

	/**
	 * Sets the color of the layer that is meant to be drawn transparent.
	 */
	public void setTransparentColor(Color transparentColor) {
		this.transparentColor = transparentColor;
	}

	/**
	 * Gets the color of the layer that is meant to be drawn transparent.
	 */
	public Color getTransparentColor() {
		return transparentColor;
	}

	/**
	 * A minimal DisplayArea used only to pass an extent and a size inside search filters.
	 */
	private final class ExtentDisplayArea implements DisplayArea {

		private Envelope extent;
		private Dimension size;

		ExtentDisplayArea(Envelope env, Dimension size) {
			super();
			this.extent = env;
			this.size = size;
		}

		public Envelope getArea() {
			return null;
		}

		public Envelope getExtent() {
			return extent;
		}

		public Envelope getEnvelope() {
			return null;
		}

		public Color getBackground() {
			return null;
		}

		public Dimension getSize() {
			return size;
		}

		public Rectangle getBounds() {
			return null;
		}

		public Graphics2D getGraphics() {
			return null;
		}

		public void dispose() {

		}

		public Transform getTransform() {
			return null;
		}

		public Transform getInverseTransform() {
			return null;
		}

		public void clear() {

		}

	}

	/**
	 * Triggers a redraw when data is new or regrouped.
	 */
	private class DataChangeAdapter extends DataAdapter {

		public void newData(DataEvent dataEvent) {
			redrawIfShown();
		}

		/**
		 * @see com.esri.mo.data.feat.DataAdapter#grouped(com.esri.mo.data.feat.DataEvent)
		 */
		public void grouped(DataEvent dataEvent) {
			redrawIfShown();
		}

	}

}
