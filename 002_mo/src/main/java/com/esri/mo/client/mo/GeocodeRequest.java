/*
 * Collects geocoding inputs, URL-encoding each one as it is set. It renders them as a query string
 * for either an address match or an intersection match.
 */
package com.esri.mo.client.mo;

import java.net.URLEncoder;

class GeocodeRequest
{
  private String address;
  private String intersection;
  private String city;
  private String state;
  private String zip;
  private int matchType;
  public static final int AddressMatch = 0;
  public static final int IntersectionMatch = 1;

  public void setAddress(String address)
  {
    // Stored already encoded, so "12 Main St" is kept as "12+Main+St". A field never set stays
    // null and is written as "null".
    this.address = URLEncoder.encode(address);
  }

  public void setIntersection(String intersection) { this.intersection = URLEncoder.encode(intersection);
  }

  public void setCity(String city)
  {
    this.city = URLEncoder.encode(city);
  }

  public void setState(String state)
  {
    this.state = URLEncoder.encode(state);
  }

  public void setZip(String zip)
  {
    this.zip = URLEncoder.encode(zip);
  }

  public void setMatchType(int matchType) {
    this.matchType = matchType;
  }

  public String getAERequest()
  {
    // Match type 0 sends AMT=0 without the intersection. Any other value, not only 1, sends the
    // intersection with AMT=1.
    if (this.matchType == AddressMatch) {
      return "addr=" + this.address + "&AMT=0&" + 
        "&City=" + this.city + 
        "&State=" + this.state + 
        "&Zip=" + this.zip + "&";
    }

    return "addr=" + this.address + "&Intersection=" + this.intersection + "&AMT=1&" + 
      "&City=" + this.city + 
      "&State=" + this.state + 
      "&Zip=" + this.zip + "&";
  }
}
