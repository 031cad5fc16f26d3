/*
 * Wraps an ACTION tag whose only state is its name attribute, read and written directly.
 */
package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

public class ActionElement extends ElementNode{

	public static final String TagName = "ACTION";
	
	//PUBLIC
	public void setName(String name){
		this.setAttribute("name",name);
	}

	public String getName(){	
		return this.getAttribute("name");
	}		
}
