package com.esri.mo.axl.geom;

import com.esri.mo.axl.client.RethrowableException;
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

/**
 * AXL PointElement.
 */

public class PointElement extends GeometryElement implements CreatableFromAXL {

	public static final String TagName = "POINT";
	/**
	 * Never read or written by the accessors below, which always use the x and y attributes.
	 */
	private double xCoordinate;
	private double yCoordinate;
	
	public PointElement() {}

	/**
	 * Returns the TrueTypeMarkerSymbol symbol descriptor in this PointElement or <code>null</code> if it's not found.
	 * @return the TrueTypeMarkerSymbol symbol descriptor from this PointElement.
	 */
	public TrueTypeMarkerSymbolElement getTrueTypeMarkerSymbol() {
		try {
			// Only marker symbols apply to a point; line symbols are not looked up here.
			return (TrueTypeMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "TRUETYPEMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
	    }
    
	/**
	 * Updates this PointElement's TrueTypeMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value TrueTypeMarkerSymbolElement the value to set.
	 */
	public void setTrueTypeMarkerSymbol(TrueTypeMarkerSymbolElement value) {
		try {
			Util.replaceChild(this, value, getTrueTypeMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
		}
    
	/**
	 * Returns the SimpleMarkerSymbol symbol descriptor in this PointElement or <code>null</code> if it's not found.
	 * @return the SimpleMarkerSymbol symbol descriptor from this PointElement.
	 */
	public SimpleMarkerSymbolElement getSimpleMarkerSymbol() {
		try {
			return (SimpleMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "SIMPLEMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
	    }
    
	/**
	 * Updates this PointElement's SimpleMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value SimpleMarkerSymbolElement the value to set.
	 */
	public void setSimpleMarkerSymbol(SimpleMarkerSymbolElement value) {
		try {
			Util.replaceChild(this, value, getSimpleMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
		}

	/**
	 * Returns the RasterMarkerSymbol symbol descriptor in this PointElement or <code>null</code> if it's not found.
	 * @return the RasterMarkerSymbol symbol descriptor from this PointElement.
	 */
	public RasterMarkerSymbolElement getRasterMarkerSymbol() {
		try {
			return (RasterMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "RASTERMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
	    }

	/**
	 * Updates this PointElement's RasterMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value RasterMarkerSymbolElement the value to set.
	 */
	public void setRasterMarkerSymbol(RasterMarkerSymbolElement value) {
		try {
			Util.replaceChild(this, value, getRasterMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
		}
	
	/**
	 * Returns the symbol descriptor in this PointElement or <code>null</code> if it's not found. Searches for any of the sub-class elements which may contain the symbol.
	 * @return the symbol descriptor from this PointElement.
	 */
	public ElementNode getSymbolElement() {
		try {
			// Priority order: TrueType, then simple, then raster marker; the first present wins.
			if (getTrueTypeMarkerSymbol() != null) {
				return getTrueTypeMarkerSymbol();
				}
			else if (getSimpleMarkerSymbol() != null) {
				return getSimpleMarkerSymbol();
				}
			else if (getRasterMarkerSymbol() != null) {
				return getRasterMarkerSymbol();
				}
			return null;
		} catch (RethrowableException barrier) {throw barrier;}
	    }
    
	/**
	 * Updates this PointElement's symbol node with <code>new value</code> 
	 * @param value ElementNode the value to set.
	 */
	public void setSymbolElement(ElementNode value) {
		try {
			// A non-marker value matches no branch and is silently ignored; other marker types
			// already present are kept.
			if (value instanceof RasterMarkerSymbolElement)
				setRasterMarkerSymbol((RasterMarkerSymbolElement)value);
			if (value instanceof SimpleMarkerSymbolElement)
				setSimpleMarkerSymbol((SimpleMarkerSymbolElement)value);
			if (value instanceof TrueTypeMarkerSymbolElement)
				setTrueTypeMarkerSymbol((TrueTypeMarkerSymbolElement)value);
		} catch (RethrowableException barrier) {throw barrier;}
	}

    /**
	 * Creates an AcetatePoint from this PointElement.
 	 * @return Element AcetatePoint.
		 */
	public Element createFromAXL() {
		try {
			// Any exception while filling the point is logged and null returned instead.
			AcetatePoint point = new AcetatePoint();
			try {
				point.fromAXL(this);
			} catch (Exception e) {
				MessageCentre.get().log(this, e);
				return null;
			}
			return point;
		} catch (RethrowableException barrier) {throw barrier;}
	    }
    
    /**
	 * Creates a FeatureGeometry Point object from this sub-class instance of a GeometryElement. 
	 * @return a FeatureGeometry Point object from this PointElement instance, or <code>null</code> on failure.
  */
	public FeatureGeometry createGeometryFromAXL() {
		try {
			Point point = new Point();
			try {
				// Same failure rule as createFromAXL: logged, then null.
				point.fromAXL(this);
			} catch (Exception e) {
				MessageCentre.get().log(this, e);
				return null;
			}
		    return point;
			} catch (RethrowableException barrier) {throw barrier;}
		}

	/**
	 * Returns the <code>double</code> AXL <code>Y</code> PointElement.
	 * @return the <code>double</code> <code>Y</code> point.
	 */
	public double getY() {
		try {
			String ySrc = getAttribute("y");
		    // A missing or unparsable y attribute reads as 0.0, so it cannot be told apart from a
		    // real zero.
		    return Util.stringToDouble(ySrc, 0.0);
		} catch (RethrowableException barrier) {throw barrier;}
	    }
	    
	/**
	 * Updates the <code>Y</code> <code>String</code> attribute on this PointElement with <code>double</code> <code>new value</code>.
	 * @param value <code>double</code> AXL Y value to set.
	 */
	public void setY(double value) {
		try {
			// The attribute is stored as the Util string form, so getY reads back whatever
			// precision that form keeps.
			String ySrc = Util.doubleToString(value);
		    setAttribute("y", ySrc);
		} catch (RethrowableException barrier) {throw barrier;}
	    }

	/**
	 * Returns the <code>double</code> AXL <code>X</code> PointElement.
	 * @return the <code>double</code> <code>X</code> point.
	 */
	public double getX() {
		try {
			String xSrc = getAttribute("x");
		    // A missing or unparsable x reads as 0.0.
		    return Util.stringToDouble(xSrc, 0.0);
	    } catch (RethrowableException barrier) {throw barrier;}
	    }
	    
	/**
	 * Updates the <code>X</code> <code>String</code> attribute on this PointElement with <code>double</code> <code>new value</code>.
	 * @param value <code>double</code> AXL X value to set.
	 */
	public void setX(double value) {
		try {
			String xSrc = Util.doubleToString(value);
		    setAttribute("x", xSrc);
	    } catch (RethrowableException barrier) {throw barrier;}
	    }
	
	/**
	 * Updates the <code> X </code> and <code> Y </code> <code>String</code> attributes on this PointElement with the <code>double</code> <code>x</code> and <code> y </code> values respectively.
	 * @param x <code>double</code> x value.
	 * @param y <code>double</code> y value.
	 */
	public void set(double x, double y) {
		try {
			// x is written before y; if setY throws, x has already changed.
			setX(x);
		    setY(y);
        } catch (RethrowableException barrier) {throw barrier;}
		}

	/**
	 * Returns the <code>String</code> of AXL <code>Coord</code> in this PointElement.
	 * @return <code>String</code> of AXL <code>Coord</code>.
	 */
	public String getCoord() {
	    try {
  			// Reads the same "coords" attribute as LineElement, independent of the x and y
  			// attributes, which are not kept in step with it.
  			String coord = getAttribute("coords");
    		coord = Util.replaceSeparators(coord);
		    return coord; 
	    } catch (RethrowableException barrier) {throw barrier;}
    }

	/**
	 * Updates the <code>String</code> <code>coords</code> attribute on this PointElement with <code>String</code> <code>new value</code>.
	 * @param value <code>String</code> AXL coords value to set.
	 */
	public void setCoord(String value) {
		try {
			setAttribute("coords", value);
		} catch (RethrowableException barrier) {throw barrier;}
	}
	
}
