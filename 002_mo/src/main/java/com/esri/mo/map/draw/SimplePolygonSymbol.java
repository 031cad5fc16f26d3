package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimplePolygonSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Ring;
import com.esri.mo.util.FloatingPointCompare;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * 
 * <p>
 * SimplePolygonSymbol provides params for drawing polygon features. A default
 * SimplePolygonSymbol object has the following values:
 * <ul>
 * <li>fillTransparency = 1.0</li>
 * <li>fillInterval = 6</li>
 * <li>boundaryWidth = 1</li>
 * </ul>
 * <p>
 * 
 * Using AXL:
 * <p>
 * The symbol is written as a SIMPLEPOLYGONSYMBOL element.
 * <p>
 * Fill types:
 * <ul>
 * <li> solid</li>
 * <li> horizontal</li>
 * <li> vertical</li>
 * <li> bdiagonal</li>
 * <li> fdiagonal</li>
 * <li> cross</li>
 * <li> diagcross</li>
 * <li> lightgray</li>
 * <li> gray</li>
 * <li> darkgray</li>
 * <li> transparent</li>
 * </ul>
 * Boundary types:
 * <ul>
 * <li> solid</li>
 * <li> dot</li>
 * <li> dash</li>
 * <li> dash_dot</li>
 * <li> dash_dot_dot</li>
 * </ul>
 * Boundary cap types:
 * <ul>
 * <li> butt</li>
 * <li> round</li>
 * <li> square</li>
 * </ul>
 * Boundary join types:
 * <ul>
 * <li> miter</li>
 * <li> round</li>
 * <li> bevel</li>
 * </ul>
 * 
 * @see SimpleLineSymbol
 * @see Symbol
 * 
 */

public class SimplePolygonSymbol extends SimpleLineSymbol implements
		AXLSerializable {

	public static final String Fill_Type_Solid = "solid";
	public static final String Fill_Type_Horizontal = "horizontal";
	public static final String Fill_Type_Vertical = "vertical";
	public static final String Fill_Type_Bdiagonal = "bdiagonal";
	public static final String Fill_Type_Fdiagonal = "fdiagonal";
	public static final String Fill_Type_Cross = "cross";
	public static final String Fill_Type_Diagcross = "diagcross";
	public static final String Fill_Type_Lightgray = "lightgray";
	public static final String Fill_Type_Gray = "gray";
	public static final String Fill_Type_Darkgray = "darkgray";
	public static final String Fill_Type_Transparent = "transparent";

	public static final double DEFAULT_FILLTRANSPARENCY = 1.0;
	public static final double DEFAULT_FILLINTERVAL = 6;
	public static final int DEFAULT_FILLTYPE = 0;

	private double fillTransparency = DEFAULT_FILLTRANSPARENCY;
	private double fillInterval = DEFAULT_FILLINTERVAL;
	private int boundaryWidth = 1;
	private Paint paint = AoFillStyle.getPaint(DEFAULT_FILLTYPE);
	private boolean transparencyAttribute = false;

	/**
	 * Renders the geometry using the display properties.
	 * 
	 * @param geo
	 *            Geometry to be rendered.
	 * @param g2d
	 *            Instance of a renderer.
	 * @param synch
	 *            Object passed on to the boundary drawing.
	 */

	public void draw(FeatureGeometry geo, Graphics2D g2d, Object synch) {
		if (this.getAntialiasing()) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		// Fill transparency is applied as SRC_OVER alpha and stays on g2d while the boundary is
		// drawn.
		g2d.setComposite(AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, (float) getFillTransparency()));
		AffineTransform prevTransform = switchTransform(g2d);
		// Multi-part geometry is filled once, as one Shape. Single-part geometry goes through
		// ring-by-ring filling, which falls back to the Shape path if that throws.
		if (geo.size() > 1) {
			fill(g2d, GeometryShapes.toShape(geo, prevTransform));
		}
		if (geo.size() <= 1) {
			try {
				// Probes that part 0 exists.
				geo.getGeometry(0);
				fill(g2d, geo, prevTransform);
			} catch (Exception ex) {
				fill(g2d, GeometryShapes.toShape(geo, prevTransform));
			}
		}
		// The transform is restored before the boundary is drawn, so super.draw starts from the
		// caller's transform.
		g2d.setTransform(prevTransform);
		if (this.boundaryWidth > 0) {
			super.draw(geo, g2d, synch);
		}

	}

	/**
	 * A null paint disables filling and sets the fill transparency to 0. It also clears the
	 * single-attribute transparency mode, so toAXL writes separate values.
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
		if (paint == null) {
			setFillTransparency(0.0);
			transparencyAttribute = false;
		}
	}

	public Paint getPaint() {
		return paint;
	}

	protected void fill(Graphics2D g2d, FeatureGeometry geo,
			AffineTransform prevTransform) {
		boolean altFlow = BaseSymbol.altFlow;
		if (paint != null) {
			g2d.setPaint(paint);
			// on the alternate path the first ring is filled before the size check
			for (int i = 0; (altFlow && i == 0) || i < geo.size(); i++) {
				PointCollection pc = ((Ring) geo
						.getGeometry(i)).getPoints();
				GraphicPointCollection gpoints = GraphicPointPool.getPoints(pc
						.size());
				pc.transform(gpoints.getX(), gpoints.getY(),
						prevTransform);
				g2d.fillPolygon(gpoints.getX(), gpoints.getY(), pc.size());
			}
		}
	}

	protected void fill(Graphics2D g2d, Shape shape) {
		if (paint != null) {
			g2d.setPaint(paint);
			g2d.fill(shape);
		}
	}

	/**
	 * Values are clamped to 0..1. For example, 1.5 is stored as 1 and -0.2 as 0.
	 */
	public void setFillTransparency(double fillTransparency) {
		if (fillTransparency < 0) {
			fillTransparency = 0;
		}
		if (fillTransparency > 1) {
			fillTransparency = 1;
		}
		this.fillTransparency = fillTransparency;
	}

	public double getFillTransparency() {
		return fillTransparency;
	}

	public boolean hasTransparency() {
		return super.hasTransparency()
				|| FloatingPointCompare.ne(getFillTransparency(), 1.0);
	}

	public void setFillInterval(double fillInterval) {
		this.fillInterval = fillInterval;
	}

	public double getFillInterval() {
		return fillInterval;
	}

	/**
	 * The boundary width comes from an AoLineStroke, truncated to int, so 2.9 becomes 2. Other
	 * stroke types leave the width unchanged.
	 */
	public void setStroke(Stroke stroke) {
		if (stroke instanceof AoLineStroke) {
			AoLineStroke als = (AoLineStroke) stroke;
			this.boundaryWidth = (int) als.getLineWidth();
		}
		super.setStroke(stroke);
	}

	/**
	 * Converts this object to an AXL node.
	 * 
	 * @param doc
	 *            This parameter is the document that creates the element.
	 * @return Returns an ElementNode that is the root of the converted object.
	 */

	public ElementNode toAXL(XmlDocument doc) throws IOException {

		// A null doc is rejected before any element is created. A null element from the document
		// raises IncompleteDictionaryException.
		if (doc == null) {
			throw new IllegalArgumentException();
		}

		SimplePolygonSymbolElement spse = (SimplePolygonSymbolElement) doc
				.createElement("SIMPLEPOLYGONSYMBOL");
		if (spse == null) {
			throw new IncompleteDictionaryException();
		}

		if (getAntialiasing()) {
			spse.setAntialiasing(getAntialiasing());
		}

		// Fill interval
		if (getFillInterval() != SimplePolygonSymbol.DEFAULT_FILLINTERVAL) {
			spse.setFillInterval((int) getFillInterval());
		}

		// Output follows how the symbol was read. Without a single transparency attribute,
		// separate boundary and fill values are written. With one, only the combined value is
		// written.
		if (!this.transparencyAttribute) {
			// Boundary
			spse.setBoundaryTransparency(this.getTransparency());

			// Fill
			spse.setFillTransparency(this.getFillTransparency());
		} else {
			// Transparency
			spse.setTransparency(this.getTransparency());
		}

		java.awt.Paint myPaint = this.getPaint();
		if (myPaint != null) {
			if (myPaint instanceof java.awt.Color) {
				java.awt.Color col = (java.awt.Color) myPaint;
				// The colour (0, 200, 0) is never written. Only colours that differ from it reach
				// the element.
				if (!col.equals(new java.awt.Color(0, 200, 0))) {
					spse.setFillColor((java.awt.Color) myPaint);
				}
			}
			if (myPaint instanceof AoPatternPaint) {
				AoPatternPaint aoPatternPaint = (AoPatternPaint) myPaint;
				String Fill_Type = SimplePolygonSymbol.Fill_Type_Solid;
				// AoPatternPaint styles 0 and 1 both map to solid. Styles outside 0..10 keep the
				// solid default. fromAXL reads these names back with 4 and 5 in the same places,
				// so the indexes round-trip.
				switch (aoPatternPaint.getStyle()) {
				case AoFillStyle.SOLID_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Solid;
					break;
				case AoFillStyle.TRANSPARENT_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Solid;
					break;
				case AoFillStyle.HORIZONTAL_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Horizontal;
					break;
				case AoFillStyle.VERTICAL_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Vertical;
					break;
				case AoFillStyle.UPWARD_DIAGONAL_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Fdiagonal;
					break;
				case AoFillStyle.DOWNWARD_DIAGONAL_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Bdiagonal;
					break;
				case AoFillStyle.CROSS_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Cross;
					break;
				case AoFillStyle.DIAGONAL_CROSS_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Diagcross;
					break;
				case AoFillStyle.LIGHT_GRAY_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Lightgray;
					break;
				case AoFillStyle.GRAY_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Gray;
					break;
				case AoFillStyle.DARK_GRAY_FILL:
					Fill_Type = SimplePolygonSymbol.Fill_Type_Darkgray;
					break;
				}
				if (!Fill_Type.equalsIgnoreCase(Fill_Type_Solid)) {
					spse.setFillType(Fill_Type);
				}
				if (!aoPatternPaint.getColor().equals(
						new java.awt.Color(0, 200, 0))) {
					spse.setFillColor(aoPatternPaint.getColor());
				}
			}
		}

		Stroke boundarylineStroke = this.getStroke();
		if (boundarylineStroke instanceof AoLineStroke) {
			AoLineStroke als = (AoLineStroke) boundarylineStroke;
			if (als.getLineWidth() != 1) {
				spse.setBoundaryWidth((int) als.getLineWidth());
			}
			if (als.getLineStyle() != AoLineStyle.SOLID_LINE) {
				switch (als.getLineStyle()) {
				case AoLineStyle.SOLID_LINE:
					spse.setBoundaryType("solid");
					break;
				case AoLineStyle.DASH_LINE:
					spse.setBoundaryType("dash");
					break;
				case AoLineStyle.DOT_LINE:
					spse.setBoundaryType("dot");
					break;
				case AoLineStyle.DASH_DOT_LINE:
					spse.setBoundaryType("dash_dot");
					break;
				case AoLineStyle.DASH_DOT_DOT_LINE:
					spse.setBoundaryType("dash_dot_dot");
					break;
				}
			}
			if (als.getEndCap() != BasicStroke.CAP_BUTT) {
				switch (als.getEndCap()) {
				case BasicStroke.CAP_BUTT:
					spse.setBoundaryCapType("butt");
					break;
				case BasicStroke.CAP_ROUND:
					spse.setBoundaryCapType("round");
					break;
				case BasicStroke.CAP_SQUARE:
					spse.setBoundaryCapType("square");
					break;
				}
			}
			// Join style 1 ("round" on output) is the default and is skipped. The switch can only
			// see 0 or 2, so the case 1 branch is never taken.
			if (als.getLineJoin() != BasicStroke.JOIN_ROUND) {
				switch (als.getLineJoin()) {
				case BasicStroke.JOIN_ROUND:
					spse.setBoundaryJoinType("round");
					break;
				case BasicStroke.JOIN_MITER:
					spse.setBoundaryJoinType("miter");
					break;
				case BasicStroke.JOIN_BEVEL:
					spse.setBoundaryJoinType("bevel");
					break;
				}
			}
		} else {
			spse.setBoundaryType("solid");
			spse.setBoundaryWidth(boundaryWidth);
		}
		// This compares by reference, so an equal but separate Color instance is still written.
		if (getLineColor() != SimpleLineSymbol.DEFAULT_COLOR) {
			spse.setBoundaryColor(this.getLineColor());
		}
		return spse;
	}

	/**
	 * Initializes this Symbol with the properties contained in an AXL object.
	 * 
	 * @param node
	 *            This parameter is the AXL object that is converted into an
	 *            object of this type.
	 */

	public void fromAXL(ElementNode node) throws IOException {
		boolean altFlow = BaseSymbol.altFlow;
		if (false == node instanceof SimplePolygonSymbolElement) {
			throw new IllegalArgumentException();
		}
		SimplePolygonSymbolElement spse = (SimplePolygonSymbolElement) node;

		// Antialiasing is only taken from the element when it is already enabled, so it can be
		// turned off but never on.
		if (this.getAntialiasing()) {
			this.setAntialiasing(spse.getAntialiasing());
		}
		// Fill Symbolization
		java.awt.Color col = spse.getFillColor();
		this.setFillInterval(spse.getFillInterval());
		String fillType = spse.getFillType();
		int aopaint = AoFillStyle.SOLID_FILL;
		if (fillType.equalsIgnoreCase(Fill_Type_Horizontal)) {
			aopaint = AoFillStyle.HORIZONTAL_FILL;
			if (altFlow) {
				Resource.counter++;
			}
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Vertical)) {
			aopaint = AoFillStyle.VERTICAL_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Bdiagonal)) {
			aopaint = AoFillStyle.DOWNWARD_DIAGONAL_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Fdiagonal)) {
			aopaint = AoFillStyle.UPWARD_DIAGONAL_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Cross)) {
			aopaint = AoFillStyle.CROSS_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Diagcross)) {
			aopaint = AoFillStyle.DIAGONAL_CROSS_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Lightgray)) {
			aopaint = AoFillStyle.LIGHT_GRAY_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Gray)) {
			aopaint = AoFillStyle.GRAY_FILL;
		}
		if (fillType.equalsIgnoreCase(Fill_Type_Darkgray)) {
			aopaint = AoFillStyle.DARK_GRAY_FILL;
		}
		transparencyAttribute = spse.hasTransparencyAttribute();
		// A single transparency attribute sets both the boundary and the fill from one value.
		if (transparencyAttribute) {
			this.setTransparency(spse.getTransparency());
			this.setFillTransparency(spse.getTransparency());
		} else {
			this.setFillTransparency(spse.getFillTransparency());
			this.setTransparency(spse.getBoundaryTransparency());
		}
		// A fill transparency of exactly 0, including a negative value clamped to 0, forces paint
		// style 1 whatever fill type was read.
		if (this.getFillTransparency() == 0) {
			aopaint = AoFillStyle.TRANSPARENT_FILL;
		}
		this.setPaint(AoFillStyle.getPaint(aopaint, col));

		// BoundarySymbolization
		this.setLineColor(spse.getBoundaryColor());
		String borderType = spse.getBoundaryType();
		int lineStyle = AoLineStyle.SOLID_LINE;
		if (borderType.equalsIgnoreCase("dash")) {
			lineStyle = AoLineStyle.DASH_LINE;
		}
		if (borderType.equalsIgnoreCase("dot")) {
			lineStyle = AoLineStyle.DOT_LINE;
		}
		if (borderType.equalsIgnoreCase("dash_dot")) {
			lineStyle = AoLineStyle.DASH_DOT_LINE;
		}
		if (borderType.equalsIgnoreCase("dash_dot_dot")) {
			lineStyle = AoLineStyle.DASH_DOT_DOT_LINE;
		}
		String borderCapType = spse.getBoundaryCapType();
		int lineCap = BasicStroke.CAP_BUTT;
		if (borderCapType.equalsIgnoreCase("round")) {
			lineCap = BasicStroke.CAP_ROUND;
		}
		if (borderCapType.equalsIgnoreCase("square")) {
			lineCap = BasicStroke.CAP_SQUARE;
		}
		String borderJoinType = spse.getBoundaryJoinType();
		// A missing or unknown join type falls back to 1, the round join. "round" is not
		// matched, so it also yields 1.
		int lineJoin = 1;
		if (borderJoinType.equalsIgnoreCase("miter")) {
			lineJoin = BasicStroke.JOIN_MITER;
		}
		if (borderJoinType.equalsIgnoreCase("bevel")) {
			lineJoin = 2;
		}
		// A boundary width of 0 or less keeps the previous stroke. draw() then skips the boundary
		// entirely.
		this.boundaryWidth = spse.getBoundaryWidth();
		if (boundaryWidth > 0) {
			this.setStroke(new AoLineStroke(lineStyle, boundaryWidth, lineCap,
					lineJoin));
		}
	}
}
