/*
 * Wraps a FOLDER tag as three string attributes, name, type and url. Each setter writes its
 * attribute directly and each getter returns it unconverted.
 */
package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

public class FolderElement extends ElementNode{

	public static final String TagName = "FOLDER";
	
	//PUBLIC
	
	public void setName(String value) {
		setAttribute("name",value);
	}
	
	public String getName(){
		return getAttribute("name");
	}
	
	public void setType(String value) {
		setAttribute("type",value);
	}
	
	public String getType(){
		return getAttribute("type");
	}
	
	public void setUrl(String value) {
		setAttribute("url",value);
	}
	
	public String getUrl(){
		return getAttribute("url");
	}
}
