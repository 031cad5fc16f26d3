/*
 * Empty AXL GET_CLIENT_SERVICES request node; it adds no attributes or children.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * &lt;GET_CLIENT_SERVICES /&gt;
 */
public class ClientServicesRequestElement extends ElementNode
{
	public static final String TagName = "GET_CLIENT_SERVICES"; 

	public ClientServicesRequestElement() { super(); }
}
