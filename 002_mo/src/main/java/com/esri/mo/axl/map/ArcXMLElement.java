/*
 * Root AXL ARCXML node. It carries a version attribute, fixed to 1.1 at construction, plus CONFIG,
 * REQUEST and RESPONSE children. Each setter passes the first existing child of its tag, found by
 * the matching getter, to Util.replaceChild together with the new element.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * &lt;ARCXML/&gt;
 */
public class ArcXMLElement extends ElementNode
{
	public static final String TagName = "ARCXML";

	public static final String VERSION = "1.1";

	private String version;

	private ConfigElement config;
	private RequestElement request;
	private ResponseElement response;
	public boolean isNewAXLVersion()
	{
		String s = getVersion();
		// A missing or empty version counts as old. Only the exact string 1.1 counts as new, so
		// 1.0 or 1.10 gives false.
		if (Util.isEmptyAttribute(s))
			return false;
		if(s.equals(VERSION))
			return true;
		else
			return false;
	}
	

	public ArcXMLElement() {
		super();
		setVersion(VERSION);
	}

	
    /**
     * Set the attribute AXL version.
     */
	public void setVersion(String ver)
	{
		// Only 1.1 is accepted: any other value throws IllegalArgumentException and a null
		// argument throws NullPointerException, so this method can only ever store 1.1.
		if(ver.equals(VERSION)) {
			this.setAttribute("version", ver);  
		}
		else 
				throw new IllegalArgumentException();
	}
    /**
     * Get the attribute AXL version.
     */
	public String getVersion()
	{
		return getAttribute("version");
	}

	public void setConfig(ConfigElement ele)
	{
		Util.replaceChild(this, ele, getConfig());
	}

	public ConfigElement getConfig()
	{
		return (ConfigElement) Util.getFirstChildNodeByTagName(this,
			ConfigElement.TagName);
	}

	public void setRequest(RequestElement ele)
	{
		Util.replaceChild(this, ele, getRequest());
	}

	public RequestElement getRequest()
	{
		return (RequestElement) Util.getFirstChildNodeByTagName(this,
			"REQUEST");
	}

	public void setResponse(ResponseElement ele)
	{
		Util.replaceChild(this, ele, getResponse());
	}

	public ResponseElement getResponse()
	{
		return (ResponseElement) Util.getFirstChildNodeByTagName(this,
			"RESPONSE");
	}
}
