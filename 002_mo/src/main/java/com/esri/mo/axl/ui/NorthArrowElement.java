/*
 * Stores north-arrow settings as raw string attributes on a NORTHARROW tag. createFromAXL turns
 * the tag into a display NorthArrow by handing the whole element to NorthArrow.fromAXL. None of
 * the setters validate or convert their values, and only the coordinate getter transforms what it
 * reads.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.NorthArrow;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

public class NorthArrowElement extends ElementNode implements CreatableFromAXL{

	public static final String TagName = "NORTHARROW";
	
	public void setCoord(String coord) {
		setAttribute("coords",coord);
	}
	
	public String getCoord(){
		// The stored coords text is passed through Util.replaceSeparators before it is returned,
		// so the result may differ from what setCoord stored.
		return Util.replaceSeparators(getAttribute("coords"));
	}
	
	public void setType(String type) {
		setAttribute("type",type);
	}
	
	public String getType(){
		return getAttribute("type");	
	}
	
	public void	setAngle(String angle) {
		setAttribute("angle",angle);
	}
	
	public String getAngle(){
		return getAttribute("angle");
	}
	
	public void	setAntialiasing(String antialiasing) {
		setAttribute("antialiasing",antialiasing);
	}
	
	public String getAntialiasing(){
		return getAttribute("antialiasing");
	}
	
	public void	setOutline(String outline) {
		setAttribute("outline",outline);
	}
	
	public String getOutline(){
		return getAttribute("outline");		
	}
	
	public void	setOverlap(String overlap) {
		setAttribute("overlap",overlap);
	}
	
	public String getOverlap(){
		return getAttribute("overlap");
	}
	
	public void	setShadow(String shadow) {
		setAttribute("shadow",shadow);
	}
	
	public String getShadow(){
		return getAttribute("shadow");
	}
	
	public void	setSize(String size) {
		setAttribute("size",size);
	}
	
	public String getSize(){
		return getAttribute("size");		
	}
	
	public void setTransparency(String transparency) {
		setAttribute("transparency",transparency);
	}
	
	public String getTransparency(){
		return getAttribute("transparency");
	}
	
	/**
	 * Any exception from fromAXL is logged through MessageCentre and turned into a null return, so
	 * callers must check for null rather than catch.
	 */
	public Element createFromAXL(){
		NorthArrow northArrow = new NorthArrow();
		try {
			northArrow.fromAXL(this);
		} catch(Exception x) {
			MessageCentre.get().log(this,x);
			return null;
		}
		
		return northArrow;

	}
}
