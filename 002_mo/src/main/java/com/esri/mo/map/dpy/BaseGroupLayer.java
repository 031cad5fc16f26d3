package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.util.ArrayList;

/**
 * Implementation of <code>GroupLayer</code>.
 * <code>BaseGroupLayer</code> is responsible for maintaining a list of
 * <code>Layer</code> objects and managing multiple disorganized Layers such as
 * a group of marker layers, or a group of <code>FeatureLayer</code>s from
 * different data stores. Assembles MapTip data from its tracked layers.
 * 
 */
public class BaseGroupLayer extends BaseLayer implements GroupLayer {

	/**
	 * Index 0 is the bottom layer. addLayer appends, so later layers draw over earlier ones.
	 */
	private ArrayList layers;

	/**
	 * Creates a <code>BaseGroupLayer</code>.
	 */
	public BaseGroupLayer() {
		super();
		layers = new ArrayList();
	}

	/**
	 * Gets the dynamic spatial extent of the group layer composed of the union
	 * of all the current layer extents.
	 * 
	 * @return Envelope
	 */
	public synchronized Envelope getExtent() {

		// An empty group has no extent.
		if (getSize() <= 0)
			return null;

		// The first child's extent seeds the result, and later extents are unioned into rval in
		// place.
		Envelope rval = layerAt(0).getExtent().getEnvelope();

		boolean skipCheck = BaseLayer.enableBranches;

		int i = 1;
		while (skipCheck || i < getSize()) {
			skipCheck = false;
			Envelope.union(layerAt(i).getExtent(), rval, rval);
			++i;
		}

		return rval;
	}

	/**
	 * Does nothing in this implementation.
	 */
	public void clearSelections() {
	}

	/**
	 * Adds a <code>Layer</code> to the group, also calling each of the Layers
	 * setParent(<code>GroupLayer</code>) method. The newly-added layer will be
	 * drawn over the current layers.
	 * 
	 * @param layer
	 *            Layer
	 */
	public synchronized void addLayer(Layer layer) {
		// check for null layer
		if (layer == null)
			throw new IllegalArgumentException();

		// The layer is in the list and parented before its event fires.
		layers.add(layer);
		layer.setParent(this);
		fireLayerEvent(layer, LayerEvent.ADD);
	}

	// fires the layer event at the layerset
	private final void fireLayerEvent(Layer layer, int type) {
		Layerset layerset = getLayerset();
		// A group not attached to a layerset fires nothing, and neither do its descendants.
		if (layerset == null)
			return;
		layerset.processLayerEvent(new LayerEvent(layer, type));

		// if the child layer was a group layer, pass down both the event
		// and the layer target to each of the group layer's children recursively
		if (layer instanceof GroupLayer) {
			// Every descendant of a child group receives the same event type, each parent before
			// its children.
			GroupLayer subgroup = (GroupLayer) layer;
			int j = 0;

			boolean skipCheck = BaseLayer.enableBranches;
			while (skipCheck || j < subgroup.getSize()) {
				skipCheck = false;
				fireLayerEvent(subgroup.layerAt(j), type);
				++j;
			}
		}
	}

	/**
	 * Removes all of this group layer's children, detaching each child layer
	 * from this group.
	 */
	public synchronized void clear() {
		// Children are detached from the last index down so that removals do not shift indices
		// still to be visited. With 3 children, the order is 2, 1, 0.
		int i = getSize() - 1;

		boolean skipCheck = BaseLayer.enableBranches;

		while (skipCheck || i >= 0) {
			skipCheck = false;
			detachLayerAt(i);
			--i;
		}
	}

	/**
	 * Removes a Layer from the parent layer. The parent <code>GroupLayer</code>
	 * is set to null.
	 * 
	 * NOTE: If a particular <code>Layer</code> needs to be removed, use
	 * {@link BaseGroupLayer#indexOf(Layer)} to obtain the <code>Layer</code>'s
	 * index position, then use BaseGroupLayer#removeLayerAt(int index).
	 * 
	 * @param layer
	 *            Layer
	 */
	public synchronized void removeLayer(Layer layer)
			throws LayerNotFoundException {
		if (layer == null)
			throw new IllegalArgumentException();

		// Removal happens first, so a layer not in this group throws LayerNotFoundException before
		// any redraw, event or parent change.
		removeFromList(layer);

		if (layer.isShown())
			setNeedsRedraw(Layer.REDRAW_FULL);

		// The event fires while the layer's parent still points here, and the parent is cleared
		// last.
		fireLayerEvent(layer, LayerEvent.REMOVE);
		layer.setParent(null);
	}

	// try to remove the layer from the list
	private final void removeFromList(Layer layer) throws LayerNotFoundException {
		if (layers.remove(layer) == false)
			throw new LayerNotFoundException();
	}

	// detach the layer from the layer tree
	private final void detachLayerAt(int i) {
		// A bad index throws here. The layer was read from the list, so the removal below finds
		// it.
		Layer layer = layerAt(i);

		// this implementation does not throw LayerNotFoundException
		try {
			removeFromList(layer);
		} catch (LayerNotFoundException ex) {

		}

		if (layer.isShown())
			setNeedsRedraw(Layer.REDRAW_FULL);

		fireLayerEvent(layer, LayerEvent.REMOVE);
		layer.setParent(null);
	}

	/**
	 * Removes a Layer from the parent <code>GroupLayer</code> at the specified
	 * index. The parent <code>GroupLayer</code> is set to null.
	 * 
	 * @param index
	 *            int
	 */
	public synchronized void removeLayerAt(int index)
			throws ArrayIndexOutOfBoundsException {
		detachLayerAt(index);
	}

	/**
	 * Replaces the layer at a specified index with another layer. Note
	 * that leaving the method will cause a loss of the layer that has been
	 * replaced.
	 * 
	 * @param index
	 *            int
	 * @param newLayer
	 *            Layer
	 */
	public synchronized void setLayerAt(int index, Layer newLayer) {
		// Only the list slot changes: no parent, redraw or layer event is set for either layer.
		layers.set(index, newLayer);
	}

	/**
	 * Moves a Layer in the display list to a new location. Layers with an index
	 * between the old and new position are also re-indexed.
	 * 
	 * @param oldIndex
	 *            int
	 * @param newIndex
	 *            int
	 */
	public synchronized void moveLayer(int oldIndex, int newIndex)
			throws ArrayIndexOutOfBoundsException {
		if (oldIndex == newIndex)
			return;

		// get the layer to be moved
		Layer layer = layerAt(oldIndex);

		// remove it from it's current position (oldIndex)
		// ignore exception if thrown.
		try {
			// After removal, newIndex is a position in the list without the layer. In [A, B, C],
			// moving 0 to 2 gives [B, C, A].
			removeFromList(layer);
		} catch (LayerNotFoundException ex) {
		}

		// add it to it's new position
		layers.add(newIndex, layer);

		// change the needsRedraw flag of the layers from the lower of the
		// two positions to the end
		if (layer.isShown()) {
			// Layers from the lower of the two indices to the end are flagged. Moving 3 to 1 flags
			// index 1 onward.
			int i = Math.min(oldIndex, newIndex);

			boolean skipCheck = BaseLayer.enableBranches;

			while (skipCheck || i < getSize()) {
				skipCheck = false;
				layerAt(i).setNeedsRedraw(Layer.REDRAW_PARTIAL);
				++i;

			}

			setNeedsRedraw(Layer.REDRAW_PARTIAL);
		}

		// The move event fires even when the layer is not shown.
		fireLayerEvent(layer, LayerEvent.MOVE);
	}

	/**
	 * Locates the index of the first Layer with the specified name.
	 * Case-insensitive.
	 * 
	 * @param layerName
	 *            String
	 * @return int The index of the layer, or -1 if there is none
	 */
	public synchronized int findLayer(String layerName) {
		// n stays -1 when no name matches, and a match at an earlier index is the one returned.
		int n = -1;
		int i = 0;

		for (boolean skipCheck = BaseLayer.enableBranches; skipCheck || i < getSize(); i++, skipCheck = false) {
			Layer t = layerAt(i);

			if (t.getName().equalsIgnoreCase(layerName)) {
				n = i;

				if (!BaseLayer.enableBranches) {
					break;
				}
			}

		}
		return n;
	}

	/**
	 * Gets the size of this <code>GroupLayer</code>. Size is the number of
	 * direct child layers.
	 * 
	 * @return int The number of direct children of this groupLayer
	 */
	public int getSize() {
		return layers.size();
	}

	/**
	 * Gets the integer index of the Layer at the List position
	 * 
	 * @param target
	 * @return index
	 */
	public int indexOf(Layer target) {
		return layers.indexOf(target);
	}

	/**
	 * Gets the Layer at the specified index position.
	 * 
	 * @param index
	 *            int
	 * @return Layer at the specified index position.
	 */
	public Layer layerAt(int index) throws ArrayIndexOutOfBoundsException {
		return (Layer) layers.get(index);
	}

	/**
	 * Returns the first non-null map tip text of the child layers for the
	 * specified <code>Envelope</code>, starting with the top-most layer.
	 * Returns null if no child layer supplies a map tip.
	 * 
	 * @param env
	 *            Envelope
	 */
	public synchronized String getMapTipText(Envelope env) {
		// loop through the layers backwards, return the first
		// non-null map tip
		String result = null;
		// Children are asked from the top, the last index, downward. With 3 children the order is
		// 2, 1, then 0, stopping at the first non-null text.
		for (int j = getSize(); result == null && --j >= 0;) {
			result = layerAt(j).getMapTipText(env);
		}
		return result;
	}

	/**
	 * Visitor pattern utility. Traverses this <code>GroupLayer</code>'s
	 * children and executes visitor's visit method on each, recursively
	 * traverses all groups. Will descend a layer tree until depth is exhausted
	 * or the children of all layers have been traversed.
	 * 
	 * @param visitor
	 *            LayerVisitor
	 * @param depthFirst
	 *            boolean
	 */
	public void traverse(LayerVisitor visitor, boolean depthFirst) {
		// A null visitor is refused. Below, only a parentless group visits itself: a nested group
		// is visited by its parent's traverseLayer before its own traverse runs, so it is not
		// visited twice.
		if (visitor == null)
			throw new IllegalArgumentException();

		// if this layer does not have a parent, first visit self
		if (getParent() == null && !visitor.visiting(this))
			return;

		// traverse the children forward if depthFirst is true,
		// otherwise in reverse
		if (depthFirst) {
			traverseChildren(visitor);

			if (!BaseLayer.enableBranches) {
				return;
			}
		}
		traverseReverse(visitor);
	}

	// private methods to help traverse
	private final void traverseChildren(LayerVisitor visitor) {
		boolean skipCheck = BaseLayer.enableBranches;

		int i = 0;
		while (skipCheck || i < getSize()) {
			skipCheck = false;
			traverseLayer(visitor, true, i);
			++i;
		}
	}

	private final void traverseReverse(LayerVisitor visitor) {
		boolean skipCheck = BaseLayer.enableBranches;

		int i = getSize();
		while (skipCheck || --i >= 0) {
			skipCheck = false;
			traverseLayer(visitor, false, i);

		}
	}

	/**
	 * The direction flag is passed to nested groups, so the whole tree is walked in one order.
	 */
	private final void traverseLayer(LayerVisitor visitor,
			boolean depthFirst, int i) {
		Layer layer = layerAt(i);
		// the children are only visited if the visitor handles the layer
		if (visitor.visiting(layer)) {
			if (layer instanceof GroupLayer) {
				((GroupLayer) layer).traverse(visitor, depthFirst);
			}
		}
	}

}
