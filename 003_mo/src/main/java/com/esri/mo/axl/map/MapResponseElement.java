package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.sun.xml.tree.ElementNode;

/**
 * A MapResponseElement object is the response of a client requesting to render the Map. 
 * It specifies the envelope extent of the requested Map and the Map image.
 *
 */
public class MapResponseElement extends ElementNode 
{

	private OutputElement output;
	private EnvelopeElement extent;
	/**
	 * The tag is IMAGE rather than a name derived from the class, so lookups must use IMAGE.
	 */
	public static final String TagName = "IMAGE";

	/**
	 * getExtent
	 * 
	 * Retrieves extent of the requested image.
	 * @return Returns EnvelopeElement object.
	 * @see #setExtent
	 * @see #setOutput
	 * @see #getOutput
	 */
	public EnvelopeElement getExtent() 
	{        
		// The extent is the first ENVELOPE child; the cast assumes an EnvelopeElement.
		return (EnvelopeElement)Util.getFirstChildNodeByTagName(this, "ENVELOPE");
	}

	/**
	 * setExtent
	 * 
	 * Sets extent of the requested image.
	 * @param newChild EnvelopeElement object specifying the map extent (required).
	 * @see #getExtent
	 * @see #setOutput
	 * @see #getOutput
	 */
	public void setExtent( EnvelopeElement newChild) 
	{
		EnvelopeElement oldChild = getExtent();        
		// The existing ENVELOPE child, if any, is the one replaced.
		Util.replaceChild(this,newChild,oldChild);
	}

	/**
	 * getOutput
	 * 
	 * Retrieves Image output of map.
	 * @return Returns OutputElement object.
	 * @see #setOutput
	 * @see #setExtent
	 * @see #getExtent
	 */
	public OutputElement getOutput() 
	{            	
		// The output is the first OUTPUT child; the cast assumes an OutputElement.
		return (OutputElement)Util.getFirstChildNodeByTagName(this, "OUTPUT");
	}

	/**
	 * setOutput
	 * 
	 * Sets Image output of map for non-java clients.
	 * @param newChild OutputElement (optional).
	 * @see #getOutput
	 * @see #setExtent
	 * @see #getExtent
	 */
	public void setOutput( OutputElement newChild) 
	{
		// Null when no output has been set before.
		OutputElement oldChild = getOutput();        
		Util.replaceChild(this,newChild,oldChild);
	}

}
