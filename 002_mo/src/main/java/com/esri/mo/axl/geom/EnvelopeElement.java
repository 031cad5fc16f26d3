/*
 * Reads and writes a rectangle as the minx, miny, maxx, maxy, name and reaspect attributes of an
 * ENVELOPE element. Coordinates pass through Util conversions. createEnvelope turns the corners
 * into an Envelope of origin plus spans, and set(Envelope) goes the other way.
 * createGeometryFromAXL lets Envelope.fromAXL read the element instead.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;

/**
<PRE>
* 	<ImageDisplay transparentcolor="255,255,255" antialiasing="high" transparency="1.0">
*			<PixelExtent>
*				<ENVELOPE name="R19AppPixel" minx="0.0" miny="0.0" maxx="1024.0" maxy="1024.0" />
*			</PixelExtent>
*		</ImageDisplay>
*
* </PRE>
* 
*
*/
public class EnvelopeElement extends GeometryElement {
	public static final String TagName="ENVELOPE";

	private boolean reaspect;
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	
	public Envelope createEnvelope() {
		// Width and height are max minus min, so minx 0 and maxx 1024 give a width of 1024.
		return new Envelope(getMinX(),getMinY(),getMaxX()-getMinX(),getMaxY()-getMinY());
	}
	
	public void setName(String name) {
		 setAttribute("name",name);
	}
	public String getName() {
		 return getAttribute("name");
	}
	
	public void set(double minX,double minY,double maxX,double maxY) {
		setMinX(minX);
		setMinY(minY);
		setMaxX(maxX);
		setMaxY(maxY);
	}
	
	/**
	 * Takes the Envelope's x and y as the minimum corner, and its getXMax and getYMax as the
	 * maximum corner.
	 */
	public void set(Envelope envelope) {
		set(envelope.x,envelope.y,envelope.getXMax(),envelope.getYMax());
	}
	
	public void setMinX(double minX) {
		 setAttribute("minx",Util.doubleToString(minX));
	}
	public double getMinX() {
		 return Util.stringToDouble(getAttribute("minx"),0);
	}

	public void setMinY(double minY) {
		 setAttribute("miny",Util.doubleToString(minY));
	}
	public double getMinY() {
		 return Util.stringToDouble(getAttribute("miny"),0);
	}

	public void setMaxX(double maxX) {
		 setAttribute("maxx",Util.doubleToString(maxX));
	}
	public double getMaxX() {
		 // Passes 100 to Util.stringToDouble, where the min getters pass 0.
		 return Util.stringToDouble(getAttribute("maxx"),100);
	}

	public void setMaxY(double maxY) {
		 setAttribute("maxy",Util.doubleToString(maxY));
	}
	public double getMaxY() {
		 return Util.stringToDouble(getAttribute("maxy"),100);
	}

	public void setReaspect(boolean tf) {
		 setAttribute("reaspect",(new Boolean(tf)).toString());
	}
	public boolean getReaspect() {
		 // Boolean's string constructor yields true only for "true" in any letter case, so a
		 // missing or other value reads as false.
		 return (new Boolean(getAttribute("reaspect"))).booleanValue();
	}
	
	public FeatureGeometry createGeometryFromAXL() {
		Envelope env=new Envelope();
		// A failing fromAXL is logged to MessageCentre and null is returned.
		try {env.fromAXL(this); return env;} catch (Exception exc) {MessageCentre.get().log(this,exc);}
		return null;
	}

}
