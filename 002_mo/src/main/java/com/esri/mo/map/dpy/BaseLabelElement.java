/*
 * Holds a text label anchored at a map point, with a rotation angle and a text symbol. It draws
 * the label, reports its bounds, moves it, and reads or writes it as an AXL TEXT element. The font
 * size and an estimated text width are derived from the symbol whenever text and symbol are set,
 * by the constructor or by fromAXL. computeEnvelope turns those sizes into map units through the
 * display's inverse transform.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.NotImplementedException;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TextSymbol;

public class BaseLabelElement extends SerializableElement implements com.esri.mo.axl.map.AXLSerializable {

// variables	
	
	private String coord;
	
	private com.esri.mo.map.draw.TextSymbol symbol;
	private String text;
	private double x;
	private double y;
	private double angle;
	private double fontSize;
	/**
	 * Rough width: font size times character count, so size 12 with 5 characters gives 60.
	 */
	private double textWidth;
	

// ctor
	
	public BaseLabelElement(String text,double x, double y, double angle, TextSymbol symbol) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.symbol = symbol;
		// Needs a non-null symbol and text, since both are dereferenced to derive the font size
		// and the estimated width.
		this.fontSize = this.symbol.getFont().getSize2D();
		this.textWidth = this.fontSize* this.text.length();
	}
	/**
	 * Leaves text and symbol null, so drawing and bounds need fromAXL to fill them first.
	 */
	public BaseLabelElement() {
		this.x = 0.0;
		this.y=  0.0;
		this.angle = 0.0;
	}

// properties

	public com.esri.mo.map.draw.TextSymbol getSymbol() {
		return this.symbol;
	}
	
	public String getText() {
		return this.text;
	}
	
	public double getX() {
		return this.x;
	}
	
	public double getY() {
		return this.y;
	}
	
	public double getAngle() {
		return this.angle;
	}

// methods
	
	public void draw(java.awt.Graphics2D g,Symbol sym) {
		symbol.draw(this.text,this.x,this.y,this.angle,g, null);
	}
	public void draw(java.awt.Graphics2D g,Symbol sym,int width) {
	    // mode 1 draws the label highlighted in yellow
	    if (width == 1) {
			java.awt.Color c = symbol.getColor();
		    symbol.setColor(java.awt.Color.yellow);
			symbol.draw(this.text,this.x,this.y,this.angle,g, null);
			// Restores the original colour because the symbol belongs to this label and is reused
			// by every later draw.
			symbol.setColor(c);
		} else {
			symbol.draw(this.text,this.x,this.y,this.angle,g, null);
		}
	}	
	public Envelope getEnvelope() {
		return this.computeEnvelope();
	}
	
	public FeatureGeometry getGeometry() {
		// The geometry is the same computed envelope, rebuilt on each call from the current point.
		return this.computeEnvelope();
	}
	
	private Envelope computeEnvelope() {
		// Without a layerset there is no display transform, so a 0.001 by 0.001 box at the anchor
		// is returned.
		Layerset layerset = _graphicsLayer.getLayerset();
		if (layerset ==null)
			return new Envelope(this.x,this.y,0.001,0.001);
		Transform t = _graphicsLayer.getLayerset().getDisplayManager().getMapDisplay().getInverseTransform();
		double w = t.distance(this.textWidth);
		double h =	t.distance(this.fontSize);
		// Centred on the anchor: with fontSize 10 and text "abc" (width 30), a transform whose
		// distance doubles its input gives w=60 and h=20, so the box starts at (x-30, y-10) and is
		// 60 by 20.
		return new Envelope(this.x-(w/2),this.y-(h/2),w,h);
	}
	
	public void move(double dx,double dy) {
		this.x += dx;
		this.y += dy;
		invalidate();
	}
	
	public void transform(Transform transform) {
		throw new NotImplementedException();
	}
	
	public void fromAXL(com.sun.xml.tree.ElementNode e) throws java.io.IOException {
		if (e==null)
			throw new java.io.IOException();
		// Only TextElement nodes are read; any other node type leaves the label unchanged.
		if (e instanceof com.esri.mo.axl.ui.TextElement) {
			com.esri.mo.axl.ui.TextElement te  = (com.esri.mo.axl.ui.TextElement)e;
			this.coord = te.getCoord();
			this.text = te.getLabel();
			if (te.getTextMarkerSymbol()==null)
				new java.io.IOException();
			// Always builds a TextMarkerSymbol, which toAXL relies on when it casts the symbol
			// back.
			this.symbol = new com.esri.mo.map.draw.TextMarkerSymbol();
			((com.esri.mo.map.draw.TextMarkerSymbol)this.symbol).fromAXL(te.getTextMarkerSymbol());
			
			// Recomputes size and width from the new symbol and label, as the constructor does.
			this.fontSize = this.symbol.getFont().getSize2D();
			this.textWidth = this.fontSize* this.text.length();
		}
	}
	public com.sun.xml.tree.ElementNode toAXL(com.sun.xml.tree.XmlDocument doc) throws java.io.IOException {
		if (doc==null)
			throw new IllegalArgumentException();
		// The document's element factory must map TEXT to TextElement; a null element is reported
		// as an incomplete dictionary.
		com.esri.mo.axl.ui.TextElement te = (com.esri.mo.axl.ui.TextElement)doc.createElement("TEXT");
		if (te ==null)
			throw new com.esri.mo.axl.map.IncompleteDictionaryException();
		
		// Only fields that are set are written, so a default-constructed label yields an empty
		// TEXT element.
		if (this.coord!=null)
			te.setCoord(this.coord);
		if (this.text!=null)
			te.setLabel(this.text);		
		if (this.symbol!=null)
			te.setTextMarkerSymbol((com.esri.mo.axl.map.TextMarkerSymbolElement)
				((com.esri.mo.map.draw.TextMarkerSymbol)this.symbol).toAXL(doc));
		
		return te; 
		
	}


}
