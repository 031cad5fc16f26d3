package com.esri.mo.data.feat;

/******************************************************************************
 ** This is an iterator for a collection of record entry records, and should
 ** be able to carry attribute information or image data.
 ******************************************************************************/


public interface Cursor {

  /****************************************************************************
   ** request the next data object in the collection and advance the cursor
   ** @return the next record
   ****************************************************************************/


  Data next();

  /****************************************************************************
   ** test to determine if another object is in the collect or open for further
   ** cursor advancement
   ** @return true if the cursor is open and has more
   ****************************************************************************/


  boolean hasMore();

  /****************************************************************************
   ** delete the data cursor and free it for garbage collection
   ****************************************************************************/


  void dispose(); // don't need it any more
}
