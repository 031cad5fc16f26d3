package com.esri.mo.axl.geom;

import com.esri.mo.axl.client.RethrowableException;
import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.HashLineSymbolElement;
import com.esri.mo.axl.map.RasterMarkerSymbolElement;
import com.esri.mo.axl.map.SimpleLineSymbolElement;
import com.esri.mo.axl.map.SimpleMarkerSymbolElement;
import com.esri.mo.axl.map.TrueTypeMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.AcetateLine;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

/**
 * AXL LineElement.
 */
public class LineElement extends ElementNode implements CreatableFromAXL {

	public static final String TagName = "LINE";

	/**
	 * Returns the TrueTypeMarkerSymbol symbol descriptor in this LineElement or <code>null</code> if it's not found.
	 * @return the TrueTypeMarkerSymbol symbol descriptor from this LineElement.
	 */
	public TrueTypeMarkerSymbolElement getTrueTypeMarkerSymbol() {
		try {
			// The cast fails if the child was not built as this class, which depends on the
			// element factory mapping.
			return (TrueTypeMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "TRUETYPEMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates this LineElement's TrueTypeMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value TrueTypeMarkerSymbolElement the value to set.
	 */
	public void setTrueTypeMarkerSymbol(TrueTypeMarkerSymbolElement value) {
		try {
			// Passing the current child (possibly null) lets replaceChild either swap it or append
			// the new one, keeping at most one such symbol.
			Util.replaceChild(this, value, getTrueTypeMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Returns the SimpleMarkerSymbol symbol descriptor in this LineElement or <code>null</code> if it's not found.
	 * @return the SimpleMarkerSymbol symbol descriptor from this LineElement.
	 */
	public SimpleMarkerSymbolElement getSimpleMarkerSymbol() {
		try {
			return (SimpleMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "SIMPLEMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates this LineElement's SimpleMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value SimpleMarkerSymbolElement the value to set.
	 */
	public void setSimpleMarkerSymbol(SimpleMarkerSymbolElement value) {
		try {
			Util.replaceChild(this, value, getSimpleMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
    }

	/**
	 * Returns the SimpleLineSymbol symbol descriptor in this LineElement or <code>null</code> if it's not found.
	 * @return the SimpleLineSymbol symbol descriptor from this LineElement.
	 */
	public SimpleLineSymbolElement getSimpleLineSymbol() {
		try {
			return (SimpleLineSymbolElement) Util.getFirstChildNodeByTagName(this, "SIMPLELINESYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates this LineElement's SimpleLineSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value SimpleLineSymbolElement value to set.
	 */
	public void setSimpleLineSymbol(SimpleLineSymbolElement value) {
		try {
			Util.replaceChild(this, value, getSimpleLineSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
    }

	/**
	 * Returns the RasterMarkerSymbol symbol descriptor in this LineElement or <code>null</code> if it's not found.
	 * @return the RasterMarkerSymbol symbol descriptor from this LineElement.
	 */
	public RasterMarkerSymbolElement getRasterMarkerSymbol() {
		try {
			return (RasterMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "RASTERMARKERSYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
    }

	/**
	 * Updates this LineElement's RasterMarkerSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value RasterMarkerSymbolElement the value to set.
	 */
	public void setRasterMarkerSymbol(RasterMarkerSymbolElement value) {
		try {
			Util.replaceChild(this, value, getRasterMarkerSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Returns the HashLineSymbol symbol descriptor in this LineElement or <code>null</code> if it's not found.
	 * @return the HashLineSymbol symbol descriptor from this LineElement.
	 */
	public HashLineSymbolElement getHashLineSymbol() {
		try {
			return (HashLineSymbolElement) Util.getFirstChildNodeByTagName(this, "HASHLINESYMBOL");
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates this LineElement's HashLineSymbol node with <code>new value</code> or sets it if one hasn't yet been defined.
	 * @param value HashLineSymbolElement the value to set.
	 */
	public void setHashLineSymbol(HashLineSymbolElement value) {
		try {
			Util.replaceChild(this, value, getHashLineSymbol());
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Returns the symbol descriptor in this LineElement or <code>null</code> if it's not found. Searches for any of the sub-class elements which may contain the symbol.
	 * @return the symbol descriptor from this LineElement.
	 */
	public ElementNode getSymbolElement() {
		try {
			// Checked in fixed priority order; if several symbol children exist, the earlier type
			// in this chain is returned and the others are ignored.
			if (getTrueTypeMarkerSymbol() != null) {
				return getTrueTypeMarkerSymbol();
				}
			else if (getSimpleMarkerSymbol() != null) {
				return getSimpleMarkerSymbol();
				}
			else if (getRasterMarkerSymbol() != null) {
				return getRasterMarkerSymbol();
				}
			else if (getSimpleLineSymbol() != null) {
				return getSimpleLineSymbol();
				}
			else if (getHashLineSymbol() != null) {
				return getHashLineSymbol();
				}
			return null;
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates this LineElement's symbol node with <code>new value</code> 
	 * @param value ElementNode the value to set.
	 */
	public void setSymbolElement(ElementNode value) {
		try {
			// Each matching type only replaces its own kind of child, so setting a new symbol type
			// leaves any existing symbol of another type in place, and getSymbolElement may still
			// return the old one.
			if (value instanceof RasterMarkerSymbolElement)
				setRasterMarkerSymbol((RasterMarkerSymbolElement)value);
			if (value instanceof SimpleMarkerSymbolElement)
				setSimpleMarkerSymbol((SimpleMarkerSymbolElement)value);
			if (value instanceof TrueTypeMarkerSymbolElement)
				setTrueTypeMarkerSymbol((TrueTypeMarkerSymbolElement)value);
			if (value instanceof SimpleLineSymbolElement)
				setSimpleLineSymbol((SimpleLineSymbolElement)value);
			if (value instanceof HashLineSymbolElement)
				setHashLineSymbol((HashLineSymbolElement)value);
		} catch (RethrowableException barrier) {throw barrier;}
    }

    /**
	 * Creates an AcetateLine from this LineElement.
 	 * @return Element AcetateLine.
		 */
	public Element createFromAXL() {
		try {
			// Population failures are logged and reported as null, not thrown, so callers must
			// check the result.
			AcetateLine line = new AcetateLine();
			try {
				line.fromAXL(this);
			} catch (Exception e) {
				MessageCentre.get().log(this, e);
				return null;
			}
			return line;
		} catch (RethrowableException barrier) {throw barrier;}
	    }

	/**
	 * Returns the <code>String</code> of AXL <code>Coords</code> of this LineElement.
	 * @return <code>String</code> of AXL <code>Coords</code>.
	 */
	public String getCoords() {
	    try {
  			String coords = getAttribute("coords");
    		// Separators are normalised on read only; setCoords stores its argument as given.
    		coords = Util.replaceSeparators(coords);
		    return coords; 
	    } catch (RethrowableException barrier) {throw barrier;}
    }
	
	/**
	 * Updates the <code>String</code> <code>coords</code> attribute on this LineElement with <code>String</code> <code>new value</code>.
	 * @param value <code>String</code> AXL coords value to set.
	 */
	
	public void setCoords(String value) {
		try {
			setAttribute("coords", value);
		} catch (RethrowableException barrier) {throw barrier;}
	}
	
}
