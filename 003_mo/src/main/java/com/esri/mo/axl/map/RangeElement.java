package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;

/**
 * RangeElement class.
 * <P>	<ul>
 * <li>{@link RangeElement#getUpper()} and {@link RangeElement#getLower()} hold the upper
 * and lower bounds to use with the symbol.</li>
 *
 * </ul></P>
 *
 * @see com.esri.mo.map.draw.Range
 * @see com.esri.mo.axl.map.RangeHelper
 */
public class RangeElement extends ValueMapElement
{
	/**
    The tag name
	 */
	public final static String TagName = "RANGE";

	public RangeElement() {
		super();

	}

	/**
	 * Return the symbol for this range data source.
	 * @return <CODE>SymbolElement</CODE>
	 */
	public SymbolElement getSymbol()
	{
        try{
		// Matches the first child whose tag ends in SYMBOL, so any symbol subtype is accepted.
		return (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this,"SYMBOL");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the Symbol for this range data source.
	 * @param element is the assigned symbol for this range
	 * @see RangeElement#getSymbol()
	 */
	public void setSymbol(SymbolElement element)
	{
        try{
		// The first SYMBOL-suffixed child, possibly null, is replaced by the given element.
		Util.replaceChild(this,element,getSymbol());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The label represents a <code>String</code> parameter and determines the
	 * label for the range symbol.
	 *
	 * @return <CODE>String</CODE>
	 */
	public String getLabel(){
		return (String)getAttribute("label");
	}
	/** Assigns a label for the data-source range.
	 * @param label is the assigned range label
	 */
	public void setLabel(String label){
		setAttribute("label",label);
	}

	/**
	 * Returns the equality attribute of the range.
	 *
	 * @return <CODE>String</CODE>
	 */
	public String getEquality(){
		// When the equality is "lower", RangeHelper.toAXL writes no equality attribute, so this
		// can return null.
		return (String)getAttribute("equality");
	}
	/** Assigns the equality for the data-source range object.
	 * @param equality is the assigned equality.
	 */
	public void setEquality(String equality){
		setAttribute("equality",equality);
	}
	/**
	 * Returns the upper value of the range.
	 * @return <code>String</code>
	 */
	public String getUpper(){
		// Values are stored as text. For date fields they hold the form made by
		// QueryEnvironment.encodeDate.
		return (String)getAttribute("upper");
	}
	/** Assigns a string which represents the upper bound property of the range.
	 * @param upper is the assigned upper bound string
	 */
	public void setUpper(String upper){
		setAttribute("upper",upper);
	}

	/**
	 * Returns the lower value of the range.
	 *
	 * @return <code>String</code> is a string representing the lower bound .
	 */
	public String getLower(){
		return (String)getAttribute("lower");
	}

	/**  Assigns the string lower bound property of the object.
	 * @param lower is the assigned lower bound string
	 */
	public void setLower(String lower){
		setAttribute("lower",lower);
	}

}
