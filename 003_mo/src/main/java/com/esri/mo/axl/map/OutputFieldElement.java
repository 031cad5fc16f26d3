package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.map.ext.OutputField;
import com.sun.xml.tree.ElementNode;

/**
 * OutputFieldElement class.
 */
public class OutputFieldElement extends ElementNode
{

	/** The tag name
	 */
	public final static String TagName = "OUTPUTFIELD";
	/**
	 * Not read by the accessors shown. Name and alias are kept only as attributes.
	 */
	private String fieldName;
	private String fieldAlias;

	/** Constructor
	 */
	public OutputFieldElement() {
		super();

	}
	/**
	 * Constructs an <CODE>OutputField</CODE> using the attributes of this object.
	 * @return <CODE>OutputField</CODE>
	 */
	public OutputField createFromAXL()
	{
		try{
			// Either argument may be null if its attribute is missing.
			return new OutputField(getName(),getAlias());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The name of the field from which values are retrieved.
	 *
	 * @return <code>String</code> is a string representing the true field name.
	 */
	public String getName()
	{
		return (String)getAttribute("name");
	}
	/** Assigns the true field name.
	 * @param name is the assigned name string
	 */
	public void setName(String name)
	{
		setAttribute("name",name);
	}
	/**
	 * The alias of the field from which values are retrieved.
	 *
	 * @return <code>String</code> is a string representing the alias name.
	 */
	public String getAlias(){
		return (String)getAttribute("alias");
	}
	/** Assigns the alias field name.
	 * @param alias is the assigned alias string
	 */
	public void setAlias(String alias){
		setAttribute("alias",alias);
	}

}
