package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * &lt;SERVICES /&gt;
 */
public class ClientServicesResponseElement extends ElementNode
{
	public static final String TagName = "SERVICES";

	public ClientServicesResponseElement() { super(); }	


    /**
     * Get the list of services.
     * @return the list of services
     */
	public ClientServiceDetailElement[] getServices()
	{
		// Only SERVICE children are returned, in document order.
		ElementNode[] nl = Util.getChildNodesByTagName(this, "SERVICE");
		ClientServiceDetailElement[] res = new ClientServiceDetailElement[nl.length];
		for (int i = 0; i < res.length; i++)
			res[i] = (ClientServiceDetailElement) nl[i];
		return res;
	}
	
}
