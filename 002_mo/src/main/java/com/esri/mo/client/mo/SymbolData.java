/*
 * Holds one legend entry: a type code, the value, title or class-break bounds that type carries,
 * and the AESymbolInfo parsed from the remaining fields. set picks the field layout by type, and
 * getLegendText picks which stored value to show.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class SymbolData
{
  private int type;

  private String title;

  private String value;

  private String lowValue;

  private String highValue;

  private AESymbolInfo symbolInfo;

  SymbolData()
  {
  }

  SymbolData(int type, String data) throws AEException
  {
    set(type, data);
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getLegendText()
  {
    String s = "";

    // Types 0 and 4 and any unlisted code give an empty string.
    switch (type)
    {
      case 0: // Unique Values
      case 4: // Symbol
        s = "";
        break;
      case 1: // Unique Values and Labels

      case 3: // Labels as Text
        s = getValue();
        break;
      case 2: // Class Breaks
        s = getHighValue();
        break;
    }
    return s;
  }

  public String getLowValue()
  {
    return lowValue;
  }

  public void setLowValue(String low)
  {
    this.lowValue = low;
  }

  public String getHighValue()
  {
    return highValue;
  }

  public void setHighValue(String value)
  {
    this.highValue = value;
  }

  public AESymbolInfo getSymbolInfo()
  {
    return symbolInfo;
  }

  public void setSymbolInfo(String data) throws AEException
  {
    symbolInfo = new AESymbolInfo(data);
  }

  public void set(int type, String data) throws AEException
  {
    setType(type);

    System.out.println(data);

    StringTokenizer st = new StringTokenizer(data, ":");

    try
    {
      switch (getType())
      {
        case 0: // Unique Values
        case 4: // Symbol
          // nextToken("") empties the delimiter set, so the rest of the string comes back as one
          // token with its colons kept for AESymbolInfo; after earlier fields it starts with the
          // leftover ':', which AESymbolInfo's tokenizer skips.
          setSymbolInfo(st.nextToken(""));
          break;

        case 1: // Unique Values and Labels
          setValue(st.nextToken());
          setTitle(st.nextToken());
          setSymbolInfo(st.nextToken(""));

          break;

        case 2: // Class Breaks

          String br = st.nextToken();

          StringTokenizer st2 = new StringTokenizer(br, "!");

          // Example: "10!20" has '!' at index 2, giving low "10" and high "20"; "20" gives only
          // high; in "!20" the '!' is at index 0, so the else branch runs and the tokenizer skips
          // it, giving high "20".
          if (br.indexOf("!") > 0)
          {
            setLowValue(st2.nextToken());
            setHighValue(st2.nextToken());
          }
          else
          {
            setHighValue(st2.nextToken());
          }

          setTitle(st.nextToken());
          setSymbolInfo(st.nextToken(""));
          break;
      }
    }
    catch (Exception e)
    {
      throw new AEException(e.toString());
    }
  }
}
