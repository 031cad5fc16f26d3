package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * OutputElement represents the OUTPUT element in the AXL structure. It 
 * is a subelement of MapResponseElement and describes the output image.
 */
public class OutputElement extends ElementNode {

	public static final String TagName = "OUTPUT";

	private String name;
	private URL url;
	private String type;

	/**
	 * 
	 * Creates a new instance of the OutputElement.
	 * 
	 */
	public OutputElement() {
	}

	/**
	 * 
	 * sets the output name. Such as the name of the the output image.
	 * 
	 */
	public void setName(String name) {
		setAttribute("name", name);
	}

	/**
	 * 
	 * returns the output name.
	 * 
	 */
	public String getName() {
		return getAttribute("name");
	}

	/**
	 * 
	 * sets the width of the output image.
	 * 
	 */
	public void setWidth(int width) {
		// Stored as decimal text, so 640 becomes "640".
		setAttribute("width", new Integer(width).toString());
	}

	/**
	 * 
	 * gets the width of the output image.
	 * 
	 */
	public int getWidth() {
		// Missing or unparsable width gives 0.
		return Util.getInteger(getAttribute("width"), 0);
	}

	/**
	 * 
	 * sets the height of the output image.
	 * 
	 */
	public void setHeight(int height) {
		setAttribute("height", new Integer(height).toString());
	}

	/**
	 * 
	 * gets the height of the output image.
	 * 
	 */
	public int getHeight() {
		return Util.getInteger(getAttribute("height"), 0);
	}

	/**
	 * 
	 * sets the URL of the output image.
	 * 
	 */
	public void setURL(URL url) {
		// Throws NullPointerException for a null url.
		setAttribute("url", url.toString());
	}

	/**
	 * 
	 * returns the URL of the output image.
	 * 
	 */
	public URL getURL() throws MalformedURLException {
		// Throws MalformedURLException if the attribute is missing or not a valid URL.
		return new URL(getAttribute("url"));
	}

	/**
	 * 
	 * returns the type of the output image.
	 * 
	 */
	public String getType() {
		return getAttribute("type");
	}

	/**
	 * 
	 * Sets the type of the output image.

	 * 
	 */
	public void setType(String type) {
		setAttribute("type", type);
	}

}
