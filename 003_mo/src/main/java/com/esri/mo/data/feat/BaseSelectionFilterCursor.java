package com.esri.mo.data.feat;

/******************************************************************************
 ** This is the base for all selection set filter cursors. A record passes the
 ** filter according to whether its data id is a member of a selection set.
 *****************************************************************************/

public class BaseSelectionFilterCursor extends BaseFilterCursor {
  /**
   * A selection filter lets through records whose data id is in the set, or only those not in it
   * when includeMatches is false.
   */
  private SelectionSet selectionSet;
  private boolean includeMatches;

  /*****************************************************************************
   ** test whether a data object passes the filter constraints based on the data
   ** object id
   ** @param data the object to test
   ** @return true if  successful
   *****************************************************************************/

  protected boolean accept(Data data) {
    // Every record from the cursor must be Identifiable; otherwise the cast throws
    // ClassCastException.
    Identifiable identData = (Identifiable) data;

    return includeMatches ? selectionSet.in(identData.getDataID()): !selectionSet.in(identData.getDataID());
  }

  /*****************************************************************************
   ** constructor method
   ** @param cursor record cursor
   ** @param selection subset of records from Selection Set
   ** @param includeMatches specify whether to include matching records in the cursor
   *****************************************************************************/

  public BaseSelectionFilterCursor(Cursor cursor, SelectionSet selection, boolean includeMatches) {
    if (cursor == null || selection == null) throw new IllegalArgumentException();

    _cursor = cursor;
    selectionSet = selection;
    this.includeMatches = includeMatches;

    // Peek is called after all fields are assigned, because it already calls accept.
    peek();
  }
}
