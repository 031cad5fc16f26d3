package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.TextMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

/**
 * Represents a static text object on the page.
 * The geographic location of this object can be represented as a pair of coordinates.
 *
 * <p>Examples of the TEXT element syntax:
 * <pre>
 * 		&lt;TEXT align="center" anchorpoint="bottomleft" coords="324:4227" font="Arial" width="75" size="10" label="Location of Sample Text String #1" pointid="82">
 *			&lt;TEXTMARKERSYMBOL fontcolor="0,0,0" haloflag="true" halocolor="255,255,255"/>
 *		&lt;/TEXT>
 * </pre>
 */
public class TextElement extends ElementNode implements CreatableFromAXL
{
	/** The text element tag name for this class. */  
	public final static String TagName = "TEXT";
	
    /** Sets the geographic coordinates of the text element.
    * @param s The following string, for example: "324,4227"
    */
    public void setCoord(String s)
    {
        setAttribute("coords", s);
    }

    /** Gets the geographic coordinates of the text element.
    * @return The following string, for example: "324,4227"
    */
    public String getCoord()
    {
        // The setter stores the string as given, but the getter passes it through
        // Util.replaceSeparators, so what is read back need not equal what was set.
        return Util.replaceSeparators(getAttribute("coords"));
    }

	/** Sets the label of the text element.
	*@param s The label of the text element. 
	*/
	public void setLabel(String s) {
		setAttribute("label", s);
	}
	
	/**Returns the label of the text element.*/
	public String getLabel() {
		return getAttribute("label");
	}

    
    /** Sets the text symbol for this text element. @param textMarkerSymbol The TEXTMARKERSYMBOL element. */
    public void setTextMarkerSymbol(TextMarkerSymbolElement textMarkerSymbol)
    {
        // The current TEXTMARKERSYMBOL child, which may be null, is passed as the node to replace.
        Util.replaceChild(this, textMarkerSymbol, getTextMarkerSymbol());
    }

    /** Gets the text symbol for this text element.*/
    public TextMarkerSymbolElement getTextMarkerSymbol()
    {
        // Only the first TEXTMARKERSYMBOL child counts. The cast throws ClassCastException if that
        // node is not a TextMarkerSymbolElement.
        return (TextMarkerSymbolElement) Util.getFirstChildNodeByTagName(this, "TEXTMARKERSYMBOL");
    }

    /** Returns a new BaseLabelElement built from this element, or null if that fails.*/
    
    public Element createFromAXL()
    {
    	BaseLabelElement bt = new BaseLabelElement();
        // Any exception from fromAXL is logged and becomes a null return, so callers must check
        // for null.
        try
        {
            bt.fromAXL(this);
            return bt;
        }
        catch (java.lang.Exception e)
        {
            MessageCentre.get().log(this, e);
            return null;
        }
    }
    

}
