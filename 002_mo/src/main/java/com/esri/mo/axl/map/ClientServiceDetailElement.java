package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * &lt;SERVICE /&gt;
 */
public class ClientServiceDetailElement extends ElementNode
{
	public static final String TagName = "SERVICE";

	public ClientServiceDetailElement() { super(); }

	
	
    /**
     * The name of a service - use the AXL attribute name
     */
	public String getName()
	{
		// The lowercase attribute wins; the uppercase form is read only when the lowercase one is
		// empty. The getters below follow the same rule.
		if (Util.isEmptyAttribute(this.getAttribute("name")))
			return this.getAttribute("NAME"); 
		else
			return this.getAttribute("name");
	}

    /**
     * the name on an XAP -- use the AXL attribute name
     */
	public String getXAPName()
	{	
		ElementNode[] nl = Util.getChildNodesByTagName(this, "XAP");
		// Throws ArrayIndexOutOfBoundsException when there is no XAP child, unlike the zip-ship
		// getters, which return null.
		if (Util.isEmptyAttribute(nl[0].getAttribute("name")))
			return nl[0].getAttribute("NAME"); 
		else
			return nl[0].getAttribute("name");
	}
	
    /**
     * the service type -- use the AXL attribute type
     */
	public String getServiceType()
	{		
		if (Util.isEmptyAttribute(this.getAttribute("type")))
			return this.getAttribute("TYPE"); 
		else
			return this.getAttribute("type");
	}
	
    /**
     * the status ("ENABLED" or "DISABLED")-- use the AXL attribute status
     */
	public boolean getStatus()
	{
		String status = null;
		if (Util.isEmptyAttribute(this.getAttribute("status")))
			status = this.getAttribute("STATUS"); 
		else
		status = this.getAttribute("status");
		
		boolean result = false;
		// Throws NullPointerException when neither status form is present; any value other than
		// ENABLED, in any case, gives false.
		if (status.equalsIgnoreCase("ENABLED"))
			result = true;
		return result;
	}
	
    /**
     * the service group -- use the AXL attribute servicegroup
     */
	public String getServiceGroupName()
	{
		if (Util.isEmptyAttribute(this.getAttribute("servicegroup")))
			
			return this.getAttribute("SERVICEGROUP"); 
		else
			return this.getAttribute("servicegroup");
	}
	
    /**
     * the URL of the image used to indicate the service type in the clientUI
     */
	public String getImageURL()
	{
		ImageLocationElement loc = (ImageLocationElement) Util.getFirstChildNodeByTagName(this,"IMAGE");
		// The two image getters differ when IMAGE is missing: the URL falls back to an empty
		// string and the path to null.
		return (loc != null) ? loc.getURL() : "";
	}
	
    /**
     * the path of the image used to indicate the service type in the clientUI
     */
	public String getImagePath()
	{
		ImageLocationElement loc = (ImageLocationElement) Util.getFirstChildNodeByTagName(this,"IMAGE");
		return (loc != null) ? loc.getPath() : null;
	}
	
    /**
     * Get the URL of the zip file used to populate the service's local archive
     */
	public String getZipShipURL()
	{	
		ElementNode[] nl = Util.getChildNodesByTagName(this, "ZIPSHIPLOCATION");
		// Null means no ZIPSHIPLOCATION child is present; only the first such child is read.
		if (nl == null || nl.length == 0)
			return null;
		
		if (Util.isEmptyAttribute(nl[0].getAttribute("url")))
			return nl[0].getAttribute("URL");
		else
			return nl[0].getAttribute("url");
	}
	
    /**
     * The path of the zip file used to populate the service's local archive
     */
	public String getZipShipPath()
	{
		ElementNode[] nl = Util.getChildNodesByTagName(this, "ZIPSHIPLOCATION");
		if (nl == null || nl.length == 0)
			return null;
		if (Util.isEmptyAttribute(nl[0].getAttribute("path")))
			return nl[0].getAttribute("PATH");
        else
            return nl[0].getAttribute("path");	
	}
	
    /**
     * true if the service is expired -- use the AXL attribute expired
     * @return boolean
     */
	public boolean isExpired()
	{
		boolean result = false;
	
		String str = this.getAttribute("expired");
		if (Util.isEmptyAttribute(str)) {
			str = this.getAttribute("EXPIRED");
		}
		
		if (false == Util.isEmptyAttribute(str))
		{
			// Anything other than "true", in any letter case, counts as not expired.
			result = str.equalsIgnoreCase("TRUE");
		}
	
		return result;
	}
	
    /**
     * if the service is private - use the AXL attribute private
     * @return boolean
     */
	public boolean isPrivate()
	{
		boolean result = false;
		String str = this.getAttribute("private");
		if (Util.isEmptyAttribute(str))
			str = this.getAttribute("PRIVATE"); 
		// The catch turns a missing attribute into false rather than an exception.
		try
		{
			result = str.equalsIgnoreCase("TRUE");
		}
		catch (Exception e)
		{
		}
		return result;
	}

    /**
     * A list of AXLtags requested by clients that are verboten for this service 
     * use the AXL attribute forbiddentags
     * @return String
     */
	public String getForbiddenTags()
	{
		
		// Returned as the raw comma list, not split as in CapabilitiesElement.
		String res = this.getAttribute("forbiddentags");
		if (Util.isEmptyAttribute(res))
			res = this.getAttribute("FORBIDDENTAGS"); 
		return res;
	}

    /**
     * The time when the service expires -- use the AXL attribute expiration
     * @return String
     */
	public String getExpiration()
	{
		String res = this.getAttribute("expiration");
		if (Util.isEmptyAttribute(res))
			res = this.getAttribute("EXPIRATION");
		return res;
	}

}
