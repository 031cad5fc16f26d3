/*
 * Holds north-arrow display settings as raw strings and copies them between this object and a
 * NORTHARROW element of an AXL XML document. fromAXL reads each attribute from a
 * NorthArrowElement, and toAXL writes them into a fresh element, so values pass through unparsed
 * in both directions.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.ui.NorthArrowElement;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public class NorthArrow extends SerializableElement implements AXLSerializable {

	private String coord = null;
	private String type = null;
	private String angle = null;
	private String antialiasing = null;
	private String outline = null;
	private String overlap = null;
	private String shadow = null;
	private String size = null;
	private String transparency = null;

	@Override
	public void fromAXL(ElementNode node) throws IOException {
		// A null node is an IOException; a node that is not a NorthArrowElement is ignored and
		// leaves the fields as they were.
		if (node == null)
			throw new IOException();
		if (node instanceof NorthArrowElement) {
			final NorthArrowElement element = (NorthArrowElement) node;
			this.coord = element.getCoord();
			this.type = element.getType();
			this.angle = element.getAngle();
			this.antialiasing = element.getAntialiasing();
			this.outline = element.getOutline();
			this.overlap = element.getOverlap();
			this.shadow = element.getShadow();
			this.size = element.getSize();
			this.transparency = element.getTransparency();
		}
	}

	@Override
	public ElementNode toAXL(XmlDocument doc) throws IOException {
		if (doc == null)
			throw new IllegalArgumentException();
		// The document must map the NORTHARROW tag to NorthArrowElement; a null result means its
		// element dictionary lacks the tag.
		final NorthArrowElement element = (NorthArrowElement) doc
				.createElement("NORTHARROW");
		if (element == null)
			throw new IncompleteDictionaryException();
		// Only fields holding a non-null value become attributes, so settings never read stay
		// absent on write.
		if (this.coord != null)
			element.setCoord(this.coord);
		if (this.type != null)
			element.setType(this.type);
		if (this.angle != null)
			element.setAngle(this.angle);
		if (this.antialiasing != null)
			element.setAntialiasing(this.antialiasing);
		if (this.outline != null)
			element.setOutline(this.outline);
		if (this.overlap != null)
			element.setOverlap(this.overlap);
		if (this.shadow != null)
			element.setShadow(this.shadow);
		if (this.size != null)
			element.setSize(this.size);
		if (this.transparency != null)
			element.setTransparency(this.transparency);
		return element;
	}
}
