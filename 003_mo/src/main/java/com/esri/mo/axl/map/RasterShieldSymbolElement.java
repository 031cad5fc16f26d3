package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;

import java.util.StringTokenizer;

/**
 * RasterShieldSymbolElement class.
 */
public class RasterShieldSymbolElement extends TextSymbolElement
{

	/** The tag name
	 */
	public final static String TagName = "RASTERSHIELDSYMBOL";

	/** Constructor
	 */
	public RasterShieldSymbolElement() {
		super();

	}
	/**
	 * The image parameter is a <CODE>String</CODE> that identifies the image
	 * of the raster shield symbol.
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
	 * the image to be used for the shield symbol.
	 *
	 * @return <CODE>String</CODE> is the URL of the image for the shield symbol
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
    /**
     * The textPositionY parameter is an <CODE>int</CODE> that determines the y text position
     * of the raster shield symbol image.
     *
     * @return <CODE>int</CODE>, or 0 if it cannot be read
     * @see #setTextPosition(String)
     */
    public int getTextPositionY()
    {
        try{
            // The text position is stored as "x,y". For example, "3,7" gives 7.
            String textPos = (String)getAttribute("textposition");
            try{
                StringTokenizer st = new StringTokenizer(textPos,",");
                // The first token is skipped. A missing attribute, a missing second token or bad
                // number text gives 0.
                String value = st.nextToken();//throw the first one
                value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

    }
    /**
     * The textPositionX parameter is an <CODE>int</CODE> that determines the x
     * text position of the raster shield symbol image.
     *
     * @return <CODE>int</CODE>, or 0 if it cannot be read
     * @see #setTextPosition(String)
     */
    public int getTextPositionX()
    {
        try{
            String textPos = (String)getAttribute("textposition");
            try{
                StringTokenizer st = new StringTokenizer(textPos,",");
                // The first token is x. For example, "3,7" gives 3. A missing or bad value gives
                // 0.
                String value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

    }
    /**
     * Assigns the text position for the raster shield symbol as an "x,y" string.
     * @param textPosition is the assigned text position.
     * @see RasterShieldSymbolElement#getTextPositionY()
     * @see RasterShieldSymbolElement#getTextPositionX()
     */
    public void setTextPosition(String textPosition)
    {
        // The string is stored unchecked. The getters give 0 for any part that is not an integer
        // in "x,y" form.
        setAttribute("textposition",textPosition);
    }
    /**
     * The labelMode parameter is a <CODE>String</CODE> that determines how the label
     * text is drawn.
     *
     * @return <CODE>String</CODE>
     * @see #setLabelMode(String)
     */
    public String getLabelMode()
    {
        return (String)getAttribute("labelmode");
    }
    /**
     * Sets how the label text is drawn.
     * @param labelMode is the assigned label mode.
     * @see #getLabelMode()
     */
    public void setLabelMode(String labelMode)
    {
        setAttribute("labelmode",labelMode);
    }
    /**
     * The printMode parameter is a <CODE>String</CODE> that determines how the text
     * is printed.
     *
     * @return <CODE>String</CODE>
     * @see #setPrintMode(String)
     */
    public String getPrintMode()
    {
        return (String)getAttribute("printmode");
    }
    /**
     * Sets how the text is printed.
     * @param printMode is the assigned print mode.
     * @see #getPrintMode()
     */
    public void setPrintMode(String printMode)
    {
        setAttribute("printmode",printMode);
    }

}
