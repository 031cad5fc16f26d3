/*
 * Models the root ARCXML element. It reads and swaps its RESPONSE, REQUEST and CONFIG children by
 * looking each one up by tag name on every call, so the tree itself is the state. Each setter
 * passes the current child to Util.replaceChild as the one to replace. The version attribute
 * accepts only VERSION, and the constructor sets it, so every new element starts at "1.1".
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Represents the ARCXML element in an ArcXML document. This element is the root element
 * of an arcXML document.
 */
public class ArcXMLElement extends ElementNode
{

	private String version;
	private ResponseElement response;
	private RequestElement request;
	private ConfigElement config;
	
	public static final String VERSION = "1.1";
	
	public static final String TagName = "ARCXML";

	
	public ResponseElement getResponse() 
	{
		return (ResponseElement)Util.getFirstChildNodeByTagName(this, "RESPONSE");
	}
	public void setResponse(ResponseElement r)
	{
		Util.replaceChild(this, r, getResponse());
	}
	
	
	public RequestElement getRequest() 
	{
		return (RequestElement)Util.getFirstChildNodeByTagName(this, "REQUEST");
	}
	public void setRequest(RequestElement r)
	{
		Util.replaceChild(this, r, getRequest());
	}

	
	public ConfigElement getConfig() 
	{
		return (ConfigElement)Util.getFirstChildNodeByTagName(this, ConfigElement.TagName);
	}
	public void setConfig(ConfigElement r)
	{
		Util.replaceChild(this, r, getConfig());
	}

	
	public String getVersion() { return getAttribute("version"); }
	public void setVersion(String s) 
	{ 
		// Any other string, such as "1.0", throws IllegalArgumentException, and a null argument
		// throws NullPointerException from equals.
		if(s.equals(VERSION))
			setAttribute("version", s);
		else
			throw new IllegalArgumentException();
	}
	
	public ArcXMLElement()
	{
		super();
		// This runs after the ElementNode constructor, so the attribute exists before any caller
		// sees the element.
		setVersion(ArcXMLElement.VERSION);
	}
	
	/**
	 * True only when the version attribute is non-empty and equals "1.1", which is the same text
	 * as VERSION.
	 */
	public boolean isNewAXLVersion()
	{
		String version = this.getVersion();
		if(Util.isEmptyAttribute(version))
			return false;
		if(version.equals("1.1"))
			return true;
		else
			return false;
	}

}
