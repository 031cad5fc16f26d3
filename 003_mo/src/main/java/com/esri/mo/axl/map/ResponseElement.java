/*
 * Wraps the RESPONSE element of an AXL reply and gives typed access to its ERROR, GEOCODE, IMAGE,
 * SERVICEINFO and SERVICES children. Every getter returns the first child carrying its tag, cast
 * to the wrapper type. Every setter fetches the current child through the matching getter and
 * passes the old and new nodes to Util.replaceChild.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ResponseElement extends ElementNode {
	private ErrorElement error;
	private MapResponseElement map;
	private ServiceInfoResponseElement serviceInfoResponse;
	private ClientServicesResponseElement clientServices;
	public static final String TagName = "RESPONSE";

	public ErrorElement getError() {
		return (ErrorElement) Util.getFirstChildNodeByTagName(this,
				"ERROR");
	}

	public void setError(ErrorElement error) {
		ErrorElement existing = getError();
		Util.replaceChild(this, error, existing);
	}

	public GeocodeElement getGeocode() {
		return (GeocodeElement) Util.getFirstChildNodeByTagName(this,
				"GEOCODE");
	}

	/**
	 * This setMap overload takes a GeocodeElement and works on the GEOCODE child, while the one
	 * taking a MapResponseElement works on IMAGE, so the argument's static type picks the tag.
	 */
	public void setMap(GeocodeElement map) {
		GeocodeElement existing = getGeocode();
		Util.replaceChild(this, map, existing);
	}

	public MapResponseElement getMap() {
		return (MapResponseElement) Util.getFirstChildNodeByTagName(this,
				"IMAGE");
	}

	public void setMap(MapResponseElement map) {
		MapResponseElement existing = getMap();
		Util.replaceChild(this, map, existing);
	}

	public ServiceInfoResponseElement getServiceInfoResponse() {
		return (ServiceInfoResponseElement) Util.getFirstChildNodeByTagName(
				this, "SERVICEINFO");
	}

	public void setServiceInfoResponse(
			ServiceInfoResponseElement serviceInfoResponse) {
		ServiceInfoResponseElement existing = getServiceInfoResponse();
		Util.replaceChild(this, serviceInfoResponse, existing);
	}

	public ClientServicesResponseElement getClientServices() {
		return (ClientServicesResponseElement) Util.getFirstChildNodeByTagName(
				this, "SERVICES");
	}

	public void setClientServices(
			ClientServicesResponseElement clientServices) {
		ClientServicesResponseElement existing = getClientServices();
		Util.replaceChild(this, clientServices, existing);
	}
}
