package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.BaseTransform;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

/**
 * The <code>BaseRubberBand</code> is base class for creating various rubber bands.
 * Subclasses extend this class to create the various method-specific rubber bands.
 */
public abstract class BaseRubberBand implements RubberBand {
	private Renderer renderer;
	
	/**
	 * These are unit-scale transforms with no offset. Bounds are computed in pixel space through
	 * the identity transform, and painting uses the display form.
	 */
	private static final Transform identityTransform =
									new BaseTransform(1.0,0.0,0.0);
	private static final Transform displayTransform =
									new BaseDisplayTransform(1.0,0.0, 0.0);
	private static final AffineTransform displayAffine = 
									displayTransform.toAffine();
	private static final Rectangle emptyBounds = new Rectangle();

	/**
	 * The shared display transform, for feature views of a band outside this class.
	 */
	static final Transform getDisplayTransform() {
		return displayTransform;
	}

	/**
	 * Constructs a <code>BaseRubberBand</code>.
	 */
	public BaseRubberBand(){
	}
	
	public void mouseDragged(MouseEvent e){
	}

	public void mouseMoved(MouseEvent e){

	}

	public void mousePressed(MouseEvent e){
	}
	
	
	private RubberBandFeature feature = new RubberBandFeature();
	
	public boolean mouseReleased(MouseEvent e){
		return true;
	}
	
	/**
	 * Sets a renderer for this rubber band.  The renderer can be any implementation of Renderer.
	 * @param ren a Renderer for this rubber band.
	 */
	public void setRenderer(Renderer ren){
		// A null renderer is rejected because getRenderer would otherwise quietly switch back to
		// the default.
		if (ren == null) throw new IllegalArgumentException();
		this.renderer = ren;
	}
	
	/**
	 * Returns the renderer for this rubber band.
	 */
	public Renderer getRenderer(){
		if (renderer == null){
			// The default renderer is created lazily on the first request and kept, so a
			// subclass's getDefaultRenderer override is used.
			renderer = getDefaultRenderer();
		}
		return renderer;
	}
	
	/**
	 * Paints the rubber band to the Graphics.
	 * @param g the Graphics to paint.
	 */
	public void paint(Graphics g){
		if (getRenderer() == null) return;

		Graphics2D g2d = (Graphics2D)(g);
		// The caller's transform is saved so it can be restored after drawing the feature in
		// display coordinates.
		AffineTransform lastTrans = g2d.getTransform();
		g2d.transform(displayAffine);
		
		try {
			getRenderer().drawFeature(g2d, feature, 0);
		}
		catch (InterruptedException ie){};
		
		g2d.setTransform(lastTrans);
	}
	
	/**
	 * Returns the bounds of the rubber band, grown by two pixels on each side.
	 */
	public Rectangle getBounds(){
		FeatureGeometry geom = getGeometry(identityTransform);
		if ( geom == null ) {
			// A single shared empty Rectangle is returned here, so callers must not change it.
			return emptyBounds;
		} else {
			Rectangle bds = geom.getEnvelope().toRectangle();
			// Two pixels are added on each side so the stroke and markers at the edge fall inside
			// the repaint area. For example, a 10x10 shape becomes 14x14.
			bds.grow(2,2);
			return bds;
		}
	}
	
	/**
	 * This method can be overridden to return the default Renderer for the subclass.  The  
	 * implementation in this class returns a default polygon renderer.
	 */
	public Renderer getDefaultRenderer(){
		return getDefaultPolygonRenderer();
	}
	
	
	/**
	 * Returns the default renderer for points.
	 */
	public Renderer getDefaultPointRenderer(){
		// The large cyan marker is drawn first, so the small red marker shows on top of it.
		return createGroupRenderer(createMarkerRenderer(Color.cyan,12,3),createMarkerRenderer(Color.red,6,0));
	}
	
	/**
	 * Returns the default renderer for polylines.
	 */
	public Renderer getDefaultPolylineRenderer(){
		BaseSimpleRenderer line = new BaseSimpleRenderer();
		SimpleLineSymbol sym = new SimpleLineSymbol();
		sym.setLineColor(Color.red);
		line.setSymbol(sym);
		return createGroupRenderer(line,createLineRenderer(Color.cyan));
	}
	
	/**
	 * Returns the default renderer for polygons.
	 */
	public Renderer getDefaultPolygonRenderer(){
		BaseSimpleRenderer ren = new BaseSimpleRenderer();
		SimplePolygonSymbol sym = new SimplePolygonSymbol();
		
		sym.setLineColor(Color.red);
		sym.setPaint(AoFillStyle.getPaint(AoFillStyle.LIGHT_GRAY_FILL, Color.pink));
		ren.setSymbol(sym);
		return createGroupRenderer(ren,createLineRenderer(Color.cyan));
	}
	
	/**
	 * Create a simple marker renderer
	 */
	private SimpleRenderer createMarkerRenderer(Color clr, double width, int type){
		BaseSimpleRenderer ren = new BaseSimpleRenderer();
		SimpleMarkerSymbol sym = new SimpleMarkerSymbol();
		sym.setSymbolColor(clr);
		sym.setWidth(width);
		sym.setType(type);
		ren.setSymbol(sym);
		return ren;
	}
	
	/**
	 * Create a simple line renderer
	 */
	private SimpleRenderer createLineRenderer(Color clr){
		BaseSimpleRenderer ren = new BaseSimpleRenderer();
		SimpleLineSymbol sym = new SimpleLineSymbol();
		sym.setLineColor(clr);
		sym.setStroke(AoLineStyle.getStroke(1));
		ren.setSymbol(sym);
		return ren;
	}
	
	/**
	 * Create a single-pass group renderer
	 */
	private GroupRenderer createGroupRenderer(Renderer r1, Renderer r2){
		BaseGroupRenderer gren = new BaseGroupRenderer();
		gren.addRenderer(r1);
		gren.addRenderer(r2);
		// Both renderers draw one after the other in a single pass rather than being split across
		// passes.
		gren.setMultiPass(false);
		return gren;
	}
	
	private class RubberBandFeature extends BaseFeature {
		public FeatureGeometry getGeometry(){
			// Each paint builds the geometry fresh from the current mouse state.
			return BaseRubberBand.this.getGeometry(displayTransform);
		}
	}
}
