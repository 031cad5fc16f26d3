package com.esri.mo.map.draw;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.axl.map.FontSymbolElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SymbolElement;
import com.esri.mo.axl.map.TextSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.lbl.LabelEngine;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;

/**
 * A SimpleTextSymbol is an implementation of a TextSymbol that renders text
 * labels with optional effects (outline, glow, shadow and blockout). Overlapping
 * labels are handled by passing prepared labels to a LabelEngine.
 */
public class SimpleTextSymbol extends BaseTextSymbol {
	private int printMode;
	private double interval = DEFAULT_INTERVAL;
	public static final int DEFAULT_PRINTMODE = 0;
	public static final double DEFAULT_INTERVAL = 0.0;

	/** @see Symbol#fromAXL */
	public void fromAXL(ElementNode eN) throws IOException {
		try {
			// Any element other than a TextSymbolElement, including null, is rejected before any
			// field is changed.
			if (false == eN instanceof TextSymbolElement) {
				throw new IllegalArgumentException();
			}
			TextSymbolElement tus = (TextSymbolElement) eN;
			setTransparency(((SymbolElement) tus).getTransparency());
			setAntialiasing(((SymbolElement) tus).getAntialiasing());
			setFont(new ArcFont(((FontSymbolElement) tus).getFont(),
					BaseFontSymbol.stringToIntStyle(((FontSymbolElement) tus).getFontStyle()),
					((FontSymbolElement) tus).getFontSize()));
			setColor(((FontSymbolElement) tus).getFontColor());

			setOutline(((SymbolElement) tus).getOutline());
			setGlowing(((SymbolElement) tus).getGlowing());
			setShadow(((SymbolElement) tus).getShadow());
			setBlockOut(((SymbolElement) tus).getBlockOut());
			setInterval(tus.getInterval());
			// Print mode is read as a string and stored as an int, the reverse of the mapping used
			// in toAXL.
			setPrintMode(BaseFontSymbol.stringToIntPrintMode(tus.getPrintMode()));
		} catch (PassThroughException e) {
			throw e;
		}
	}

	/** @see Symbol#toAXL */
	public ElementNode toAXL(XmlDocument document) throws IOException {
		try {
			if (null == document) {
				throw new IllegalArgumentException();
			}
			// The cast assumes the document creates a TextSymbolElement for this tag; a null
			// result means the element dictionary lacks it.
			TextSymbolElement tus = (TextSymbolElement) document.createElement("TEXTSYMBOL");
			if (null == tus) {
				throw new IncompleteDictionaryException();
			}
			// Only values that differ from the defaults are written, so a symbol left at defaults
			// produces a bare TEXTSYMBOL element.
			if (getTransparency() != 1.0) {
				((SymbolElement) tus).setTransparency(getTransparency());
			}
			if (getAntialiasing()) {
				((SymbolElement) tus).setAntialiasing(getAntialiasing());
			}
			// Fonts and colors are compared by reference, so an equal but separate instance is
			// still written out.
			if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
				((FontSymbolElement) tus).setFont(getFont().getName());
				((FontSymbolElement) tus).setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
				((FontSymbolElement) tus).setFontSize(getFont().getSize());
			}
			if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
				((FontSymbolElement) tus).setFontColor(getColor());
			}
			if (getOutline() != BaseFontSymbol.DEFAULT_OUTLINE) {
				((SymbolElement) tus).setOutline(getOutline());
			}
			if (getGlowing() != BaseFontSymbol.DEFAULT_GLOWING) {
				((SymbolElement) tus).setGlowing(getGlowing());
			}
			if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
				((SymbolElement) tus).setShadow(getShadow());
			}
			if (getBlockOut() != BaseFontSymbol.DEFAULT_BLOCKOUT) {
				((SymbolElement) tus).setBlockOut(getBlockOut());
			}
			if (getInterval() != DEFAULT_INTERVAL) {
				// The interval is truncated to an int on output, so 2.7 is written as 2 and any
				// value between 0 and 1 is lost.
				tus.setInterval((int) getInterval());
			}
			if (getPrintMode() != DEFAULT_PRINTMODE) {
				tus.setPrintMode(BaseFontSymbol.intToStringPrintMode(getPrintMode()));
			}
			return tus;
		} catch (PassThroughException e) {
			throw e;
		}
	}

	/**
	 * Returns the print mode for this symbol.
	 *
	 * @return int
	 */
	public int getPrintMode() {
		return this.printMode;
	}

	/**
	 * Sets the print mode for this symbol.
	 *
	 * @param printMode
	 *            the print mode
	 */
	public void setPrintMode(int printMode) {
		this.printMode = printMode;
	}

	/**
	 * Returns the interval for this symbol.
	 *
	 * @return double
	 */
	public double getInterval() {
		return this.interval;
	}

	/**
	 * Sets the interval for this symbol.
	 *
	 * @param interval
	 *            the interval
	 */
	public void setInterval(double interval) {
		this.interval = interval;
	}

	/**
	 * Draws onto the graphics brush with the attributes specified in this
	 * SimpleTextSymbol. Afterwards the composite is set to SrcOver.
	 *
	 * @param string
	 *            the string to be drawn
	 * @param x
	 *            x position in screen coordinates
	 * @param y
	 *            y position in screen coordinates
	 * @param rotAngle
	 *            the orientation of the text
	 * @param g2
	 *            graphics brush
	 * @param fGeom
	 *            the feature geometry
	 */
	public void draw(String string, double x, double y, double rotAngle, Graphics2D g2, FeatureGeometry fGeom) {
		try {

			// Text equal to the localized null display text is not drawn at all, and the composite
			// is left untouched.
			if (string.equals(Resource.getBundleText("NullDisplayText"))) {
				return;
			}

			// Rule 3 is SRC_OVER, so transparency acts as a constant alpha, for example 0.5 gives
			// half-opaque text.
			g2.setComposite(AlphaComposite.getInstance(3, (float) getTransparency()));

			if (getAntialiasing()) {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			} else {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}
			drawTextWithEffect(g2, string, x, y, rotAngle, getFont(), getColor(), getBlockOut(), getOutline(),
					getShadow(), getGlowing(), false);
			// The composite is reset so that later drawing on the same brush is not faded by this
			// symbol's transparency.
			g2.setComposite(AlphaComposite.SrcOver);
		} catch (PassThroughException e) {
			throw e;
		}
	}

	/**
	 * Prepares a label and hands it to the label engine so that labels do not
	 * overlap.
	 * 
	 * @param string
	 *            the string to be drawn
	 * @param fGeom
	 *            FeatureGeometry
	 * @param mapTransform
	 *            the map transform
	 */
	public void prepare(String string, FeatureGeometry fGeom, Transform mapTransform) {
		try {
			// The string is converted to the print mode before measuring, so the label engine
			// sizes the text that will actually be shown.
			string = BaseFontSymbol.stringToNewMode(string, printMode, 0);
			// A string that is empty after conversion never reaches the label engine.
			if (string.length() == 0) {
				return;
			}
			Dimension d = getSizeTextWithEffect(string);
			// This assumes a renderer is attached and linked through layer and layerset to a
			// display manager; otherwise a NullPointerException follows.
			LabelEngine labelEngine = getRenderer().getLayer().getLayerset().getDisplayManager().getLabelEngine();

			labelEngine.add(d, fGeom, this, string);
		} catch (PassThroughException e) {
			throw e;
		}
	}

	/**
	 * Constructs a SimpleTextSymbol with default attributes.
	 *
	 * @see #DEFAULT_FONT
	 * @see #DEFAULT_COLOR
	 * @see #DEFAULT_OUTLINE
	 * @see #DEFAULT_SHADOW
	 * @see #DEFAULT_GLOWING
	 * @see #DEFAULT_BLOCKOUT
	 * @see #DEFAULT_PRINTMODE
	 * @see #DEFAULT_INTERVAL
	 */
	public SimpleTextSymbol() {
		// Print mode defaults to zero, which toAXL treats as the default and leaves out.
		this.printMode = DEFAULT_PRINTMODE;
	}
}
