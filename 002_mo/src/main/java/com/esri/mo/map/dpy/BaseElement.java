package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/**
 * An abstract class that {@link Element}s may extend to inherit a basic functionality.
 */
public abstract class BaseElement implements Cloneable, Element {
	private DataID dataID;
	/**
	 * The layer to which this element belongs
	 */
	protected GraphicsLayer _graphicsLayer;
	
	public abstract Envelope getEnvelope();

	public abstract FeatureGeometry getGeometry();

	public abstract void move(double dx, double dy);

	public abstract void transform(Transform trans);

	public abstract void draw(Graphics2D g, Symbol symbol, int what);

	/**
	 * The copy is shallow, so it shares the layer and DataID references with this element.
	 * Subclasses that hold their own state copy it separately.
	 */
	public Object clone() {
		
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	/**
	 * Gives the other element this element's layer and, if one is set, its DataID. The null check
	 * is needed because setDataID throws on null.
	 */
	protected void cloneData(BaseElement element) {
		element.setLayer(_graphicsLayer);
		if (this.dataID != null)
			element.setDataID(this.dataID);
	}
	
	public void invalidate() {
		// An element not yet added to a layer has nothing to redraw, so the call does nothing.
		if (_graphicsLayer == null){
			return;
		}
		_graphicsLayer.invalidate(this);
	}
	/**
	 * Sets the {@linkplain GraphicsLayer} to which this belongs.	
	 */	
	public void setLayer(GraphicsLayer graphicsLayer) {
	
		_graphicsLayer = graphicsLayer;
	}

	/**
	 * Sets the {@link DataID} for this Element.
	 */
	public void setDataID(DataID id) {

		if (id == null)
			throw new IllegalArgumentException();

		dataID = id;
	}

	/**
	 * @return The DataID for this Element, or null.
	 */
	public DataID getDataID() {

		return dataID;
	}	
}
