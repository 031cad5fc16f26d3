/*
 * Wraps a MULTIPOINT element whose POINT children, plus an optional COORDS child, carry the
 * geometry. getPoints copies the POINT children into a typed array. createGeometryFromAXL lets
 * BaseMultiPoint.fromAXL read the whole element, logging any failure and returning null.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

/**
* XML translator for MultiPoint to/from geometry
* <pre>
*          <MULTIPOINT>
*            <POINT coords="3140390.8585157753,1767532.1431687772"/>
*            <POINT coords="2893994.8899395014,1720287.3421762188"/>
*            <POINT coords="2686513.1777384635,1882329.281411375"/>
*            <POINT coords="3232213.2347589233,2106426.3099047016"/>
*            <POINT coords="2803636.8050864586,2597987.5739282323"/>
*            <POINT coords="2541165.99545002,2619945.7808014257"/>
*            <POINT coords="2540628.895191876,2378230.001593453"/>
*            <POINT coords="2414562.8456956488,2215988.4985242407"/>
*            <POINT coords="3556137.1201865473,2627383.1810268434"/>
*            <POINT coords="3367718.222968483,2491129.571205402"/>
*          </MULTIPOINT>
*
*
* </pre>
*/
public class MultiPointElement extends GeometryElement {
	public static final String TagName="MULTIPOINT";

	private PointElement[] points;
	
	
	public void addPoint(PointElement child) {
		 Util.appendChild(this,child);
	}
	
	public PointElement[] getPoints() {
		 // Every child returned for the POINT tag must be a PointElement instance, or the cast
		 // below throws ClassCastException.
		 ElementNode[] nodes=Util.getChildNodesByTagName(this,PointElement.TagName);
		 PointElement[] points=new PointElement[nodes.length];
		 int i=0;
		 // When the shared GeometryElement.flag is set, slot 0 is filled here and the loop resumes
		 // at index 1. The array holds the same nodes either way, and the bound check keeps an
		 // empty result from being indexed.
		 if (GeometryElement.flag && i<points.length) {points[i]=(PointElement)nodes[i]; i++;}
		 for(;i<points.length;i++) points[i]=(PointElement)nodes[i];
		 return points;
	}
	
	public FeatureGeometry createGeometryFromAXL() {
		BaseMultiPoint multiPoint=new BaseMultiPoint();
		try {multiPoint.fromAXL(this); return multiPoint;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
		return null;
	}
	
	public void setCoords(CoordsElement coords) {
		 Util.replaceChild(this,coords,getCoords());;
	}
	
	public CoordsElement getCoords() {
		return (CoordsElement)Util.getFirstChildNodeByTagName(this,CoordsElement.TagName);
	}
}
