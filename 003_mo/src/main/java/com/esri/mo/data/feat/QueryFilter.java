package com.esri.mo.data.feat;

import com.esri.mo.axl.map.QueryElement;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/*****************************************************************************
 ** This is the base interface for filters that can be used to ask questions
 ** of data objects (usually tables), through a where clause and, for spatial
 ** filters, a geometry.
 ******************************************************************************/

public interface QueryFilter {

  /**
   * setUseCache
   *
   * @param use boolean
   */
  public void setUseCache(boolean use);

  /**
   * getUseCache
   *
   * @return boolean
   */
  public boolean getUseCache();

  /**
   * fromAXL
   *
   * @param query QueryElement
   * @param fs Fields
   */
  public void fromAXL(QueryElement query, Fields fs) throws IOException;

  /**
   * toAXL
   *
   * @param _XmlDocument XmlDocument
   * @return QueryElement
   */
  public QueryElement toAXL(XmlDocument _XmlDocument) throws IOException;

  /**
   * A non-null where clause also needs non-null sub fields, or the query filter cursor throws.
   */
  public String getWhereClause();

  public Fields getSubFields();
}
