package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;

/**
 * RasterFillSymbolElement class.
 */
public class RasterFillSymbolElement extends SymbolElement
{

	/** The tag name
	 */
	public final static String TagName = "RASTERFILLSYMBOL";

	/** Constructor
	 */
	public RasterFillSymbolElement() {
		super();

	}
	/**
	 * The image parameter is a <CODE>String</CODE> that identifies the image
	 * of the raster fill symbol.
	 *
	 * @return <CODE>String</CODE>
	 */
	public String getImageString()
	{
		return (String)getAttribute("image");
	}
	/** Assigns the string which identifies the image.
	 * @param image is the assigned image reference.
	 */
	public void setImageString(String image)
	{
		setAttribute("image",image);
	}
	/**
	 * The url parameter is a <CODE>String</CODE> that represents the location of
	 * the image to be used for the fill symbol.
	 *
	 * @return <CODE>String</CODE> is the URL of the image for the fill symbol
	 */
	public String getUrlString()
	{
		return (String)getAttribute("url");
	}
	/** Assigns the URL from which the image can be retrieved.
	 * @param url is the URL <CODE>String</CODE> for which the image can be retrieved.
	 */
	public void setUrlString(String url)
	{
		setAttribute("url",url);
	}
	/**
	 * The boundary parameter is a <CODE>boolean</CODE> that
     * determines whether the symbol has a boundary.
	 *
	 * @return <CODE>boolean</CODE> is the boundary flag, or false if it cannot be read
	 */
	public boolean getBoundary()
	{
        try{
            // A missing attribute gives false. Any text other than "true", in any case, also reads
            // as false.
            return new Boolean((String)getAttribute("boundary")).booleanValue();
        }
        catch(Exception re){
            return false;
        }
	}
	/** Assigns the boundary flag.
	 * @param boundary is the boundary flag
	 */
	public void setBoundary(boolean boundary)
	{
        try{
            // Stored as "true" or "false".
            setAttribute("boundary",new Boolean(boundary).toString());
        }
        catch(PassThroughException re){
            throw re;
        }

	}

}
