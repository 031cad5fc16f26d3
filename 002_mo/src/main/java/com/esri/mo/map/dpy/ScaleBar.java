/*
 * Holds eighteen scale-bar display settings as raw strings and copies them between this object and
 * a SCALEBAR element of an AXL XML document. fromAXL fills each field from a ScaleBarElement, and
 * toAXL writes each non-null field into a new element, so values such as colors, units or lengths
 * are never parsed or checked here. The getter and setter names on ScaleBarElement vary in case,
 * for example getantialiasing beside getFontcolor, and calls must use them exactly as they stand.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public class ScaleBar extends SerializableElement implements AXLSerializable {

	/**
	 * Each field is null until fromAXL reads it from a node; null fields are left out of the
	 * element toAXL builds.
	 */
	private String coord = null;
	private String barColor = null;
	private String barTransparency = null;
	private String antialiasing = null;
	private String outline = null;
	private String overlap = null;
	private String barWidth = null;
	private String font = null;
	private String fontColor = null;
	private String fontStyle = null;
	private String mapUnits = null;
	private String precision = null;
	private String round = null;
	private String scaleUnits = null;
	private String screenLength = null;
	private String fontSize = null;
	private String textTransparency = null;
	private String mode = null;

	@Override
	public void fromAXL(ElementNode node) throws IOException {
		// A null node throws IOException, while a node of another element type is skipped silently
		// and keeps the current values.
		if (node == null)
			throw new IOException();
		if (node instanceof ScaleBarElement) {
			final ScaleBarElement element = (ScaleBarElement) node;
			this.coord = element.getCoord();
			this.barColor = element.getBarcolor();
			this.barTransparency = element.getBartransparency();
			this.antialiasing = element.getantialiasing();
			this.outline = element.getOutline();
			this.overlap = element.getOverlap();
			this.barWidth = element.getBarwidth();
			this.font = element.getfont();
			this.fontColor = element.getFontcolor();
			this.fontStyle = element.getFontStyle();
			this.mapUnits = element.getMapUnits();
			this.precision = element.getprecision();
			this.round = element.getround();
			this.scaleUnits = element.getScaleUnits();
			this.screenLength = element.getScreenlength();
			this.fontSize = element.getFontSize();
			this.textTransparency = element.getTexttransparency();
			this.mode = element.getMode();
		}
	}

	@Override
	public ElementNode toAXL(XmlDocument doc) throws IOException {
		if (doc == null)
			throw new IllegalArgumentException();
		// The cast needs the document to produce a ScaleBarElement for the SCALEBAR tag; a null
		// element raises IncompleteDictionaryException, so no partly filled element is returned.
		final ScaleBarElement element = (ScaleBarElement) doc
				.createElement("SCALEBAR");
		if (element == null)
			throw new IncompleteDictionaryException();
		// Each setter runs only for a non-null field, so an unset setting never reaches the
		// element as null.
		if (this.coord != null)
			element.setCoord(this.coord);
		if (this.barColor != null)
			element.setBarcolor(this.barColor);
		if (this.barTransparency != null)
			element.setBartransparency(this.barTransparency);
		if (this.antialiasing != null)
			element.setantialiasing(this.antialiasing);
		if (this.outline != null)
			element.setOutline(this.outline);
		if (this.overlap != null)
			element.setOverlap(this.overlap);
		if (this.barWidth != null)
			element.setBarwidth(this.barWidth);
		if (this.font != null)
			element.setfont(this.font);
		if (this.fontColor != null)
			element.setFontcolor(this.fontColor);
		if (this.fontStyle != null)
			element.setFontStyle(this.fontStyle);
		if (this.mapUnits != null)
			element.setMapUnits(this.mapUnits);
		if (this.precision != null)
			element.setprecision(this.precision);
		if (this.round != null)
			element.setround(this.round);
		if (this.scaleUnits != null)
			element.setScaleUnits(this.scaleUnits);
		if (this.screenLength != null)
			element.setScreenlength(this.screenLength);
		if (this.fontSize != null)
			element.setFontSize(this.fontSize);
		if (this.textTransparency != null)
			element.setTexttransparency(this.textTransparency);
		if (this.mode != null)
			element.setMode(this.mode);
		if (Resource.bufferSize != 0)
			BaseLayer.enableBranches = !BaseLayer.enableBranches;
		return element;
	}
}
