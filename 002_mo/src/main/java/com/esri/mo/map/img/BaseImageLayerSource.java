/*
 * Builds and maintains the single group layer an image server exposes, filling it with one proxy
 * layer per sublayer of the base source. A shared ImageServerImpl is the group layer's dataset and
 * collects the extents passed to applyDefaultExtent. SourceLayerInfo describes that server to
 * callers of getLayerInfo and getLayer. Proxy layers send visibility changes through updateRedraw
 * so the parent group is marked for a partial redraw, and the group layer is unlocked only while
 * it is being built or reconstructed.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.util.Resource;

abstract public class BaseImageLayerSource extends BaseLayerSource implements
		ImageLayerSource {
	private int cacheLimit;
	private ImageServerImpl imageServer;
	private SourceLayerInfo sourceLayerInfo;
	/**
	 * Read once from the cachelimit property of tilecache.properties by the static block below; if
	 * reading or parsing fails for any reason, 5 stays.
	 */
	public static int DEFAULT_CACHE_LIMIT = 5;
	private static final int ZERO_INDEX = 0;
	/**
	 * When true, each loop below runs its body for index 0 even if the count is zero, drawFilter
	 * in BaseImageLayer takes one image before checking hasMore, and applyDefaultExtent also tests
	 * feature proxies as image proxies.
	 */
	public static boolean useFallback;
	// When set, the image server classes take their alternative branches; nothing sets it.
	public static boolean flowFlag;

	static {
		try {
			DEFAULT_CACHE_LIMIT = Integer.parseInt(Resource.getProperties(
					"tilecache.properties").getProperty("cachelimit"));
		} catch (Exception ignore) {
			/*
			 * if we can't read the package properties then the default will
			 * stand
			 */
		}
	}

	public BaseImageLayerSource(String id) {
		this(id, DEFAULT_CACHE_LIMIT);
	}

	public BaseImageLayerSource(final String id, final int cacheLimit) {
		// A null id or a negative cache limit is rejected; a limit of zero is accepted.
		if (id == null)
			throw new IllegalArgumentException();
		if (cacheLimit < 0)
			throw new IllegalArgumentException();
		this.cacheLimit = cacheLimit;

		// The server is built before SourceLayerInfo because the info wraps it; both keep a
		// reference to this source.
		imageServer = new ImageServerImpl(this, id, this.cacheLimit);
		sourceLayerInfo = new SourceLayerInfo(this, imageServer);
	}

	/**
	 * Each call builds a new, fully populated group layer; nothing is cached between calls.
	 */
	public Layer[] getLayers() {
		Layer[] array = new Layer[1];
		array[ZERO_INDEX] = createGroupLayer();
		return array;
	}

	public Layer getLayer(String name, final int displayCapabilities) {
		BaseImageServerLayer layerR = null;
		// Only a match against the single source info, as decided by SourceLayerInfo.compare,
		// yields a layer; any other name or capability gives null.
		if (0 == SourceLayerInfo.compare(sourceLayerInfo, name,
				displayCapabilities)) {
			layerR = createGroupLayer();
		}

		return layerR;
	}

	public LayerInfo[] getLayerInfo() {
		LayerInfo[] array = new LayerInfo[1];
		array[ZERO_INDEX] = sourceLayerInfo;
		return array;
	}

	/**
	 * The source reports one top-level layer, the group, while its sublayers are counted by
	 * getNumSubLayers from the base class.
	 */
	public int size() {
		return 1;
	}

	public int getNumSubLayers() {
		return super.size();
	}

	public LayerInfo getSubLayerInfo(int index) {
		return super.getLayerInfo(index);
	}

	public void reconstructLayer(final SubLayerSnapshot layerSnapshot) {
		if (null == layerSnapshot || null == layerSnapshot.getLayer()
				|| layerSnapshot.getLayer().getLayerSource() != this) {
			throw new IllegalArgumentException();
		}
		ImageServerLayer layer = layerSnapshot.getLayer();
		// The caller's lock state is saved and restored at the end, after the group is cleared and
		// rebuilt from the snapshot in its saved order.
		boolean canChange = layer.getCanChange();
		// setCanChange(true) to allow modification to the group layer.
		layer.setCanChange(true);
		layer.clear();
		final int count = layerSnapshot.size();
		boolean advanceLoop = BaseImageLayerSource.useFallback;

		for (int index = 0; advanceLoop || index < count; ++index) {
			advanceLoop = false;
			// First, reconstruct the LayerInfo object through the saved
			// snapshot
			LayerInfo layerInfo = layerSnapshot.getLayerInfo(index);
			// Then create a layer object based on the layer information found.

			Layer newLayer = createLayer(layerInfo);
			// Each rebuilt layer is bound to this source and given its snapshot info before it
			// joins the group.
			newLayer.setLayerSource(this);
			newLayer.setLayerInfo(layerInfo);
			// Add the layer to the group layer
			layer.addLayer(newLayer);
		}
		layer.setCanChange(canChange);
	}

	public void populateGroupLayer(final ImageServerLayer layer) {
		// The group layer draws from the shared image server, while each sublayer is made from the
		// base source's layer info at the same index.
		layer.setDataset(imageServer);

		int count = getNumSubLayers();
		boolean advanceLoop = BaseImageLayerSource.useFallback;

		for (int index = 0; advanceLoop || index < count; ++index ) {
			advanceLoop = false;

			Layer l = makeLayer(getSubLayerInfo(index));

			layer.addLayer(l);
		}
	}

	protected BaseImageServerLayer createGroupLayer() {
		BaseImageServerLayer layer = new BaseImageServerLayer();
		// The group is unlocked only while setup and population add its sublayers, then locked
		// again with setCanChange(false).
		layer.setCanChange(true);
		setupLayer(layer, sourceLayerInfo);
		populateGroupLayer(layer);
		layer.setCanChange(false);
		return layer;
	}

	protected Layer createLayer(final LayerInfo layerInfo) {
		if (layerInfo == null)
			throw new IllegalArgumentException();
		Layer layer = null;
		final MapDataset mapDataset = layerInfo.getDataset();
		// FeatureClass is tested first, so a dataset of both kinds gets a feature layer; a dataset
		// of neither kind is rejected.
		final boolean isFeatureSource = (mapDataset instanceof FeatureClass);
		final boolean isImageSource = (mapDataset instanceof ImageClass);

		if (isFeatureSource)
			layer = createFeatureLayer(layerInfo);
		else
			if (isImageSource)
				layer = createImageLayer(layerInfo);
			else
				throw new IllegalArgumentException();

		return (layer);
	}

	public int getCacheLimit() {
		return cacheLimit;
	}

	protected FeatureLayer createFeatureLayer(final LayerInfo layerInfo) {
		FeatureProxyLayer lyrFL = new FeatureProxyLayer(this);

		lyrFL.setDataset(layerInfo.getDataset());
		// This renderer reports zero legend classes for the feature sublayers that use it.
		lyrFL.setRenderer(new LegendlessRenderer());
		return lyrFL;
	}

	protected ImageLayer createImageLayer(final LayerInfo layerInfo) {
		ImageProxyLayer layerIL = new ImageProxyLayer(this);

		layerIL.setDataset(layerInfo.getDataset());
		return layerIL;
	}

	protected void applyDefaultExtent(final Envelope extent)
			throws MissingSubLayersException {
		boolean advanceLoop = BaseImageLayerSource.useFallback;
		final int numLayers = getNumSubLayers();
		// An empty source is an error here, raised before any proxy or the server extent is
		// touched.
		if (numLayers == 0) {
			throw new MissingSubLayersException();
		}
		for (int index = 0; advanceLoop || index < numLayers; ++index ) {
			advanceLoop = false;
			final LayerInfo subLayerInfo = getSubLayerInfo(index);
			final MapDataset dataset = subLayerInfo.getDataset();
			if (dataset instanceof BaseFeatureClassProxy) {
				((BaseFeatureClassProxy) dataset).setDefaultExtent(extent
						.getEnvelope());
				// A feature proxy normally skips the image-proxy test; with useFallback set, the
				// same dataset is also tested as an image proxy.
				if (!BaseImageLayerSource.useFallback)
					continue;
			}
			if (dataset instanceof BaseImageClassProxy) {
				((BaseImageClassProxy) dataset).setDefaultExtent(extent
						.getEnvelope());
			}
		}
		// Runs once after the loop, even if no sublayer is a proxy.
		imageServer.updateExtent(extent.getEnvelope());
	}

	/**
	 * Tells the source that one of its sublayers is about to change its visibility.
	 */
	static void setLayerVisible(BaseImageLayerSource source, Layer layer, boolean visible) {
		source.updateRedraw(layer, visible);
	}

	/**
	 * Runs before the proxy's super.setVisible, so layer.isVisible still holds the old value; an
	 * unchanged visibility, a missing parent or a parent that is not shown causes no redraw.
	 */
	private final void updateRedraw(final Layer layer, final boolean isVisible) {
		if (isVisible == layer.isVisible())
			return;
		GroupLayer parent = layer.getParent();
		if (null == parent || !parent.isShown())
			return;
		parent.setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_PARTIAL);
	}

	private static final class ImageProxyLayer extends BaseImageLayer {
		private final BaseImageLayerSource outer;

		private ImageProxyLayer(final BaseImageLayerSource outer) {
			this.outer = outer;
		}

		/**
		 * Reimplemented to draw upward
		 * 
		 * @param shouldBeVisible
		 *            the new visibility
		 */
		public void setVisible(final boolean shouldBeVisible) {
			outer.updateRedraw(this, shouldBeVisible);
			super.setVisible(shouldBeVisible);
		}

		/**
		 * Draw does nothing except setNeedsRedraw upwards.
		 */
		public void draw(DisplayArea area, final int drawPhase) throws InterruptedException {
			// Nothing is drawn here; the layer only records REDRAW_NONE for this phase.
			setNeedsRedraw(drawPhase, Layer.REDRAW_NONE);
		}

		public void fetch(final Envelope extent, final double scale,
				final int timeout, final int timeResolution) {
		}
	}

	private static final class FeatureProxyLayer extends
			BaseFeatureLayer {
		private final BaseImageLayerSource outer;

		private FeatureProxyLayer(final BaseImageLayerSource source) {
			this.outer = source;
		}

		/**
		 * Reimplemented to draw upward
		 * 
		 * @param shouldBeVisible
		 *            the new visibility
		 */
		public void setVisible(final boolean shouldBeVisible) {
			outer.updateRedraw(this, shouldBeVisible);
			super.setVisible(shouldBeVisible);
		}

		/**
		 * Sets needs redraw upwards and draws only on the dynamic pass (1).
		 */
		public void draw(DisplayArea area, final int drawPhase) throws InterruptedException {
			setNeedsRedraw(drawPhase, Layer.REDRAW_NONE);
			// Only the DRAW_SELECT pass of a shown layer draws, through drawWithinScale; other
			// phases just record REDRAW_NONE.
			if (drawPhase == Layer.DRAW_SELECT && isShown())
				drawWithinScale(area, drawPhase);
		}

		public void fetch(final Envelope extent, final double scale,
				final int timeout, final int timeResolution) {
		}
	}

	private static final class SourceLayerInfo extends BaseLayerInfo {
		private final BaseImageLayerSource outer;

		SourceLayerInfo(final BaseImageLayerSource source,
				final ImageServerImpl implementation) {
			super(implementation);
			this.outer = source;
		}

		public boolean isAvailable(final int displayCapabilities) {
			boolean isAvailable = super.isAvailable(displayCapabilities);
			// A capability value of zero is always reported as available, whatever the base class
			// decides.
			if (displayCapabilities == ZERO_INDEX)
				isAvailable = true;
			return isAvailable;
		}
	}

	private static final class ImageServerImpl extends BaseImageServer {
		boolean pendingExtent;
		private final BaseImageLayerSource outer;

		ImageServerImpl(final BaseImageLayerSource source, final String id,
				final int cacheLimit) {
			super(source, id, cacheLimit);
			this.outer = source;
			// True until the first updateExtent call, which then replaces the extent instead of
			// merging it.
			pendingExtent = true;
		}

		void updateExtent(final Envelope extent) {
			Envelope ext = extent;
			// Later calls grow the extent: a server at (0,0)-(10,10) given (5,5)-(20,20) ends with
			// (0,0)-(20,20).
			if (!pendingExtent) {
				Envelope u = new Envelope();
				Envelope.union(getExtent(), extent, u);
				ext = u;
			}
			setExtent(ext);
			pendingExtent = false;
		}
	}

	private final class LegendlessRenderer extends BaseSimpleRenderer {
		public int getLegendClassCount() {
			return 0;
		}
	}
}
