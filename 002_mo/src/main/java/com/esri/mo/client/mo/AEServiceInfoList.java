/*
 * Keeps an ordered list of ServerInfo entries, one per "|"-separated token, found by position or
 * by name ignoring case.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

class AEServiceInfoList
{
  private Vector items = new Vector(25);

  AEServiceInfoList()
  {
  }

  AEServiceInfoList(String serverData) throws AEException
  {
    this();
    set(serverData);
  }

  /**
   * The token is parsed before anything is added, so a malformed token throws AEException and
   * leaves the list unchanged.
   */
  public void add(String sharedList) throws AEException
  {
    ServerInfo pSC = new ServerInfo();
    pSC.set(sharedList);
    add(pSC);
  }

  public void add(ServerInfo pSC)
  {
    items.addElement(pSC);
  }

  public ServerInfo get(String name)
  {
    boolean bFound = false;
    ServerInfo pSC = null;
    // Stops at the first match; returns null when none match or the list is empty.
    for (int c = 0; c < getCount() && !bFound; c++)
    {
      if (get(c).getName().equalsIgnoreCase(name))
      {
        bFound = true;
        pSC = get(c);
      }
    }
    return pSC;
  }

  public int getCount()
  {
    return items.size();
  }

  public ServerInfo get(int index)
  {
    return (ServerInfo) items.elementAt(index);
  }

  public void remove(int index)
  {
    items.removeElementAt(index);
  }

  public void remove(String name)
  {
    boolean bFound = false;
    // Only the first match is removed, because the loop ends right after removal.
    for (int c = 0; c < getCount() && !bFound; c++)
    {
      if (get(c).getName().equalsIgnoreCase(name))
      {
        bFound = true;
        remove(c);
      }
    }
  }

  public void set(String servers) throws AEException
  {
    StringTokenizer st = new StringTokenizer(servers, "|");

    while (st.hasMoreElements())
    {
      // If a token fails, the tokens before it stay in the list.
      add(st.nextToken());
    }
  }
}
