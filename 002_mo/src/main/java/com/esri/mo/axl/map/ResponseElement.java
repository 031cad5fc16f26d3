/*
 * Holds a response entirely as child nodes. Each getter asks Util for the first child with a given
 * tag and casts it. Each setter passes the new child, together with whatever the matching getter
 * currently returns, to Util.replaceChild. The private fields are never read or written, so the
 * node tree is the only state. Tag strings are written literally except the service-info one,
 * which comes from ServiceInfoResponseElement.TagName.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * ResponseElement - AXL RESPONSE element
 */
public class ResponseElement extends ElementNode
{
    public static final String TagName = "RESPONSE";
    private ClientServicesResponseElement clientServices;
    private ServiceInfoResponseElement serviceInfoResponse;
    private MapResponseElement map;
    private ErrorElement  error;

    public void setClientServices(ClientServicesResponseElement clientSvcs)
    {
        Util.replaceChild(this, clientSvcs, getClientServices());
    }

    public ClientServicesResponseElement getClientServices()
    {
        return (ClientServicesResponseElement)Util.getFirstChildNodeByTagName(this, "SERVICES");
    }

    public void setServiceInfoResponse(ServiceInfoResponseElement serviceInfo)
    {
        Util.replaceChild(this, serviceInfo, getServiceInfoResponse());
    }

    public ServiceInfoResponseElement getServiceInfoResponse()
    {
        return (ServiceInfoResponseElement)Util.getFirstChildNodeByTagName(this, ServiceInfoResponseElement.TagName);
    }

    public void setMap(MapResponseElement map)
    {
        Util.replaceChild(this, map, getMap());
    }

    public MapResponseElement getMap()
    {
        return (MapResponseElement) Util.getFirstChildNodeByTagName(this, "IMAGE");
    }

    /**
     * This overload takes a GeocodeElement and pairs it with getGeocode rather than getMap, so it
     * swaps the GEOCODE child, not the IMAGE one.
     */
    public void setMap(GeocodeElement geocode)
    {
        Util.replaceChild(this, geocode, getGeocode());
    }

    public GeocodeElement getGeocode()
    {
        return (GeocodeElement)Util.getFirstChildNodeByTagName(this, "GEOCODE");
    }

    public void setError(ErrorElement error)
    {
        Util.replaceChild(this, error, getError());
    }

    public ErrorElement getError()
    {
        return (ErrorElement)Util.getFirstChildNodeByTagName(this, "ERROR");
    }


}  // end AXL RESPONSE element
