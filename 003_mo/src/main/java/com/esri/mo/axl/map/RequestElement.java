/*
 * Wraps the REQUEST element of an AXL tree and gives typed access to its request children. Each
 * getter returns the first child with a fixed tag (GET_GEOCODE, GET_FEATURES, GET_IMAGE, the
 * service-info tag, GET_CLIENT_SERVICES), cast to its wrapper type. Each setter first reads the
 * current child through the matching getter, then hands the old and new nodes to
 * Util.replaceChild, so the data lives in the child nodes themselves.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class RequestElement extends ElementNode {
	private FeaturesRequestElement features;
	private MapRequestElement map;
	private ServiceInfoRequestElement serviceInfo;
	private ClientServicesRequestElement clientServices;
	public static final String TagName = "REQUEST";

	public GetGeocodeElement getGetGeocode() {
		// The cast assumes the GET_GEOCODE child was built as a GetGeocodeElement; a plain element
		// with that tag would raise ClassCastException.
		return (GetGeocodeElement) Util.getFirstChildNodeByTagName(this,
				"GET_GEOCODE");
	}

	public void setGetGeocode(GetGeocodeElement getGeocode) {
		GetGeocodeElement existing = getGetGeocode();
		Util.replaceChild(this, getGeocode, existing);
	}

	public FeaturesRequestElement getFeatures() {
		return (FeaturesRequestElement) Util.getFirstChildNodeByTagName(this,
				"GET_FEATURES");
	}

	public void setFeatures(FeaturesRequestElement features) {
		FeaturesRequestElement existing = getFeatures();
		Util.replaceChild(this, features, existing);
	}

	public MapRequestElement getMap() {
		return (MapRequestElement) Util.getFirstChildNodeByTagName(this,
				"GET_IMAGE");
	}

	public void setMap(MapRequestElement map) {
		MapRequestElement existing = getMap();
		Util.replaceChild(this, map, existing);
	}

	public ServiceInfoRequestElement getServiceInfo() {
		// Looks up by ServiceInfoRequestElement.TagName, so this getter and that class share one
		// tag, GET_SERVICE_INFO.
		return (ServiceInfoRequestElement) Util.getFirstChildNodeByTagName(
				this, ServiceInfoRequestElement.TagName);
	}

	public void setServiceInfo(ServiceInfoRequestElement serviceInfo) {
		ServiceInfoRequestElement existing = getServiceInfo();
		Util.replaceChild(this, serviceInfo, existing);
	}

	public ClientServicesRequestElement getClientServices() {
		return (ClientServicesRequestElement) Util.getFirstChildNodeByTagName(
				this, "GET_CLIENT_SERVICES");
	}

	public void setClientServices(
			ClientServicesRequestElement clientServices) {
		ClientServicesRequestElement existing = getClientServices();
		Util.replaceChild(this, clientServices, existing);
	}
}
