package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * An  ImageSizeElement object specifies the width and height of a rendered map or legend's Image. 
 * The values can be specified in screen coordinates or in map units
 *
 */
public class ImageSizeElement extends ElementNode 
{

	public static final String TagName = "IMAGESIZE";
    private int height;
	private int width;

	/**
	 * getHeight
	 * 
	 * Get the height of the image.
	 * @return Returns the height of the image element.
	 * @see #setHeight
	 * @see #setWidth
	 * @see #getWidth
	 */
	public int getHeight()
	{
		String tmp = getAttribute("height");
		// There is no default here, unlike getDpi: a missing or non-integer height throws
		// NumberFormatException.
		return Integer.parseInt(tmp);
	}

	/**
	 * setHeight
	 * 
	 * Set the height of the image.
	 * @param height int value for the height of the image (required).
	 * @see #getHeight
	 */
	public void setHeight(int height)
	{        
		setAttribute("height", (new Integer(height)).toString()); 
	}

	/**
	 * getWidth
	 * 
	 * Get the width of the image.
	 * @return Returns the width of the image element.
	 * @see #setHeight
	 * @see #setWidth
	 * @see #getHeight
	 */
	public int getWidth()
	{
		String tmp = getAttribute("width");
		// As with getHeight, a missing or non-integer width throws NumberFormatException.
		return Integer.parseInt(tmp);
	}

	/**
	 * setWidth
	 * 
	 * Set the width of the image.
	 * @param width int value for the width of the image (required).
	 * @see #getWidth
	 */
	public void setWidth(int width)
	{        
		setAttribute("width", (new Integer(width)).toString()); 
	}

	/**
	 * set
	 * 
	 * Sets the width and the height of the image.
	 * @param width int value for the width of the image (required).
	 * @param height int value for the height of the image (required).
	 * @see #getHeight
	 * @see #getWidth
	 * @see #setHeight
	 * @see #setWidth
	 */
	public void set(int width, int height)
	{
		// Neither value is checked, so zero or negative sizes are stored as given.
		setWidth(width);
		setHeight(height);
	}

	/**
	 * getDpi
	 * 
	 * Get the dpi of the image.
	 * @return Returns the dpi of the image element.
	 * @see #setDpi
	 */
	public int getDpi()
	{    	
		// 96 is the default for a missing or unreadable dpi.
		int retval = Util.getInteger(getAttribute("dpi"), 96);
		// Zero and negative values also fall back, so dpi="-5" or dpi="0" reads as 96.
		if ( retval <= 0 ) retval = 96;
		return retval;
	}
	
	/**
	 * setDpi
	 * 
	 * Set the dpi of the image.
	 * @param dpi int value for the dpi of the image (optional).
	 * @see #getDpi
	 */
	public void setDpi(int dpi)
	{  
		// Any value is stored, but getDpi reports 0 or a negative value as 96.
		setAttribute("dpi", (new Integer(dpi)).toString());    			
	}
}
