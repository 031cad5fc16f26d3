package com.esri.mo.axl.map;

import com.esri.mo.axl.geod.CoordSysElement;
import com.esri.mo.axl.geom.LineElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.geom.PolygonElement;
import com.esri.mo.axl.ui.NorthArrowElement;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.esri.mo.axl.ui.TextElement;
import com.sun.xml.tree.ElementNode;

/**
 * 
 * An ObjectElement represents an Object element in the AXL structure. It holds
 * units, lower and upper attributes, a coordinate system and one acetate
 * element such as a line, north arrow, point, polygon, scale bar or text.
 */
public class ObjectElement extends ElementNode {

	public static final String TagName = "OBJECT";

	public ObjectElement() {
	}

	/**
	 * 
	 * Set the units.
	 * 
	 */
	public void setUnits(String value) {
		setAttribute("units", value);
	}

	/**
	 * 
	 * Get the units.
	 * 
	 */
	public String getUnits() {
		return getAttribute("units");
	}

	/**
	 * 
	 * Set the lower attribute.
	 * 
	 */
	public void setLower(String lower) {
		setAttribute("lower", lower);
	}

	/**
	 * 
	 * Get the lower attribute.
	 * 
	 */
	public String getLower() {
		return getAttribute("lower");
	}

	/**
	 * 
	 * Set the upper attribute.
	 * 
	 */
	public void setUpper(String upper) {
		setAttribute("upper", upper);
	}

	/**
	 * 
	 * Get the upper attribute.
	 * 
	 */
	public String getUpper() {
		return getAttribute("upper");
	}

	/**
	 * 
	 * Sets the coordinate system element
	 * 
	 */
	public void setCoordSys(CoordSysElement coordSys) {
		Util.replaceChild(this, coordSys, getCoordSys());
	}

	/**
	 * 
	 * Gets the coordinate system element
	 * 
	 */
	public CoordSysElement getCoordSys() {
		return (CoordSysElement) Util.getFirstChildNodeByTagName(this, "COORDSYS");
	}

	/**
	 * 
	 * Sets the child matching the type of the given element; other types are
	 * ignored.
	 * 
	 */
	public void setAcetateLayerElement(ElementNode element) {
		// The checks are not exclusive: an element that is an instance of more than one of these
		// types is set once for each.
		if (element instanceof LineElement) {
			setLine((LineElement) element);
		}
		if (element instanceof NorthArrowElement) {
			setNorthArrow((NorthArrowElement) element);
		}
		if (element instanceof PolygonElement) {
			setPolygon((PolygonElement) element);
		}
		if (element instanceof PointElement) {
			setPoint((PointElement) element);
		}
		if (element instanceof TextElement) {
			setText((TextElement) element);
		}
		if (element instanceof ScaleBarElement) {
			setScaleBar((ScaleBarElement) element);
		}
	}

	/**
	 * 
	 * Returns the first child found among line, north arrow, point, polygon,
	 * scale bar and text, or null.
	 * 
	 */
	public ElementNode getAcetateLayerElement() {

		// Checks run in this fixed order, so if several children are present the line wins over
		// the others; note point comes before polygon here, unlike the setter.
		if (getLine() != null) {
			return getLine();
		}
		if (getNorthArrow() != null) {
			return getNorthArrow();
		}
		if (getPoint() != null) {
			return getPoint();
		}
		if (getPolygon() != null) {
			return getPolygon();
		}
		if (getScaleBar() != null) {
			return getScaleBar();
		}
		if (getText() != null) {
			return getText();
		}
		return null;
	}

	/**
	 * 
	 * Sets the Line element of the object
	 * 
	 */
	public void setLine(LineElement line) {
		Util.replaceChild(this, line, getLine());
	}

	/**
	 * 
	 * Gets the Line Element of the Object
	 * 
	 */
	public LineElement getLine() {
		return (LineElement) Util.getFirstChildNodeByTagName(this, "LINE");
	}

	/**
	 * 
	 * Sets the North Arrow Element of the object
	 * 
	 */
	public void setNorthArrow(NorthArrowElement northArrow) {
		Util.replaceChild(this, northArrow, getNorthArrow());
	}

	/**
	 * 
	 * Gets the North Arrow element of the object.
	 * 
	 */
	public NorthArrowElement getNorthArrow() {
		return (NorthArrowElement) Util.getFirstChildNodeByTagName(this, "NORTHARROW");
	}

	/**
	 * 
	 * Sets the Point element of the object
	 * 
	 */
	public void setPoint(PointElement point) {
		Util.replaceChild(this, point, getPoint());
	}

	/**
	 * 
	 * Gets the Point Element of the object
	 * 
	 */
	public PointElement getPoint() {
		return (PointElement) Util.getFirstChildNodeByTagName(this, "POINT");
	}

	/**
	 * 
	 * Sets the Polygon element of the object
	 * 
	 */
	public void setPolygon(PolygonElement polygon) {
		Util.replaceChild(this, polygon, getPolygon());
	}

	/**
	 * 
	 * Gets the Polygon Element of the object
	 * 
	 */
	public PolygonElement getPolygon() {
		return (PolygonElement) Util.getFirstChildNodeByTagName(this, "POLYGON");
	}

	/**
	 * 
	 * Sets the ScaleBar element of the object
	 * 
	 */
	public void setScaleBar(ScaleBarElement scaleBar) {
		Util.replaceChild(this, scaleBar, getScaleBar());
	}

	/**
	 * 
	 * Gets the ScaleBar Element of the object
	 * 
	 */
	public ScaleBarElement getScaleBar() {
		return (ScaleBarElement) Util.getFirstChildNodeByTagName(this, "SCALEBAR");
	}

	/**
	 * 
	 * Sets the Text element of the object
	 * 
	 */
	public void setText(TextElement text) {
		Util.replaceChild(this, text, getText());
	}

	/**
	 * 
	 * Gets the Text Element of the object
	 * 
	 */
	public TextElement getText() {
		return (TextElement) Util.getFirstChildNodeByTagName(this, "TEXT");
	}
}
