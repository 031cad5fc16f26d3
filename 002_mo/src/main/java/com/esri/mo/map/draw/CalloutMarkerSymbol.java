package com.esri.mo.map.draw;

import com.esri.mo.axl.map.CalloutMarkerSymbolElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * This class draws a text, which is placed inside a rectangular area with a line pointing to a position (the notch).
 * <br><br>
 * To change the background and the boundary colors, use setBackColor() and setBoundaryColor() respectively.<br>
 * The CalloutMarkerSymbol automatically determines the notch location based on the relationship between the anchor point and the notch location.
 * No matter where the notch is, the text symbol (the rectangle) follows the anchor location. The text remains placed in the rectangle.
 * <br><br>
 * The area inside the rectangle encloses the text. The size of the area is changed automatically based on the size of the text.
 * Use setInterval() to increase the size of the textPlacer rectangle.
 * <br><br>
 * The font of the text is set using the methods of BaseFontSymbol (setFont, setColor, etc.).
 * To set the transparency of the text symbol, use setTransparency() inherited from BaseSymbol.
 * <br><br>
 * The CalloutMarkerSymbol extends BaseTextSymbol.
 * @see BaseTextSymbol
 * @see BaseSymbol
 * @see BaseFontSymbol
 */
public class CalloutMarkerSymbol extends BaseTextSymbol {

	//Defaults
	/**
	 * The default background color of the text-box.
	 */
	public static final java.awt.Color DEFAULT_BACKCOLOR = java.awt.Color.white;
	/**
	 * The default space between the text and the textPlacer-box edge.
	 */
	public static final double DEFAULT_INTERVAL = 0;
	/**
	 * The default boundary color of the text-box.
	 */
	public static final java.awt.Color DEFAULT_BOUNDARYCOLOR = java.awt.Color.black;


	private java.awt.Color backColor = DEFAULT_BACKCOLOR;
	private double interval = DEFAULT_INTERVAL;
	private java.awt.Color boundaryColor = DEFAULT_BOUNDARYCOLOR;
	// When set, draw switches antialiasing off again; nothing sets it.
	static boolean antialiasingOff;


        @Override
	public void prepare(String text, FeatureGeometry feature, Transform transformation) {
		// Empty text adds nothing to the label engine, so no callout is placed. A null text throws
		// here, because length() is called on it.
		if (text.length() != 0){
			Dimension d = getSizeTextWithEffect(text);
			// The interval pads both sides. For example, a 80x20 text with interval 3 is reported
			// as 86x26, truncated to int.
			double w = d.getWidth() + (interval * 2);
			double h = d.getHeight() + (interval * 2);
			Dimension dim = new Dimension((int)w, (int)h);

			getRenderer().getLayer().getLayerset().getDisplayManager().getLabelEngine().add(dim, feature, this, text);
		}
	}


        @Override
	public void draw(String text, double posX, double posY, double rotate, Graphics2D g, FeatureGeometry geometry) {
		if (text==null) return;
		if (geometry instanceof Point){
			double x = ((Point2D.Double)geometry).x;
			double y = ((Point2D.Double)geometry).y;
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)getTransparency()));
			if (getAntialiasing()){
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// antialiasingOff takes precedence and switches antialiasing back off after it was
				// turned on.
				if (antialiasingOff) g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}else{
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}

			//Sets points
			Dimension d = getSizeTextWithEffect(text);
			// The box is sized from the text plus the interval on each side, matching the size
			// reported to the label engine in prepare.
			double halfWidth = d.getWidth()/2.0 + interval;
			double halfHeight = d.getHeight()/2.0 + interval;

			//Converts into pixel coordinates, adjusting point positions
			AffineTransform af = g.getTransform();
			Point2D.Double pt1 = new Point2D.Double();
			// The label position is converted to pixels first. The box is then centred on it with
			// the text's pixel size.
			af.transform(new Point2D.Double(posX,posY), pt1);

			double l = pt1.x - halfWidth;
			double r = pt1.x + halfWidth;
			double t = pt1.y - halfHeight;
			double b = pt1.y + halfHeight;

			// pt1 is reused for the feature point, which becomes the notch tip.
			af.transform(new Point2D.Double(x,y), pt1);
			x = pt1.x;
			y = pt1.y;

			// The callout is drawn with an identity transform, so l, t, r, b, x and y are used as
			// pixel values.
			g.setTransform(new AffineTransform());  //view cs

			//Determines which edge the notch leaves from (1 to 8, -1 for none)
			int quad = getQuadrant(l, t, r ,b, x, y);
			if (quad > 0){
				//shadow
				if (getShadow()!=null){
					// The shadow is drawn at half opacity, offset 5 px right and 4 px down. The
					// symbol's own transparency is restored straight after, so the box is not
					// drawn at half opacity too.
					g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
					g.setColor(getShadow());
					g.fill(createCalloutPath(quad, (float)(l+5), (float)(t+4), (float)(r+5), (float)(b+4), (float)x, (float)y));
					g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)getTransparency()));
				}
				//symbol
				Shape aShape = createCalloutPath(quad, (float)l, (float)t, (float)r, (float)b, (float)x, (float)y);
				// With a null back color the box is only outlined, not filled.
				if (getBackColor()!=null){
					g.setColor(getBackColor());
					g.fill(aShape);
				}
				g.setColor(getBoundaryColor());
				g.draw(aShape);
			}
			// The map transform must be restored before the text is drawn, because
			// drawTextWithEffect receives posX and posY in map coordinates.
			g.setTransform(af); //map cs
			drawTextWithEffect(g, text, posX, posY, 0, getFont(), getColor(), null, getOutline(), null, getGlowing(), false);
			// The composite is reset so later drawing on the same Graphics2D is not affected by
			// this symbol's transparency.
			g.setComposite(AlphaComposite.SrcOver);
		}
	}

	/* *
	 * Creates the callout path based on the quadrant.
	 * @param quad int
	 * @param l float
	 * @param t float
	 * @param r float
	 * @param b float
	 * @param x float
	 * @param y float
	 * @return Shape
	 */
	private Shape createCalloutPath(int quad, float l, float t, float r, float b, float x, float y){
		GeneralPath pathNotch = new GeneralPath();

		//sets points
		pathNotch.moveTo(x, y);
		float wide = r-l;
		float high = b-t;
		// The notch base is 20% of the edge long and starts 20% in from a corner. For a box 100
		// wide, case 2 gives a base from l+20 to l+40 on the bottom edge.
		float w1 = (wide*0.2f);
		float h1 = (high*0.2f);
		float w2 = (wide*0.2f);
		float h2 = (high*0.2f);
		switch (quad){
			case 1:
				pathNotch.lineTo(l, b - h1);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b - h1 - h2);
				break;
			case 2:
				pathNotch.lineTo(l + w1 + w2, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(l + w1, b);
				break;
			case 3:
				pathNotch.lineTo(r - w1, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r - w1 - w2, b);
				break;
			case 4:
				pathNotch.lineTo(r, b - h1 - h2);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, b - h1);
				break;
			case 5:
				pathNotch.lineTo(r, t + h1);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t + h1 + h2);
				break;
			case 6:
				pathNotch.lineTo(r - w1 - w2, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(r - w1, t);
				break;
			case 7:
				pathNotch.lineTo(l + w1, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l + w1 + w2, t);
				break;
			case 8:
				pathNotch.lineTo(l, t + h1 + h2);
				pathNotch.lineTo(l, b);
				pathNotch.lineTo(r, b);
				pathNotch.lineTo(r, t);
				pathNotch.lineTo(l, t);
				pathNotch.lineTo(l, t + h1);
				break;
		}
		pathNotch.lineTo(x, y);

		return pathNotch;
	}



	/**
	 * Returns the quadrant based on the line.
	 * @param l double
	 * @param t double
	 * @param r double
	 * @param b double
	 * @param x double
	 * @param y double
	 * @return int
	 */
	private int getQuadrant(double l, double t, double r, double b, double x, double y){
		// The eight outcomes split the area around the box into octants. Each quadrant is split by
		// the box's own diagonal, so the notch leaves from the edge the line to the point actually
		// crosses.
		double cx = (r + l)/2.0;
		double cy = (b + t)/2.0;
		// This is the angle of the box diagonal. Comparing it with the angle from the centre to
		// the point decides between a horizontal edge (top or bottom) and a vertical edge (left or
		// right).
		double radianNotch = Math.atan2(b - t, r - l);
		double dx = Math.abs(cx - x);
		double dy = Math.abs(cy - y);
		double radian = Math.atan2(dy, dx);
		// The caller passes pixel coordinates, where y grows downward. So y >= cy means the point
		// lies below the box; this quadrant is below and to the left.
		if (x <= cx && y >= cy){
			if (radian >= radianNotch){ return 2; } else{ return 1; }
		}
		else if (x > cx && y > cy){
			if (radian >= radianNotch){ return 3; } else{ return 4; }
		}
		else if (x >= cx && y <= cy){
			if (radian >= radianNotch){ return 6; } else{ return 5; }
		}
		else if (x < cx && y < cy){
			if (radian >= radianNotch){ return 7; } else{ return 8; }
		}else{
			return -1;
		}
	}


	/**
	 * Sets the background color of the text-box.
	 * Use null if this color is not desired.
	 * Default is white.
	 * @param color java.awt.Color
	 */
	public void setBackColor(java.awt.Color color){
		this.backColor = color;
	}
	/**
	 * Returns the background color of the text-box.
	 * Default is white.
	 * @return java.awt.Color
	 */
	public java.awt.Color getBackColor(){
		return this.backColor;
	}


	/**
	 * Sets the space between the text and the textPlacer-box edge.
	 * @param interval double
	 */
	public void setInterval(double interval){
		this.interval = interval;
	}
	/**
	 * Returns the space between the text and the textPlacer-box edge.
	 * @return double
	 */
	public double getInterval(){
		return this.interval;
	}


	/**
	 * Sets the boundary color of the text-box.
	 * Default is black.
	 * @param color java.awt.Color
	 */
	public void setBoundaryColor(java.awt.Color color){
		this.boundaryColor = color;
	}
	/**
	 * Returns the boundary color of the text-box.
	 * Default is black.
	 * @return java.awt.Color
	 */
	public java.awt.Color getBoundaryColor(){
		return this.boundaryColor;
	}



         /**
          * Returns the CalloutMarkerSymbol as an ElementNode for serialization.
          * @param document XmlDocument
          * @return ElementNode
          */
	public ElementNode toAXL(XmlDocument document) throws IOException {
		if (document==null) throw new IllegalArgumentException();

		// The cast requires the document's dictionary to map this tag to
		// CalloutMarkerSymbolElement. A missing mapping is reported as
		// IncompleteDictionaryException.
		CalloutMarkerSymbolElement node = (CalloutMarkerSymbolElement)document.createElement("CALLOUTMARKERSYMBOL");
		if (node==null) throw new IncompleteDictionaryException();

                // Only values that differ from the defaults are written. Colors and font are
                // compared by reference, so an equal but distinct object is still written.
                if(getTransparency()!=1) node.setTransparency(getTransparency());
                if(getAntialiasing()) node.setAntialiasing(getAntialiasing());
                if(getFont()!=DEFAULT_FONT){
                       node.setFont(getFont().getName());
                       node.setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
                       node.setFontSize(getFont().getSize());
                }
                if(getColor()!=DEFAULT_COLOR) node.setFontColor(getColor());
                if(getOutline()!=DEFAULT_OUTLINE) node.setOutline(getOutline());
                if(getGlowing()!=DEFAULT_GLOWING) node.setGlowing(getGlowing());
                if(getShadow()!=DEFAULT_SHADOW) node.setShadow(getShadow());
                if(getBackColor()!=DEFAULT_BACKCOLOR) node.setBackColor(getBackColor());
                // A fractional interval loses its fraction when written.
                if(getInterval()!=DEFAULT_INTERVAL) node.setInterval((int)getInterval());
                if(getBoundaryColor()!=DEFAULT_BOUNDARYCOLOR) node.setBoundaryColor(getBoundaryColor());

                return node;
	}


	public void fromAXL(ElementNode node) throws IOException {
		if (node instanceof CalloutMarkerSymbolElement == false) throw new IllegalArgumentException();

		CalloutMarkerSymbolElement cms = (CalloutMarkerSymbolElement)node;

		// Every property is overwritten from the element, including the ones toAXL left out
		// because they were at their defaults.
		setTransparency(cms.getTransparency());
		setAntialiasing(cms.getAntialiasing());
		setFont(new ArcFont(cms.getFont(), BaseFontSymbol.stringToIntStyle(cms.getFontStyle()), cms.getFontSize()));
		setColor(cms.getFontColor());
		setOutline(cms.getOutline());
		setGlowing(cms.getGlowing());
		setShadow(cms.getShadow());
		setBackColor(cms.getBackColor());
		setInterval(cms.getInterval());
		setBoundaryColor(cms.getBoundaryColor());
	}

}
