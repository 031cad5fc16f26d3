package com.esri.mo.data.feat;

import java.io.Serializable;

/*****************************************************************************
 ** This is a unique id for a RowImpl.  Queries and selection sets use this
 ** to design the response without duplication.
 ******************************************************************************/


public interface DataID extends Serializable, Comparable {
  /*****************************************************************************
   ** get the type of feature that generated this ID
   ** @return the source name
   ******************************************************************************/


  public String getSource();

  /*****************************************************************************
   *get the unique identifier for the RowImpl that this ID represents
   *@return the system wide id unique number
   ******************************************************************************/


  public int getID();
}
