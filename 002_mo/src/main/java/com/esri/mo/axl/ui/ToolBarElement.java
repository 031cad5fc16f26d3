package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

/** Represents the configuration of the application toolbar.

Example of the toolbar element syntax:
<pre>
	&lt;TOOLBAR style="TOOLBAR">
		&lt;ACTION tip="Zoom In" shortcut="" atr="map:zoomin(2.0)" enabled="true" image="toolbar_zoomin.TIF"/>
	&lt;/TOOLBAR>
</pre>
*/

public class ToolBarElement extends ElementNode
{
	/** The Toolbar element tag name for this class. */  
	public final static String TagName = "TOOLBAR";

	private String name;

/**	Sets the style attribute.  
    @param style The style attribute value.
	*/
    public void setStyle(String style)
    { 
    	setAttribute("style", style);
	}
	/**	Gets the string value of the style attribute. */
	public String getStyle()
	{
		return getAttribute("style");
	}
	/** Adds a ActionElement to the ToolBarElement. @param action The Action button to be added. */
    public void addAction(ActionElement action)
    {
        // The action is appended after the existing children, so call order fixes its position
        // among actions and separators.
        Util.appendChild(this, action);
    }
    /** Creates and returns an array of ActionElement objects of the ToolBarElement. */
    
    public ActionElement[] getActions()
    {
        // Only ACTION children are collected. Separators placed between them are left out, so the
        // mixed order of the two kinds is not kept in this array.
        ElementNode[] nodes = Util.getChildNodesByTagName(this, "ACTION");
        ActionElement[] actions = new ActionElement[nodes.length];
        
        for (int i = 0; i < actions.length; i++)
        {
        	actions[i] = (ActionElement) nodes[i];
        }
        return actions;
    }
    /** Adds a SeparatorElement to the ToolBarElement(Usage optional).@param separator The separator to be added. */ 
    public void addSeparator(SeparatorElement separator)
    {
        Util.appendChild(this, separator);
    }
    /** Creates and returns an array of SeparatorElement objects of the ToolBarElement. */
    public SeparatorElement[] getSeparators()
    {
        // Only SEPARATOR children are collected. Each is cast to SeparatorElement, so a node of
        // another type under that tag throws ClassCastException.
        ElementNode[] nodes = Util.getChildNodesByTagName(this, "SEPARATOR");
        SeparatorElement[] separators = new SeparatorElement[nodes.length];
        
        for (int i = 0; i < separators.length; i++)
        {
        	separators[i] = (SeparatorElement) nodes[i];
        }
        return separators;
    }
}
