/*
 * Parses a download reply of the form url|length, such as "data.zip|1024", into a URL and a
 * numeric length.
 */
package com.esri.mo.client.mo;

import com.esri.mo.util.Resource;

import java.util.StringTokenizer;

class VectorData
{
  private String url;

  private long length;

  VectorData()
  {
  }

  VectorData(String vectorData) throws AEException
  {
    set(vectorData);
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public long getLength()
  {
    return length;
  }

  public void setLength(String value)
  {
    length = Long.valueOf(value).longValue();
  }

  public void set(String vectorData) throws AEException
  {
    StringTokenizer st = new StringTokenizer(vectorData, "|");

    // A reply with fewer or more than two "|"-separated parts fails here; a non-numeric length
    // throws NumberFormatException from setLength, not AEException.
    if (st.countTokens() != 2)
      throw new AEException(Resource.formatMessage0("ErrorParsingVectorDownloadResponseFromServer")); //$NON-NLS-1$

    setUrl(st.nextToken());
    setLength(st.nextToken());
  }

}
