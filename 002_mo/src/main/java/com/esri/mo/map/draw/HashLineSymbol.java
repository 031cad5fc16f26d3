package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.HashLineSymbolElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Path;
import com.esri.mo.cs.geom.PointCollection;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Represents a symbol for a feature comprised of hashed lines.
 * This Symbol can only be applied to Path geometries.
 * 
 */
public class HashLineSymbol extends BaseSymbol implements AXLSerializable {

	/**
	 * Defines constant values that indicate a tick will be drawn on the foreground of the symbol line.
	 */
	public static final int HASHLINE_TYPE_FOREGROUND = 0;
	
	/**
	 * Defines constant values that indicate a tick will be drawn on the background of the symbol line.
	 */
	public static final int HASHLINE_TYPE_BACKGROUND = 1;
	
	/**
	 * Defines the default symbol color.
	 */
	public static final Color DEFAULT_SYMBOLCOLOR = Color.black;
	
	/**
	 * Defines the default <code>HashLineSymbolType</code>
	 */
	public static final int DEFAULT_TYPE = 0;
	
	/**
	 * Defines the default tick width in pixels.
	 */
	public static final int DEFAULT_WIDTH = 6;
	
	/**
	 * Defines the default spaces between hashes in pixels.
	 */
	public static final int DEFAULT_INTERVAL = 8;
	
	/**
	 * Defines the default line thickness in pixels.
	 */
	public static final int DEFAULT_LINETHICKNESS = 1;
	
	/**
	 * Defines the default tick thickness in pixels.
	 */
	public static final int DEFAULT_TICKTHICKNESS = 1;
	
	/**
	 * Defines the default overlap mode.
	 */
	public static final boolean DEFAULT_OVERLAP = true;

	private Color symbolColor = DEFAULT_SYMBOLCOLOR; 
	private int type = DEFAULT_TYPE; 
	private double width = DEFAULT_WIDTH; 
	private double interval = DEFAULT_INTERVAL; 
	private int lineThickness = DEFAULT_LINETHICKNESS; 
	private int tickThickness = DEFAULT_TICKTHICKNESS; 
	private boolean overlap = DEFAULT_OVERLAP;

	/**
	 * Draws the geometry using the symbol.
	 * @param fgeom Geometry contents which will be drawn with this symbol.
	 * @param g2d Graphics instance that will be used for drawing.
	 * @param env Object instance of a DrawEnv implementation describing the draw environment. 
	 */
	public void draw(FeatureGeometry fgeom, Graphics2D g2d, Object env) {
		
		// Transparency is used as the source-over alpha, so 1.0 is opaque and 0.0 draws nothing.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)getTransparency()));
		
		if (getAntialiasing() == true) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// When alternateFlow is set, antialiasing ends up off even though it was requested.
			if (alternateFlow) g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		} else
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		// Keeps the graphics transform that was in place before drawing. It is put back at the
		// end, so later drawing on the same Graphics2D is not affected.
		AffineTransform at = switchTransform(g2d);
		g2d.setColor(symbolColor);
		Path path;
		PointCollection points;

		if (type == HASHLINE_TYPE_BACKGROUND ) {
			g2d.setStroke(new BasicStroke((float)width));
			for (int k = 0; k < fgeom.size(); k++) {
				// Every part of the geometry must be a Path, otherwise the cast throws
				// ClassCastException.
				path = (Path)fgeom.getGeometry(k);
				points = path.getPoints();
				// Screen coordinates come from a shared pool, so only the first points.size()
				// entries are valid.
				GraphicPointCollection pt = GraphicPointPool.getPoints(points.size());
				points.transform(pt.getX(), pt.getY(), at);
				g2d.drawPolyline(pt.getX(), pt.getY(), points.size());
			}
		} else { //foreground type

			double hyp;
			// Vertices closer than half an interval to the last kept vertex are dropped. With the
			// default interval of 8, points less than 4 pixels apart are merged.
			double spacing = interval / 2.0;
			double ax = 0.0, ay = 0.0, px = 0.0, py = 0.0, dx, dy;
			double[] gx2 = null;
			double[] gy2 = null;
			GraphicPointCollection pt = null;
			int j;

			for (int k = 0; k < fgeom.size(); k++) {
				path = (Path)fgeom.getGeometry(k);
				points = path.getPoints();
				pt = GraphicPointPool.getPoints(points.size());
				int[] px2 = pt.getX();
				int[] py2 = pt.getY();
				points.transform(px2, py2, at);
				int pointsSize = points.size();
				
				// One extra slot, because the last vertex is always appended after the loop, even
				// if it was also kept inside the loop.
				gx2 = new double[pointsSize + 1];
				gy2 = new double[pointsSize + 1];

				j = 0;
				// Assumes the path has at least one point. An empty path throws
				// ArrayIndexOutOfBoundsException here.
				px = px2[0];
				py = py2[0];
				ax = px;
				ay = py;
				gx2[j] = px;
				gy2[j] = py;
				j++;
				//keep only points at least half an interval away from the last kept point
				for (int m = 1; m < pointsSize; m++) {
					ax = px2[m];
					ay = py2[m];

					dx = ax - px;
					dy = ay - py;

					hyp = Math.sqrt(dx*dx + dy*dy); //length...
					if (hyp >= spacing) {
						gx2[j] = ax;
						gy2[j] = ay;
						j++;
						px = ax;
						py = ay;
					}
				}
				// Forces the line to end at the real last vertex. If that vertex was already kept,
				// the final segment has zero length.
				gx2[j] = ax;
				gy2[j] = ay;
				j++;
				drawHashes(g2d, gx2, gy2, j);
			}
		} //end foreground type

		// Restores the transform saved by switchTransform.
		g2d.setTransform(at);
	}
		
	private void drawHashes(Graphics2D g2d, double[] x, double[] y, int limit) {
		g2d.setStroke(new BasicStroke(lineThickness));
	
		// Distance left over from the previous segment. It pulls the first tick back so that tick
		// spacing carries across vertices.
		double carryover = 0;
		for (int i = 0; i < limit - 1; i++) {
			double x1 = x[i], y1 = y[i], x2 = x[i+1], y2 = y[i+1];
			g2d.drawLine((int)x1, (int)y1, (int)x2, (int)y2);

			double tx, ty, slz;
			double ang = Math.atan2(y2 - y1, x2 - x1); //radians of line
			double aCos = Math.cos(ang), aSin = Math.sin(ang);
			//begin backlog 
			tx = x1 - (carryover * aCos);
			ty = y1 - (carryover * aSin);
			carryover = 0;

			double rx = x2 - tx; //horizontal and vertical distance
			double ry = y2 - ty; //remaining
			double slth = Math.sqrt(rx*rx + ry*ry); //length remaining
			// One tick every interval along the segment. The interval must be positive: at zero or
			// below the remaining length never reaches the test, so this loop never ends.
			while (slth > interval) {
				//translate to the tick center...
				tx += (interval * aCos);
				ty += (interval * aSin);
				//distance remaining
				rx = x2 - tx; 
				ry = y2 - ty;
				//determine the angle remaining...
				double rang = Math.atan2(ry, rx);

				// Remaining length is worked out along whichever axis is larger, to avoid dividing
				// by a near-zero component.
				if (Math.abs(rx) > Math.abs(ry)) {
					slz = rx;
					slth = slz / Math.cos(rang);
					if (alternateFlow) slth = rx / Math.cos(rang);
				} else {
					slz = ry;
					slth = slz / Math.sin(rang);
				}

				// Each tick is centred on the line and runs perpendicular to it, width/2 to each
				// side. With the default width of 6, that is 3 pixels each way.
				double ptx = tx - ( (width / 2.0) * Math.cos(rang + (Math.PI / 2.0)) );
				double pty = ty - ( (width / 2.0) * Math.sin(rang + (Math.PI / 2.0)) );
				double ptx2 = tx + ( (width / 2.0) * Math.cos(rang + (Math.PI / 2.0)) );
				double pty2 = ty + ( (width / 2.0) * Math.sin(rang + (Math.PI / 2.0)) );
		  
				g2d.drawLine((int)ptx, (int)pty, (int)ptx2, (int)pty2);
			} //end while
			// The remainder of this segment is carried into the next one.
			carryover = slth;
		}

	}

	/**
	 * Sets a public property to specify the color of the symbol line.
	 * @param symbolColor Color object describing the symbol's color.
	 */
	public void setSymbolColor(Color symbolColor) {
		this.symbolColor = symbolColor;
	}
	
	/**
	 * Gets a public property to return the color of the symbol line.
	 * @return symbolColor Color object describing the symbol's color.
	 */
	public Color getSymbolColor() {
		return this.symbolColor;
	}
	
	/**
	 * Sets the foreground/background type for the symbol.
	 * @param type the method by which this symbol will be rendered, as a foreground on top of another symbol, or as a background behind another symbol.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Gets the foreground/background type for the symbol.
	 * @return type the method by which this symbol will be rendered, as a foreground on top of another symbol, or as a background behind another symbol.
	 */
	public int getType() {
		return this.type;
	}
	
	/**
	 * Sets the width of the symbol line.  The value is expressed in Graphics units.
	 * @param width double value specifying the width of the <code>HashLineSymbol</code>.
	 */
	public void setWidth(double width) {
		this.width = width;
	}
	
	/**
	 * Gets the width of the symbol line.  The value is expressed in Graphics units.
	 * @return width double value specifying the width of the <code>HashLineSymbol</code>.
	 */
	public double getWidth() {
		return this.width;
	}
	
	/**
	 * Sets the interval separating hashes. The value is expressed in Graphics units.
	 * @param interval double value specifying the interval separating hashes.
	 */
	public void setInterval(double interval) {
		this.interval = interval;
	}

	/**
	 * Gets the interval separating hashes. The value is expressed in Graphics units.
	 * @return interval double value specifying the interval separating hashes.
	 */
	public double getInterval() {
		return this.interval;
	}
	
	/**
	 * Sets the thickness of the symbol line in Graphics units.
	 * @param lineThickness int value specifying the thickness of the <code>HashLineSymbol</code> in Graphics units.
	 */
	public void setLineThickness(int lineThickness) {
		this.lineThickness = lineThickness;
	}

	/**
	 * Gets the thickness of the symbol line in Graphics units.
	 * @return lineThickness int value specifying the thickness of the <code>HashLineSymbol</code> in Graphics units.
	 */
	public int getLineThickness() {
		return this.lineThickness;
	}
	
	/**
	 * Sets the thickness of the hashes in Graphics units.
	 * @param tickThickness int value specifying the thickness of the hashes in Graphics units.
	 */
	public void setTickThickness(int tickThickness) {
		this.tickThickness = tickThickness;
	}
	
	/**
	 * Gets the thickness of the hashes in Graphics units.
	 * @return tickThickness int value specifying the thickness of the hashes in Graphics units.
	 */
	public int getTickThickness() {
		return this.tickThickness;
	}
	
	/**
	 * Sets a property that describes whether hashes can overlap or not.
	 * @param overlap boolean flag.
	 */
	public void setOverlap(boolean overlap) {
		this.overlap = overlap;
	}
	/**
	 * Gets a property that describes whether hashes can overlap or not.
	 * @return overlap boolean flag.
	 */
	public boolean getOverlap() {
		return this.overlap;
	}

	private int parseType(String type) {
		
		// A missing or unrecognised type falls back to foreground.
		if (type == null) return HASHLINE_TYPE_FOREGROUND;
		
		if (type.equalsIgnoreCase("foreground")==true)
			return HASHLINE_TYPE_FOREGROUND;
		else if (type.equalsIgnoreCase("background")==true)
			return HASHLINE_TYPE_BACKGROUND;

		return HASHLINE_TYPE_FOREGROUND;
	}
	
	private String formatType(int type) {
		switch (type) {
			case HASHLINE_TYPE_FOREGROUND :
				return "foreground";
			case HASHLINE_TYPE_BACKGROUND :
				return "background";
		}
		// An unknown type is written as "background", while parseType reads unknown text as
		// foreground, so such values do not survive a round trip.
		return "background";
	}
	
	/**
	 * Returns the XML representation of this Symbol using the AXL dictionary.
	 * @return org.w3c.dom.Node 
	 * @exception IOException
	 */
	public ElementNode toAXL(XmlDocument xmldoc) throws IOException {

		if (xmldoc == null) throw new IllegalArgumentException();
		
		HashLineSymbolElement hashNode = (HashLineSymbolElement)xmldoc.createElement("HASHLINESYMBOL");
		if (hashNode == null) throw new IncompleteDictionaryException();
		
		if (getTransparency() != 1.0)
			hashNode.setTransparency(getTransparency());
		
		if (getAntialiasing() == true)
			hashNode.setAntialiasing(getAntialiasing());
		
		// Compared by reference, so an equal Color that is a different instance is still written.
		if (getSymbolColor() != DEFAULT_SYMBOLCOLOR)
			hashNode.setColor(getSymbolColor());
		
		if (getType() != DEFAULT_TYPE)
			hashNode.setType(formatType(getType()));

		// Width and interval are truncated to int when written, so fractional values are lost.
		if (getWidth() != DEFAULT_WIDTH)
			hashNode.setWidth((int)getWidth());

		if (getInterval() != DEFAULT_INTERVAL)
			hashNode.setInterval((int)getInterval());

		if (getLineThickness() != DEFAULT_LINETHICKNESS)
			hashNode.setLineThickness(getLineThickness());

		if (getTickThickness() != DEFAULT_TICKTHICKNESS)
			hashNode.setTickThickness(getTickThickness());

		if (getOverlap() != DEFAULT_OVERLAP)
			hashNode.setOverlap(getOverlap());

		return hashNode;
	}

	/**
	 * Sets the properties of the Symbol as defined
	 * in the XML representation.
	 * @param xmlnode
	 * @exception IOException
	 */
	public void fromAXL(ElementNode xmlnode) throws IOException {
		
		// A null node fails this instanceof check, so it throws IllegalArgumentException.
		if ((xmlnode instanceof HashLineSymbolElement) == false)
			throw new IllegalArgumentException();
		
		HashLineSymbolElement hashNode = (HashLineSymbolElement)xmlnode;
		
		setTransparency(hashNode.getTransparency());
		setAntialiasing(hashNode.getAntialiasing());
		setSymbolColor(hashNode.getColor());
		setType(parseType(hashNode.getType()));
		setWidth(hashNode.getWidth());
		setInterval(hashNode.getInterval());
		setLineThickness(hashNode.getLineThickness());
		setTickThickness(hashNode.getTickThickness());
		setOverlap(hashNode.getOverlap());
		
	}
	
}
