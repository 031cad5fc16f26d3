/*
 * Holds extraction parameters: a clip flag attribute and an OUTPUTFILE child.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ExtractParamsElement extends ElementNode {
	public static final String TagName = "EXTRACTPARAMS";
	
	public ExtractParamsElement() {
		super();
	}


	public void setClip(boolean clip) {
		this.setAttribute("clip",new Boolean(clip).toString());
		return;
	}
	

	/**
	 * An absent or empty attribute reads as false. Otherwise Boolean parsing ignores case, so
	 * "TRUE" gives true and any other text, such as "yes", gives false.
	 */
	public boolean getClip() {
		java.lang.String clip = this.getAttribute("clip");
		if (Util.isEmptyAttribute(clip))
			return false;
		
		try {
			return (new Boolean(this.getAttribute("clip"))).booleanValue();
		}
		catch (Exception e) { /* EMPTY */ }
		return false;
		
	}
	
	
	public void setOutputFile(OutputFileElement outputFile) {
		Util.replaceChild(this,outputFile,getOutputFile());
		return;
	}
	
	
	public OutputFileElement getOutputFile() {
		return (OutputFileElement)Util.getFirstChildNodeByTagName(this,"OUTPUTFILE");
	}
	
	
}
