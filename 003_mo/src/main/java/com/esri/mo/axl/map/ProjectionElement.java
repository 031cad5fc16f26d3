package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.sun.xml.tree.ElementNode;

/**
 * ProjectionElement class.
 */
public class ProjectionElement extends ElementNode {
    /** The tag name
	 */
	public static String TagName = "PROJECTION";
	/**
	 * Not read by the accessors shown. The values are kept only as attributes.
	 */
	private String projString;
	private int projId;

	/** Constructor
	 */
	public ProjectionElement() {
		super();
	}

	/**
	 * Returns the projection string attribute.
	 *
	 * @return <CODE>String</CODE>
	 */
	public String getProjString() {
		return (String) getAttribute("projstring");
	}

	/**
	 * Sets the projection string.
	 *
	 * @param value is the projection string.
	 */
	public void setProjString(String value) {
		this.setAttribute("projstring", value);
	}

	/**
	 * Returns the projection identifier.
	 *
	 * @return The projection identifier.
	 */
	 public int getProjId() {
         try{
            // A missing or non-numeric projid throws NumberFormatException. It does not return a
            // default.
            return Integer.parseInt((String) getAttribute("projid"));
         }
         catch(PassThroughException re){
            throw re;
         }

	}

	/**
	 * Sets the projection id.
	 *
	 * @param value an <code>int</code>.
	 */
	public void setProjId(int value) {
         try{
            // For example, 4326 is stored as the string "4326".
            this.setAttribute("projid", new Integer(value).toString());
        }
        catch(PassThroughException re){
            throw re;
        }
	}
}
