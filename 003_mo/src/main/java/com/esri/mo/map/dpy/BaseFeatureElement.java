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
 * Map element wrapping one Feature. Drawing goes through an optional renderer per draw mode.
 */
public class BaseFeatureElement extends com.esri.mo.map.dpy.SerializableElement
{
	private Feature feature;

	private Renderer selectionRenderer;

	private Renderer renderer;

	@Override
	public void transform(Transform trans) {
		// Always throws; arbitrary transforms are not supported, only move.
		throw new NotImplementedException();
	}

	@Override
	public void move(double dx, double dy) {
		// Moves the feature geometry in place, then invalidates. This needs a non-null feature,
		// and the acetate subclasses have none until fromAXL.
		feature.getGeometry().translate(dx, dy);
		invalidate();
	}
	
	@Override
	public DataID getDataID() {
		final DataID def = super.getDataID();
		// An ID set on the element itself takes precedence over the feature's ID.
		return (def == null) ? feature.getDataID() : def;
	}
	@Override
	public FeatureGeometry getGeometry() {
		return feature.getGeometry();
	}

	@Override
	public Envelope getEnvelope() {
		return feature.getEnvelope();
	}

	@Override
	public void draw(Graphics2D g, Symbol symbol, int what) {
		
		Renderer presetRenderer = null;
		// Mode 0 uses the renderer and mode 1 the selection renderer; any other mode draws
		// nothing.
		switch (what) {
			case 0 : presetRenderer = getRenderer();
				break;
			case 1 : presetRenderer = getSelectionRenderer();
				break;
			default: return;
		}
		// With no renderer for the mode, the feature draws itself with the given symbol.
		if(presetRenderer == null)
			feature.draw(g, symbol, what);
		else{
			// An interruption silently ends this draw.
			try {
				presetRenderer.drawFeature(g,feature, what);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * @return The associated Renderer or null if none assigned.
	 * 
	 * @see #setSelectionRenderer
	 */
	public Renderer getSelectionRenderer() {
		return selectionRenderer;
	}

	/**
	 * Sets the Renderer that will determine the appearance of the contents of this
	 * Element.
	 * 
	 * @see #getSelectionRenderer
	 */
	public void setSelectionRenderer(Renderer renderer) {
		// Null is rejected, so once set, a renderer cannot be cleared through this setter.
		if (renderer == null)
			throw new IllegalArgumentException();

		this.selectionRenderer = renderer;
	}

	/**
	 * @return The associated Renderer or null if none assigned.
	 * 
	 * @see #setRenderer
	 */
	public Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Sets the Renderer that will determine the appearance of the contents of this
	 * Element.
	 * 
	 * @see #getRenderer
	 */
	public void setRenderer(Renderer renderer) {
		if (renderer == null)
			throw new IllegalArgumentException();

		this.renderer = renderer;
	}
	
	/**
	 * Sets the Feature.
	 * @param feat The feature for this element
	 */
	protected void setFeature(
		com.esri.mo.data.feat.Feature feat) {
		this.feature = feat;
	}
	
	/**
	 * @return The associated Feature
	 */
	public com.esri.mo.data.feat.Feature getFeature() {
		return this.feature;
	}

	/**
	 * Constructs a BaseFeatureElement using the specified Feature.
	 */
	public BaseFeatureElement(com.esri.mo.data.feat.Feature feat,
			Renderer renderer, Renderer selectionRenderer) {
		// Both renderers must be non-null, or IllegalArgumentException is thrown after the feature
		// has been assigned.
		this(feat);
		setRenderer(renderer);
		setSelectionRenderer(selectionRenderer);
	}	
	
	/**
	 * Constructs a BaseFeatureElement using the specified Feature.
	 */
	public BaseFeatureElement(com.esri.mo.data.feat.Feature feat) {
		this.feature = feat;
	}
}
