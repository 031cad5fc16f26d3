package com.esri.mo.client.aims;

import java.io.IOException;
import java.util.LinkedList;

/** 
 * A catalog proxy handles retrieving the list of services from a catalog. It
 * internally handles the server interaction for retrieving the service list. 
 */

public interface CatalogProxy{

    /**
     * Gets the service details for the services in the catalog.
     * @throws IOException
     * @return a list of ServiceDetails objects
     */
    public LinkedList getServiceDetails() throws IOException;
}
