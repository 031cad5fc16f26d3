package com.esri.mo.client.mo;

import com.esri.mo.client.aims.CatalogProxy;
import com.esri.mo.client.aims.ServiceDetail;
import com.esri.mo.client.io.Esrimap;

import java.io.IOException;
import java.util.LinkedList;

public class AECatalogProxy implements CatalogProxy
{
  private Esrimap esrimap;

  private LinkedList cachedDetails;

  public static String ServiceTypePrefix = "MapObjectsIMS";

  public AECatalogProxy(Esrimap esrimap)
    throws IOException
  {
    this.esrimap = esrimap;
  }

  private final LinkedList loadServiceDetails() throws IOException
  {
    LinkedList localLinkedList = new LinkedList();
    MapServiceClient localMapServiceClient = new MapServiceClient();
    localMapServiceClient.setURL(this.esrimap.getURL().toExternalForm());
    AEServiceInfoList localAEServiceInfoList = localMapServiceClient.AEInfo();
    int i = 0;
    // with skipFlag set the first bound check is skipped
    boolean skipCheck = AEWeb.skipFlag != 0;
    // The loop walks every entry returned by the AEInfo request, in server order, producing one
    // ServiceDetail per service.
    while (skipCheck || i < localAEServiceInfoList.getCount())
    {
      skipCheck = false;
      ServiceDetail localServiceDetail = new ServiceDetail();
      localServiceDetail.setName(localAEServiceInfoList.get(i).getName());
      localServiceDetail.setDescription(localAEServiceInfoList.get(i).getAlias());
      // A download type of 0 gives "MapObjectsIMS Downloadable"; any other value gives
      // "MapObjectsIMS NoDownloads".
      localServiceDetail.setServiceType(ServiceTypePrefix + " " + (localAEServiceInfoList.get(i).getDownloadType() == 0 ? "Downloadable" : "NoDownloads"));
      localServiceDetail.setServerGroup("AEWeb");
      localLinkedList.add(localServiceDetail);
      i++;
    }
    return localLinkedList;
  }

  public LinkedList getServiceDetails()
    throws IOException
  {
    // Every call reloads from the server and replaces the cache; callers get a copy, so changes to
    // the returned list leave the cache alone.
    this.cachedDetails = loadServiceDetails();
    return new LinkedList(this.cachedDetails);
  }

  public ServiceDetail getServiceDetail(String paramString)
    throws IOException
  {
    // Loads only when nothing is cached yet, so a lookup may see details older than the last
    // server change. Returns null when no name matches.
    if (this.cachedDetails == null) this.cachedDetails = loadServiceDetails();
    LinkedList localLinkedList = this.cachedDetails;
    int i = 0;
    boolean skipCheck = AEWeb.skipFlag != 0;
    while (skipCheck || i < localLinkedList.size())
    {
      skipCheck = false;
      ServiceDetail localServiceDetail = (ServiceDetail)localLinkedList.get(i);
      if (localServiceDetail.getName().equals(paramString)) return localServiceDetail;
      i++;
    }
    return null;
  }
}
