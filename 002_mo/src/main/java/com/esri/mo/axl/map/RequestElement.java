package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 *  The <REQUEST> element.
 */
public class RequestElement extends ElementNode {
    public static final String TagName = "REQUEST";
    private FeaturesRequestElement features;
    private MapRequestElement map;
    private ServiceInfoRequestElement serviceInfo;
    private ClientServicesRequestElement clientServices;

    /**
     *  Sets the <GET_CLIENT_SERVICES> child element.
    */
    public void setClientServices(ClientServicesRequestElement getClientServices) {
        // The existing child of the same tag is passed to replaceChild so the new request element
        // takes its place.
        ClientServicesRequestElement oldChild = getClientServices();
        Util.replaceChild(this, getClientServices, oldChild);

    }

    /**
     *  Returns the <GET_CLIENT_SERVICES> child element.
     */
    public ClientServicesRequestElement getClientServices() {
        return (ClientServicesRequestElement) Util.getFirstChildNodeByTagName(this, "GET_CLIENT_SERVICES");
    }

    /**
     *  Sets the <GET_SERVICE_INFO> child element.
    */
    public void setServiceInfo(ServiceInfoRequestElement getServiceInfo) {
        ServiceInfoRequestElement oldChild = getServiceInfo();
        Util.replaceChild(this, getServiceInfo, oldChild);

    }

    /**
     *  Returns the <GET_SERVICE_INFO> child element.
     */
    public ServiceInfoRequestElement getServiceInfo() {
        return (ServiceInfoRequestElement) Util.getFirstChildNodeByTagName(this, "GET_SERVICE_INFO");
    }

    /**
     *  Sets the map element.
     */
    public void setMap(MapRequestElement getImage) {
        MapRequestElement oldChild = getMap();
        // Replaces only a GET_IMAGE child; requests of other types already present stay alongside
        // it.
        Util.replaceChild(this, getImage, oldChild);

    }

    /**
     *  Returns the map element.
     */
    public MapRequestElement getMap() {
        // The map request is looked up under the GET_IMAGE tag, not a name derived from the
        // method.
        return (MapRequestElement) Util.getFirstChildNodeByTagName(this, "GET_IMAGE");
    }

    /**
     *  Sets the <GET_FEATURES> element.
     */
    public void setFeatures(FeaturesRequestElement getFeatures) {
        FeaturesRequestElement oldChild = getFeatures();
        Util.replaceChild(this, getFeatures, oldChild);

    }

    /**
     *  Returns the <GET_FEATURES> child element.
     */
    public FeaturesRequestElement getFeatures() {
        return (FeaturesRequestElement) Util.getFirstChildNodeByTagName(this, "GET_FEATURES");
    }

    /**
     *  Sets the <GET_GEOCODE> child element.
     */
    public void setGetGeocode(GetGeocodeElement geocodeRequest) {
        GetGeocodeElement oldChild = getGetGeocode();
        Util.replaceChild(this, geocodeRequest, oldChild);
    }

    /**
     *  Returns the <GET_GEOCODE> child element.
     */
    public GetGeocodeElement getGetGeocode() {
        // Lookup is by exact tag name, first match in document order.
        return (GetGeocodeElement) Util.getFirstChildNodeByTagName(this, "GET_GEOCODE");
    }
}
