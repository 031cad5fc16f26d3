/*
 * Groups the TOOLBAR children of a ROW tag. addToolBar appends one, and getToolbars builds a new
 * array from the current TOOLBAR children each time it is called.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

public class RowElement extends ElementNode {

	public static final String TagName = "ROW"; 
	
	//PUBLIC
	public void addToolBar(ToolBarElement toolbar) {
		Util.appendChild( this, toolbar );
	}
		
	public ToolBarElement[] getToolbars(){
		ElementNode[] elements = Util.getChildNodesByTagName( this, "TOOLBAR");
		ToolBarElement[] toolbars = new ToolBarElement[elements.length];
		for( int i=0; i<toolbars.length;i++)
			toolbars[i] = (ToolBarElement)elements[i];			
			
		return toolbars;
	}
	

}
