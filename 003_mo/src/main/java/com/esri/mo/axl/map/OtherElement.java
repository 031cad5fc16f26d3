package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.sun.xml.tree.ElementNode;

/**
 * OtherElement class.
 */
public class OtherElement extends ElementNode
{

	/** The tag name
	 */
	public final static String TagName = "OTHER";

	/** Constructor
	 */
	public OtherElement() {
		super();

	}
	/**
	 * Returns the symbol child element, whose tag name ends in SYMBOL.
	 * @return <CODE>SymbolElement</CODE>
	 */
	public SymbolElement getSymbol()
	{
		try{
			// The lookup matches by suffix, so any tag ending in SYMBOL is found, for example
			// RASTERMARKERSYMBOL.
			return (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this,"SYMBOL");
        }
        catch(PassThroughException re){
            throw re;
        }
	}
	/** Assigns the symbol element.
	 * @param element is the assigned symbol element.
	 */
	public void setSymbol(SymbolElement element)
	{
		try{
			// The first child whose tag ends in SYMBOL is replaced, whatever its exact tag.
			Util.replaceChild(this,element,getSymbol());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the label attribute.
	 * @return <CODE>String</CODE>
	 */
	public String getLabel(){
		return (String)getAttribute("label");
	}
	/** Assigns the label attribute.
	 * @param label is the assigned label
	 */
	public void setLabel(String label){
		setAttribute("label",label);
	}

}
