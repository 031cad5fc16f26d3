/*
 * Wraps a POLYGON element with a coords attribute, RING children and symbol children of the seven
 * kinds it recognizes. createGeometryFromAXL and createFromAXL both hand the element to a fromAXL
 * reader: BasePolygon for geometry and AcetatePolygon for display. Both log any failure and return
 * null. setSymbolElement dispatches a symbol node to its typed setter, and getSymbolElement reads
 * the symbols back in a fixed priority. The shared GeometryElement.flag is read here, and
 * Resource.flagCount is updated.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.GradientFillSymbolElement;
import com.esri.mo.axl.map.HashLineSymbolElement;
import com.esri.mo.axl.map.RasterFillSymbolElement;
import com.esri.mo.axl.map.RasterMarkerSymbolElement;
import com.esri.mo.axl.map.SimpleLineSymbolElement;
import com.esri.mo.axl.map.SimpleMarkerSymbolElement;
import com.esri.mo.axl.map.TrueTypeMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.dpy.AcetatePolygon;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;

/**
<pre>
*           <POLYGON>
*              <COORDS>456480.8949614114,5062664.9391971855:466994.33195780996,5062664.9391970877:466994.33195772178,5052153.502339986:456480.89496131373,5052153.502339884:456480.8949614114,5062664.9391971855</COORDS>
*              <RING>
*                <COORDS>459902.8031271522,5057304.881141069:463324.7112928981,5057304.881141067:463324.7112928948,5053882.972975301:459902.8031271492,5053882.972975336:459902.8031271522,5057304.881141069</COORDS>
*              </RING>
*            </POLYGON>
*
*</pre>
*
*/
public class PolygonElement extends GeometryElement implements CreatableFromAXL {
	public static final String TagName="POLYGON";

	private RingElement[] rings;
	
	public void setCoords(String coords) {
		setAttribute("coords", coords);
	}
	
	public String getCoords() {
		// The attribute is returned through Util.replaceSeparators rather than verbatim.
		return Util.replaceSeparators(getAttribute("coords"));	
	}

	public void addRing(RingElement child) {
		 Util.appendChild(this,child);
	}
	
	public RingElement[] getRings() {
		 // The RING tag is spelled out here, and each matching child must be a RingElement
		 // instance or the cast below throws ClassCastException.
		 ElementNode[] nodes=Util.getChildNodesByTagName(this,"RING");
		 RingElement[] rings=new RingElement[nodes.length];
		 int i=0;
		 // With the shared flag set, slot 0 is filled before the loop, which then starts at 1. The
		 // rings.length check keeps an element with no RING children from indexing an empty array,
		 // and the result lists the same rings either way.
		 if (GeometryElement.flag && rings.length>0) {rings[i]=(RingElement)nodes[i]; i++;}
		 for(;i<rings.length;i++) rings[i]=(RingElement)nodes[i];
		 return rings;
	}
	
	
	public FeatureGeometry createGeometryFromAXL() {
			BasePolygon polygon=new BasePolygon();
			// A fromAXL exception is logged to MessageCentre and null replaces the polygon, so
			// callers must test for null.
			try {polygon.fromAXL(this) ; return polygon;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#createFromAXL()
	 */
	public Element createFromAXL() {
			AcetatePolygon polygon=new AcetatePolygon();
			// Builds the display-side polygon from the same element, with the same failure
			// handling as createGeometryFromAXL.
			try {polygon.fromAXL(this); return polygon;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
			return null;	
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#setSymbolElement(com.sun.xml.tree.ElementNode)
	 */
	public void setSymbolElement(ElementNode axlElement) {
		// The flag is captured on entry, and if it was set, Resource.flagCount is raised once
		// after the symbol is stored.
		boolean flag=GeometryElement.flag;
		// Each test is independent, so a node of an unlisted type falls through all seven and
		// leaves the children unchanged.
		if (axlElement instanceof RasterMarkerSymbolElement) {setRasterMarkerSymbol((RasterMarkerSymbolElement)axlElement); }
		if (axlElement instanceof SimpleMarkerSymbolElement) {setSimpleMarkerSymbol((SimpleMarkerSymbolElement)axlElement); }
		if (axlElement instanceof TrueTypeMarkerSymbolElement) {setTrueTypeMarkerSymbol((TrueTypeMarkerSymbolElement)axlElement); }
		if (axlElement instanceof SimpleLineSymbolElement) {setSimpleLineSymbol((SimpleLineSymbolElement)axlElement); }
		if (axlElement instanceof HashLineSymbolElement) {setHashLineSymbol((HashLineSymbolElement)axlElement); }
		if (axlElement instanceof RasterFillSymbolElement) {setRasterFillSymbol((RasterFillSymbolElement)axlElement); }
		if (axlElement instanceof GradientFillSymbolElement) {setGradientFillSymbol((GradientFillSymbolElement)axlElement); }
		if (flag) Resource.flagCount++;
	}
	
	/* (non-Javadoc)
	 * @see com.esri.mo.axl.map.CreatableFromAXL#getSymbolElement()
	 */
	public ElementNode getSymbolElement() {
		// Markers are checked before line symbols, and line symbols before fills. A polygon
		// holding both a simple line and a gradient fill child therefore returns the simple line.
		if (getTrueTypeMarkerSymbol()!=null) return getTrueTypeMarkerSymbol();
		if (getSimpleMarkerSymbol()!=null) return getSimpleMarkerSymbol();
		if (getRasterMarkerSymbol()!=null) return getRasterMarkerSymbol();
		if (getSimpleLineSymbol()!=null) return getSimpleLineSymbol();
		if (getHashLineSymbol()!=null) return getHashLineSymbol();
		if (getRasterFillSymbol()!=null) return getRasterFillSymbol();
		if (getGradientFillSymbol()!=null) return getGradientFillSymbol();
		return null;
	}
	
	public void setHashLineSymbol(HashLineSymbolElement hashLineSymbol) {
		// The current hash line child, or null when absent, is handed to Util.replaceChild as the
		// node to replace. The other setters follow the same pattern with their own tag.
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

	public void setRasterFillSymbol(RasterFillSymbolElement rasterFillSymbol) {
		Util.replaceChild(this,rasterFillSymbol,getRasterFillSymbol());
	}
	
	public RasterFillSymbolElement getRasterFillSymbol() {
		return (RasterFillSymbolElement)Util.getFirstChildNodeByTagName(this,"RASTERFILLSYMBOL");
	}

	public void setGradientFillSymbol(GradientFillSymbolElement gradientFillSymbol) {
		Util.replaceChild(this,gradientFillSymbol,getGradientFillSymbol());
	}
	
	public GradientFillSymbolElement getGradientFillSymbol() {
		return (GradientFillSymbolElement)Util.getFirstChildNodeByTagName(this,"GRADIENTFILLSYMBOL");
	}
}
