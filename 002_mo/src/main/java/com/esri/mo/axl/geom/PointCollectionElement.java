/*
 * Base for HOLE and PATH elements, holding a COORDS child and POINT children. setCoords passes
 * Util.replaceChild the new COORDS node together with the current one, or null if there is none.
 * getPoints reads the shared GeometryElement.flag, although this class does not extend
 * GeometryElement.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

/**
* A base Element for polymorphism on collections of points.
* 
*/
/*  <POLYGON>
    <COORDS>456480.8949614114,5062664.9391971855:466994.33195780996,5062664.9391970877:466994.33195772178,5052153.502339986:456480.89496131373,5052153.502339884:456480.8949614114,5062664.9391971855</COORDS>
    <HOLE>
      <COORDS>459902.8031271522,5057304.881141069:463324.7112928981,5057304.881141067:463324.7112928948,5053882.972975301:459902.8031271492,5053882.972975336:459902.8031271522,5057304.881141069</COORDS>
    </HOLE>
  </POLYGON>
  <PATH>
    <COORDS>50000.0,100000.0:60000.0,100000.0:60000.0,90000.0:50000.0,90000.0:50000.0,100000.0</COORDS>
  </PATH>
    <COORDS>50000.0,100000.0:60000.0,100000.0:60000.0,90000.0:50000.0,90000.0:50000.0,100000.0</COORDS>
  </HOLE>
 */

public class PointCollectionElement extends com.sun.xml.tree.ElementNode {
	/**
	 * Empty here, and HoleElement and PathElement hide it with their own tag names.
	 */
	public static final String TagName="";

	private PointElement[] points;
	
	public void setCoords(CoordsElement coords) {
		 Util.replaceChild(this,coords,getCoords());;
	}
	
	public CoordsElement getCoords() {
		return (CoordsElement)Util.getFirstChildNodeByTagName(this,CoordsElement.TagName);
	}
	
	public void addPoint(PointElement child) {
		 Util.appendChild(this,child);
	}
	
	public PointElement[] getPoints() {
		 ElementNode[] nodes=Util.getChildNodesByTagName(this,PointElement.TagName);
		 PointElement[] points=new PointElement[nodes.length];
		 int i=0;
		 // With three POINT children and the flag set, slot 0 is filled here and the loop fills 1
		 // and 2. With the flag clear, the loop fills all three.
		 if (GeometryElement.flag && i<points.length) {points[i]=(PointElement)nodes[i]; i++;}
		 for(;i<points.length;i++) points[i]=(PointElement)nodes[i];
		 return points;
	}

}
