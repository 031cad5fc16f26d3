/*
 * Keeps an ordered list of layer infos, extents and a connection object, and builds layers from
 * the infos. makeLayer lets the subclass's createLayer make each layer object. setupLayer then
 * wires in source, info and capability flags. A class-wide weak registry lets a source be found
 * again by its connection. The info list is null until clearLayerInfo runs, so that call must come
 * before any add, lookup or size query.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Base LayerSource implementation. <br>
 * The subclass is expected to maintain a data connection reference, which
 * getConnection() returns. Registered layer sources can be looked up by their
 * connection reference through 'findLayerSource'.
 */

public abstract class BaseLayerSource implements LayerSource {
	private java.util.List layerInfos;
	private Envelope _fullExtent;
	private Envelope _preferredExtent;
	/**
	 * Used as a weak set: keys are registered sources and values are null, and an entry goes once
	 * its source is no longer strongly reachable.
	 */
	private static java.util.WeakHashMap _layerSource = new java.util.WeakHashMap();
	private Object _connection;

	/**
	 * Returns the first registered source whose connection equals the argument, or null; each
	 * registered source needs a non-null connection.
	 */
	protected static synchronized BaseLayerSource findLayerSource(
			Object connection) {
		BaseLayerSource result = null;
		java.util.Iterator iter = _layerSource.keySet().iterator();
		for (boolean skipCheck = BaseLayer._BRANCHING_; skipCheck || iter.hasNext(); skipCheck = false) {
			BaseLayerSource src = (BaseLayerSource) iter.next();
			if (src.getConnection().equals(connection)) {
				result = src;
				break;
			}
		}
		return result;
	}

	protected static synchronized void insertLayerSource(BaseLayerSource src) {
		_layerSource.put(src, null);
	}

	/**
	 * Expose the connection or workspace.
	 */
	public Object getConnection() {
		return _connection;
	}

	protected void setConnection(Object connection) {
		_connection = connection;
	}

	public Envelope getFullExtent() {
		// Null when no full extent has been set.
		return _fullExtent == null ? null : _fullExtent.getEnvelope();
	}

	protected void setFullExtent(Envelope fullExtent) {
		_fullExtent = fullExtent;
	}

	/**
	 * Preferred extent defaults to full extent.
	 */
	public Envelope getPreferredExtent() {
		return _preferredExtent == null ? getFullExtent() : _preferredExtent
				.getEnvelope();
	}

	protected void setPreferredExtent(Envelope preferredExtent) {
		_preferredExtent = preferredExtent;
	}

	/**
	 * Union of all non-empty layer info extents.
	 */
	protected synchronized Envelope calcFullExtent() {
		Envelope result = null;
		for (int i = 0, iUpperBound = layerInfos.size(); i < iUpperBound; i++) {
			LayerInfo layerInfo = (LayerInfo) layerInfos.get(i);
			Envelope ext = layerInfo.getDataset().getExtent();
			if (null != ext && false == ext.isEmpty()) {
				if (null == result) {
					// The datasets' getExtent returns a copy, so later add calls enlarge this copy
					// and leave the dataset's own extent as it is.
					result = ext;
					if (!BaseLayer._BRANCHING_)
						continue;
				}
				result.add(ext);
			}
		}
		// With no non-empty dataset extent the preferred extent is used; if that is also null, a
		// box starting at (-180, -90) and spanning 360 by 180 is returned.
		if (null == result) {
			result = getPreferredExtent();
		}
		if (null == result) {
			result = new Envelope(-180.0, -90.0, 360.0, 180.0);
		}
		return result;
	}

	protected synchronized void clearLayerInfo() {
		this.layerInfos = new ArrayList();
	}

	protected synchronized void addLayerInfo(LayerInfo layerInfo) {
		if (layerInfo == null) {
			throw new IllegalArgumentException();
		}
		layerInfos.add(layerInfo);
	}

	/**
	 * Returns the first info whose name matches ignoring case and whose type is equal, or null if
	 * none does.
	 */
	protected synchronized LayerInfo findLayerInfo(String name, int type) {
		LayerInfo result = null;
		Iterator iter = layerInfos.iterator();
		for (boolean skipCheck = BaseLayer._BRANCHING_; skipCheck || iter.hasNext(); skipCheck = false) {
			LayerInfo layerInfo = (LayerInfo) iter.next();
			if (0 == BaseLayerInfo.compare(layerInfo, name, type)) {
				result = layerInfo;
				break;
			}
		}
		return result;
	}

	public synchronized LayerInfo getLayerInfo(int i) {
		return (LayerInfo) layerInfos.get(i);
	}
	
	public synchronized int size() {
		return layerInfos.size();
	}
	
	public synchronized LayerInfo[] getLayerInfo() {
		LayerInfo[] result = new LayerInfo[size()];
		layerInfos.toArray(result);
		return result;
	}

	protected synchronized void reverseLayerInfo() {
		LayerInfo[] temp = new LayerInfo[layerInfos.size()];
		layerInfos.toArray(temp);
		int i = 0;
		int j = temp.length - 1;
		// Swaps ends inward until the indices meet: for a, b, c, d it swaps a with d and b with c,
		// then stops at i=2, j=1.
		for (boolean skipCheck = BaseLayer._BRANCHING_; skipCheck || i < j; skipCheck = false) {
			Object swap = temp[i];
			temp[i] = temp[j];
			temp[j] = (LayerInfo) swap;
			i++;
			j--;
		}
		// The list becomes fixed-size, so addLayerInfo cannot add to it until clearLayerInfo
		// installs a new ArrayList.
		layerInfos = Arrays.asList(temp);
	}

	/**
	 * Builds a fresh layer for each info on every call, in list order.
	 */
	public synchronized Layer[] getLayers() {
		Layer[] result = new Layer[size()];
		java.util.Iterator iter = layerInfos.iterator();
		int i = 0;
		for (boolean skipCheck = BaseLayer._BRANCHING_; skipCheck || iter.hasNext(); skipCheck = false) {
			result[i++] = makeLayer(((LayerInfo) iter.next()));
		}
		return result;
	}

	public Layer getLayer(LayerInfo layerInfo) {
		return makeLayer(layerInfo);
	}

	public Layer getLayer(String name, int type) {
		return makeLayer(findLayerInfo(name, type));
	}

	/**
	 * Final so that subclasses only choose the object, in createLayer, and every layer gets the
	 * same setup.
	 */
	protected final Layer makeLayer(LayerInfo layerInfo) {
		Layer layer = createLayer(layerInfo);
		setupLayer(layer, layerInfo);
		return layer;
	}

	protected abstract Layer createLayer(LayerInfo layerInfo);

	protected final void setupLayer(Layer layer, LayerInfo layerInfo) {
		layer.setLayerSource(this);
		layer.setLayerInfo(layerInfo);
		int size = layer.getCapabilities().size();
		int i = 0;
		// Visits capability indices 0 to size-1, taking each capability name from its index.
		for (boolean skipCheck = BaseLayer._BRANCHING_; skipCheck || i < size; skipCheck = false) {
			String capName = LayerCapabilities.getCapabilityName(i);
			setCapabilityAvailable(layer, capName, layerInfo.isAvailable(i));
			// Enabling is allowed before the enabled state is set, and the info's own allowed flag
			// is applied last, so a capability can end up enabled even when later enabling is
			// disallowed.
			setCapabilityEnablingAllowed(layer, capName, true);
			setCapabilityEnabled(layer, capName, layerInfo.isEnabled(i));
			setCapabilityEnablingAllowed(layer, capName, layerInfo
					.isEnablingAllowed(i));
			i++;
		}
	}

	private final void setCapabilityAvailable(Layer layer, String capability,
			boolean available) {
		layer.getCapabilities().markAvailable(capability, available);
	}

	private final void setCapabilityEnabled(Layer layer, String capability,
			boolean enabled) {
		layer.getCapabilities().getCapability(capability).setEnabled(enabled);
	}

	private final void setCapabilityEnablingAllowed(Layer layer,
			String capability, boolean allowed) {
		layer.getCapabilities().markEnablingAllowed(capability, allowed);
	}

}
