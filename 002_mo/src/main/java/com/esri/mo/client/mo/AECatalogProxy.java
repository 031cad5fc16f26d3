/*
 * Lists the map services on an Esrimap server as ServiceDetail entries for a catalog. To load the
 * list, it builds a MapServiceClient on the server URL and calls AEInfo. It then copies each
 * returned entry's name, alias and download type into a new detail in the "AEWeb" server group.
 * getServiceDetails always refetches and replaces the cached list. getServiceDetail reuses that
 * cache and loads it only when none exists yet.
 */
package com.esri.mo.client.mo;

import com.esri.mo.client.aims.CatalogProxy;
import com.esri.mo.client.aims.ServiceDetail;
import com.esri.mo.client.io.Esrimap;

import java.io.IOException;
import java.util.LinkedList;

public class AECatalogProxy implements CatalogProxy
{
  private Esrimap esrimap;

  /**
   * Null until the first load; after that, name lookups reuse it without another server request.
   */
  private LinkedList cachedDetails;

  public static String ServiceTypePrefix = "MapObjectsIMS";

  public AECatalogProxy(Esrimap esrimap)
    throws IOException
  {
    this.esrimap = esrimap;
  }

  private final LinkedList loadServiceDetails() throws IOException
  {
    LinkedList details = new LinkedList();
    MapServiceClient client = new MapServiceClient();
    client.setURL(this.esrimap.getURL().toExternalForm());
    AEServiceInfoList serviceInfos = client.AEInfo();
    int i = 0;
    // with skipFlag set the first bound check is skipped
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i < serviceInfos.getCount())
    {
      skipCheck = false;
      ServiceDetail detail = new ServiceDetail();
      detail.setName(serviceInfos.get(i).getName());
      detail.setDescription(serviceInfos.get(i).getAlias());
      // Download type 0 gives "MapObjectsIMS Downloadable"; any other value gives "MapObjectsIMS
      // NoDownloads", both built from the public static prefix above.
      detail.setServiceType(ServiceTypePrefix + " " + (serviceInfos.get(i).getDownloadType() == 0 ? "Downloadable" : "NoDownloads"));
      detail.setServerGroup("AEWeb");
      details.add(detail);
      i++;
    }
    return details;
  }

  public LinkedList getServiceDetails()
    throws IOException
  {
    this.cachedDetails = loadServiceDetails();
    // Hands out a copy, so callers can change their list without altering the cache that
    // getServiceDetail searches.
    return new LinkedList(this.cachedDetails);
  }

  public ServiceDetail getServiceDetail(String serviceName)
    throws IOException
  {
    if (this.cachedDetails == null) this.cachedDetails = loadServiceDetails();
    LinkedList details = this.cachedDetails;
    int i = 0;
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i < details.size())
    {
      skipCheck = false;
      ServiceDetail detail = (ServiceDetail)details.get(i);
      // Linear search by exact, case-sensitive name; the first match wins, and no match returns
      // null below.
      if (detail.getName().equals(serviceName)) return detail;
      i++;
    }
    return null;
  }
}
