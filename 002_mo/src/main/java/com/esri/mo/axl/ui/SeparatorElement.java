package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

/** Represents a Separator element used in Toolbars. 

Example of the separator element syntax:
<pre>
	&lt;SEPARATOR style="TOOLBAR"/>
</pre>
*/
public class SeparatorElement extends ElementNode
{
	/** The Toolbar element tag name for this class. */  
	public final static String TagName = "SEPARATOR";

/**	Sets the style attribute.  
    @param style The style attribute value.
	*/	
	public void setStyle(String style)
	{
		// The value goes into the lowercase attribute "style", the same attribute the SEPARATOR
		// syntax in the class comment uses.
		setAttribute("style", style);
	}
	/**	Gets the string value of the style attribute. */
	public String getStyle()
	{
		return getAttribute("style");
	}
}
