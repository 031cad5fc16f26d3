package com.esri.mo.map.draw;

import com.esri.mo.axl.map.GroupRendererElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RendererElement;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A base class for group renderers.
 * The BaseGroupRender class is a simple implementation of
 * {@link com.esri.mo.map.draw.GroupRenderer}.
 */
public class BaseGroupRenderer extends BaseRenderer implements GroupRenderer {
	private boolean multiPass = true;

	private ArrayList renderers = new ArrayList();

	private ArrayList legendClasses = new ArrayList();

	private double scale = -1.0;

	/**
	 * Creates and returns a copy of this object.
	 */
	public Object clone() {
		// Each child renderer is cloned into the new group.
		BaseGroupRenderer newObject = new BaseGroupRenderer();

		int size = renderers.size();
		for (int i = 0; i < size; i++) {
			newObject.addRenderer((Renderer) rendererAt(i).clone());
		}

		return newObject;
	}

	/**
	 * Draws the layer. When this renderer is multipass, each renderer in the
	 * internal array draws in turn; otherwise the base renderer draws.
	 * The operation is interruptible with a thread interrupt.
	 * 
	 * @param fltr
	 *            QueryFilter The query criteria or filter.
	 * @param graphics
	 *            Graphics2D The buffer to which the features should be
	 *            drawn.
	 * @param draft
	 *            int Indicates whether the drawing should be conducted in Draft
	 *            mode or Best drawing mode.
	 */
	public void draw(Graphics2D graphics, QueryFilter fltr, int draft) throws InterruptedException {

		// Children draw in list order, so later renderers paint over earlier ones. The interrupt
		// from any child stops the rest.
		if (multiPass) {
			int i;
			int size = renderers.size();
			for (i = 0; i < size; ++i) {
				rendererAt(i).draw(graphics, fltr, draft);
			}
		} else
			super.draw(graphics, fltr, draft);
	}

	/**
	 * Draws a layer feature to the buffer provided with each renderer in the
	 * internal array.
	 * This operation is interruptible with a thread interrupt.
	 * 
	 * @param graphics
	 *            Graphics2D The buffer to which the named feature should be
	 *            drawn.
	 * @param feature
	 *            Feature The feature to draw.
	 * @param draft
	 *            int Indicates whether the drawing should be conducted in Draft
	 *            mode or Best drawing mode.
	 */
	public void drawFeature(Graphics2D graphics, Feature feature, int draft) throws InterruptedException {
		// Every child draws the feature regardless of the multipass flag.
		int i;
		int size = renderers.size();
		for (i = 0; i < size; ++i) {
			rendererAt(i).drawFeature(graphics, feature, draft);
		}
	}

	/**
	 * Adds a Renderer instance to the internal array and returns the index of
	 * the new Renderer.
	 * 
	 * @param renderer
	 *            Renderer The new Renderer to be added to the array.
	 * @return int The index of the new Renderer in the array.
	 */
	public int addRenderer(Renderer renderer) {
		// The size taken before adding is the new renderer's index. The child takes this group's
		// layer so it follows the group.
		int index = getSize();
		renderers.add(renderer);
		renderer.setLayer(getLayer());
		return index;
	}

	/**
	 * Removes a Renderer from the internal array.
	 * 
	 * @param renderer
	 *            Renderer The Renderer to be removed from the array.
	 * @exception RendererNotFoundException
	 *                if the Renderer to be removed is not in the internal
	 *                array.
	 */
	public void removeRenderer(Renderer renderer) throws RendererNotFoundException {
		// Removes only the first element equal to the argument.
		if (!renderers.remove(renderer))
			throw new RendererNotFoundException();
	}

	/**
	 * Removes a Renderer from the internal array.
	 * 
	 * @param index
	 *            int The index of the Renderer to be removed from the
	 *            array.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index is out of range.
	 */
	public void removeRendererAt(int index) throws ArrayIndexOutOfBoundsException {
		renderers.remove(index);
	}

	/**
	 * Removes all Renderers from the internal array.
	 */
	public void clearRenderers() {
		renderers.clear();
	}

	/**
	 * Moves a Renderer from one index to another in the internal array, moving
	 * all intervening Renderers up or down as appropriate.
	 * 
	 * @param indexFrom
	 *            int The index from which the Renderer should be removed.
	 * @param indexTo
	 *            int The index to which the Renderer should be repositioned.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if either of the indices is out of bounds.
	 */
	public void moveRenderer(int indexFrom, int indexTo) throws ArrayIndexOutOfBoundsException {
		Renderer temp = rendererAt(indexFrom);
		// Called only to check indexTo before anything is removed, so an out-of-range target
		// leaves the list unchanged.
		rendererAt(indexTo);
		if (indexFrom != indexTo) {
			removeRendererAt(indexFrom);
			// After the removal, inserting at indexTo still places the renderer at indexTo. Moving
			// 0 to 2 in [A,B,C] gives [B,C,A].
			renderers.add(indexTo, temp);
		}
	}

	/**
	 * Returns the number of Renderers in the internal array.
	 * 
	 * @return int The number of Renderers in the internal array.
	 */
	public int getSize() {
		return renderers.size();
	}

	/**
	 * Returns the index of the specified Renderer in the internal array.
	 * 
	 * @param renderer
	 *            Renderer The Renderer for which to search.
	 * @return int The index of the specified Renderer.
	 * @exception RendererNotFoundException
	 *                if the Renderer is not in the internal array.
	 */
	public int indexOf(Renderer renderer) throws RendererNotFoundException {
		int index = renderers.indexOf(renderer);
		if (index == -1)
			throw new RendererNotFoundException();
		return index;
	}

	/**
	 * Returns the Renderer at the specified index in the internal array.
	 * 
	 * @param index
	 *            int The index for the desired Renderer.
	 * @return Renderer The requested Renderer.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index is out of range.
	 */
	public Renderer rendererAt(int index) throws ArrayIndexOutOfBoundsException {
		return (Renderer) renderers.get(index);
	}

	/**
	 * Specifies the layer to which this renderer is to be attached.
	 * Also sets the layer for each individual renderer in the internal
	 * array.
	 * 
	 * @see #getLayer()
	 */
	public void setLayer(FeatureLayer layer) {
		super.setLayer(layer);
		int i;
		int size = getSize();
		// Keeps every child on the same layer as the group. Renderers added later get it in
		// addRenderer.
		for (i = 0; i < size; ++i) {
			rendererAt(i).setLayer(getLayer());
		}
	}

	/**
	 * Specifies whether this Renderer is to be multipass, that is whether
	 * each Renderer in the internal array draws the layer in turn.
	 * 
	 * @see #isMultiPass()
	 */
	public void setMultiPass(boolean newFlag) {
		multiPass = newFlag;
	}

	/**
	 * Indicates whether this Renderer is multipass.
	 * 
	 * @return boolean True if the Renderer is multipass and false otherwise.
	 * @see #setMultiPass(boolean newFlag)
	 */
	public boolean isMultiPass() {
		return multiPass;
	}

	/**
	 * Returns the fields used by a renderer.
	 * 
	 * @return Fields The fields that are used by this renderer.
	 */
	public Fields getQueryFields() {
		// Returns null when no child reports fields. Otherwise it returns the union of all child
		// fields in child order.
		BaseFields fields = null;
		int i;
		for (i = 0; i < getSize(); ++i) {
			Fields subfields = rendererAt(i).getQueryFields();
			if (subfields != null) {
				if (fields == null) {
					fields = new BaseFields();
				}
				fields.addFields(subfields);
			}
		}
		return fields;
	}

	/**
	 * Returns null; a group renderer has no legend subtitle.
	 */
	public String getLegendSubtitle() {
		return null;
	}

	private final void adjustScale(double newScale) {
	}

	/**
	 * Returns the number of legend classes that exist for the Renderer.
	 * The GroupRenderer has none and returns 0.
	 * 
	 * @return int The number of legend classes exist for the Renderer.
	 */
	public int getLegendClassCount() {
		return 0;
	}

	/**
	 * Returns the legend class defined for the specified index to this
	 * Renderer.
	 * 
	 * @param index
	 *            int The index of the requested legend class.
	 * @return LegendClass Always null for the GroupRenderer.
	 */
	public LegendClass getLegendClass(int index) {
		return null;
	}

	/**
	 * Returns the feature representing the swatch for the specified legend
	 * class.
	 * 
	 * @return Feature Always null for the GroupRenderer.
	 */
	public Feature getLegendSwatchFeature(int index) {
		return null;
	}

	/**
	 * Draws nothing for the GroupRenderer.
	 * 
	 * @param graphics
	 *            Graphics2D The Graphics2D instance to which to draw.
	 * @param swatchFeature
	 *            Feature The feature representing the swatch.
	 */
	public void drawSwatch(Graphics2D graphics, Feature swatchFeature, int width, int height) {
	}

	/**
	 * This method composes the internal GroupRenderer/RendererElement
	 * components and returns the GroupRendererElement constructed.
	 * 
	 * @return ElementNode
	 * @exception IOException
	 */
	public ElementNode toAXL(XmlDocument xmlDoc) throws IOException {
		if (xmlDoc == null) {
			throw new IllegalArgumentException();
		}

		// A null element from the document is reported as IncompleteDictionaryException.
		GroupRendererElement groupRenderer = (GroupRendererElement) xmlDoc.createElement("GROUPRENDERER");
		if (groupRenderer == null) {
			throw new IncompleteDictionaryException();
		}

		int i;
		int size = getSize();
		for (i = 0; i < size; i++) {
			// Children are written in list order. Each child's toAXL result must be a
			// RendererElement, or the cast fails.
			groupRenderer.addRenderer((RendererElement) rendererAt(i).toAXL(xmlDoc));
		}

		return groupRenderer;
	}

	/**
	 * Does nothing for the GroupRenderer.
	 * 
	 * @param rendererElement
	 *            ElementNode
	 * @exception IOException
	 */
	public void fromAXL(ElementNode rendererElement) throws IOException {
	}
}
