/*
 * Reads a SERVICE entry through getters that each make a fresh lookup; nothing is cached. Flags
 * are compared case-insensitively, TRUE for private and expired and ENABLED for status. Zip-ship,
 * image and XAP details come from the first child with the matching tag.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * An arcxml wrapper class for a SERVICE element describing a service's status.
 * Attributes are read in lower case first, then in upper case.
 */
public class ClientServiceDetailElement extends ElementNode
{

	public static final String TagName = "SERVICE";

	public String getExpiration()
	{
		String value = getAttribute("expiration");
		if(Util.isEmptyAttribute(value))
			value = getAttribute("EXPIRATION");
		return value;
	}

	public String getForbiddenTags()
	{
		String value = getAttribute("forbiddentags");
		if(Util.isEmptyAttribute(value))
			value = getAttribute("FORBIDDENTAGS");
		return value;
	}

	public boolean isPrivate()
	{
		boolean is = false;
		String value = getAttribute("private");
		if(Util.isEmptyAttribute(value))
			value = getAttribute("PRIVATE");
		// If value is null, equalsIgnoreCase throws, and the catch leaves the result false.
		try
		{
			is = value.equalsIgnoreCase("TRUE");
		}
		catch (Exception e)
		{}
		return is;
	}

	public boolean isExpired()
	{
		boolean is = false;
		String value = getAttribute("expired");
		if(Util.isEmptyAttribute(value))
			value = getAttribute("EXPIRED");
		// Here an empty value after both lookups is tested first and gives false without calling
		// equalsIgnoreCase.
		if (!Util.isEmptyAttribute(value))
		{
			is = value.equalsIgnoreCase("TRUE");
		}
		return is;
	}

	public String getZipShipPath()
	{
		String value = null;
		ElementNode[] shipLocations = Util.getChildNodesByTagName(this, "ZIPSHIPLOCATION");

		// No ZIPSHIPLOCATION child returns null. When several exist, only the first one is read,
		// trying path and then PATH.
		if (shipLocations == null || shipLocations.length == 0)
		{
			return value;
		}

		if(Util.isEmptyAttribute(shipLocations[0].getAttribute("path")))
			value = shipLocations[0].getAttribute("PATH");
		else
			value = shipLocations[0].getAttribute("path");

		return value;
	}

	public String getZipShipURL()
	{
		String value = null;
		// Same lookup as getZipShipPath, but it reads url and then URL from the first
		// ZIPSHIPLOCATION child.
		ElementNode[] shipLocations = Util.getChildNodesByTagName(this, "ZIPSHIPLOCATION");

		if (shipLocations == null || shipLocations.length == 0)
		{
			return value;
		}

		if(Util.isEmptyAttribute(shipLocations[0].getAttribute("url")))
			value = shipLocations[0].getAttribute("URL");
		else
			value = shipLocations[0].getAttribute("url");

		return value;
	}

	public String getImagePath()
	{
		// The IMAGE child is cast to ImageLocationElement, so another node type under that tag
		// would throw ClassCastException.
		ImageLocationElement imageLocationElement = (ImageLocationElement)Util.getFirstChildNodeByTagName(this, "IMAGE");
		return imageLocationElement != null ? imageLocationElement.getPath() : null;
	}

	public String getImageURL()
	{
		ImageLocationElement imageLocationElement = (ImageLocationElement)Util.getFirstChildNodeByTagName(this, "IMAGE");
		// With no IMAGE child this returns an empty string, while getImagePath returns null.
		return imageLocationElement != null ? imageLocationElement.getURL() : "";
	}

	public String getServiceGroupName()
	{
		if(Util.isEmptyAttribute(getAttribute("servicegroup")))
			return getAttribute("SERVICEGROUP");
		else
			return getAttribute("servicegroup");
	}

	public boolean getStatus()
	{
		String attr = null;
		if(Util.isEmptyAttribute(getAttribute("status")))
			attr = getAttribute("STATUS");
		else
			attr = getAttribute("status");
		boolean enabled = false;
		// Case is ignored, so "ENABLED", "enabled" and "Enabled" all give true, and anything else,
		// such as "DISABLED", gives false.
		if (attr.equalsIgnoreCase("ENABLED"))
			enabled = true;
		return enabled;
	}

	public String getServiceType()
	{
		String value = null;
		if(Util.isEmptyAttribute(getAttribute("type")))
			value = getAttribute("TYPE");
		else
			value = getAttribute("type");
		return value;
	}

	public String getXAPName()
	{
		// Reads the first XAP child's name, trying name and then NAME.
		ElementNode[] xapsNode = Util.getChildNodesByTagName(this, "XAP");
		if(Util.isEmptyAttribute(xapsNode[0].getAttribute("name")))
			return xapsNode[0].getAttribute("NAME");
		else
			return xapsNode[0].getAttribute("name");
	}

	public String getName()
	{
		String name = null;
		if(Util.isEmptyAttribute(getAttribute("name")))
			name = getAttribute("NAME");
		else
			name = getAttribute("name");
		return name;
	}
}
