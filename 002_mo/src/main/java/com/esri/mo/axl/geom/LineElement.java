/*
 * Wraps a LINE element, holding its coords attribute and the symbol children of the five types it
 * knows. createFromAXL hands the element to AcetateLine.fromAXL to build a display element.
 * setSymbolElement routes any symbol node to the matching typed setter, and getSymbolElement
 * returns the first symbol found in a fixed priority. Each typed setter passes Util.replaceChild
 * the new node together with the current first child of that tag, which is null when none exists.
 */
package com.esri.mo.axl.geom;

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
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;

 public class LineElement extends com.sun.xml.tree.ElementNode implements CreatableFromAXL {
	public static final String TagName="LINE";

	public void setCoords(String coords) {
		setAttribute("coords", coords);
	}
	
	public String getCoords() {
		// The stored value comes back through Util.replaceSeparators, so it need not match the
		// string given to setCoords.
		return Util.replaceSeparators(getAttribute("coords"));	
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#createFromAXL()
	 */
	public Element createFromAXL() {
	
			AcetateLine line=new AcetateLine();
			
			// Any exception from fromAXL is logged to MessageCentre and null is returned, so
			// callers must check for null.
			try {line.fromAXL(this); return line;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
			return null;
	}
	
	public void setSymbolElement(ElementNode axlElement) {
		// The shared GeometryElement.flag is read on entry and inverted on exit whenever
		// Resource.flagCount is non-zero. That flag steers the copy loops in getPoints and
		// getRings.
		boolean flag=GeometryElement.flag;
		// The checks are independent, and a node of none of these five types changes no children.
		if (axlElement instanceof RasterMarkerSymbolElement) setRasterMarkerSymbol((RasterMarkerSymbolElement)axlElement);
		if (axlElement instanceof SimpleMarkerSymbolElement) setSimpleMarkerSymbol((SimpleMarkerSymbolElement)axlElement);
		if (axlElement instanceof TrueTypeMarkerSymbolElement) setTrueTypeMarkerSymbol((TrueTypeMarkerSymbolElement)axlElement);
		
		if (axlElement instanceof SimpleLineSymbolElement) setSimpleLineSymbol((SimpleLineSymbolElement)axlElement);
		if (axlElement instanceof HashLineSymbolElement) setHashLineSymbol((HashLineSymbolElement)axlElement);
		if (Resource.flagCount!=0) GeometryElement.flag=!flag;
	}
	
	public ElementNode getSymbolElement() {
		// This priority differs from the order in setSymbolElement: when both a simple line and a
		// true-type marker child are present, the true-type marker is returned.
		if (getTrueTypeMarkerSymbol()!=null) return getTrueTypeMarkerSymbol();
		if (getSimpleMarkerSymbol()!=null) return getSimpleMarkerSymbol();
		if (getRasterMarkerSymbol()!=null) return getRasterMarkerSymbol();
		if (getSimpleLineSymbol()!=null) return getSimpleLineSymbol();
		if (getHashLineSymbol()!=null) return getHashLineSymbol();
		return null;
	}
	
	
	public void setHashLineSymbol(HashLineSymbolElement hashLineSymbol) {
		Util.replaceChild(this,hashLineSymbol,getHashLineSymbol());
	}
	
	public HashLineSymbolElement getHashLineSymbol() {
		return (HashLineSymbolElement)Util.getFirstChildNodeByTagName(this,"HASHLINESYMBOL");
	}
	
	public void setRasterMarkerSymbol(RasterMarkerSymbolElement rasterMarkerSymbol) {
		Util.replaceChild(this,rasterMarkerSymbol,getRasterMarkerSymbol());
	}
	
	public RasterMarkerSymbolElement getRasterMarkerSymbol() {
		return (RasterMarkerSymbolElement)Util.getFirstChildNodeByTagName(this,"RASTERMARKERSYMBOL");
	}

	public void setSimpleLineSymbol(SimpleLineSymbolElement simpleLineSymbol) {
		Util.replaceChild(this,simpleLineSymbol,getSimpleLineSymbol());
	}
	
	public SimpleLineSymbolElement getSimpleLineSymbol() {
		return (SimpleLineSymbolElement)Util.getFirstChildNodeByTagName(this,"SIMPLELINESYMBOL");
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
