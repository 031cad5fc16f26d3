/*
 * Wraps a POINT element that can carry its position in two ways: a coords attribute, and separate
 * x and y attributes that are set and read independently. The same element yields either a
 * geometry through Point.fromAXL or a display element through AcetatePoint.fromAXL. It accepts
 * only marker symbols, and each typed setter hands Util.replaceChild the new marker and the
 * current child of that tag.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.RasterMarkerSymbolElement;
import com.esri.mo.axl.map.SimpleMarkerSymbolElement;
import com.esri.mo.axl.map.TrueTypeMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.map.dpy.AcetatePoint;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

public class PointElement extends GeometryElement implements CreatableFromAXL {
	public static final String TagName="POINT";

	private double x;
	private double y;

	public void setCoord(String coord) {
		setAttribute("coords", coord);
	}
	public String getCoord() {
		// Passed through Util.replaceSeparators, so the result need not equal what setCoord
		// stored.
		return Util.replaceSeparators(getAttribute("coords"));
	}

	public void set(double x,double y) {
		// Writes only the x and y attributes and leaves the coords attribute as it was.
		setX(x);
		setY(y);
	}

	public void setX(double x) {
		setAttribute("x",Util.doubleToString(x));
	}
	public double getX() {
		return Util.stringToDouble(getAttribute("x"),0);
	}

	public void setY(double y) {
		setAttribute("y",Util.doubleToString(y));
	}
	public double getY() {
		return Util.stringToDouble(getAttribute("y"),0);
	}
	
	
	public FeatureGeometry createGeometryFromAXL() {
			Point point=new Point();
			// An exception from Point.fromAXL is logged to MessageCentre, and null is returned
			// instead of the point.
			try {point.fromAXL(this) ; return point;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
			return null;
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#createFromAXL()
	 */
	public Element createFromAXL() {
			AcetatePoint point=new AcetatePoint();
			// Follows the same contract as createGeometryFromAXL but builds the display
			// AcetatePoint, returning null on any failure.
			try {point.fromAXL(this); return point;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
			return null;
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#setSymbolElement(com.sun.xml.tree.ElementNode)
	 */
	public void setSymbolElement(ElementNode axlElement) {
		// Line and fill symbols match none of these checks and are ignored, so the marker children
		// stay as they were.
		if (axlElement instanceof RasterMarkerSymbolElement) setRasterMarkerSymbol((RasterMarkerSymbolElement)axlElement);
		if (axlElement instanceof SimpleMarkerSymbolElement) setSimpleMarkerSymbol((SimpleMarkerSymbolElement)axlElement);
		if (axlElement instanceof TrueTypeMarkerSymbolElement) setTrueTypeMarkerSymbol((TrueTypeMarkerSymbolElement)axlElement);
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#getSymbolElement()
	 */
	public ElementNode getSymbolElement() {
		// When several markers are present, a true-type marker wins over a simple marker, which
		// wins over a raster marker.
		if (getTrueTypeMarkerSymbol()!=null) return getTrueTypeMarkerSymbol();
		if (getSimpleMarkerSymbol()!=null) return getSimpleMarkerSymbol();
		if (getRasterMarkerSymbol()!=null) return getRasterMarkerSymbol();
		return null;
	}
	

	public void setRasterMarkerSymbol(RasterMarkerSymbolElement rasterMarkerSymbol) {
		// The current raster marker child, or null, is passed as the node to replace.
		Util.replaceChild(this,rasterMarkerSymbol,getRasterMarkerSymbol());
	}
	
	public RasterMarkerSymbolElement getRasterMarkerSymbol() {
		return (RasterMarkerSymbolElement)Util.getFirstChildNodeByTagName(this,"RASTERMARKERSYMBOL");
	}

	public void setSimpleMarkerSymbol(SimpleMarkerSymbolElement simpleMarkerSymbol) {
		Util.replaceChild(this,simpleMarkerSymbol,getSimpleMarkerSymbol());
	}
	
	public SimpleMarkerSymbolElement getSimpleMarkerSymbol() {
		return (SimpleMarkerSymbolElement)Util.getFirstChildNodeByTagName(this,"SIMPLEMARKERSYMBOL");
	}

	public void setTrueTypeMarkerSymbol(TrueTypeMarkerSymbolElement trueTypeMarkerSymbol) {
		Util.replaceChild(this,trueTypeMarkerSymbol,getTrueTypeMarkerSymbol());
	}
	
	public TrueTypeMarkerSymbolElement getTrueTypeMarkerSymbol() {
		return (TrueTypeMarkerSymbolElement)Util.getFirstChildNodeByTagName(this,"TRUETYPEMARKERSYMBOL");
	}

}
