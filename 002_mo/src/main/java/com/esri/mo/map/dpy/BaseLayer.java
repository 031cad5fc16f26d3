/*
 * Supplies the shared state of a map layer: visibility, a scale range, a parent link used to find
 * the owning Layerset, capabilities, layer info and source, per-phase redraw flags, and optional
 * extensions keyed by ID ignoring case. Whether a layer is shown depends on both its visibility
 * and the current map scale. That scale is read from the Layerset's display manager, reached
 * through the parent chain. draw clears the phase's redraw flag and calls drawWithinScale, the
 * hook subclasses fill, only when the layer is shown. The redraw flags are guarded by their array,
 * and the extensions by the extension-state object.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Transform;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class BaseLayer implements Layer, Cloneable {
	private boolean _visible = false;
	private LayerSource _layerSource;
	protected GroupLayer _parent; // Group or Layerset
	protected String _name = "";
	protected String _layerId = null;
	private LayerCapabilities _capabilities = new LayerCapabilities();
	private LayerInfo _layerInfo;
	private double _minScale = 0;
	private double _maxScale = Double.MAX_VALUE;
	/**
	 * One redraw tag per draw phase, indexed by drawPhase; all three start at zero.
	 */
	private int[] _needsRedraw = new int[] { 0, 0, 0 }; // Protected by
													// synchronization
													// on array
	private ExtensionState _extensionState = new ExtensionState();
	/**
	 * Created on the first setExtension and ordered by lowercase ID, which lets findExtension stop
	 * early.
	 */
	private TreeSet _extensions;
	// When set, loops run their first pass before checking their condition.
	public static boolean _BRANCHING_ = false;
	// When set, loops in the map classes run their first pass before checking their condition.
	public static boolean enableBranches;

	protected void setCapabilities(LayerCapabilities newCapabilities) {
		if (newCapabilities == null) {
			throw new IllegalArgumentException();
		}
		_capabilities = newCapabilities;
	}

	public LayerCapabilities getCapabilities() {
		return _capabilities;
	}

	public void setLayerInfo(LayerInfo info) {
		_layerInfo = info;
	}

	public LayerInfo getLayerInfo() {
		return _layerInfo;
	}

	/**
	 * Starts at this layer if it is a group, otherwise at its parent, and climbs parents until a
	 * Layerset is found; returns null when the chain ends first.
	 */
	public Layerset getLayerset() {
		GroupLayer layer = null;
		if (this instanceof GroupLayer)
			layer = (GroupLayer) this;
		else
			layer = _parent;
		for (boolean skipCheck = _BRANCHING_; skipCheck || layer != null; skipCheck = false) {
			if (layer instanceof Layerset) {
				return (Layerset) layer;
			}
			layer = layer.getParent();
		}
		return null;
	}

	public int getNeedsRedraw(int drawPhase) {
		// Reads without locking; drawPhase must be 0, 1 or 2.
		return _needsRedraw[drawPhase];
	}

	public void setNeedsRedraw(int drawPhase, int needsRedrawTag) {
		synchronized (_needsRedraw) {
			setNeedsRedrawAt(drawPhase,needsRedrawTag);
		}
	}

	public void setNeedsRedraw(int needsRedrawTag) {
		synchronized (_needsRedraw) {
			// Writes the same tag into every phase under one lock, so concurrent setters do not
			// interleave their writes.
			for (int i = 0; i < _needsRedraw.length; i++) {
				setNeedsRedrawAt(i,needsRedrawTag);
			}
		}
	}
	private final void setNeedsRedrawAt(int i,int needsRedrawTag){
		_needsRedraw[i] = needsRedrawTag;
	}

	public void setLayerSource(LayerSource layerSrc) {
		_layerSource = layerSrc;
	}

	public LayerSource getLayerSource() {
		return _layerSource;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		// A redraw is requested only when visibility actually changes and the layer is within
		// scale; showing asks for REDRAW_PARTIAL and hiding asks for REDRAW_FULL, across all
		// phases.
		if (_visible != visible && isWithinScale()) {
			setNeedsRedraw(visible ? Layer.REDRAW_PARTIAL : Layer.REDRAW_FULL);
		}
		_visible = visible;
	}

	public void setParent(GroupLayer parent) {
		_parent = parent;
	}

	public GroupLayer getParent() {
		return _parent;
	}

	public void setName(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setMaximumScale(double maxScale) {
		_maxScale = maxScale;
	}

	public double getMaximumScale() {
		return _maxScale;
	}

	public void setMinimumScale(double minScale) {
		_minScale = minScale;
	}

	public double getMinimumScale() {
		return _minScale;
	}

	public void clearScales() {
		setMinimumScale(0.0);
		setMaximumScale(Double.MAX_VALUE);
	}

	public void draw(DisplayArea displayArea, int drawPhase)
			throws InterruptedException {
		// The phase flag is cleared before drawing, so a redraw requested while drawing is kept
		// for the next pass.
		setNeedsRedraw(drawPhase, Layer.REDRAW_NONE);
		if (isShown()) {
			drawWithinScale(displayArea, drawPhase);
		}
	}

	public boolean isOutOfScaleRange(double scale) {
		// Both limits are inclusive: with min 1000 and max 50000, scales 1000 and 50000 are in
		// range but 999 is not.
		return (scale < getMinimumScale()) || (scale > getMaximumScale());
	}

	public boolean isShown() {
		return isVisible() && isWithinScale();
	}

	private final boolean isWithinScale() {
		return !isOutOfScaleRange(getMapScale());
	}

	public double getMapScale() {
		// Stays 0 when the layer is not in a Layerset, or there is no display manager or inverse
		// transform; 0 is in range under the default minimum of 0.
		double result = 0.0;
		Layerset layerset = getLayerset();
		if (null != layerset) {
			DisplayManager dpyManager = layerset.getDisplayManager();
			if (null != dpyManager) {
				Transform inv = dpyManager.getMapDisplay()
						.getInverseTransform();
				if (null != inv) {
					result = inv.getScale();
				}
			}
		}
		return result;
	}

	public java.awt.Dimension getMapSize() {
		// Null until the layer belongs to a Layerset that has a display manager.
		java.awt.Dimension result = null;
		Layerset layerset = getLayerset();
		if (null != layerset) {
			DisplayManager dpyManager = layerset.getDisplayManager();
			if (null != dpyManager) {
				result = dpyManager.getSize();
			}
		}
		return result;
	}

	/**
	 * Hook that draw calls only when the layer is shown; this base version draws nothing.
	 */
	public void drawWithinScale(DisplayArea displayArea, int drawPhase)
			throws InterruptedException {
	}

	public String toString() {
		return getName();
	}

	// Layer Extensions

	public boolean hasExtension(String extensionID) {
		boolean result = false;
		// Returns false when no extension was ever set, since the set is null until then.
		synchronized (_extensionState) {
			if (_extensionState.isActive()) {
				result = (null != findExtension(extensionID));
			}
		}
		return result;
	}

	/**
	 * Needs _extensions to be non-null, so callers check the active state first; the ID is
	 * lowercased to match the comparator's ordering.
	 */
	private final LayerExtension findExtension(String extensionID) {
		LayerExtension result = null;
		extensionID = extensionID.toLowerCase();
		Iterator iter = _extensions.iterator();
		// With IDs alpha and gamma, looking up beta passes alpha and then stops at gamma, which
		// sorts after beta, so the result is null.
		for (boolean skipCheck = _BRANCHING_; skipCheck || iter.hasNext(); skipCheck = false) {
			LayerExtension thisOne = (LayerExtension) iter.next();
			String id = (thisOne.getID()).toLowerCase();
			if (id.equals(extensionID)) {
				result = thisOne;
				break;
			}
			// extensions are sorted by id, so no later one can match
			if (id.compareTo(extensionID) >= 0) {
				break;
			}
		}
		return result;
	}

	public String[] getExtensionIDs() {
		String[] result = null;
		synchronized (_extensionState) {
			// A zero-length array when inactive; otherwise the IDs in sorted order, with their
			// original case.
			int size = (_extensionState.isActive()) ? _extensions.size() : 0;
			result = new String[size];
			if (size > 0) {
				Iterator iter = _extensions.iterator();
				for (int i = 0; iter.hasNext(); i++) {
					result[i] = ((LayerExtension) iter.next()).getID();
				}
			}
		}
		return result;
	}

	public LayerExtension getExtension(String extensionID) {
		LayerExtension result = null;
		synchronized (_extensionState) {
			if (_extensionState.isActive()) {
				result = findExtension(extensionID);
			}
		}
		return result;
	}

	public void setExtension(LayerExtension extension) {
		if (null == extension || extension.getID() == null) {
			throw new IllegalArgumentException();
		}
		synchronized (_extensionState) {
			// The set is created lazily here, and the state is marked active before any lookup
			// touches it.
			if (!_extensionState.isActive()) {
				_extensions = new TreeSet(new ExtensionIdComparator());
			}
			_extensionState.setActive(true);
			// Removes any extension with the same ID first: the comparator treats equal IDs as
			// duplicates, so add alone would keep the old one.
			removeExtensionById(extension.getID().toLowerCase());
			_extensions.add(extension);
			// Links the extension back to this layer; for BaseLayerExtension this also marks a
			// capability on this layer.
			extension.setLayer(this);
		}
	}

	private final void removeExtensionById(String lcExtensionID) {
		LayerExtension extension = findExtension(lcExtensionID);
		if (null != extension) {
			_extensions.remove(extension);
		}
	}

	public void removeExtension(String extensionID) {
		synchronized (_extensionState) {
			if (_extensionState.isActive()) {
				// Case is ignored here too, since findExtension lowercases the ID.
				removeExtensionById(extensionID);
			}
		}
	}

	/**
	 * Serves as the lock object for all extension access and records whether the set exists.
	 */
	private final class ExtensionState {
		private boolean _active = false;

		boolean isActive() {
			return _active;
		}

		void setActive(boolean val) {
			_active = val;
		}
	}

	private final class ExtensionIdComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Orders by lowercase ID, matching how findExtension compares.
			return ((LayerExtension) o1).getID().toLowerCase().compareTo(
					((LayerExtension) o2).getID().toLowerCase());
		}
	}

	/**
	 * @param id
	 *            assigns a unique String identifier
	 */
	public void setId(String id) {
		if (id == null) {
			throw new IllegalArgumentException();
		}
		_layerId = id;
	}

	/**
	 * @return the unique String identifier
	 */
	public String getId() {
		return _layerId;
	}

}
