package com.esri.mo.data.feat;

/*****************************************************************************
 ** A data id that also carries the data object it identifies.
 ******************************************************************************/


public class EmbeddedDataID extends BaseDataID {

  private Identifiable data;

  /*****************************************************************************
   ** request the data object this id belongs to
   ** @return the data object
   *****************************************************************************/

  public Identifiable getData() {
    return data;
  }

  /*****************************************************************************
   ** constructor method
   ** @param data the identifiable object whose data id is taken
   *****************************************************************************/

  public EmbeddedDataID(Identifiable data) {
    // A null data object fails here when its id is read.
    super(data.getDataID());
    this.data = data;
  }
}
