package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.Util;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;

/** Represents all toolbars presented in the application.

Example of Toolsbars element syntax:
<pre>
	&lt;TOOLBARS>
		&lt;ROW>
		...
		&lt;/ROW>
	&lt;/TOOLBARS>
</pre>
*/

public class ToolBarsElement extends ElementNode
{
	/** The Toolsbars element tag name for this class. */  
	public final static String TagName = "TOOLBARS";
	/** Adds a Row to the ToolBarsElement. @param row The row to be added. */	
    public void addRow(RowElement row)
    {
        // Rows are appended after the existing children, so call order sets row order.
        Util.appendChild(this, row);
    }
    /** Creates and returns an array of RowElement of the ToolBarsElement. */
    public RowElement[] getRows()
    {
    	boolean val = ScaleBarElement.countingEnabled;
        // Only direct ROW children are read, and each is cast to RowElement.
        ElementNode[] nodes = Util.getChildNodesByTagName(this, "ROW");
        RowElement[] rows = new RowElement[nodes.length];
        
        for (int i = 0; i < rows.length; i++)
        {
        	rows[i] = (RowElement) nodes[i];
        }
        if(Resource.bufferSize != 0) ScaleBarElement.countingEnabled = !val;
        return rows;
    }
}
