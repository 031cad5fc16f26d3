package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.lbl.LabelEngine;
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
 * A text symbol that draws its label inside a callout box with a leader
 * pointing to the feature's point.
 */
public class CalloutMarkerSymbol extends BaseTextSymbol {
	private Color backColor = DEFAULT_BACKCOLOR;
	private Color boundaryColor;

	/**
	 * The default backdrop color.
	 */
	public static final Color DEFAULT_BACKCOLOR = Color.white;

	/**
	 * The default boundary color.
	 */
	public static final Color DEFAULT_BOUNDARYCOLOR = Color.black;

	/**
	 * The default interval.
	 */
	public static final double DEFAULT_INTERVAL = 0.0;

	private double interval;

	public void fromAXL(ElementNode node) throws IOException {
		if (node instanceof com.esri.mo.axl.map.CalloutMarkerSymbolElement) {
			com.esri.mo.axl.map.CalloutMarkerSymbolElement calloutMarkerSymbolElement = (com.esri.mo.axl.map.CalloutMarkerSymbolElement) node;
			setTransparency(((com.esri.mo.axl.map.SymbolElement) node)
					.getTransparency());
			setAntialiasing(((com.esri.mo.axl.map.SymbolElement) node)
					.getAntialiasing());
			setFont(new ArcFont(
					((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
							.getFont(),
					BaseFontSymbol
							.stringToIntStyle(((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
									.getFontStyle()),
					((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
							.getFontSize()));

			setColor(((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
					.getFontColor());
			setOutline(((com.esri.mo.axl.map.SymbolElement) node)
					.getOutline());
			setGlowing(((com.esri.mo.axl.map.SymbolElement) node)
					.getGlowing());
			setShadow(((com.esri.mo.axl.map.SymbolElement) node)
					.getShadow());
			setBackColor(calloutMarkerSymbolElement.getBackColor());
			setInterval(calloutMarkerSymbolElement.getInterval());
			setBoundaryColor(calloutMarkerSymbolElement.getBoundaryColor());
		} else {
			throw new IllegalArgumentException();
		}
	}

	public ElementNode toAXL(XmlDocument document) throws IOException {
		if (document == null) {
			throw new IllegalArgumentException();
		}

		com.esri.mo.axl.map.CalloutMarkerSymbolElement calloutMarkerSymbolElement = (com.esri.mo.axl.map.CalloutMarkerSymbolElement) document
				.createElement("CALLOUTMARKERSYMBOL");
		if (calloutMarkerSymbolElement == null) {
			throw new IncompleteDictionaryException();
		}

		// Only values that differ from the defaults are written. Objects are compared by identity,
		// so an equal but distinct Color or font is still written.
		if (getTransparency() != 1.0) {
			((com.esri.mo.axl.map.SymbolElement) calloutMarkerSymbolElement)
					.setTransparency(getTransparency());
		}

		if (getAntialiasing()) {
			((com.esri.mo.axl.map.SymbolElement) calloutMarkerSymbolElement)
					.setAntialiasing(getAntialiasing());
		}

		if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
			((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
					.setFont(getFont().getName());
			((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
					.setFontStyle(BaseFontSymbol
							.intToStringStyle(getFont().getStyle()));
			((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
					.setFontSize(getFont().getSize());
		}

		if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
			((com.esri.mo.axl.map.FontSymbolElement) calloutMarkerSymbolElement)
					.setFontColor(getColor());
		}

		if (getOutline() != BaseFontSymbol.DEFAULT_OUTLINE) {
			((com.esri.mo.axl.map.SymbolElement) calloutMarkerSymbolElement)
					.setOutline(getOutline());
		}

		if (getGlowing() != BaseFontSymbol.DEFAULT_GLOWING) {
			((com.esri.mo.axl.map.SymbolElement) calloutMarkerSymbolElement)
					.setGlowing(getGlowing());
		}

		if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
			((com.esri.mo.axl.map.SymbolElement) calloutMarkerSymbolElement)
					.setShadow(getShadow());
		}

		if (getBackColor() != DEFAULT_BACKCOLOR) {
			calloutMarkerSymbolElement.setBackColor(getBackColor());
		}

		if (getInterval() != DEFAULT_INTERVAL) {
			// The interval is truncated when written; for example, 2.7 is stored as 2.
			calloutMarkerSymbolElement.setInterval((int) getInterval());
		}

		if (getBoundaryColor() != DEFAULT_BOUNDARYCOLOR) {
			calloutMarkerSymbolElement.setBoundaryColor(getBoundaryColor());
		}

		return calloutMarkerSymbolElement;
	}

	/**
	 * Returns the boundary color. This color is used when drawing the outline
	 * around the label.
	 * 
	 * @return Color
	 * @see setBoundaryColor(java.awt.Color)
	 */
	public Color getBoundaryColor() {
		return boundaryColor;
	}

	/**
	 * Sets the boundary color. This color is used when drawing the outline
	 * around the label.
	 * 
	 * @param boundaryColor
	 *            Color
	 * @see getBoundaryColor()
	 */
	public void setBoundaryColor(Color boundaryColor) {
		this.boundaryColor = boundaryColor;
	}

	/**
	 * Returns the interval area around the text string.
	 * 
	 * @return double
	 */
	public double getInterval() {

		return interval;
	}

	/**
	 * Set the interval area around the text string.
	 * 
	 * @param interval
	 */
	public void setInterval(double interval) {
		this.interval = interval;
	}

	/**
	 * Returns the backdrop color.
	 * 
	 * @return Color
	 * @see setBackColor(java.awt.Color)
	 */
	public Color getBackColor() {
		return backColor;
	}

	/**
	 * Specifies the backdrop color.
	 * 
	 * @param backColor
	 *            Color
	 * @see getBackColor()
	 */
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	// Picks which part of the box (1..8) the leader attaches to, or -1.
	private int getCalloutDirection(double bx1, double by1, double bx2,
			double by2, double lx, double ly) {
		double boxMidX = (bx2 + bx1) / 2.0;
		double boxMidY = (by2 + by1) / 2.0;
		// Angle of the box diagonal; a leader steeper than this attaches to the top or bottom
		// edge, a shallower one to a side. For example, a box 100 wide and 20 high gives about
		// 11.3 degrees.
		double slope = Math.atan2(by2 - by1, bx2 - bx1);

		double dx = Math.abs(boxMidX - lx);
		double dy = Math.abs(boxMidY - ly);
		// dx and dy are absolute, so the angle is folded into 0..90 degrees and can be compared
		// with the diagonal in every quadrant.
		double angle = Math.atan2(dy, dx);

		// y grows downward in device space, so this quadrant is below and to the left of the
		// centre: 2 is the bottom edge, 1 the left edge.
		if (lx <= boxMidX && ly >= boxMidY) {
			if (angle >= slope) {
				return 2;
			} else {
				return 1;
			}
		} else if (lx > boxMidX && ly > boxMidY) {
			if (angle >= slope) {
				return 3;
			} else {
				return 4;
			}
		} else if (lx >= boxMidX && ly <= boxMidY) {
			if (angle >= slope) {
				return 6;
			} else {
				return 5;
			}
		} else if (lx < boxMidX && ly < boxMidY) {
			if (angle >= slope) {
				return 7;
			} else {
				return 8;
			}
		}

		// The four quadrant tests together cover every pair of coordinates, so this is reached
		// only when a coordinate is NaN.
		return -1;
	}

	// Outlines the box with a wedge from the leader point into the side
	// chosen by dir.
	private Shape buildCalloutPath(int dir, float bx1, float by1, float bx2,
			float by2, float lx, float ly) {
		GeneralPath gp = new GeneralPath();
		// The path starts and ends at the leader point and runs round the box between the two base
		// points of the wedge, so the filled shape is the box plus a pointer.
		gp.moveTo(lx, ly);

		float width = bx2 - bx1;
		float height = by2 - by1;
		// The wedge base begins 20% of the side in from the corner and spans another 20%. For
		// example, a width of 100 places the base 20 to 40 units from the corner.
		float quarterX = width * .2f;
		float quarterY = height * .2f;
		float temp1 = width * .2f;
		float temp2 = height * .2f;

		switch (dir) {
		case 1:
			gp.lineTo(bx1, by2 - quarterY);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2 - quarterY - temp2);
			break;
		case 2:
			gp.lineTo(bx1 + quarterX + temp1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx1 + quarterX, by2);
			break;
		case 3:
			gp.lineTo(bx2 - quarterX, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2 - quarterX - temp1, by2);
			break;
		case 4:
			gp.lineTo(bx2, by2 - quarterY - temp2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by2 - quarterY);
			break;
		case 5:
			gp.lineTo(bx2, by1 + quarterY);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1 + quarterY + temp2);
			break;
		case 6:
			gp.lineTo(bx2 - quarterX - temp1, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx2 - quarterX, by1);
			break;
		case 7:
			gp.lineTo(bx1 + quarterX, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1 + quarterX + temp1, by1);
			break;
		case 8:
			gp.lineTo(bx1, by1 + quarterY + temp2);
			gp.lineTo(bx1, by2);
			gp.lineTo(bx2, by2);
			gp.lineTo(bx2, by1);
			gp.lineTo(bx1, by1);
			gp.lineTo(bx1, by1 + quarterY);
			break;

		}

		// An unknown dir leaves only a line from the leader point to itself; draw calls this only
		// for directions above 0.
		gp.lineTo(lx, ly);
		return gp;
	}

	/**
	 * Draws the label inside a callout box centred on the given position, with
	 * a leader pointing to the point geometry. Nothing is drawn unless the
	 * geometry is a Point.
	 * 
	 * @param label
	 *            The label string
	 * @param x
	 *            The x coordinate
	 * @param y
	 *            The y coordinate
	 * @param angle
	 *            The rotation angle (ignored)
	 * @param g2d
	 *            Graphics2D
	 * @param geom
	 *            FeatureGeometry the leader points to
	 */
	public void draw(String label, double x, double y, double angle,
			Graphics2D g2d, FeatureGeometry geom) {
		if (label == null) {
			return;
		}

		if (geom instanceof com.esri.mo.cs.geom.Point) {
			double anchorX = ((java.awt.geom.Point2D.Double) geom).x;
			double anchorY = ((java.awt.geom.Point2D.Double) geom).y;

			// Transparency is used as alpha, where 1.0 is opaque; AlphaComposite rejects values
			// outside 0..1 with IllegalArgumentException.
			g2d.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, (float) getTransparency()));

			if (getAntialiasing()) {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
			} else {
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_OFF);
			}

			java.awt.Dimension dimension = getSizeTextWithEffect(label);
			double expandX = dimension.getWidth() / 2.0 + interval;
			double expandY = dimension.getHeight() / 2.0 + interval;

			// draw the backdrop/callout
			AffineTransform at = g2d.getTransform();
			Point2D.Double symbPoint = new Point2D.Double();
			Point2D.Double labelPoint = new Point2D.Double(x, y);

			// The label position and the anchor are both mapped to device space. The box is sized
			// from the measured text plus the interval on each side and centred on the mapped label
			// position, so the box and the leader share one pixel grid.
			at.transform(labelPoint, symbPoint);
			double bx1 = symbPoint.x - expandX;
			double by1 = symbPoint.y - expandY;
			double bx2 = symbPoint.x + expandX;
			double by2 = symbPoint.y + expandY;

			Point2D.Double leaderPoint = new Point2D.Double(anchorX, anchorY);
			at.transform(leaderPoint, symbPoint);
			double lx = symbPoint.x; // leader x
			double ly = symbPoint.y; // leader y
			g2d.setTransform(new AffineTransform()); // draw in device space

			int direction = getCalloutDirection(bx1, by1, bx2, by2, lx, ly);
			if (direction > 0) {
				// draw the shadow if needed
				if (getShadow() != null) {
					g2d.setComposite(AlphaComposite.getInstance(
							AlphaComposite.SRC_OVER, 0.5f));
					g2d.setColor(getShadow());
					// The shadow is offset 5 pixels right and 4 down and drawn at half alpha. The
					// leader tip is not offset, so both shapes meet at the anchor. The symbol's
					// own alpha is restored afterwards.
					Shape shadow = buildCalloutPath(direction, (float) (bx1 + 5),
							(float) (by1 + 4), (float) (bx2 + 5), (float) (by2 + 4),
							(float) lx, (float) ly);
					g2d.fill(shadow);
					g2d.setComposite(AlphaComposite.getInstance(
							AlphaComposite.SRC_OVER, (float) getTransparency()));
				}

				// fill the callout and draw its boundary
				Shape callout = buildCalloutPath(direction, (float) bx1,
						(float) by1, (float) bx2, (float) by2, (float) lx,
						(float) ly);
				// Without a back color only the outline is drawn, and the text stays visible
				// through the box.
				if (getBackColor() != null) {
					g2d.setColor(getBackColor());
					g2d.fill(callout);
				}

				g2d.setColor(getBoundaryColor());
				g2d.draw(callout);
			}

			// now draw the text
			g2d.setTransform(at);
			drawTextWithEffect(g2d, label, x, y, 0.0, getFont(),
					getColor(), null, getOutline(), null, getGlowing(), false); // no
																				// rotation

			g2d.setComposite(AlphaComposite.SrcOver);
		}
	}

	/**
	 * Measures the label, including the interval on each side, and registers
	 * it with the label engine.
	 * 
	 * @param label
	 *            String
	 * @param featureGeometry
	 *            FeatureGeometry
	 * @param transform
	 *            Transform
	 */
	public void prepare(String label,
			FeatureGeometry featureGeometry, Transform transform) {
		// An empty label is not registered with the label engine.
		if (label.length() == 0) {
			return;
		}

		Dimension dimension = getSizeTextWithEffect(label);
		// The interval is added on each side. For example, text measuring 80 by 14 with an
		// interval of 3 reserves 86 by 20, truncated to whole pixels.
		double dwidth = dimension.getWidth() + interval * 2.0;
		double dheight = dimension.getHeight() + interval * 2.0;
		dimension = new Dimension((int) dwidth, (int) dheight);

		// This needs the symbol to be attached to a renderer whose layer, layer set and display
		// manager are all set.
		LabelEngine labeler = getRenderer().getLayer().getLayerset()
				.getDisplayManager().getLabelEngine();
		labeler.add(dimension, featureGeometry, this, label);
	}

	/**
	 * Creates a CalloutMarkerSymbol object.
	 */
	public CalloutMarkerSymbol() {
		interval = DEFAULT_INTERVAL;
		boundaryColor = DEFAULT_BOUNDARYCOLOR;
	}
}
