package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.BaseLayerset;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerVisitor;
import com.esri.mo.util.MessageCentre;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The <code>AcetateLayer</code> is a component drawn over a 
 * <code>Map</code>. The purpose of this component is to provide the ability to draw 
 * a user defined layer over the map.
 * The layer is kept in its own layerset, so its visibility can be changed without 
 * influencing any other layer in the data model.
 */
public class AcetateLayer extends JComponent
{
	/*
	 * This is the layer associated with this acetate.
	 */
	private Layer layer;
	/*
	 * This is the displayarea of the attached map.
	 */
	private LayerDisplayArea displayArea = new LayerDisplayArea();
	/*
	 * This is the map to which this acetate layer is attached to.
	 */
	private Map map;
	/*
	 * This is a base layerset containing only this acetate layer.
	 */
	private BaseLayerset layerset = new BaseLayerset();
	/*
	 * A layer visitor to help with drawing (drawing in several passes).
	 */
	private LayerDrawVisitor visitor;
	
	// Static forwarders through which display areas and layer visitors outside this class draw it.
	static Map getMap(AcetateLayer acetate) {
		return acetate.map;
	}

	static com.esri.mo.map.dpy.DisplayArea getPainter(AcetateLayer acetate) {
		return acetate.displayArea;
	}

	public AcetateLayer( ) {
		layerset.setVisible(true);
		layerset.setName("Acetate");
		visitor = new LayerDrawVisitor();
	}
	
	/**
	 * Constructs an <code>AcetateLayer</code> with the associated layer. If the layer 
	 * is not null, it will be immediately shown.
	 * @param layer The layer to display on the acetate.
	 */
	public AcetateLayer( Layer layer ) {
		// Delegating to the no-argument constructor first makes the layerset and visitor exist
		// before setLayer adds the layer to them.
		this();
		setLayer(layer);
		// Only a non-null layer is made visible; a null layer leaves the acetate empty and
		// paintComponent draws nothing.
		if ( layer != null ) {
			this.layer.setVisible(true);
		}
	}

	/**
	 * Sets the layer associated with this <code>AcetateLayer</code>. Any existing layer 
	 * is removed from the acetate's layerset.
	 */
	public void setLayer( Layer layer ) {
		// The old layer leaves the layerset before the new one is added, so the layerset never
		// holds more than one layer; a failed removal is logged and the replacement still goes
		// ahead.
		if ( this.layer != null ) {
			try {
				layerset.removeLayer(this.layer);
			} catch (Exception e) {
				MessageCentre.get().log(this, e);
			}
		}
		this.layer = layer;
		if ( layer != null ) {
			layerset.addLayer(layer);
		}
	}
	
	
	/**
	 * Attaches a {@link Map} to this component and shares the map's display manager
	 * with the acetate's layerset. Note it creates a reference from this object
	 * to the {@link Map map}.
	 */
	void attachToMap( Map map ) {
		this.map = map;
		// The layerset shares the map's display manager rather than having its own, so this must
		// run before the acetate paints.
		layerset.setDisplayManager(map.getLayerset().getDisplayManager());
	}
	
	/**
	 * Returns the layer associated with this <code>AcetateLayer</code>.
	 */
	public Layer getLayer( ) {
		return this.layer;
	}
	
	/**
	 * Paints the component. Note the acetate is drawn in 3 passes (0, 2, 1).
	 */
	public void paintComponent( Graphics g ) {
		super.paintComponent(g);
		if ( layer != null ) {
			try {
				// prepare throws DrawAbortException when there is no map, extent, transform or
				// display area; the empty catch below then skips the whole paint silently.
				displayArea.prepare((Graphics2D)g);
				// The passes run in the order 0, 2, 1, so pass 1 is drawn last and ends up on top.
				drawPass(0);
				drawPass(2);
				drawPass(1);	
			} catch ( DrawAbortException ex ) {
			}
		}
	}
	
	/*
	 * One drawing pass.
	 */
	private final void drawPass( int pass ) throws DrawAbortException {
		visitor.setPass(pass);
		layerset.traverse(visitor, true);
	}
	
	/*
	 * Non-static DisplayArea implementation.
	 */
	private final class LayerDisplayArea implements DisplayArea {
		private Graphics2D	 graphics;
		private Rectangle	 clipBounds;
		private Envelope	 extent;
		private Envelope     pixelEnvelope;
		
		
		void prepare( Graphics2D graphics ) throws DrawAbortException {
			// Every check must pass before the graphics is touched; an abort here leaves the
			// Graphics transform unchanged.
			if ( map == null || 
			     map.getExtent() == null || 
			     getInverseTransform() == null ||
			     map.getDisplayBounds().isEmpty() )	{
				throw new DrawAbortException(AcetateLayer.this);
			}
			this.graphics = graphics;
			clipBounds   = graphics.getClipBounds();
			// The clip rectangle is turned back into world units, so layers are asked to draw only
			// the visible part.
			pixelEnvelope = new Envelope(clipBounds);
			extent = getInverseTransform().transform(pixelEnvelope);
			// After this call the Graphics draws in world coordinates, because the map's
			// world-to-pixel transform is applied on top of the current transform.
			this.graphics.transform(getTransform().toAffine());
		}

		public Envelope getExtent() {
			return extent;
		}

		public Envelope getArea() {
			return extent;
		}

		public Color getBackground( ) {
			return map.getBackground();
		}
	    
	    public Dimension getSize( ) {
	    	return clipBounds.getSize();
	    }
	    
	    public Graphics2D getGraphics( ) {
	    	return graphics;
	    }
	    
	    public Transform getTransform( ) {
	    	return map.getWorldToPixelTransform();
	    }
	        
	    public Transform getInverseTransform( ) {
	        return map.getPixelToWorldTransform();
	    } 
	    
	    public void clear( ) {
	    }
	    
	    public void dispose( ) {
	    }
	}
	
	/*
	 * This is the draw visitor that handles drawing the acetate's layer.
	 */
	private final class LayerDrawVisitor implements LayerVisitor {
		int pass;
		void setPass( int pass ) {
			this.pass = pass;
		}
		public boolean visiting(Layer layer) {
			drawLayer(layer);
			// Traversal goes on into nested layers only when this layer is shown.
			return layer.isShown();
		}
		final void drawLayer( Layer layer ) throws DrawAbortException {
			try {
				layer.draw(displayArea, pass);
			} catch ( InterruptedException ex ) {
				// An interrupted draw becomes an unchecked exception so it can pass through
				// traverse and end every remaining pass.
				throw new DrawAbortException(AcetateLayer.this);
			}
		}
	}
	
	/*
	 * A private exception used to abort drawing.
	 */
	private static final class DrawAbortException extends RuntimeException {
		private final AcetateLayer owner;
		
		private DrawAbortException( AcetateLayer owner ) {
			this.owner = owner;
		}
	}


}
