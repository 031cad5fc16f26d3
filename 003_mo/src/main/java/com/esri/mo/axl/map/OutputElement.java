package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.sun.xml.tree.ElementNode;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * OutputElement class.
 */
public class OutputElement extends ElementNode
{

	/** The tag name
	 */
	public final static String TagName = "OUTPUT";
	/**
	 * Not read by the accessors shown. The URL is kept only in the "url" attribute.
	 */
	private URL url;
	private String name;

	/** Constructor
	 */
	public OutputElement() {
		super();

	}
	/**
	 * Returns the URL of the output.
	 *
	 * @return <code>URL</code> is the URL where the output is stored.
	 * @exception MalformedURLException if the URL cannot be generated.
	 */
	public URL getURL()
		throws MalformedURLException
	{
		try{
			// A missing url attribute gives new URL(null), which throws MalformedURLException.
			return new URL((String)getAttribute("url"));
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the URL of the output.
	 * @param url is the assigned URL.
	 */
	public void setURL(URL url)
	{
		try{
			// A null url throws NullPointerException before any attribute is changed.
			setAttribute("url",url.toString());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the height of the output, or 0 if it is not set.
	 *
	 * @return <code>int</code> is an integer value representing the height.
	 */
	public int getHeight(){
		try{
			// A missing height attribute gives the default 0.
			return Util.getInteger(getAttribute("height"),0);
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the height of the output.
	 * @param height is the assigned height.
	 */
	public void setHeight(int height){
		try{
			setAttribute("height",new Integer(height).toString());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the width of the output, or 0 if it is not set.
	 *
	 * @return <code>int</code> is an integer value representing the width.
	 */
	public int getWidth(){
		try{
			// A missing width attribute gives the default 0.
			return Util.getInteger(getAttribute("width"),0);
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the width of the output.
	 * @param width is the assigned width.
	 */
	public void setWidth(int width){
		try{
			setAttribute("width",new Integer(width).toString());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the name attribute of the output.
	 * @return <CODE>String</CODE>
	 */
	public String getName(){
		return (String)getAttribute("name");
	}
	/** Assigns the name attribute of the output.
	 * @param name is the assigned name.
	 */
	public void setName(String name){
		setAttribute("name",name);
	}


}
