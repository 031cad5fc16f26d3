package com.esri.mo.map.dpy;

import com.esri.mo.axl.geod.CoordSysElement;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.LayerElement;
import com.esri.mo.axl.map.ObjectElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSelectionFilterCursor;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.mem.MemorySearchable;
import com.esri.mo.util.IteratorCursor;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Default implementation of <code>GraphicsLayer</code>. Unless the layer is
 * responsible for drawing multiple disconnected or nested graphics, this class
 * will be sufficient.
 * 
 */
public class BaseGraphicsLayer extends BaseLayer implements GraphicsLayer {
	/**
	 * layerId, maxScale, minScale, layerName and visible2 hold the values read by fromAXL. toAXL
	 * writes back only layerId, layerName and visible2.
	 */
	private String layerId;

	private String maxScale;

	private String minScale;

	private String layerName;

	private boolean visible2 = true;

	private boolean selectable = true;

	private SelectionSet selectionSet;

	private Symbol defaultSymbol;

	private Symbol defaultSelectSymbol;

	/**
	 * searchable is the lookup keyed by DataID that backs selection, search and the extent.
	 * elements holds the same elements in z-order, and index 0 is drawn first.
	 */
	private MemorySearchable searchable;

	private LinkedList elements;

	// the dynamic extent of the layer
	private Envelope extent = null;

	// a counter for assigning DataIDs
	private long nextDataId = 0;

	/**
	 * Creates a new <code>BaseGraphicsLayer</code>.
	 * 
	 */
	public BaseGraphicsLayer() {
		super();
		SimplePolygonSymbol symbol = new SimplePolygonSymbol();
		symbol.setLineColor(Color.darkGray);
		symbol.setPaint(Color.yellow);
		this.defaultSymbol = symbol;
		this.searchable = new MemorySearchable();
		this.elements = new LinkedList();

		// The default name is the class name, '@' and the hash in hex, such as
		// "com.esri.mo.map.dpy.BaseGraphicsLayer@1a2b3c". The name matters because it prefixes
		// every DataID this layer assigns.
		setName((getClass()).getName() + '@'
				+ Integer.toHexString(hashCode()));

		initCapabilities(2);
	}

	// this method configures the capabilities of this class.
	private final void initCapabilities(int capbilities) {
		// The capability is enabled while enabling is permitted, then enabling is locked so it
		// stays enabled.
		String c =LayerCapabilities.getCapabilityName (capbilities);
		getCapabilities().markAvailable (c, true);
		getCapabilities().markEnablingAllowed (c, true);
		getCapabilities().getCapability (c).setEnabled (true);
		getCapabilities().markEnablingAllowed (c, false);
	}

	/**
	 * Creates a clone of the layer.
	 * 
	 * @return Object.
	 */
	public Object clone() {
		BaseGraphicsLayer layer = new BaseGraphicsLayer();
		copyContents(layer);
		return layer;
	}

	/**
	 * Copies layer content to the new layer.
	 * 
	 * @param layer
	 *            BaseGraphicsLayer
	 */
	public void copyContents(BaseGraphicsLayer layer) {
		// copy over layer properties
		layer.setName(getName());
		layer.setVisible(isVisible());
		if (getDefaultSymbol() != null) {
			layer.setDefaultSymbol(getDefaultSymbol());
		}
		if (getDefaultSelectSymbol() != null) {
			layer.setDefaultSelectSymbol(getDefaultSelectSymbol());
		}

		SelectionSet ss = getSelectionSet();
		// The new set is built on the target layer's dataset so that setSelectionSet on the target
		// accepts it.
		SelectionSet newSelectionSet = new BaseSelectionSet(layer
				.getSelectableDataset());

		// This holds the same monitor that invalidate uses while the elements are read.
		synchronized (this.searchable) {
			Iterator iter = this.searchable.iterator();

			// When BaseLayer.enableBranches is set, skipCheck lets the first pass run before
			// hasNext is checked. The same pattern recurs in the loops below.
			boolean skipCheck = BaseLayer.enableBranches;
			while (skipCheck || iter.hasNext()) {
				skipCheck = false;
				Element elem = ((Element) (iter.next()));

				try {
					Element newElement = (Element) elem.clone();
					newElement.setLayer(layer);
					layer.addElement(newElement);

					// if the element being copied is selected
					// add it to the cloned layers selection set
					if (ss != null && ss.in(elem.getDataID())) {
						// Membership is tested with the source element's id, but the clone's id
						// was assigned by the target's addElement from the target's own counter.
						newSelectionSet.add(newElement.getDataID());
					}
				} catch (Exception ex) {
					// elements that cannot be copied are skipped
				}
			}
		}
		layer.setParent(getParent());
		// An empty copy leaves the target's selection untouched, so an unselectable target does
		// not throw NotSelectableException here.
		if (newSelectionSet.size() > 0) {
			layer.setSelectionSet(newSelectionSet);
		}
	}

	/**
	 * Executes a data query against this layer.
	 * 
	 * @param query
	 *            QueryFilter
	 * @return SelectionSet
	 */
	public SelectionSet select(QueryFilter query) {
		return searchable.select(query);
	}

	/**
	 * Returns the <code>Selectable</code> interface of this layer that can be
	 * searched with a <code>QueryFilter</code>. Use the resulting
	 * <code>SelectionSet</code> to set this layer's selection set via
	 * <code>setSelectionSet</code>.
	 * 
	 * @return Selectable
	 */
	public Selectable getSelectableDataset() {
		return this.searchable;
	}

	/**
	 * Sets the <code>Selectable</code> property of this <code>Layer</code>.
	 * 
	 * @param value
	 *            boolean
	 */
	public void setSelectable(boolean value) {
		this.selectable = value;
	}

	/**
	 * Returns the <code>Selectable</code> property of this <code>Layer</code>.
	 * 
	 * @return boolean
	 */
	public boolean isSelectable() {
		return this.selectable;
	}

	/**
	 * Sets this layer's selection set.
	 * 
	 * @param selection
	 *            a <code>SelectionSet</code> from this
	 *            <code>GraphicsLayer</code>
	 * @exception NotSelectableException
	 *                if this layer is not selectable
	 */
	public synchronized void setSelectionSet(SelectionSet selection)
			throws NotSelectableException {
		// check for selectable layer
		if (!isSelectable())
			throw new NotSelectableException();

		// check for proper layer, selection must be from this layer
		if (selection != null && selection.getTarget() != this.searchable)
			throw new IllegalArgumentException();

		// clone the selection set
		SelectionSet ss = BaseFeatureLayer.cloneSelectionSet(selection);

		// A redraw is requested only while the layer is shown. Setting a non-null selection equal
		// to the current one causes none.
		boolean redraw = false;
		// note that we only need to redraw if the selection set has changed
		if (isShown()) {
			if (ss == null) {
				if (BaseLayer.enableBranches) {
					redraw = ((selectionSet != null && selectionSet.equals(ss)) == false);
				} else {
					redraw = selectionSet != null;
				}
			} else {
				redraw = ((selectionSet != null && selectionSet.equals(ss)) == false);
			}
		}

		// update the selectionSet
		selectionSet = ss;

		if (redraw)
			setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_FULL);
	}

	/**
	 * Clears the <code>selectionSet</code> for this layer.
	 * 
	 * @exception NotSelectableException
	 *                if this layer is not selectable
	 */
	public void clear() throws NotSelectableException {
		setSelectionSet(null);
	}

	/**
	 * Returns the <code>SelectionSet</code> resulting from the current
	 * selection set on this layer.
	 * 
	 * @return SelectionSet cloned from the layer's current selection set, or
	 *         <code>null</code> if no selection exists.
	 * @see SelectionSet
	 */
	public SelectionSet getSelectionSet() {
		return BaseFeatureLayer.cloneSelectionSet(selectionSet);
	}

	/**
	 * Selects Features satisfying the specified QueryFilter. Any previously
	 * selected Features are discarded. If you wish to keep the
	 * previously-selected Features in order to expand the selection set, use
	 * <code>setSelectionSet()</code> with the result of your query.
	 * 
	 * @param query
	 *            a valid query filter for this layer's dataset
	 * @exception NotSelectableException
	 *                if the layer is not selectable.
	 */
	public void setSelectedFeatures(QueryFilter query)
			throws NotSelectableException {
		setSelectionSet(searchable.select(query));
	}

	/**
	 * Returns the number of elements in this layer.
	 * 
	 * @return int The number of elements in this layer
	 */
	public int size() {
		return elements.size();
	}

	/**
	 * Adds an element to the end of this layer's internal list.
	 * 
	 * @param el
	 *            a valid <code>Element</code> to be added to this layer
	 * @return SelectionSet a set containing the DataID of the newly added
	 *         element
	 * @exception IllegalArgumentException
	 *                if <code>el</code> is <code>null</code>
	 */
	public synchronized SelectionSet addElement(Element el) {
		// The returned set is built on searchable, so it passes the target check in
		// setSelectionSet and removeSelectionSetElements.
		SelectionSet result = new BaseSelectionSet(searchable);
		addOneElement(el, size(), result);
		return result;
	}

	/**
	 * Adds an <code>Element</code> to this layer at the specified index. The
	 * layer's internal list of <code>Element</code>s is automatically extended
	 * and the z-order of the <code>Element</code> at that index and any those
	 * following are incremented. If the specified index is greater than or
	 * equal to the size of the layer, the <code>Element</code> is added to
	 * end of the list.
	 * 
	 * @param el
	 *            a valid Element
	 * @param index
	 *            index location in the data set
	 * @return SelectionSet a set containing the DataID of the newly added
	 *         element
	 * @exception IllegalArgumentException
	 *                if <code>el</code> is <code>null</code>
	 */
	public synchronized SelectionSet addElement(Element el, int index) {
		SelectionSet result = new BaseSelectionSet(searchable);
		addOneElement(el, index, result);
		return result;
	}

	// updates selectionSet and extent
	protected void addOneElement(Element el, int index, SelectionSet selection) {

		// check that el is not null
		if (el == null)
			throw new IllegalArgumentException();

		// verify boundaries
		if (index < 0)
			index = 0;
		// Out-of-range indices are clamped: -3 becomes 0, and 7 on a layer of 4 elements becomes
		// 4, the end.
		if (index > size())
			index = size();

		// assign DataID to el
		DataID id = new BaseDataID(getName(), nextDataId());
		// The DataID is set before addData because the lookup is keyed by it. The counter only
		// increases, so ids are not reassigned after removal.
		el.setDataID(id);

		// assign el to this layer
		el.setLayer(this);

		// add the element to the dataset lookup
		searchable.addData(el);

		// add el at index to internal list
		elements.add(index, el);

		// add dataID to selectionSet
		selection.add(id);

		// update the extent for this layer
		if (extent == null) {
			// The first element's envelope becomes the extent, and later envelopes are unioned
			// into it in place.
			extent = el.getEnvelope();
			if (BaseLayer.enableBranches)
				Envelope.union(el.getEnvelope(), extent, extent);
		} else
			Envelope.union(el.getEnvelope(), extent, extent);

		setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_PARTIAL);
	}

	// this method returns the next dataId for this layer
	private int nextDataId() {
		// Ids count up from 0 per layer: the first element added gets 0 and the third gets 2.
		int result = (int) nextDataId;
		++nextDataId;
		return result;
	}

	/**
	 * Removes an <code>Element</code> from the layer.
	 * 
	 * @param el
	 *            the element to be removed from the layer
	 */
	public synchronized void removeElement(Element el) {
		// check for null element
		if (el == null)
			throw new IllegalArgumentException();

		removeOneElement(el);
		// The extent is rebuilt from the remaining elements because a union cannot be shrunk.
		recalculateExtent();
	}

	// precondition: el != null
	protected void removeOneElement(Element el) {
		// save the DataID of this element for the selectionSet
		DataID id = el.getDataID();

		// remove the data
		this.searchable.removeDataId(id);

		// remove el from internal list
		this.elements.remove(el);

		// the removed element must be erased from the drawing
		setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);

		// remove selection of this element if necessary
		if (selectionSet != null && selectionSet.in(id)) {
			// The element is dropped from the live selection too, so the selection does not keep
			// an id whose element is gone.
			selectionSet.subtract(id);
			setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_FULL);
		}
	}

	/**
	 * Commands this <code>BaseGraphicsLayer</code> to invalidate a given
	 * element. After calling this method, you are certain that the element is
	 * considered updated. This is desirable after a change is applied to the
	 * element.
	 * 
	 * @param value
	 *            <code>Element</code>
	 */
	public void invalidate(Element value) {
		// re-adding the element refreshes its entry in the dataset lookup
		synchronized (this.searchable) {
			// Removal and re-adding happen under the lock, so copyContents, which holds the same
			// lock, does not see the element missing. Extent and redraw state are not updated
			// here.
			this.searchable.removeData(value);
			this.searchable.addData(value);
		}
	}

	// recomputes the extent from all remaining elements
	protected void recalculateExtent() {
		// set extent to the envelope of the first element
		Iterator iter = this.searchable.iterator();
		// An empty layer leaves the extent null, the same state as a new layer.
		if (iter.hasNext()) {
			extent = ((Element) (iter.next())).getEnvelope();

			boolean skipCheck = BaseLayer.enableBranches;
			while (skipCheck || iter.hasNext()) {
				skipCheck = false;
				Envelope.union((
						(Element) iter.next())
						.getEnvelope(), extent, extent);
			}
			return;
		}

		extent = null;
	}

	/**
	 * Removes from layer's display list those elements that currently comprise
	 * this layer's selection set.
	 * 
	 * The selection set is also cleared after this method is called.
	 */
	public synchronized void removeSelectedElements() {
		if (selectionSet != null) {
			// A copy is iterated because removeOneElement subtracts each id from selectionSet,
			// which would change the live set during the walk.
			SelectionSet clonedSet = (SelectionSet) selectionSet.clone();

			removeSelectionElements(clonedSet);
			// clear the selection set
			selectionSet = null;
			recalculateExtent();
		}
	}

	/**
	 * Removes any elements within the specified <code>Envelope</code> from this
	 * layer. Effectively, executes a spatial select on this layer using the
	 * specified geometry (an <code>Envelope</code> representing map
	 * coordinates) and removes those elements from the layer. The current
	 * selection and drawing status is also updated accordingly.
	 */
	public synchronized void removeEnvelopeElements(Envelope env) {
		// check for null envelope
		if (env == null)
			throw new IllegalArgumentException();

		// filter out empty extents
		if (env.isEmpty())
			return;

		// use a base spatial filter to get a selection set
		BaseSpatialFilter bsf = new BaseSpatialFilter();
		bsf.setScale(getMapScale());
		bsf.setGeometry(env);

		// Every match is removed, and any that were selected leave the layer's selection as well.
		SelectionSet result = searchable.select(bsf);
		removeSelectionElements(result);
	}

	/**
	 * Removes elements from this layer specified by the contents of the
	 * <code>SelectionSet</code>. This method will throw an
	 * IllegalArgumentException if the input <code>SelectionSet</code> does not
	 * belong to this <code>Layer</code>.
	 * 
	 * @param selection
	 *            the SelectionSet to remove from Layer contents
	 */
	public synchronized void removeSelectionSetElements(SelectionSet selection) {
		// A set from another dataset is rejected before anything is removed.
		if (selection == null || selection.getTarget() != searchable) {
			throw new IllegalArgumentException();
		}
		removeSelectionElements(selection);
	}

	// do not put any clone code here.
	private void removeSelectionElements(SelectionSet selection) {
		// removeOneElement may subtract from selectionSet, so removeSelectedElements passes a copy
		// rather than the live set.
		Iterator iter = selection.iterator();
		boolean skipCheck = BaseLayer.enableBranches;
		while (skipCheck || iter.hasNext()) {
			skipCheck = false;
			removeOneElement((Element) searchable.getData((Comparable) iter
					.next()));
		}
		recalculateExtent();

	}

	// lists the elements of this layer
	public String toString() {
		StringBuffer result = new StringBuffer(getName());
		Iterator iter = searchable.iterator();
		boolean skipCheck = BaseLayer.enableBranches;
		while (skipCheck || iter.hasNext()) {
			skipCheck = false;
			Element el = ((Element) iter.next());
			result.append(" " + el.getDataID() + "," + el.getEnvelope());
		}
		return result.toString();
	}

	/**
	 * Removes all <code>Element</code>s from this layer.
	 */
	public synchronized void removeAllElements() {
		// Both stores are cleared together. The id counter is not reset, so later elements keep
		// getting new ids.
		searchable.clear();
		elements.clear();
		setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_FULL);
		// The selection set is emptied in place rather than set to null.
		if (selectionSet != null) {
			selectionSet.clear();
			setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_FULL);
		}
		extent = null;
	}

	/**
	 * Returns the map tip text for the specified <code>Envelope</code>. This
	 * layer provides no map tips, so this method always returns null.
	 * 
	 * @param env
	 *            Envelope
	 * 
	 * @return String
	 */
	public String getMapTipText(Envelope env) {
		return null;
	}

	/**
	 * Gets the dynamic spatial extent of the layer, which is the smallest
	 * <code>Envelope</code> that contains all elements of the layer. This
	 * dynamic extent is not the same as the extent retuned by a <code>
	 * FeatureCursor</code> extent or an <code>AttributeDataset</code> extent.
	 * 
	 * @return Envelope
	 */
	public Envelope getExtent() {
		// This is null when the layer holds no elements.
		return extent;
	}

	/**
	 * Sets the default symbol used to draw the elements of this layer when the
	 * elements are not selected.
	 * 
	 * @param symbol
	 *            the default symbol for this layer
	 */
	public void setDefaultSymbol(Symbol symbol) {
		// Null is refused, and the constructor sets a symbol, so drawCursor always has a default
		// symbol to pass.
		if (symbol == null)
			throw new IllegalArgumentException();
		this.defaultSymbol = symbol;
	}

	/**
	 * Returns the default symbol used to draw the elements of this layer when
	 * the elements are not selected.
	 * 
	 * @return Symbol
	 */
	public Symbol getDefaultSymbol() {
		return this.defaultSymbol;
	}

	/**
	 * Sets the default symbol to use for this layer's elements when they are
	 * selected.
	 * 
	 * @param symbol
	 *            the default selection symbol for this layer
	 */
	public void setDefaultSelectSymbol(Symbol symbol) {
		if (symbol == null)
			throw new IllegalArgumentException();
		this.defaultSelectSymbol = symbol;
	}

	/**
	 * Returns the default symbol to use for this layer's elements when they are
	 * selected.
	 * 
	 * @return Symbol
	 */
	public Symbol getDefaultSelectSymbol() {
		return this.defaultSelectSymbol;
	}

	/**
	 * Draws the layer's elements onto the specified <code>Graphics2D</code>
	 * object. Elements are drawn with the layer's default symbol and are
	 * filtered according to whether they are selected or not, as indicated by
	 * the <i>selectMode</i> parameter.
	 * 
	 * @param display
	 *            a DisplayArea containing the <code>Graphics2D</code> object to
	 *            draw on and the Display parameters for drawing.
	 * 
	 * @param selectMode
	 *            0 to draw the unselected elements (all elements if there is
	 *            no selection), 1 to draw the selected elements.
	 **/

	public synchronized void drawWithinScale(DisplayArea display,
			int selectMode) {
		// nothing to draw
		if (size() <= 0)
			return;

		RuntimeException ex = null;
		Graphics2D g2 = display.getGraphics();

		// One cursor over the z-ordered list feeds every filtered pass in this call and is
		// disposed in finally.
		Cursor cursor = new IteratorCursor(elements.iterator());

		try {
			switch (selectMode) {
			case Layer.DRAW_FEATURE:

				// check if there is no selection
				// if so, draw whole layer
				if (selectionSet == null) {
					drawCursor(g2, cursor, Layer.DRAW_FEATURE);
					if (!BaseLayer.enableBranches)
						break;
				}

				// check if selection equals the size of all elements
				// if so, leave
				if (selectionSet.size() < size()) {
					// draw the elements, unselected
					Cursor filter = new BaseSelectionFilterCursor(cursor,
							selectionSet, false);
					// When every element is selected, nothing is drawn in pass 0. With 3 of 3
					// selected this block is skipped, and with 2 of 3 the one unselected element
					// is drawn.
					drawCursor(g2, filter, Layer.DRAW_FEATURE);
					if (!BaseLayer.enableBranches)
						break;
					drawCursor(g2, new BaseSelectionFilterCursor(cursor,
							selectionSet, true), Layer.DRAW_SELECT);
				}
				break;

			case Layer.DRAW_SELECT:

				// check if there is no selection
				// if so, leave since there is nothing to draw
				if (selectionSet == null) {
					break;
				}

				// draw the elements selected
				Cursor filter = new BaseSelectionFilterCursor(cursor,
						selectionSet, true);
				drawCursor(g2, filter, Layer.DRAW_SELECT);
				break;
			}
		} catch (RuntimeException re) {
			ex = re;
		} finally {
			cursor.dispose();

			// The cursor is disposed before a RuntimeException from drawing propagates.
			if (ex != null)
				throw ex;
		}
	}

	/**
	 * Elements are drawn in list order, so later ones paint over earlier ones. Every element gets
	 * the layer's default symbol and the given mode.
	 */
	private void drawCursor(Graphics2D g2, Cursor cursor, int mode) {
		boolean skipCheck = BaseLayer.enableBranches;
		while (skipCheck || cursor.hasMore()) {
			skipCheck = false;
			((Element) cursor.next()).draw(g2, getDefaultSymbol(), mode);
		}
	}

	/**
	 * Returns a cursor of all elements intersecting the specified
	 * <code>QueryFilter</code>. Use the <code>Cursor.next()</code> method to
	 * iterate the cursor. This cursor is type <code>Cursor</code>. The Elements
	 * returned are this layer's actual Elements, not clones of Elements--the
	 * data is not modifiable through the cursor.
	 * 
	 * @param filter
	 *            QueryFilter
	 * @return Cursor The element cursor
	 * @see QueryFilter
	 * @see Cursor
	 * @see Element
	 */
	public Cursor search(QueryFilter filter) {
		return searchable.search(filter);
	}

	/**
	 * Returns a cursor of all Elements intersecting the specified geometry.
	 * 
	 * @param geom
	 *            Envelope
	 * @return Cursor The element cursor
	 */
	public Cursor search(Envelope geom) {
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.setScale(getMapScale());
		filter.setGeometry(geom);
		filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
		return search(filter);
	}

	/**
	 * Manipulates the layer's Element ordering. Moves the specified
	 * <code>Element</code> one place higher in the z-order (it is drawn later
	 * than it was before, so that it appears "on top" of the previously
	 * adjacent elements). If the <code>Element</code> is already the front-most
	 * <code>Element</code>, this method has no effect.
	 * 
	 * @param el
	 *            the element to move forward
	 * @throws IllegalArgumentException
	 *             if <code>el</code> is not a valid <code>Element</code>
	 *             {@link Element#getDataID}.
	 */
	public synchronized void bringForward(Element el) {
		// For the front-most element, n + 1 equals size(), which moveElement clamps back to n, so
		// nothing moves.
		int n = findZOrder(el);
		moveElement(el, n, n + 1);
	}

	/**
	 * Manipulates the layer's Element ordering.
	 * 
	 * Moves the <code>Element</code> to the front of the display list so that
	 * it is drawn after all other <code>Elements</code> in this layer.
	 * 
	 * @param el
	 *            the element to move to the front of the display list
	 * 
	 * @throws IllegalArgumentException
	 *             if el is not a valid element in this layer
	 * @see Element
	 */
	public void bringToFront(Element el) {
		// size() is one past the last index, and moveElement clamps it to size() - 1.
		moveElement(el, findZOrder(el), size());

	}

	/**
	 * Manipulates the layer's Element ordering. Moves the specified
	 * <code>Element</code> one place lower in the z-order (it is drawn earlier
	 * than it was before, so that it appears "behind" the previously adjacent
	 * elements).
	 * 
	 * If this <code>Element</code> is already the last <code>Element</code>,
	 * this method has no effect.
	 * 
	 * @param el
	 *            the element to move back
	 * @throws IllegalArgumentException
	 *             if <code>el</code> is not a valid element in this layer
	 * @see Element
	 */
	public void sendBackward(Element el) {
		int n = findZOrder(el);
		// At index 0, n - 1 is -1 and is clamped to 0, so nothing moves.
		moveElement(el, n, n - 1);
	}

	/**
	 * Manipulates the layer's Element ordering.
	 * 
	 * Moves the <code>Element</code> to the back of the display list so that it
	 * is drawn before all other <code>Elements</code> in this layer.
	 * 
	 * @param el
	 *            the element to move to the back
	 * 
	 * @throws IllegalArgumentException
	 *             if el is not a valid element in this layer
	 * 
	 * @see Element
	 */
	public void sendToBack(Element el) {
		moveElement(el, findZOrder(el), 0);
	}

	/**
	 * Locates the index number of the <code>Element</code>. Index is zero-based
	 * and consistent with a <code>java.util.List.indexOf()</code> method. The
	 * value of <code>j</code> returned by this method indicates that
	 * <code>Element</code> is the j + 1th element in the layer, according to
	 * the z-ordering. The order in which elements are drawn is from 0th element
	 * outwards.
	 * 
	 * @param el
	 *            the element for which to return the index
	 * @return the z-order of the <code>Element</code>
	 */

	public int findZOrder(Element el) {
		// An element with no id, or with an id not found in this layer's lookup, throws here.
		if (el == null || el.getDataID() == null
				|| searchable.getData(el.getDataID()) == null)
			throw new IllegalArgumentException();
		return elements.indexOf(el); // don't need -1 because index starts=0
	}

	/*
	 * ASSERT: elements.contains(el) ASSERT: 0 <= oldIndex && oldIndex <
	 * elements.size()
	 */
	private void moveElement(Element el, int oldIndex, int newIndex) {

		// check for proper indices
		if (newIndex > size() - 1)
			newIndex = size() - 1;
		if (newIndex < 0)
			newIndex = 0;
		// return if nothing to do
		if (oldIndex == newIndex)
			return;

		// Removal happens before insertion, so newIndex is a position in the shortened list. On 4
		// elements, moving index 1 to 3 leaves the element at index 3.
		elements.remove(oldIndex);
		elements.add(newIndex, el);

		// see if there are elements drawn after this layer that could be
		// affected. just mark them as needing redraw, if they don't, no
		// penalty is taken beyond this method return
		setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_PARTIAL);

		// a selected element is also drawn in the selection pass
		if (selectionSet == null || !selectionSet.in(el.getDataID()))
			return;

		setNeedsRedraw(Layer.DRAW_SELECT, Layer.REDRAW_PARTIAL);
	}

	/**
	 * Each object is added through addElement, so it gets a new DataID from this layer. A null
	 * argument throws IOException.
	 */
	public void fromAXL(LayerElement layerElmt) throws IOException {
		if (layerElmt == null) {
			throw new IOException();
		}
		this.layerId = layerElmt.getId();

		this.maxScale = layerElmt.getMaxScale();
		this.minScale = layerElmt.getMinScale();
		this.layerName = layerElmt.getName();
		this.visible2 = layerElmt.getVisible();

		ObjectElement[] objnds;
		ObjectElement objnd;
		Element el = null;
		if (layerElmt.getObjects() != null) {
			objnds = layerElmt.getObjects();
			for (int i = 0; i < objnds.length; i++) {
				objnd = objnds[i];
				el = null;
				ElementNode afnd = objnd.getAcetateLayerElement();

				if (afnd instanceof CreatableFromAXL) {
					el = ((CreatableFromAXL) afnd).createFromAXL();
				}

				if (el instanceof SerializableElement) {
					SerializableElement sAfnd = (SerializableElement) el;
					// The scale range, units and coordinate system are kept on the element so that
					// toAXL can write them back.
					sAfnd.lower = objnd.getLower();
					sAfnd.units = objnd.getUnits();
					sAfnd.upper = objnd.getUpper();

					CoordSysElement cse = objnd.getCoordSys();
					if (cse != null) {
						sAfnd.csInfo = cse.createFromAXL();
					}
				}

				if (el != null) {
					this.addElement(el);
				}
			}
		}

	}

	/**
	 * This returns null when the query finds no elements to write.
	 */
	public LayerElement toAXL(XmlDocument doc) throws IOException {

		if (doc == null) {
			throw new IllegalArgumentException();
		}
		// A null result from createElement for LAYER throws IncompleteDictionaryException.
		LayerElement layerElmt = (LayerElement) doc.createElement("LAYER");
		if (layerElmt == null)
			throw new IncompleteDictionaryException();

		layerElmt.setType(1);

		if (this.layerId != null) {
			layerElmt.setId(this.layerId);
		}

		if (this.layerName != null) {
			layerElmt.setName(this.layerName);
		}

		layerElmt.setVisible(this.visible2);

		// The filter is left at its defaults. The local selectionSet is this query's result, not
		// the layer's selection, and it shadows that field.
		BaseQueryFilter query = new BaseQueryFilter();
		Selectable staul = this.getSelectableDataset();
		SelectionSet selectionSet = staul.select(query);
		if (selectionSet != null && selectionSet.size() != 0) {
			Iterator selectIdsItr = selectionSet.iterator();
			boolean skipCheck = BaseLayer.enableBranches;
			while (skipCheck || selectIdsItr.hasNext()) {
				skipCheck = false;
				Comparable selectId = (Comparable) selectIdsItr.next();
				Element afnd = (Element) staul.getData(selectId);
				// Only AXLSerializable elements are written, and those are then treated as
				// SerializableElement.
				if (afnd instanceof AXLSerializable) {
					ObjectElement objectElmt = (ObjectElement) doc
							.createElement("OBJECT");
					objectElmt.setAcetateLayerElement(((AXLSerializable) afnd)
							.toAXL(doc));
					SerializableElement sAfnd = (SerializableElement) afnd;

					// Optional attributes are omitted when Util.isEmptyAttribute reports them
					// empty.
					if (!Util.isEmptyAttribute(sAfnd.lower)) {
						objectElmt.setLower(sAfnd.lower);
					}

					if (!Util.isEmptyAttribute(sAfnd.units)) {
						objectElmt.setUnits(sAfnd.units);
					}

					if (!Util.isEmptyAttribute(sAfnd.upper)) {
						objectElmt.setUpper(sAfnd.upper);
					}

					if (sAfnd.csInfo != null) {
						CoordSysElement cse = (CoordSysElement) doc
								.createElement("COORDSYS");
						cse.mapToAXL(sAfnd.csInfo);
						objectElmt.setCoordSys(cse);
					}
					layerElmt.addObjectElement(objectElmt);
				}
			}
		} else {
			return null;
		}

		return layerElmt;
	}

}
