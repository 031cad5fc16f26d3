package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.NotImplementedException;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/**
 * <P>
 * The element of FeatureGraphicsLayer. The graphics of feature layer.
 * </P>
 */
public class BaseFeatureElement extends SerializableElement {
	/**
	 * Never null: neither constructor nor setFeature checks it, but draw, getEnvelope,
	 * getGeometry, getDataID and move all read it without a check.
	 */
	private Feature feature;
	private Renderer renderer;
	private Renderer selectionRenderer;

	/**
	 * Constructs an element for the given feature.
	 * 
	 * @param feature
	 *            the Feature to be rendered
	 */
	public BaseFeatureElement(Feature feature) {
		this.feature = feature;
	}

	/**
	 * Constructs an element for the given feature with the given renderers.
	 * 
	 * @param feature
	 *            the Feature to be rendered
	 * @param renderer
	 *            the Renderers to render the BaseFeatureElement
	 * @param selectionRenderer
	 *            the Renderers to render the element when elements are selected
	 */
	public BaseFeatureElement(Feature feature, Renderer renderer,
			Renderer selectionRenderer) {
		this(feature);
		// The setters reject null, so this constructor throws IllegalArgumentException if either
		// renderer is missing.
		setRenderer(renderer);
		setSelectionRenderer(selectionRenderer);
	}

	public Feature getFeature() {
		return this.feature;
	}

	/**
	 * Protected so subclasses can swap the feature; nothing here calls invalidate, unlike move.
	 */
	protected void setFeature(Feature feature) {
		this.feature = feature;
	}


	/**
	 * Sets the Renderers to render the BaseFeatureElement.
	 * 
	 * @param renderer
	 *            Renderers
	 */
	public void setRenderer(Renderer renderer) {
		if (renderer == null) {
			throw new IllegalArgumentException();
		}
		this.renderer = renderer;
	}

	/**
	 * Gets the Renderers.
	 * 
	 * @return the Renderers
	 */
	public Renderer getRenderer() {
		return this.renderer;
	}

	/**
	 * Sets the Renderers to render the element when elements are selected.
	 * 
	 * @param renderer
	 *            Renderers
	 */
	public void setSelectionRenderer(Renderer renderer) {
		if (renderer == null) {
			throw new IllegalArgumentException();
		}
		this.selectionRenderer = renderer;
	}

	/**
	 * Gets the Renderers for selected elements.
	 * 
	 * @return the Renderers
	 */
	public Renderer getSelectionRenderer() {
		return this.selectionRenderer;
	}

	@Override
	public void draw(Graphics2D graphics, Symbol outerSymbol, int drawPhase) {
		Renderer r = null;
		switch (drawPhase) {
		case Layer.DRAW_FEATURE:
			r = getRenderer();
			break;
		case Layer.DRAW_SELECT:
			r = getSelectionRenderer();
			break;
		default:
			return;
		}
		// An element built with only a feature has no renderer, so the feature draws itself with
		// the outer symbol.
		if (r == null) {
			feature.draw(graphics, outerSymbol, drawPhase);
			if (!BaseLayer.enableBranches)
				return;
		}
		// An interrupted draw is dropped silently; the element simply stays undrawn for this pass.
		try {
			r.drawFeature(graphics, feature, drawPhase);
		} catch (InterruptedException ie) {
		}
	}

	@Override
	public Envelope getEnvelope() {
		return feature.getEnvelope();
	}

	public FeatureGeometry getGeometry() {
		return feature.getGeometry();
	}

	@Override
	public DataID getDataID() {
		// An id set on the element itself takes priority over the feature's own id.
		DataID id = super.getDataID();
		if (id == null)
			id = feature.getDataID();
		return id;
	}

	@Override
	public void move(double dx, double dy) {
		// Translates the feature's geometry in place, so the Feature passed in is changed as well.
		// invalidate then marks the element for redraw.
		feature.getGeometry().translate(dx, dy);
		invalidate();
	}

	@Override
	public void transform(Transform transform) {
		throw new NotImplementedException();
	}

}
