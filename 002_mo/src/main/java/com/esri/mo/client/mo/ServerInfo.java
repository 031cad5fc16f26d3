package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class ServerInfo
{
  private String name; // Name

  private String mapServer; // MapServerName

  private String port; // Port

  private String alias; // Alias

  /**
   * Holds AllowDownloads, NoDownloads or AlternateSiteDownloads, and downloadType holds
   * FreeDownloads or PayDownloads; set does not check either range.
   */
  private int allowDownloads; // Vector data downloads

  // allowed?

  private int downloadType; // Are vector data downloads

  // free or paid?

  public static final int AllowDownloads = 0; // Vector downloads allowed

  public static final int NoDownloads = 1; // No vector downloads

  public static final int AlternateSiteDownloads = 2; // Download from alternate

  // site only

  public static final int FreeDownloads = 0; // Vector data is free

  public static final int PayDownloads = 1; // Vector data is payware

  ServerInfo()
  {
  }

  ServerInfo(String serverInfo) throws AEException
  {
    set(serverInfo);
  }

  public void set(String serverInfo) throws AEException
  {
    // Expects six fields in fixed order; a missing one throws and is reported as AEException. If
    // parsing stops partway, the fields read before the failure are already replaced.
    StringTokenizer st = new StringTokenizer(serverInfo, ";");

    try
    {
      name = st.nextToken();
      mapServer = st.nextToken();
      port = st.nextToken();
      // A '+' in the alias is turned into a space.
      alias = st.nextToken().replace('+', ' ');
      allowDownloads = Integer.valueOf(st.nextToken().trim()).intValue();
      downloadType = Integer.valueOf(st.nextToken().trim()).intValue();
    }
    catch (Exception e)
    {
      throw new AEException(e.toString());
    }
  }

  public String getName()
  {
    return name;
  }

  public String getMapserver()
  {
    return mapServer;
  }

  public String getPort()
  {
    return port;
  }

  public String getAlias()
  {
    return alias;
  }

  public int getAllowDownloads()
  {
    return allowDownloads;
  }

  public int getDownloadType()
  {
    return downloadType;
  }

}
