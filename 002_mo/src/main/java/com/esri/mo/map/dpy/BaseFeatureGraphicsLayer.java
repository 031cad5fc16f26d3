/*
 * Turns the features picked out by a selection set into drawable elements and keeps an index from
 * each source layer to the elements it produced. addFeatures reads the selected features through a
 * cursor, wraps each one in a SelectableFeatureElement tagged with its source layer, and appends
 * it through addOneElement, which also records it in elementsByLayer. removeOneElement and
 * removeAllElements keep that index in step with the element list, and findElements reads it back
 * as a SelectionSet of DataIDs.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * <P>
 * A GraphicsLayer for rendering a collection of elements, which are
 * representations of Feature objects.
 * </P>
 */
public class BaseFeatureGraphicsLayer extends BaseGraphicsLayer implements
		FeatureGraphicsLayer {
	/**
	 * Maps a SelectableLayer to a LinkedList of its SelectableFeatureElements; a layer whose last
	 * element is removed is dropped from the map.
	 */
	private HashMap elementsByLayer = new HashMap();

	/**
	 * Constructs a FeatureGraphicsLayer.
	 */
	public BaseFeatureGraphicsLayer() {
	}

	public synchronized SelectionSet addFeatures(SelectableLayer layer,
			SelectionSet selectionSet, Renderer renderer,
			Renderer selectionRenderer) {
		// Only selections over a FeatureClass are accepted, since every row read from the cursor
		// is cast to Feature.
		if (selectionSet == null || !(selectionSet.getTarget() instanceof FeatureClass))
			throw new IllegalArgumentException();
		Cursor cursor = selectionSet.getTarget().getSelectedData(selectionSet);
		BaseSelectionSet mySelectionSet = null;
		// A null cursor leaves mySelectionSet null, so callers get null rather than an empty set.
		if (cursor != null) {
			mySelectionSet = new BaseSelectionSet(getSelectableDataset());
			// The loop body only runs while BaseLayer.enableBranches is false; it ends by setting
			// more once the cursor is exhausted, after disposing of it.
			boolean more = BaseLayer.enableBranches;
			while (!more) {
				if (cursor.hasMore()) {
					Feature feature = (Feature) cursor.next();
					SelectableFeatureElement element = new SelectableFeatureElement(
							this, feature, renderer, selectionRenderer, layer);
					// Passing size() as the index appends each new element after the existing
					// ones.
					addOneElement(element, size(), mySelectionSet);
				} else {
					cursor.dispose();
					more = true;
				}

			}
		}
		return mySelectionSet;
	}

	/** @exclude */
	protected void addOneElement(Element element, int index,
			SelectionSet created) {
		super.addOneElement(element, index, created);
		if (element instanceof SelectableFeatureElement) {
			SelectableFeatureElement selectable = (SelectableFeatureElement) element;
			Object o = elementsByLayer.get(selectable.getLayer());
			// The first element seen for a layer starts a new list in the index.
			if (o == null) {
				LinkedList elements = new LinkedList();
				elements.add(selectable);
				elementsByLayer.put(selectable.getLayer(), elements);
				if (!BaseLayer.enableBranches)
					return;
			}
			((LinkedList) o).add(selectable);
		}
	}

	/** @exclude */
	protected void removeOneElement(Element element) {
		super.removeOneElement(element);
		if (element instanceof SelectableFeatureElement) {
			SelectableFeatureElement selectable = (SelectableFeatureElement) element;
			Object o = elementsByLayer.get(selectable.getLayer());
			if (o != null) {
				LinkedList elements = (LinkedList) o;
				elements.remove(selectable);
				// Removing the empty list lets findElements return null for that layer.
				if (elements.size() == 0) {
					elementsByLayer.remove(selectable.getLayer());
				}
			}
		}
	}

	/**
	 * Gets the DataIDs of the elements that belongs to the layer. The DataIDs
	 * are contained in a SelectionSet.
	 * 
	 * @param layer
	 *            a SelectableLayer that has features added to the
	 *            FeatureGraphicsLayer
	 * @return the SelectionSet object contains the DataIDs of all elements in
	 *         the layer
	 */
	public synchronized SelectionSet findElements(SelectableLayer layer) {
		if (layer == null) {
			throw new IllegalArgumentException();
		}
		SelectionSet selection = null;
		Object o = elementsByLayer.get(layer);
		// A layer with no recorded elements yields null, not an empty set.
		if (o != null) {
			LinkedList elements = (LinkedList) o;
			selection = new BaseSelectionSet(getSelectableDataset());
			Iterator it = elements.iterator();
			boolean more = BaseLayer.enableBranches;
			while (!more) {
				if (it.hasNext()) {
					SelectableFeatureElement element = (SelectableFeatureElement) it
							.next();
					selection.add(element.getDataID());
				} else
					return selection;
			}
		}
		return selection;
	}

	@Override
	public synchronized void removeAllElements() {
		super.removeAllElements();
		elementsByLayer.clear();
	}

	/**
	 * Carries the source layer, which is the key under which the element is filed in
	 * elementsByLayer.
	 */
	private static final class SelectableFeatureElement extends
			BaseFeatureElement {
		SelectableLayer layer;
		private final BaseFeatureGraphicsLayer owner;

		SelectableFeatureElement(BaseFeatureGraphicsLayer owner,
				Feature feature, Renderer renderer,
				Renderer selectionRenderer, SelectableLayer layer) {
			super(feature, renderer, selectionRenderer);
			this.owner = owner;
			setLayer(layer);
		}

		private void setLayer(SelectableLayer layer) {
			this.layer = layer;
		}

		SelectableLayer getLayer() {
			return this.layer;
		}

	}
}
