/*
 * Draws every feature with one symbol, reads and writes that symbol as a SIMPLERENDERER AXL
 * element, and reports a single legend class. fromAXL, constructDefaultRenderer and clone all
 * store the symbol through setSymbol, which also links the symbol back to this renderer. The draw
 * methods and getLegendClass read that same field.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;

/**
 * The base class for the SimpleRenderer interface.
 */
public class BaseSimpleRenderer extends BaseRenderer implements SimpleRenderer {
	private Symbol symbol;

	public void fromAXL(ElementNode node) throws IOException {
		if (node instanceof com.esri.mo.axl.map.SimpleRendererElement) {
			com.esri.mo.axl.map.SymbolElement symbolElement = ((com.esri.mo.axl.map.SimpleRendererElement) node)
					.getSymbol();
			if (symbolElement != null) {
				setSymbol(BaseSymbol.createSymbolFromAXL(symbolElement));
			}

			// When the element has no symbol, a symbol set earlier stays in place; the renderer is
			// rejected only if it is left with none.
			if (getSymbol() == null) {
				throw new IllegalSymbolException();
			}

		} else {
			throw new IllegalArgumentException();
		}
	}

	public ElementNode toAXL(XmlDocument document) throws IOException {
		if (document == null) {
			throw new IllegalArgumentException();
		}

		com.esri.mo.axl.map.SimpleRendererElement simpleRendererElement = (com.esri.mo.axl.map.SimpleRendererElement) document
				.createElement("SIMPLERENDERER");
		if (simpleRendererElement == null) {
			throw new IncompleteDictionaryException();
		}

		Symbol symbol = getSymbol();
		if (symbol == null) {
			throw new IllegalSymbolException();
		}

		simpleRendererElement.setSymbol((com.esri.mo.axl.map.SymbolElement) symbol
				.toAXL(document));

		// The symbol's own toAXL result becomes the child element; a null child is reported as an
		// IOException.
		if (simpleRendererElement.getSymbol() == null) {
			throw new IOException();
		}

		return simpleRendererElement;
	}

	/**
	 * Create a new BaseSimpleRenderer object.
	 */
	public BaseSimpleRenderer() {
	}

	/**
	 * Obtain a feature to use as sample data for drawing a swatch for the
	 * renderer in the table of contents.
	 */
	public Feature getLegendSwatchFeature(int symbolIndex) {
		return super.getSampleFeature();
	}

	public LegendClass getLegendClass(int symbolIndex) {
		// Only index 0 is valid, which matches getLegendClassCount returning 1; the class gets an
		// empty label.
		if (symbolIndex != 0) {
			throw new ArrayIndexOutOfBoundsException();
		}

		return new BaseLegendClass(getSymbol(), "");
	}

	public int getLegendClassCount() {
		return 1;
	}

	public String getLegendSubtitle() {
		return null;
	}

	public Fields getQueryFields() {
		return null;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
		// The back-link is what lets a symbol reach its layer through getRenderer, as
		// CalloutMarkerSymbol.prepare does to find the label engine.
		symbol.setRenderer(this);
	}

	public void drawSwatch(Graphics2D g2, Feature feature, int width,
			int height) {
		Symbol symbol = getSymbol();
		drawSymbolForSwatch(g2, symbol, width, height);
	}

	public void drawFeature(Graphics2D g2, Feature feature,
			int progress) {
		Symbol symbol = getSymbol();
		feature.draw(g2, symbol, progress);
	}

	public static BaseSimpleRenderer constructDefaultRenderer(ColorScheme scheme,
			int symType) {
		if (scheme == null) {
			throw new IllegalArgumentException();
		}

		BaseSymbol symbol;

		// 0 = point, 1 = line, 2 = polygon
		switch (symType) {
		case 0:
			SimpleMarkerSymbol sms = new SimpleMarkerSymbol();
			sms.setWidth(6.0);
			// Each call takes the scheme's next color, so successive default renderers built from
			// one scheme advance through it.
			sms.setSymbolColor(scheme.getNext());
			symbol = sms;
			break;
		case 1:
			SimpleLineSymbol sls = new SimpleLineSymbol();
			sls.setLineColor(scheme.getNext());
			symbol = sls;
			break;
		case 2:
			SimplePolygonSymbol sps = new SimplePolygonSymbol();
			sps.setPaint(scheme.getNext());
			symbol = sps;
			break;
		default:
			throw new IllegalArgumentException();
		}

		BaseSimpleRenderer result = new BaseSimpleRenderer();
		result.setSymbol(symbol);
		return result;
	}

	public Object clone() {

		BaseSimpleRenderer brenderer = new BaseSimpleRenderer();
		Symbol symbol = getSymbol();
		// The copy gets its own symbol, so setSymbol links only the clone to the new renderer, and
		// the original symbol stays linked to this renderer.
		Symbol cloned = (Symbol) symbol.clone();
		brenderer.setSymbol(cloned);
		return brenderer;
	}
}
